// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.model;

public class HotFixYtbParam {
    private String cookie;
    private String location;
    private String homePageCookie;
    private boolean restrictedMode;
    private String country;
    private boolean countryExist;
    private String language;
    private boolean like;
    private String videoId;
    private String endPoint;
    private boolean requestNewYtbPage;
    private boolean requestYtbMobilePage;
    private String csn;
    private String pageToken;
    private boolean requestMore;
    private int requestType;
    private String searchKeyword;
    private String searchDuration;
    private String searchType;
    private String searchUploaded;
    private String searchTab;
    private String from;
    private String userToken;
    private String date;
    private boolean login;

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getHomePageCookie() {
        return homePageCookie;
    }

    public void setHomePageCookie(String homePageCookie) {
        this.homePageCookie = homePageCookie;
    }

    public boolean isRestrictedMode() {
        return restrictedMode;
    }

    public void setRestrictedMode(boolean restrictedMode) {
        this.restrictedMode = restrictedMode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public boolean isCountryExist() {
        return countryExist;
    }

    public void setCountryExist(boolean countryExist) {
        this.countryExist = countryExist;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public boolean isRequestNewYtbPage() {
        return requestNewYtbPage;
    }

    public void setRequestNewYtbPage(boolean requestNewYtbPage) {
        this.requestNewYtbPage = requestNewYtbPage;
    }

    public boolean isRequestYtbMobilePage() {
        return requestYtbMobilePage;
    }

    public void setRequestYtbMobilePage(boolean requestYtbMobilePage) {
        this.requestYtbMobilePage = requestYtbMobilePage;
    }

    public String getCsn() {
        return csn;
    }

    public void setCsn(String csn) {
        this.csn = csn;
    }

    public String getPageToken() {
        return pageToken;
    }

    public void setPageToken(String pageToken) {
        this.pageToken = pageToken;
    }

    public boolean isRequestMore() {
        return requestMore;
    }

    public void setRequestMore(boolean requestMore) {
        this.requestMore = requestMore;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getSearchDuration() {
        return searchDuration;
    }

    public void setSearchDuration(String searchDuration) {
        this.searchDuration = searchDuration;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchUploaded() {
        return searchUploaded;
    }

    public void setSearchUploaded(String searchUploaded) {
        this.searchUploaded = searchUploaded;
    }

    public String getSearchTab() {
        return searchTab;
    }

    public void setSearchTab(String searchTab) {
        this.searchTab = searchTab;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
