// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

public class YtbVideo {
    private String id;
    private String url;
    private String publishedAt;
    private String title;
    private String image;
    private String viewCount;
    private String duration;
    private String playlistTag;
    private String shortViewCount;
    private String author;
    private String channelImage;
    private String channelName;
    private String channelId;
    private String channelUrl;
    private String imageMQ;
    private String imageHQ;
    private String addPlayList;
    private String csn;
    private String des;
    private String index;
    private String seconds;
    private String serverEndPoint;
    private String shortLineText;
    private String xsrfToken;

    public YtbVideo() {
    }

    /**
     * Parameters in the order every caller passes them. playlistTag and author are "" at nearly
     * every call site.
     */
    public YtbVideo(String id, String url, String publishedAt, String title, String image,
                    String viewCount, String duration, String playlistTag, String shortViewCount,
                    String author, String channelImage, String channelName, String channelId) {
        this.id = id;
        this.url = url;
        this.publishedAt = publishedAt;
        this.title = title;
        this.image = image;
        this.viewCount = viewCount;
        this.duration = duration;
        this.playlistTag = playlistTag;
        this.shortViewCount = shortViewCount;
        this.author = author;
        this.channelImage = channelImage;
        this.channelName = channelName;
        this.channelId = channelId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public String getImageMQ() {
        return imageMQ;
    }

    public void setImageMQ(String imageMQ) {
        this.imageMQ = imageMQ;
    }

    public String getImageHQ() {
        return imageHQ;
    }

    public void setImageHQ(String imageHQ) {
        this.imageHQ = imageHQ;
    }

    public void setAddPlayList(String addPlayList) {
        this.addPlayList = addPlayList;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public void setServerEndPoint(String serverEndPoint) {
        this.serverEndPoint = serverEndPoint;
    }

    public void setShortLineText(String shortLineText) {
        this.shortLineText = shortLineText;
    }

    public void setXsrfToken(String xsrfToken) {
        this.xsrfToken = xsrfToken;
    }
}
