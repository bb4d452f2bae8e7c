/*
 * Parses one watch page response twice with YtbResponseParser, for the detail map and for the end
 * screen videos, and passes both to the callback together.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailCallback;
import com.lanreza.hotfix.dex.ytb.parse.browse.YtbResponseParser;

import java.util.List;
import java.util.Map;

/**
 * 请求视频信息成功
 */
final class YtbVideoDetailCallback implements IHotFixResponeCallBack {

    private YtbParserImpl loader;
    private IHotFixYtbVideoDetailCallback callback;

    YtbVideoDetailCallback(YtbParserImpl loader, IHotFixYtbVideoDetailCallback callback) {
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
            // If either parse throws, the callback gets onError with the response code and
            // exception message, and onResult is not called.
            Map result = YtbResponseParser.getInstance().parseWatchPage(respone.getRespone());
            List list = YtbResponseParser.getInstance().parseEndScreenVideos(respone.getRespone());
            if (callback != null) {
                callback.onResult(result, list, "");
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(respone.getCode(), e.getMessage());
            }
            e.printStackTrace();
        }
    }
}
