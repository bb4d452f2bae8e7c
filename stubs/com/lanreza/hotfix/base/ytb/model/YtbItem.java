// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

/**
 * Base of the plug-in's MobileVideo, whose constructors assign these fields directly.
 */
public class YtbItem {
    protected String title;
    protected String image;
    protected String viewCount;
    protected String id;
    protected String url;
    protected String des;
    protected String csn;
    protected String xsrf_token;
    protected String serverEndPoint;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public void setXsrfToken(String xsrfToken) {
        this.xsrf_token = xsrfToken;
    }
}
