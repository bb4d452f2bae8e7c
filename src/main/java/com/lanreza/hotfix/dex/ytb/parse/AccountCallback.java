package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbAccountCallBack;
import com.lanreza.hotfix.dex.json.JsonPath;

/**
 * Reads the selected account out of an account switcher response, with the id token kept in
 * YtbDataStore.
 */
final class AccountCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbAccountCallBack callback;


    AccountCallback(YtbParserImpl parser, IHotFixYtbAccountCallBack callback) {
        this.parser = parser;
        this.callback = callback;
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
            // The token is looked up on each response, not at construction, so the latest stored
            // token is used.
            String idToken = (String) YtbDataStore.getInstance().get(YtbDataStore.idToken);
            String accountInfo = JsonPath.parseAccountInfo(respone.getRespone(), idToken);
            this.callback.onResult(respone.getCode(), accountInfo);
        }
    }
}
