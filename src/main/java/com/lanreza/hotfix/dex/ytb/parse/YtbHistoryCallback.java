/*
 * Handles the response for a history page or its continuation. A response needing a reload goes to
 * onReload; otherwise HistoryParser builds a YoutubeHistoryList, from the first page or a
 * continuation according to the request-more flag, and the callback gets it with an end flag read
 * from the stored history continuation.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.base.ytb.model.YoutubeHistoryList;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.HistoryParser;

/**
 * 请求history
 */
final class YtbHistoryCallback implements IHotFixResponeCallBack {

    private YtbParserImpl loader;
    private IHotFixYtbCallBack callback;
    private HotfixYtbParamProxy params;

    YtbHistoryCallback(YtbParserImpl loader, IHotFixYtbCallBack callback, HotfixYtbParamProxy params) {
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
                // needRetry is true while the loader's reload count is at most 1 and false from 2
                // up; without a callback this check is skipped.
                boolean needRetry = loader.mReloadCount.get() > 1 ? false : true;
                callback.onReload(needRetry);
                return;
            }
            YoutubeHistoryList list;
            if (params.isRequestMore()) {
                list = HistoryParser.getInstance().parseHistoryContinuation(respone.getRespone());
            } else {
                list = HistoryParser.getInstance().parseHistory(respone.getRespone());
            }
            if (callback != null) {
                String continuation = (String) YtbDataStore.getInstance().get(YtbDataStore.historyContinuation);
                boolean isReachEnd = TextUtils.isEmpty(continuation) ? true : false;
                callback.onResult(list, isReachEnd, "");
            }
        } catch (Exception e) {
            // Unlike a network failure, which reaches onError, a parse failure is reported as a
            // null result with the end reached.
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }
}
