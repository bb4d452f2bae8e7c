/*
 * Mobile music feed task. MobileChannelTask builds its channel and load-more URLs, and this class
 * only routes each answer onward. Paging state lives under the mobileMusic keys of YtbDataStore.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

/**
 * The mobile music channel feed, parsed by MusicFeedParser (local action 4129).
 */
final class MusicChannelCallback extends MobileChannelTask {

    MusicChannelCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, HotFixYtbUrlDef.URL_MOBILE_MUSIC_CHANNEL,
                HotFixYtbUrlDef.URL_MOBILE_MUSIC_CHANNEL_LOAD_MORE, YtbDataStore.mobileMusicContinuation,
                YtbDataStore.mobileMusicClickTrackingParams);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // The whole response is passed on, not just its body, for first and "more" pages alike.
        YtbParserImpl.handleMusicFeedResult(loader, respone, callback, params);
    }
}
