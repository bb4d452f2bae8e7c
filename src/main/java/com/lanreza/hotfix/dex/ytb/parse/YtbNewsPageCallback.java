/*
 * Turns the news page response into a list for the owning YtbNewsPageTask's callback: a reload is
 * requested first when the loader says so, otherwise BrowseParser parses the first page or a
 * continuation by the task's request-more flag, with the end flag read from the stored news
 * continuation.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.dex.ytb.parse.browse.BrowseParser;

import java.util.List;

final class YtbNewsPageCallback implements IHotFixResponeCallBack {

    private YtbNewsPageTask task;

    YtbNewsPageCallback(YtbNewsPageTask task) {
        this.task = task;
    }

    @Override
    public final void onFailed(int code, String msg) {
        if (this.task.callback != null) {
            this.task.callback.onError(code, msg);

        }
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        try {
            if (task.loader.needsReload(respone.getRespone()) && task.callback != null) {
                // needRetry is true at a reload count of 0 or 1 and false from 2 up.
                boolean needRetry = task.loader.mReloadCount.get() > 1 ? false : true;
                task.callback.onReload(needRetry);
                return;
            }
            List list;
            String rawData = "";
            if (task.params.isRequestMore()) {
                list = BrowseParser.getInstance().parseBrowseContinuation(respone.getRespone());
            } else {
                list = BrowseParser.getInstance().parseBrowsePage(respone.getRespone());
                // The raw response is passed on only for a first page that parsed to a non-empty
                // list; otherwise rawData stays empty.
                if (list != null && list.size() > 0) {
                    rawData = respone.getRespone();
                }
            }

            if (this.task.callback != null) {
                String continuation = (String) YtbDataStore.getInstance().get(YtbDataStore.newsContinuation);
                boolean isReachEnd = TextUtils.isEmpty(continuation) ? true : false;
                this.task.callback.onResult(list, isReachEnd, rawData);
            }
        } catch (Exception e) {
            if (this.task.callback != null) {
                this.task.callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }
}
