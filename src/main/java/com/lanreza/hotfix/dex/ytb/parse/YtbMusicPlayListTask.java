/*
 * Sends the same requests as the music page task, but reduces the answer to station URLs. When
 * there are any, requestPages fetches them. Otherwise the list is reported at once, and it may be
 * empty or null. Reload answers and exceptions end the same way they do in report.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.MusicChannelParser;

import java.util.List;

/**
 * The desktop music channel with its playlists: each station of the page is fetched by
 * requestPages, and the callback hears once all of them are in.
 */
final class YtbMusicPlayListTask extends YtbMusicPageTask {

    YtbMusicPlayListTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        try {
            if (reloads(respone)) {
                return;
            }
            // The continuation is saved directly from nextContinuationData here, rather than
            // cleared and left to a parser. A page without one stores "", so it counts as the last
            // page.
            loader.saveContinuationParams(respone.getRespone(), YtbDataStore.musicContinuation,
                    YtbDataStore.musicClickTrackingParams);
            List urls = MusicChannelParser.getInstance().parseStationUrls(respone.getRespone());
            if (urls != null && urls.size() > 0) {
                YtbParserImpl.requestPages(loader, params, urls, callback);
            } else if (callback != null) {
                // Here urls is null or empty. It is reported as given, with no raw data.
                callback.onResult(urls, isLastPage(), "");
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }
}
