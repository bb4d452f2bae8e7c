// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

public class YoutubeHistory {
    private String id;
    private String desc;
    private String title;
    private String views;
    private String duration;
    private String image;
    private String csn;
    private String xsrfToken;
    private String watchLater;
    private String removeHistory;

    public void setId(String id) {
        this.id = id;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public void setXsrfToken(String xsrfToken) {
        this.xsrfToken = xsrfToken;
    }

    public void setWatchLater(String watchLater) {
        this.watchLater = watchLater;
    }

    public void setRemoveHistory(String removeHistory) {
        this.removeHistory = removeHistory;
    }
}
