/*
 * Handles the response for a watch later page or its continuation: a response that needs a reload
 * goes to onReload, otherwise WatchLaterParser builds a YoutubeWatchLaterList from the first page
 * or a continuation by the request-more flag, and the callback gets it with an end flag read from
 * the stored watch later continuation.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.base.ytb.model.YoutubeWatchLaterList;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.WatchLaterParser;

final class YtbWatchLaterCallback implements IHotFixResponeCallBack {

    private YtbParserImpl loader;
    private IHotFixYtbCallBack callback;
    private HotfixYtbParamProxy params;

    YtbWatchLaterCallback(YtbParserImpl loader, IHotFixYtbCallBack callback, HotfixYtbParamProxy params) {
        this.loader = loader;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        try {
            if (loader.needsReload(respone.getRespone()) && callback != null) {
                // needRetry is true while the reload count is at most 1; with no callback the
                // reload check is skipped and parsing continues.
                boolean needRetry = loader.mReloadCount.get() > 1 ? false : true;
                callback.onReload(needRetry);
                return;
            }
            YoutubeWatchLaterList list;
            if (params.isRequestMore()) {
                list = WatchLaterParser.getInstance().parseContinuation(respone.getRespone());
            } else {
                list = WatchLaterParser.getInstance().parseWatchLater(respone.getRespone());
            }
            if (callback != null) {
                String continuation = (String) YtbDataStore.getInstance().get(YtbDataStore.watchLaterContinuation);
                boolean isReachEnd = TextUtils.isEmpty(continuation) ? true : false;
                callback.onResult(list, isReachEnd, "");
            }
        } catch (Exception e) {
            // A parse failure reports a null list with the end reached, while a network failure
            // reaches onError.
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }
}
