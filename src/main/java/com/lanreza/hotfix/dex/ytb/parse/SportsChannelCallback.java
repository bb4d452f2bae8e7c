/*
 * Mobile sports feed task. MobileChannelTask builds its channel and load-more URLs, and this class
 * only routes each answer onward. Paging state lives under the mobileSports keys of YtbDataStore.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

/**
 * The mobile sports channel feed, parsed by SportsFeedParser (local action 4161).
 */
final class SportsChannelCallback extends MobileChannelTask {

    SportsChannelCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, HotFixYtbUrlDef.URL_MOBILE_SPORTS_CHANNEL,
                HotFixYtbUrlDef.URL_MOBILE_SPORTS_CHANNEL_LOAD_MORE, YtbDataStore.mobileSportsContinuation,
                YtbDataStore.mobileSportsClickTrackingParams);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // The whole response is passed on, not just its body, for first and "more" pages alike.
        YtbParserImpl.handleSportsFeedResult(loader, respone, callback, params);
    }
}
