/*
 * Handles the response that pauses or turns back on watch history, returning a success flag
 * together with the parsed button update. onRespone parses the body with HistoryParser before
 * checking the code, so a non-200 response still passes its parsed map along with false. A parse
 * exception yields false and null instead. onFailed logs ytb_web_fail and onRespone logs
 * ytb_web_succ whatever the outcome, both with the elapsed time since startTime.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbStopRecordHistoryCallback;
import com.lanreza.hotfix.dex.ytb.parse.browse.HistoryParser;

import java.util.Map;

final class PauseHistoryCallback implements IHotFixResponeCallBack {
    private YtbParserImpl parser;
    private IHotFixYtbStopRecordHistoryCallback callback;
    private long startTime;

    PauseHistoryCallback(YtbParserImpl parser, IHotFixYtbStopRecordHistoryCallback stopRecordHistoryCallback, long startTime) {
        this.parser = parser;
        this.callback = stopRecordHistoryCallback;
        this.startTime = startTime;
    }

    @Override
    public final void onFailed(int errCode, String errMsg) {
        if (this.callback != null) {
            // There is no response body on failure, so the button update is null.
            this.callback.onResult(false, null);
        }
        parser.mLog.log("ytb_web_fail", new Object[]{"url", "url_youtube_feed_back", "from", "history", "is_signin", "true", "time", Long.valueOf(System.currentTimeMillis() - this.startTime), "reason", errMsg, "action", "pause or turn on watch history"});
    }

    @Override
    public final void onRespone(HotFixRespone response) {
        try {
            Map parseButtonUpdate = HistoryParser.getInstance().parseButtonUpdate(response.getRespone());
            if (this.callback != null) {
                if (response.getCode() == 200) {
                    this.callback.onResult(true, parseButtonUpdate);
                } else {
                    this.callback.onResult(false, parseButtonUpdate);
                }
            }
        } catch (Exception e) {
            if (this.callback != null) {
                this.callback.onResult(false, null);
            }
            e.printStackTrace();
        }
        parser.mLog.log("ytb_web_succ", new Object[]{"url", "url_youtube_feed_back", "from", "history", "is_signin", "true", "time", Long.valueOf(System.currentTimeMillis() - this.startTime), "action", "pause or turn on watch history"});
    }
}
