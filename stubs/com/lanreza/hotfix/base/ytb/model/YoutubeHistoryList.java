// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

import java.util.List;

public class YoutubeHistoryList {
    private String csn;
    private String token;
    private String cleanAllHistory;
    private String stopRecordHistory;
    private String recordBtnText;
    private String cleanBtnText;
    private List youtubeModelTypeList;

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCleanAllHistory(String cleanAllHistory) {
        this.cleanAllHistory = cleanAllHistory;
    }

    public void setStopRecordHistory(String stopRecordHistory) {
        this.stopRecordHistory = stopRecordHistory;
    }

    public void setRecordBtnText(String recordBtnText) {
        this.recordBtnText = recordBtnText;
    }

    public void setCleanBtnText(String cleanBtnText) {
        this.cleanBtnText = cleanBtnText;
    }

    public void setYoutubeModelTypeList(List youtubeModelTypeList) {
        this.youtubeModelTypeList = youtubeModelTypeList;
    }
}
