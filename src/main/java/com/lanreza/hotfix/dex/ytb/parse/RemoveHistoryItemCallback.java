/*
 * Reports whether removing one video from watch history succeeded and logs the outcome. The result
 * is true only for response code 200, and the body is never read. onFailed passes false and logs
 * ytb_web_fail with the error message. onRespone logs ytb_web_succ after every response, including
 * non-200 ones, so the success event marks that a response arrived rather than that the removal
 * worked.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbBusinessCallback;

final class RemoveHistoryItemCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbBusinessCallback callback;
    private long startTime;

    RemoveHistoryItemCallback(YtbParserImpl parser, IHotFixYtbBusinessCallback callback, long startTime) {
        this.parser = parser;
        this.callback = callback;
        this.startTime = startTime;
    }

    @Override
    public final void onFailed(int errCode, String errMsg) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
        // Elapsed time is measured from the caller-supplied startTime in milliseconds: a start of
        // 5000 and a failure at 5400 logs 400.
        parser.mLog.log("ytb_web_fail", new Object[]{"url", "url_youtube_feed_back", "from", "history", "is_signin", "true", "time", Long.valueOf(System.currentTimeMillis() - this.startTime), "reason", errMsg, "action", "remove single video history"});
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
        parser.mLog.log("ytb_web_succ", new Object[]{"url", "url_youtube_feed_back", "from", "history", "is_signin", "true", "time", Long.valueOf(System.currentTimeMillis() - this.startTime), "action", "remove single video history"});
    }
}
