package com.lanreza.hotfix.dex.ytb.fetch;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.dex.ytb.util.Logger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * Decodes a form-encoded get_video_info body and stores its player_response value on the owner.
 */
final class VideoInfoCallback implements IHotFixResponeCallBack{

    private VideoInfoSource owner;
    private CountDownLatch latch;

    VideoInfoCallback(VideoInfoSource videoInfoSource, CountDownLatch latch){
        owner = videoInfoSource;
        this.latch = latch;
    }

    @Override
    public final void onFailed(int id, String s) {
        // Counts down on failure too, so the waiting thread is released before its timeout.
        latch.countDown();
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        try{
            String infoText = respone.getRespone();
            Map<String, String> result = new HashMap<>();
            String[] pairs = infoText.split("&");
            for (final String pair : pairs) {
                // Only the first '=' segment is kept as the value; a key with no '=' maps to "".
                String[] keyValue = pair.split("=");
                if (keyValue.length > 1)
                    result.put(keyValue[0], URLDecoder.decode(keyValue[1], "UTF-8"));
                else
                    result.put(keyValue[0], "");
            }
            owner.playerResponse = result.get("player_response");
        }catch(Exception e){
            Logger.logException("getPlayerResponse",e);
        }
        // Runs even if parsing threw, so the waiter is never left hanging for the full timeout.
        latch.countDown();
    }
}
