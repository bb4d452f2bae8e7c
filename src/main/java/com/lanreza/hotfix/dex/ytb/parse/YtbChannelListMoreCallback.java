/*
 * Handles the response for a channel list page or its continuation. A response that needs a reload
 * is sent to onReload first; otherwise ChannelParser parses it according to the request-more flag,
 * and the result goes to the callback with an end flag read from the shared YtbDataStore.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.ChannelParser;

import java.util.List;

final class YtbChannelListMoreCallback implements IHotFixResponeCallBack {

    private YtbParserImpl loader;
    private IHotFixYtbCallBack callback;
    private HotfixYtbParamProxy params;

    YtbChannelListMoreCallback(YtbParserImpl loader, IHotFixYtbCallBack callback, HotfixYtbParamProxy params) {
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
            // needRetry is true while the loader's reload count is at most 1, and false from 2 up;
            // with no callback the reload check is skipped and parsing goes on.
            if (loader.needsReload(respone.getRespone()) && callback != null) {
                boolean needRetry = loader.mReloadCount.get() > 1 ? false : true;
                callback.onReload(needRetry);
                return;
            }
            List result;
            if (params.isRequestMore()) {
                result = ChannelParser.getInstance().parseBrowseContinuation(respone.getRespone());
            } else {
                result = ChannelParser.getInstance().parseChannelList(respone.getRespone());
            }
            if (callback != null) {
                // The end flag reads the stored continuation after parsing; a null or empty value
                // means no more pages.
                String continuation = (String) YtbDataStore.getInstance().get(YtbDataStore.channelListMoreContinuation);
                boolean isReachEnd = TextUtils.isEmpty(continuation) ? true : false;
                callback.onResult(result, isReachEnd, "");
            }
        } catch (Exception e) {
            // Parse failures go to onError with the response code and the exception's message.
            if (callback != null) {
                callback.onError(respone.getCode(), e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
