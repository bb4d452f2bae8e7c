/*
 * Forwards an account menu answer or failure to the account callback. The body is parsed with
 * JsonPath together with the id token the request carried. When the callback is null, both paths
 * do nothing.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbAccountCallBack;
import com.lanreza.hotfix.dex.json.JsonPath;

/**
 * Reads the active account out of a desktop account menu response, with the id token the request
 * was sent with.
 */
final class AccountMenuCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbAccountCallBack callback;
    private String userToken;

    AccountMenuCallback(YtbParserImpl parser, IHotFixYtbAccountCallBack callback, String userToken) {
        this.parser = parser;
        this.callback = callback;
        this.userToken = userToken;
    }

    @Override
    public final void onFailed(int errorCode, String errorMsg) {
        if (this.callback != null) {
            this.callback.onError(errorCode, errorMsg);
        }
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        if (this.callback != null) {
            // The response code is passed on as it came. The body is parsed whatever that code
            // says.
            this.callback.onResult(respone.getCode(), JsonPath.parseAccountFromJson(respone.getRespone(), userToken));
        }
    }
}
