// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

public class YoutubeWatchLaterTitle {
    private String videoCount;

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }
}
