// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

import java.util.List;

public class YtbChannel {
    private String name;
    private String id;
    private String imageSmall;
    private String imageBig;
    private String url;
    private boolean expand;
    private List ytbVideoList;
    private List itemList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall;
    }

    public String getImageBig() {
        return imageBig;
    }

    public void setImageBig(String imageBig) {
        this.imageBig = imageBig;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setYtbVideoList(List ytbVideoList) {
        this.ytbVideoList = ytbVideoList;
    }

    public void setItemList(List itemList) {
        this.itemList = itemList;
    }

    /**
     * Number of videos set through setYtbVideoList, 0 when none were set.
     */
    public int getVideoListSize() {
        return ytbVideoList == null ? 0 : ytbVideoList.size();
    }
}
