/*
 * Turns the gaming channel response into a list for the owning YtbGamingPageTask's callback. A
 * reload is requested first when the loader says the response needs one; otherwise
 * GamingChannelParser parses a first page or a continuation, picked by the task's request-more
 * flag, and the end flag comes from the stored gaming continuation.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.dex.ytb.parse.browse.GamingChannelParser;

import java.util.List;

/**
 * Handles the channel page response for YtbGamingPageTask.
 */
final class YtbGamingPageCallback implements IHotFixResponeCallBack {

    private YtbGamingPageTask task;

    YtbGamingPageCallback(YtbGamingPageTask task) {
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
                // needRetry is true while the reload count is at most 1; a count of 2 gives false.
                boolean needRetry = task.loader.mReloadCount.get() > 1 ? false : true;
                task.callback.onReload(needRetry);
                return;
            }
            List list;
            String rawData = "";
            if (task.params.isRequestMore()) {
                list = GamingChannelParser.getInstance().parseContinuationResponse(respone.getRespone());
            } else {
                list = GamingChannelParser.getInstance().parseChannelPage(respone.getRespone());
                // Only a first page that parses to a non-empty list passes its raw response on;
                // continuations and empty pages send an empty string.
                if (list != null && list.size() > 0) {
                    rawData = respone.getRespone();
                }
            }

            if (this.task.callback != null) {
                String continuation = (String) YtbDataStore.getInstance().get(YtbDataStore.gameContinuation);
                boolean isReachEnd = TextUtils.isEmpty(continuation) ? true : false;
                this.task.callback.onResult(list, isReachEnd, rawData);
            }
        } catch (Exception e) {
            // Any exception is reported as a null list with the end reached, not as an error.
            if (this.task.callback != null) {
                this.task.callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }
}
