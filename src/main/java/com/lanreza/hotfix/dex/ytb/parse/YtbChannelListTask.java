/*
 * A named task that, when run, asks the loader for the subscription list and routes the result
 * through YtbChannelListCallback, which converts it and forwards it to this task's callback.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.json.NamedTask;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

final class YtbChannelListTask extends NamedTask {

    /**
     * Package-visible so YtbChannelListCallback can reach it; it may be null.
     */
    final IHotFixYtbCallBack callback;
    private YtbParserImpl loader;
    private HotfixYtbParamProxy params;

    YtbChannelListTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(name);
        this.loader = loader;
        this.params = params;
        this.callback = callback;
    }


    @Override
    public final void run() {
        /**
         * 先请求subscribe list
         */
        loader.requestYtbChannelList(params, new YtbChannelListCallback(this));
    }
}
