/*
 * A named task that fetches account info: when run, it calls one of two static request methods on
 * YtbParserImpl with the loader, params and callback it was built with.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbAccountCallBack;
import com.lanreza.hotfix.dex.json.NamedTask;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

final class YtbAccountInfoTask extends NamedTask {

    private YtbParserImpl loader;
    private HotfixYtbParamProxy params;
    private IHotFixYtbAccountCallBack callback;

    YtbAccountInfoTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbAccountCallBack callback) {
        super(name);
        this.loader = loader;
        this.params = params;
        this.callback = callback;
    }


    @Override
    public final void run() {
        // The mobile page flag picks the account switcher request; otherwise the account menu
        // request is made.
        if (params.isRequestYtbMobilePage()) {
            YtbParserImpl.requestAccountSwitcher(loader, params, callback);
        } else {
            YtbParserImpl.requestAccountMenu(loader, params, callback);
        }
    }
}
