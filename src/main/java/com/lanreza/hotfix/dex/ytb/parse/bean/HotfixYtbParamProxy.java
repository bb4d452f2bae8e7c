/*
 * Wraps a HotFixYtbParam and forwards every overridden getter and setter to the wrapped instance,
 * so reads and writes through the proxy land on the original object. None of these overrides read
 * or write the state the proxy itself inherits as a HotFixYtbParam. createProxy hands back an
 * existing proxy unchanged, so wrappers do not stack. The home page cookie and restricted-mode
 * accessors swallow any Throwable and fall back to defaults. All other calls let exceptions reach
 * the caller, including a NullPointerException when the wrapped param is null.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

import com.lanreza.hotfix.base.ytb.model.HotFixYtbParam;

public class HotfixYtbParamProxy extends HotFixYtbParam {
    /**
     * Not final, but only the constructor assigns it; it is null if null was passed in.
     */
    private HotFixYtbParam param;

    public HotfixYtbParamProxy(HotFixYtbParam param) {
        this.param = param;
    }

    /**
     * Wrapping an existing proxy gives back that same proxy, so the result is always one level
     * deep. Null is not an instance, so createProxy(null) builds a proxy whose unguarded calls
     * throw NullPointerException.
     */
    public static HotfixYtbParamProxy createProxy(HotFixYtbParam param) {
        if (param instanceof HotfixYtbParamProxy) {
            return (HotfixYtbParamProxy) param;
        }
        return new HotfixYtbParamProxy(param);
    }


    @Override
    public String getCookie() {
        // Unlike the home page cookie accessors, exceptions here propagate.
        return param.getCookie();
    }

    @Override
    public String getLocation() {
        return param.getLocation();
    }

    /**
     * Writes go to the wrapped param, so any other holder of that object sees the new value too.
     */
    @Override
    public void setLocation(String location) {
        param.setLocation(location);
    }

    @Override
    public String getHomePageCookie() {
        // Catching Throwable rather than Exception also covers Errors such as NoSuchMethodError;
        // the error is printed and not rethrown.
        try {
            return param.getHomePageCookie();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The fallback is the empty string, not null.
        return "";
    }

    @Override
    public void setHomePageCookie(String homePageCookie) {
        // A failing setter is only logged, so the value may not have been stored on the wrapped
        // param and the caller cannot tell.
        try {
            param.setHomePageCookie(homePageCookie);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isRestrictedMode() {
        try {
            return param.isRestrictedMode();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Falls back to false, so a throwing wrapped call reads as restricted mode being off.
        return false;
    }

    @Override
    public void setRestrictedMode(boolean isRestrictedMode) {
        // Same swallow-and-log handling as setHomePageCookie.
        try {
            param.setRestrictedMode(isRestrictedMode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Like every setter here except the two guarded pairs, it lets exceptions from the wrapped
     * param escape.
     */
    @Override
    public void setCookie(String cookie) {
        param.setCookie(cookie);
    }

    /**
     * HomePageRequestManager.requestHomePage passes getCountry and isCountryExist to
     * JsonPath.appendGlParam when it builds the home page URL.
     */
    @Override
    public String getCountry() {
        return param.getCountry();
    }

    @Override
    public void setCountry(String country) {
        param.setCountry(country);
    }

    @Override
    public boolean isCountryExist() {
        return param.isCountryExist();
    }

    @Override
    public void setCountryExist(boolean countryExist) {
        param.setCountryExist(countryExist);
    }

    @Override
    public String getLanguage() {
        return param.getLanguage();
    }

    @Override
    public void setLanguage(String language) {
        param.setLanguage(language);
    }

    @Override
    public boolean isLike() {
        return param.isLike();
    }

    @Override
    public void setLike(boolean like) {
        param.setLike(like);
    }

    @Override
    public String getVideoId() {
        return param.getVideoId();
    }

    @Override
    public void setVideoId(String videoId) {
        param.setVideoId(videoId);
    }

    @Override
    public String getEndPoint() {
        return param.getEndPoint();
    }

    @Override
    public void setEndPoint(String endPoint) {
        param.setEndPoint(endPoint);
    }

    @Override
    public boolean isRequestNewYtbPage() {
        return param.isRequestNewYtbPage();
    }

    @Override
    public void setRequestNewYtbPage(boolean requestNewYtbPage) {
        param.setRequestNewYtbPage(requestNewYtbPage);
    }

    /**
     * A true value makes requestHomePage use the mobile home page URL instead of the desktop one.
     */
    @Override
    public boolean isRequestYtbMobilePage() {
        return param.isRequestYtbMobilePage();
    }

    @Override
    public void setRequestYtbMobilePage(boolean requestYtbMobilePage) {
        param.setRequestYtbMobilePage(requestYtbMobilePage);
    }

    @Override
    public String getCsn() {
        return param.getCsn();
    }

    @Override
    public void setCsn(String csn) {
        param.setCsn(csn);
    }

    @Override
    public String getPageToken() {
        return param.getPageToken();
    }

    @Override
    public void setPageToken(String newToken) {
        param.setPageToken(newToken);
    }

    @Override
    public boolean isRequestMore() {
        return param.isRequestMore();
    }

    @Override
    public void setRequestMore(boolean requestMore) {
        param.setRequestMore(requestMore);
    }

    @Override
    public int getRequestType() {
        return param.getRequestType();
    }

    @Override
    public void setRequestType(int requestType) {
        param.setRequestType(requestType);
    }

    @Override
    public String getSearchKeyword() {
        return param.getSearchKeyword();
    }

    @Override
    public void setSearchKeyword(String searchKeyword) {
        param.setSearchKeyword(searchKeyword);
    }

    @Override
    public String getSearchDuration() {
        return param.getSearchDuration();
    }

    @Override
    public void setSearchDuration(String searchDuration) {
        param.setSearchDuration(searchDuration);
    }

    @Override
    public String getSearchType() {
        return param.getSearchType();
    }

    @Override
    public void setSearchType(String searchType) {
        param.setSearchType(searchType);
    }

    @Override
    public String getSearchUploaded() {
        return param.getSearchUploaded();
    }

    @Override
    public void setSearchUploaded(String searchUploaded) {
        param.setSearchUploaded(searchUploaded);
    }

    @Override
    public String getSearchTab() {
        return param.getSearchTab();
    }

    @Override
    public void setSearchTab(String searchTab) {
        param.setSearchTab(searchTab);
    }

    @Override
    public String getFrom() {
        return param.getFrom();
    }

    @Override
    public void setFrom(String from) {
        param.setFrom(from);
    }

    @Override
    public String getUserToken() {
        return param.getUserToken();
    }

    @Override
    public void setUserToken(String userToken) {
        param.setUserToken(userToken);
    }

    @Override
    public void setDate(String date) {
        param.setDate(date);
    }

    @Override
    public String getDate() {
        return param.getDate();
    }

    /**
     * ResponseCallback reads this to decide whether a missing idToken after a home page response
     * warrants another attempt.
     */
    @Override
    public boolean isLogin() {
        return param.isLogin();
    }

    @Override
    public void setLogin(boolean login) {
        param.setLogin(login);
    }
}
