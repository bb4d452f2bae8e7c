/*
 * Mobile news feed task. MobileChannelTask builds its channel and load-more URLs, and this class
 * only routes each answer onward. Paging state lives under the mobileNews keys of YtbDataStore.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

/**
 * The mobile news channel feed, parsed by NewsFeedParser (local action 4145).
 */
final class NewsChannelCallback extends MobileChannelTask {

    NewsChannelCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, HotFixYtbUrlDef.URL_MOBILE_NEWS_CHANNEL,
                HotFixYtbUrlDef.URL_MOBILE_NEWS_CHANNEL_LOAD_MORE, YtbDataStore.mobileNewsContinuation,
                YtbDataStore.mobileNewsClickTrackingParams);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // The whole response is passed on, not just its body, for first and "more" pages alike.
        YtbParserImpl.handleNewsFeedResult(loader, respone, callback, params);
    }
}
