package com.lanreza.hotfix.dex.ytb.parse.bean;

import java.util.List;

/**
 * One channel section of a mobile page with the videos parsed from it.
 */
public class MobileChannelVideo {
    /**
     * The class has setters only. None of the fields is required, so any of them may stay null.
     */
    private String channelTitle;
    private String channelUrl;
    private String channelId;
    private List videoList;

    public void setChannelTitle(String channelTitle) {
        this.channelTitle = channelTitle;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setVideoList(List videoList) {
        this.videoList = videoList;
    }
}
