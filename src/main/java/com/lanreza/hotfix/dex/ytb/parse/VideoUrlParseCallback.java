/*
 * Builds a video info JSON string from a response for the video named in paramProxy. onRespone
 * passes the video id and the raw body to YtbResponseParser and forwards the string. A request
 * failure forwards its own code and message to onError. A parse exception reports the response's
 * HTTP code with the exception message.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoUrlParseCallback;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.YtbResponseParser;

final class VideoUrlParseCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private HotfixYtbParamProxy paramProxy;
    private IHotFixYtbVideoUrlParseCallback callback;

    VideoUrlParseCallback(YtbParserImpl parser, HotfixYtbParamProxy paramProxy, IHotFixYtbVideoUrlParseCallback callback) {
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
            // A null paramProxy throws inside this try, so it reaches the caller as onError with
            // the response code rather than escaping.
            String buildVideoInfoJson = YtbResponseParser.getInstance().buildVideoInfoJson(this.paramProxy.getVideoId(), response.getRespone());
            if (this.callback != null) {
                this.callback.onResult(buildVideoInfoJson);
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onError(response.getCode(), e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
