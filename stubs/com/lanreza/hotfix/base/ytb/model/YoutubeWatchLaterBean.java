// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

public class YoutubeWatchLaterBean {
    private String csn;
    private String duration;
    private String id;
    private String image;
    private String name;
    private String removeWatchLater;
    private String title;
    private String xsrf_token;

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRemoveWatchLater(String removeWatchLater) {
        this.removeWatchLater = removeWatchLater;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXsrf_token(String xsrf_token) {
        this.xsrf_token = xsrf_token;
    }
}
