/*
 * Parses a playlist response into a YtbPlayList for the caller, handling either a first page or a
 * continuation page. Before parsing, the parser stores the response's continuation parameters
 * under the playlist-more keys, so a later request can fetch the next page. Parse exceptions
 * become onError calls carrying the HTTP code and the exception message.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixPlayListCallback;
import com.lanreza.hotfix.base.ytb.model.YtbPlayList;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.PlaylistParser;

final class PlayListCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private HotfixYtbParamProxy paramProxy;
    private IHotFixPlayListCallback callback;

    PlayListCallback(YtbParserImpl parser, HotfixYtbParamProxy paramProxy, IHotFixPlayListCallback callback) {
        this.parser = parser;
        this.paramProxy = paramProxy;
        this.callback = callback;
    }

    @Override
    public final void onFailed(int errCode, String errMsg) {
        if (this.callback != null) {
            this.callback.onError(errCode, errMsg);
        }
    }

    @Override
    public final void onRespone(HotFixRespone response) {
        try {
            // These are saved before parsing, so the continuation state is updated even when the
            // parse below throws.
            parser.saveContinuationParams(response.getRespone(), "ytb_playlist_detail_more", "ytb_playlist_detail_more_params");
            // isRequestMore selects the continuation parser for follow-up pages and the full
            // playlist parser for the first page.
            YtbPlayList detail = this.paramProxy.isRequestMore() ? PlaylistParser.getInstance().parsePlaylistContinuation(response.getRespone()) : PlaylistParser.getInstance().parsePlaylist(response.getRespone());
            if (this.callback != null) {
                this.callback.onResult(detail, "");
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onError(response.getCode(), e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
