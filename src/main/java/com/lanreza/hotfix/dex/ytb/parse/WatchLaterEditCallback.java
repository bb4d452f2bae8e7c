/*
 * Reports whether a watch-later edit request succeeded and logs the outcome with the elapsed time.
 * A 200 response code is the only success signal, and the body is not parsed. onFailed logs
 * ytb_web_fail with the error message, and onRespone logs ytb_web_succ after any response. Each
 * event is tagged with the source, sign-in state and video id taken from paramProxy.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbBusinessCallback;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

final class WatchLaterEditCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbBusinessCallback callback;
    /**
     * Caller-supplied start time in milliseconds. The logged time is now minus this value, so a
     * start of 2000 with a response at 2600 logs 600.
     */
    private long startTime;
    /**
     * This is used only for log fields and must be non-null, since both handlers read it whether
     * or not callback is set.
     */
    private HotfixYtbParamProxy paramProxy;

    WatchLaterEditCallback(YtbParserImpl parser, IHotFixYtbBusinessCallback callback, HotfixYtbParamProxy paramProxy, long startTime) {
        this.parser = parser;
        this.callback = callback;
        this.paramProxy = paramProxy;
        this.startTime = startTime;
    }

    @Override
    public final void onFailed(int errCode, String errMsg) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
        parser.mLog.log("ytb_web_fail", new Object[]{"url", "url_youtube_service_ajax_watch_later", "from", this.paramProxy.getFrom(), "is_signin", Boolean.valueOf(this.paramProxy.isLogin()), "id", this.paramProxy.getVideoId(), "time", Long.valueOf(System.currentTimeMillis() - this.startTime), "reason", errMsg});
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
        parser.mLog.log("ytb_web_succ", new Object[]{"url", "url_youtube_service_ajax_watch_later", "from", this.paramProxy.getFrom(), "is_signin", Boolean.valueOf(this.paramProxy.isLogin()), "id", this.paramProxy.getVideoId(), "time", Long.valueOf(System.currentTimeMillis() - this.startTime)});
    }
}
