// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

import java.util.List;

public class YoutubeWatchLaterList {
    private List<YoutubeWatchLaterBean> youtubeModelTypeList;
    private YoutubeWatchLaterTitle youtubeWatchLaterTitle;

    public void setYoutubeModelTypeList(List<YoutubeWatchLaterBean> youtubeModelTypeList) {
        this.youtubeModelTypeList = youtubeModelTypeList;
    }

    public void setYoutubeWatchLaterTitle(YoutubeWatchLaterTitle youtubeWatchLaterTitle) {
        this.youtubeWatchLaterTitle = youtubeWatchLaterTitle;
    }
}
