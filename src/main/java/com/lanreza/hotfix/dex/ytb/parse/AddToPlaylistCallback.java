/*
 * Turns the response of an add-to-playlist request into a map of playlist options for a
 * video-detail callback. onRespone hands the raw body to YtbResponseParser and forwards the map in
 * the first result slot. A failed request or a parse exception instead reports null options in the
 * same result shape, so the caller never gets an error call.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailCallback;
import com.lanreza.hotfix.dex.ytb.parse.browse.YtbResponseParser;

import java.util.Map;

/**
 * Parses the add-to-playlist options from the response.
 */
final class AddToPlaylistCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbVideoDetailCallback callback;

    AddToPlaylistCallback(YtbParserImpl parser, IHotFixYtbVideoDetailCallback callback) {
        this.parser = parser;
        this.callback = callback;
    }

    /**
     * The error code and message are dropped, so a failed request looks the same to the caller as
     * a response that could not be parsed.
     */
    @Override
    public final void onFailed(int errCode, String errMsg) {
        if (this.callback != null) {
            this.callback.onResult(null, null, "");
        }
    }

    @Override
    public final void onRespone(HotFixRespone response) {
        try {
            Map parsePlaylistOptions = YtbResponseParser.getInstance().parseAddToPlaylistOptions(response.getRespone());
            if (this.callback != null) {
                this.callback.onResult(parsePlaylistOptions, null, "");
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onResult(null, null, "");
            }
            e.printStackTrace();
        }
    }
}
