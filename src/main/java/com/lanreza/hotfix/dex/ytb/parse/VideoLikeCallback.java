/*
 * Reports whether a like request for a video succeeded and logs it under ytb_web_request on both
 * paths. Success is a 200 response code, and the body is ignored. The logged fields come from
 * paramProxy: the source, the sign-in state and the video id. onFailed also logs the failure
 * reason, and onRespone also logs the like flag.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbBusinessCallback;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

final class VideoLikeCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbBusinessCallback callback;
    /**
     * This is read only for logging, and it must be non-null, because both handlers dereference it
     * even when callback is null.
     */
    private HotfixYtbParamProxy paramProxy;

    VideoLikeCallback(YtbParserImpl parser, IHotFixYtbBusinessCallback callback, HotfixYtbParamProxy paramProxy) {
        this.parser = parser;
        this.callback = callback;
        this.paramProxy = paramProxy;
    }

    @Override
    public final void onFailed(int errCode, String errMsg) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
        // No elapsed time is logged here. Success and failure share one event name and are told
        // apart by the reason or like field.
        parser.mLog.log("ytb_web_request", new Object[]{"url", "url_youtube_video_like", "from", this.paramProxy.getFrom(), "is_signin", Boolean.valueOf(this.paramProxy.isLogin()), "id", this.paramProxy.getVideoId(), "reason", errMsg});
    }

    @Override
    public final void onRespone(HotFixRespone response) {
        try {
            if (this.callback != null) {
                if (response.getCode() == 200) {
                    this.callback.onResult(true);
                } else {
                    this.callback.onResult(false);
                }
            }
        } catch (Exception e) {
            this.callback.onResult(false);
            e.printStackTrace();
        }
        parser.mLog.log("ytb_web_request", new Object[]{"url", "url_youtube_video_like", "from", this.paramProxy.getFrom(), "is_signin", Boolean.valueOf(this.paramProxy.isLogin()), "id", this.paramProxy.getVideoId(), "like", Boolean.valueOf(this.paramProxy.isLike())});
    }
}
