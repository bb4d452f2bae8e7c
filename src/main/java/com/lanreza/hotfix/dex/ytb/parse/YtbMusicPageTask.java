/*
 * Not final, because YtbMusicPlayListTask extends it and overrides only onRespone. firstPage and
 * nextPage are final, so every subclass sends the same requests under the same music keys.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.MusicChannelParser;

/**
 * The desktop music channel, parsed by MusicChannelParser (local action 258), with browse_ajax
 * "more" pages.
 */
class YtbMusicPageTask extends PageTask {

    YtbMusicPageTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, YtbDataStore.musicContinuation, YtbDataStore.musicClickTrackingParams);
    }

    @Override
    final HotFixRequest firstPage() {
        return get(HotFixYtbUrlDef.URL_YTB_MUSIC);
    }

    @Override
    final HotFixRequest nextPage(String continuation, String clickTrackingParams) {
        return browseAjax(continuation, clickTrackingParams);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // report blanks musicContinuation before parsing. Unless parsing stores a new one, the
        // callback is told this is the last page.
        report(respone, params.isRequestMore() ? MusicChannelParser.getInstance()::parseSectionContinuation
                : MusicChannelParser.getInstance()::parseMusicPage);
    }
}
