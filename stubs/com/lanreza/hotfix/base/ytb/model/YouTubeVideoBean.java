// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

public class YouTubeVideoBean {
    private String videoDuration;
    private String videoId;
    private String nickName;
    private String videoDesc;
    private String xsrfToken;
    private String csn;
    private String channelImage;
    private String viewCount;
    private String publishTime;
    private String addWatchLater;

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setXsrfToken(String xsrfToken) {
        this.xsrfToken = xsrfToken;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setAddWatchLater(String addWatchLater) {
        this.addWatchLater = addWatchLater;
    }
}
