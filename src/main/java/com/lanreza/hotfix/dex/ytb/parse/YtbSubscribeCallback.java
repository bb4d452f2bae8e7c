/*
 * Passes the response code and body straight to the subscribe callback, and failures to its
 * onError, with no parsing or reload check.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbSubscribeCallback;

/**
 * 获取订阅
 */
final class YtbSubscribeCallback implements IHotFixResponeCallBack {

    private YtbParserImpl loader;
    private IHotFixYtbSubscribeCallback callback;

    YtbSubscribeCallback(YtbParserImpl loader, IHotFixYtbSubscribeCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public final void onFailed(int code, String msg) {
        // The callback is not null-checked in this class, so it must be non-null.
        callback.onError(code, msg);
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        callback.onResult(respone.getCode(), respone.getRespone());
    }
}
