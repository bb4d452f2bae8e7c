/*
 * Extends YtbVideo so that its image and channel URL accessors never let a failure escape. Each
 * override calls the parent inside a try/catch and records in a static map whether that call
 * worked. Once a key holds false, setters skip the parent and drop the value, and getters return
 * null, for every instance. A getter shares its key with the matching setter, so a failure in
 * either disables both. getDurationSecond turns a colon-separated duration into a count of
 * seconds.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YtbVideo;
import com.lanreza.hotfix.dex.ytb.util.Logger;

import java.util.HashMap;
import java.util.Map;

public class YtbVideoProxy extends YtbVideo {
    private static final String METHOD_YTB_VIDEO_SET_IMAGE_MQ = "ytbVideo.setImageMQ";
    private static final String METHOD_YTB_VIDEO_SET_IMAGE_HQ = "ytbVideo.setImageHQ";
    private static final String METHOD_YTB_VIDEO_SET_CHANNEL_URL = "ytbVideo.setChannelUrl";
    /**
     * Maps each accessor key to the last outcome of its parent call; a missing key means not yet
     * tried. Because the map is static, one failure turns that accessor off for every object,
     * existing or created later.
     */
    private static Map methodExistMap = new HashMap();

    public YtbVideoProxy() {
        super();
    }

    public YtbVideoProxy(String id, String url, String publishedAt, String title, String image, String viewCount, String duration, String playlistTag, String shortViewCount, String author,
                         String channelImage, String channelName, String channelId) {
        super(id, url, publishedAt, title, image, viewCount, duration, playlistTag, shortViewCount, author, channelImage, channelName, channelId);
        // Built from the id alone: id "abc" gives the path /vi/abc/hqdefault.jpg, and a null id
        // puts the text "null" in its place.
        String imageHQUrl = "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg";
        // Goes through the guarded override, so a throwing parent setter leaves the image unset
        // rather than failing construction.
        setImageMQ("https://i.ytimg.com/vi/" + id + "/mqdefault.jpg");
        this.setImageHQ(imageHQUrl);
    }

    @Override
    public void setImageMQ(String imageMQ) {
        Boolean methodExist = (Boolean) methodExistMap.get(METHOD_YTB_VIDEO_SET_IMAGE_MQ);
        // A null entry means a first attempt and true means an earlier success; only a stored
        // false skips the call, and then the value is silently dropped.
        if (methodExist == null || methodExist) {
            try {
                super.setImageMQ(imageMQ);
                methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_MQ, true);
            } catch (Throwable e) {
                e.printStackTrace();
                methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_MQ, false);
            }
        }
    }

    @Override
    public void setImageHQ(String imageHQ) {
        Boolean methodExist = (Boolean) methodExistMap.get(METHOD_YTB_VIDEO_SET_IMAGE_HQ);
        if (methodExist == null || methodExist) {
            try {
                super.setImageHQ(imageHQ);
                methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_HQ, true);
            } catch (Throwable e) {
                e.printStackTrace();
                methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_HQ, false);
            }
        }
    }

    @Override
    public void setChannelUrl(String channelUrl) {
    	Boolean methodExist = (Boolean) methodExistMap.get(METHOD_YTB_VIDEO_SET_CHANNEL_URL);
        if (methodExist == null || methodExist) {
            try {
            	super.setChannelUrl(channelUrl);
            	methodExistMap.put(METHOD_YTB_VIDEO_SET_CHANNEL_URL, true);
            } catch (Throwable e) {
                e.printStackTrace();
                methodExistMap.put(METHOD_YTB_VIDEO_SET_CHANNEL_URL, false);
            };
        }
    }

    @Override
    public String getImageMQ() {
        Boolean methodExist = (Boolean) methodExistMap.get(METHOD_YTB_VIDEO_SET_IMAGE_MQ);
        // Mirrors the setter rule: only a recorded failure short-circuits. It reads the setter's
        // key, so a failed setImageMQ also makes this return null.
        if (methodExist != null && !methodExist) {
            return null;
        }

        try {
            String imageMQ = super.getImageMQ();
            methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_MQ, true);
            return imageMQ;
        } catch (Throwable e) {
            e.printStackTrace();
            methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_MQ, false);
            return null;
        }
    }

    @Override
    public String getImageHQ() {
        Boolean methodExist = (Boolean) methodExistMap.get(METHOD_YTB_VIDEO_SET_IMAGE_HQ);
        if (methodExist != null && !methodExist) {
            return null;
        }
        try {
            String imageHQ = super.getImageHQ();
            methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_HQ, true);
            return imageHQ;
        } catch (Throwable e) {
            e.printStackTrace();
            methodExistMap.put(METHOD_YTB_VIDEO_SET_IMAGE_HQ, false);
            return null;
        }
    }

    @Override
    public String getChannelUrl() {
        Boolean methodExist = (Boolean) methodExistMap.get(METHOD_YTB_VIDEO_SET_CHANNEL_URL);
        if (methodExist != null && !methodExist) {
            return null;
        }

        try {
            String channelUrl = super.getChannelUrl();
            methodExistMap.put(METHOD_YTB_VIDEO_SET_CHANNEL_URL, true);
            return channelUrl;
        } catch (Throwable e) {
            e.printStackTrace();
            methodExistMap.put(METHOD_YTB_VIDEO_SET_CHANNEL_URL, false);
            return null;
        }

    }

    /**********************************************
     * base on test cases below, we promise, if "1:2:3" imperfect, we return the given string
     * input: "1:2:3" -> output: 3723  <br/>
     * input: "1:2:3:4" -> output: "1:2:3:4" <br/>
     * input: "abc" -> output: "abc"<br/>
     **********************************************/
    public String getDurationSecond() {
        // Only strings containing a colon are converted; null, empty or colon-free values such as
        // "90" come back unchanged from getDuration.
        if (getDuration() != null && getDuration().contains(":")) {
            String durationSecond = getDuration();
            try {
            	//TODO maybe we should check string match "\\d+\\:\\d+\\:\\d+" first
                String[] time = durationSecond.split(":");
                if (time.length == 3) {
                    // "1:2:3" gives 3600*1 + 60*2 + 3 = 3723, returned as the text "3723". Any
                    // part count other than 3, 2 or 1 keeps the original text.
                    durationSecond = (3600 * Integer.valueOf(time[0]) + 60 * Integer.valueOf(time[1]) + Integer.valueOf(time[2])) + "";

                } else if (time.length == 2) {
                    durationSecond = (60 * Integer.valueOf(time[0]) + Integer.valueOf(time[1])) + "";

                } else if (time.length == 1 && !TextUtils.isEmpty(time[0])) {
                    // A single part arises because split drops trailing empty parts: "12:" becomes
                    // ["12"] and yields "12".
                    durationSecond = Integer.valueOf(time[0]) + "";
                }
            } catch (Exception e) {
                // A non-numeric part, as in "a:b" or ":30", throws above, and the original string
                // is then returned unchanged.
                Logger.error("YtbVideoProxy", Logger.stackTraceToString(e));
            }
            return durationSecond;
        }
        return getDuration();
    }
}
