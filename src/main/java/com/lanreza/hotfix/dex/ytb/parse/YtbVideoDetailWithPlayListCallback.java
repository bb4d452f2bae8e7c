/*
 * Parses one watch page response three times with YtbResponseParser, for the detail map, the end
 * screen videos and the playlist, and passes all three to the callback; a failure in any of them
 * goes to onError instead.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailWithPlayListCallback;
import com.lanreza.hotfix.base.ytb.model.YtbPlayList;
import com.lanreza.hotfix.dex.ytb.parse.browse.YtbResponseParser;

import java.util.List;
import java.util.Map;

/**
 * 请求视频信息成功
 */
final class YtbVideoDetailWithPlayListCallback implements IHotFixResponeCallBack {

    private YtbParserImpl loader;
    private IHotFixYtbVideoDetailWithPlayListCallback callback;

    YtbVideoDetailWithPlayListCallback(YtbParserImpl loader, IHotFixYtbVideoDetailWithPlayListCallback callback) {
        this.loader = loader;
        this.callback = callback;

    }

    @Override
    public final void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }

    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        try {
            Map result = YtbResponseParser.getInstance().parseWatchPage(respone.getRespone());
            List endScreenVideos = YtbResponseParser.getInstance().parseEndScreenVideos(respone.getRespone());
            YtbPlayList playList = YtbResponseParser.getInstance().parsePlaylist(respone.getRespone());
            if (callback != null) {
                callback.onResult(result, endScreenVideos, playList, "");
            }
        } catch (Exception e) {
            // The error text starts with the exception message, or emptyMsg when it is null, then
            // a space.
            StringBuilder sb = new StringBuilder(e.getMessage() == null ? "emptyMsg" : e.getMessage());
            sb.append(" ");

            StackTraceElement[] stackTraceElements = e.getStackTrace();
            // At most the first 8 stack frames are appended, each followed by a space; a trace of
            // 20 frames gives 8, one of 3 gives 3.
            for (int i = 0, n = Math.min(stackTraceElements.length, 8); i < n; i++) {
                sb.append(stackTraceElements[i]).append(" ");
            }
            if (callback != null) {
                callback.onError(respone.getCode(), sb.toString());
            }
            e.printStackTrace();
        }
    }
}
