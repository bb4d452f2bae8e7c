package com.lanreza.hotfix.dex.ytb.fetch;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.dex.ytb.model.PlayerBaseJs;
import com.lanreza.hotfix.dex.ytb.util.RegexHelper;
import com.lanreza.hotfix.dex.ytb.util.UserAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Fetches the embed page and then get_video_info on the calling thread, blocking on latches. The
 * results are written into these fields by the callbacks, so an instance is not meant for
 * concurrent use.
 */
public final class VideoInfoSource implements PlayerResponseSource {
    String playerResponse = "";
    PlayerBaseJs baseJs = null;

    private static HotFixRequest buildRequest(String url){
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        request.setUrl(url);
        Map<String,String> header = new HashMap<>();
        header.put("user-agent", UserAgent.buildRandomUserAgent());
        header.put("accept-language","US,en;q=0.9");
        header.put("x-youtube-csoc","1");
        header.put("sec-fetch-dest","document");
        header.put("sec-fetch-mode","navigate");
        header.put("sec-fetch-site","none");
        header.put("upgrade-insecure-requests","1");
        header.put("accept","*/*");
        request.setHeader(header);
        return request;
    }

    /**
     * Returns "" when no callback arrives before the timeout, and null when the response had no
     * player_response key.
     */
    private String fetchVideoInfo(String videoId){
        // fetch the embed page first to read the sts value for the request below
        PlayerBaseJs playerBaseJs = fetchEmbedBaseJs(videoId);
        String sts = playerBaseJs == null ? "" : playerBaseJs.getSts();

        String infoUrl = "https://www.youtube.com/get_video_info?video_id=" + videoId
                        + "&eurl=https://youtube.googleapis.com/v/" + videoId + "&sts="
                        + sts + "&ps=default&gl=US&hl=en";
        // When sts is empty, the dangling "&sts=" parameter is removed from the URL.
        if(TextUtils.isEmpty(sts))
            infoUrl = infoUrl.replace("&sts=","");
        HotFixRequest request = buildRequest(infoUrl);
        playerResponse = "";

        CountDownLatch latch = new CountDownLatch(1);
        PlayerResponseLoader.getInstance().getHttpRequest().request(request,new VideoInfoCallback(this,latch));
        try{
            // Clears a pending interrupt so that await waits instead of throwing at once.
            if(Thread.currentThread().isInterrupted()){
                Thread.interrupted();
            }
            // Waits at most 15 s. The return value is ignored, so a timeout returns the "" set
            // before the request.
            latch.await(15, TimeUnit.SECONDS);
        }catch(InterruptedException ie){
            ie.printStackTrace();
        }
        return playerResponse;
    }

    private PlayerBaseJs fetchEmbedBaseJs(String videoId){
        HotFixRequest request = buildRequest("https://www.youtube.com/embed/" + videoId);
        baseJs = null;
        CountDownLatch latch = new CountDownLatch(1);
        PlayerResponseLoader.getInstance().getHttpRequest().request(request,new EmbedCallback(this,latch));
        try{
            if(Thread.currentThread().isInterrupted()){
                Thread.interrupted();
            }
            // Waits up to 60 s for the embed page; on timeout baseJs stays null.
            latch.await(60, TimeUnit.SECONDS);
        }catch(InterruptedException ie){
            ie.printStackTrace();
        }
        return baseJs;
    }

    /**
     * First tries the "assets"."js" entry, then "jsUrl", then a base.js src attribute. A
     * protocol-relative URL gets "https:" prepended, and a missing sts gives "". Returns null only
     * if the fallback lookups throw.
     */
    static PlayerBaseJs parseBaseJs(String embedHtml) {
        String url = null;
        try {
            url = RegexHelper.findGroup("\"assets\":.+?\"js\":\\s*(\"[^\"]+\")", embedHtml, 1);
            url = url.replace("\\", "");
            url = url.replace("\"", "");
        } catch (Exception e) {
            try {
                url = RegexHelper.findFirst("\"jsUrl\":\\s*(\"[^\"]+base.js\")", embedHtml);
                if (TextUtils.isEmpty(url)) {
                    url = RegexHelper.findFirst("src=\"*(\"[^\"]+base.js\")", embedHtml);
                    if (!TextUtils.isEmpty(url)) {
                        url = url.replace("\"", "");
                        String parts[] = url.split("=");
                        url = parts[1];
                    }
                } else {
                    url = url.replace("\"", "");
                    // Splitting on ":" keeps only the second piece, so for "jsUrl:/s/base.js" the
                    // URL becomes "/s/base.js".
                    String parts[] = url.split(":");
                    url = parts[1];
                }
            } catch (Exception exception) {
                return null;
            }
        }
        try {
            if (url != null && url.startsWith("//"))
                url = "https:" + url;
            String sts = "";
            try {
                sts = RegexHelper.findGroup("\"sts\"\\s*:\\s*(\\d+)", embedHtml, 1);
                return new PlayerBaseJs(url, sts);
            } catch (Exception exception) {
                return new PlayerBaseJs(url, "");
            }
        } catch (Exception exception) {
            return null;
        }
    }

    @Override
    public final JsonObject fetchPlayerResponse(String videoId, String embedPageHtml) {
        String jsonText = fetchVideoInfo(videoId);
        if(TextUtils.isEmpty(jsonText))
            return null;
        // A body that is not JSON throws out of this method to the loader.
        return new JsonParser().parse(jsonText).getAsJsonObject();
    }
}
