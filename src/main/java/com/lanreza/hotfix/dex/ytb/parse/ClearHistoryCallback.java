/*
 * Reports whether a clear-watch-history request succeeded and logs its outcome with the elapsed
 * time. Success means only that the response code is 200; the body is not read. onFailed logs a
 * ytb_web_fail event with the error message. onRespone logs ytb_web_succ even when the code was
 * not 200, so that event records only that a response arrived.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbBusinessCallback;

final class ClearHistoryCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbBusinessCallback callback;
    /**
     * Caller-supplied start time in milliseconds. Both log events subtract it from
     * System.currentTimeMillis, so a start of 1000 logged at 1350 records 350.
     */
    private long startTime;

    ClearHistoryCallback(YtbParserImpl parser, IHotFixYtbBusinessCallback callback, long startTime) {
        this.parser = parser;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public final void onFailed(int errCode, String errMsg) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
        parser.mLog.log("ytb_web_fail", new Object[]{"url", "url_youtube_feed_back", "from", "history", "is_signin", "true", "action", "clear history", "time", Long.valueOf(System.currentTimeMillis() - this.startTime), "reason", errMsg});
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
        parser.mLog.log("ytb_web_succ", new Object[]{"url", "url_youtube_feed_back", "from", "history", "is_signin", "true", "action", "clear history", "time", Long.valueOf(System.currentTimeMillis() - this.startTime)});
    }
}
