// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

public class YouTubeGuideBean {
    private String userIcon;
    private String channelId;
    private String channelUrl;
    private long count;

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    public void setCount(long count) {
        this.count = count;
    }
}
