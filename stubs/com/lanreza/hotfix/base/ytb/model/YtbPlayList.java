// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

import java.util.List;

public class YtbPlayList {
    private String title;
    private String url;
    private String id;
    private String image;
    private String des;
    private String videoCountText;
    private String viewCountText;
    private String updateTimeText;
    private String serverEndPoint;
    private String csn;
    private String xsrfToken;
    private String author;
    private String authorThumbnail;
    private List videos;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setVideoCountText(String videoCountText) {
        this.videoCountText = videoCountText;
    }

    public void setViewCountText(String viewCountText) {
        this.viewCountText = viewCountText;
    }

    public void setUpdateTimeText(String updateTimeText) {
        this.updateTimeText = updateTimeText;
    }

    public void setServerEndPoint(String serverEndPoint) {
        this.serverEndPoint = serverEndPoint;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public void setXsrfToken(String xsrfToken) {
        this.xsrfToken = xsrfToken;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthorThumbnail(String authorThumbnail) {
        this.authorThumbnail = authorThumbnail;
    }

    public void setVideos(List videos) {
        this.videos = videos;
    }
}
