package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbAccountCallBack;
import com.lanreza.hotfix.dex.json.JsonPath;

/**
 * Reads the account info out of a response using a JSON path kept in YtbDataStore, so the path can
 * change without changing this class.
 */
final class AccountCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbAccountCallBack callback;


    AccountCallback(YtbParserImpl parser, IHotFixYtbAccountCallBack callback2) {
        this.parser = parser;
        this.callback = callback2;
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
            // The path is looked up on each response, not at construction, so the latest stored
            // path is used.
            String path = (String) YtbDataStore.getInstance().get(YtbDataStore.idToken);
            String accountInfo = JsonPath.extract(respone.getRespone(), path);
            this.callback.onResult(respone.getCode(), accountInfo);
        }
    }
}
