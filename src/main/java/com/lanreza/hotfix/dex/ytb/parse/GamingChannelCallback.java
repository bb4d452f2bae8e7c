/*
 * Mobile gaming feed task. MobileChannelTask builds its channel and load-more URLs, and this class
 * only routes each answer onward. Paging state lives under the mobileGame keys of YtbDataStore.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

/**
 * The mobile gaming feed, parsed by ChannelSectionParser (local action 4177).
 */
final class GamingChannelCallback extends MobileChannelTask {

    GamingChannelCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, HotFixYtbUrlDef.URL_MOBILE_GAMING_CHANNEL,
                HotFixYtbUrlDef.URL_MOBILE_GAMING_CHANNEL_LOAD_MORE, YtbDataStore.mobileGameContinuation,
                YtbDataStore.mobileGameClickTrackingParams);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // The whole response is passed on, not just its body, for first and "more" pages alike.
        YtbParserImpl.handleChannelSectionResult(loader, respone, callback, params);
    }
}
