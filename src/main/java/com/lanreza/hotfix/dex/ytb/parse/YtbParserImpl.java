/*
 * Builds and sends the web and mobile page requests behind the parser interface, and parses the
 * responses or HTML that come back into result lists. Request methods build a HotFixRequest and
 * hand it to the inherited mRequestCallback together with a callback object from this package.
 * Page-style GETs fetch a first page, or a continuation page built from tokens kept in the shared
 * YtbDataStore singleton. Action POSTs send the caller's csn, session_token and sej values as form
 * fields. Home-page-dependent lists are queued through HomePageRequestManager.runOrQueue, and the
 * static handle* methods let callbacks parse a response and report, from whether a continuation
 * key is empty, whether more pages exist.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixPlayListCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbAccountCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbBusinessCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbDataCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbStopRecordHistoryCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbSubscribeCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbTokenCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailWithPlayListCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoUrlParseCallback;
import com.lanreza.hotfix.base.ytb.model.HotFixYtbParam;
import com.lanreza.hotfix.base.ytb.model.YtbPlayList;
import com.lanreza.hotfix.base.ytb.parser.IHotFixYtbParser;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.BrowseParser;
import com.lanreza.hotfix.dex.ytb.parse.browse.ChannelParser;
import com.lanreza.hotfix.dex.ytb.parse.browse.GamingChannelParser;
import com.lanreza.hotfix.dex.ytb.parse.browse.MusicChannelParser;
import com.lanreza.hotfix.dex.ytb.parse.browse.RichGridParser;
import com.lanreza.hotfix.dex.ytb.parse.browse.VideoFeedParser;
import com.lanreza.hotfix.dex.ytb.parse.browse.YtbResponseParser;
import com.lanreza.hotfix.dex.ytb.parse.feed.ChannelSectionParser;
import com.lanreza.hotfix.dex.ytb.parse.feed.FeedParser;
import com.lanreza.hotfix.dex.ytb.parse.feed.MusicFeedParser;
import com.lanreza.hotfix.dex.ytb.parse.feed.NewsFeedParser;
import com.lanreza.hotfix.dex.ytb.parse.feed.SportsFeedParser;
import com.lanreza.hotfix.dex.ytb.parse.homepage.HomePageRequestManager;
import com.lanreza.hotfix.dex.ytb.parse.mobile.MobileFeedParser;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Declares no fields of its own. mRequestCallback, mLog, mReloadCount, mUrlParams, mThemeParams,
 * buildHeaders, needsReload, clearCache and buildBodyJson are inherited, so every instance method
 * and static handler works on state held by the superclass.
 */
public final class YtbParserImpl extends BaseYtbParser implements
        IHotFixYtbParser {

    /**
     * Both collaborators go straight to BaseYtbParser; nothing else is set up here.
     */
    public YtbParserImpl(IHotFixLog log, IHotFixHttpRequest request) {
        super(log, request);
    }

    // Response handlers below are invoked by the request callbacks of this package.

    static void handleMusicFeedResult(YtbParserImpl parser, HotFixRespone response, IHotFixYtbCallBack callback,
            HotFixYtbParam srcParam) {
        try {
            // The reload check runs before any parsing. onReload receives true while mReloadCount
            // is at most 1 (count 0 or 1 gives true, 2 gives false). When callback is null, a
            // reload-worthy response falls through to parsing instead.
            if (parser.needsReload(response.getRespone()) && callback != null) {
                callback.onReload(parser.mReloadCount.get() <= 1);
            } else {
                List result;
                String cache;
                // A continuation response is parsed with parseRelated and is never returned as
                // cache. A first page returns its raw text as cache only if it produced at least
                // one item, so a null or empty result gives "".
                if (srcParam.isRequestMore()) {
                    result = MusicFeedParser.getInstance().parseRelated(response.getRespone());
                    cache = "";
                } else {
                    result = MusicFeedParser.getInstance().parseHomeFeed(response.getRespone());
                    if (result != null && result.size() > 0) {
                        cache = response.getRespone();
                    } else {
                        cache = "";
                    }
                }
                if (callback != null) {
                    // The end-of-list flag is read after parsing. An empty mobileMusicContinuation
                    // entry reports true, meaning no further page, and any stored value reports
                    // false.
                    if (TextUtils.isEmpty((String) YtbDataStore.getInstance().get(YtbDataStore.mobileMusicContinuation))) {
                        callback.onResult(result, true, cache);
                    } else {
                        callback.onResult(result, false, cache);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, including a NullPointerException from a null response, becomes a null
            // result with the end flag set and an empty cache.
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }

    /**
     * Sends one GET per URL without waiting between them. Each request gets headers from its own
     * proxy of srcParam, and every callback shares the same results list and URL list, so
     * responses from all requests land in one collection. An empty list sends nothing and never
     * calls the callback.
     */
    static void requestPages(YtbParserImpl parser, HotFixYtbParam srcParam, List urls, IHotFixYtbCallBack callback) {
        ArrayList results = new ArrayList<>();
        for (String url : (List<String>) urls) {
            HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
            request.setUrl(url);
            request.setHeader(parser.buildHeaders(HotfixYtbParamProxy.createProxy(srcParam)));
            parser.mRequestCallback.request(request, new YtbChannelAccumulateCallback(parser, results, urls, callback));
        }
    }

    static void requestAccountSwitcher(YtbParserImpl parser, HotfixYtbParamProxy param,
            IHotFixYtbAccountCallBack callback) {
        // Both setters must run before buildHeaders, which reads the proxy. They also change the
        // caller's proxy object, so the mobile flag and token remain set on it afterwards.
        param.setRequestYtbMobilePage(true);
        param.setUserToken((String) YtbDataStore.getInstance().get(YtbDataStore.idToken));
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        request.setUrl("https://m.youtube.com/getAccountSwitcherEndpoint");
        request.setHeader(parser.buildHeaders(param));
        parser.mRequestCallback.request(request, new AccountCallback(parser, callback));
    }

    static void handleFeedResult(YtbParserImpl parser, String response, IHotFixYtbCallBack callback,
            HotFixYtbParam srcParam) {
        try {
            // Same reload rule as the other handlers: true while mReloadCount is at most 1.
            if (parser.needsReload(response) && callback != null) {
                callback.onReload(parser.mReloadCount.get() <= 1);
            } else {
                List result;
                // The response variable doubles as the cache returned to the caller. It is blanked
                // for continuation pages, and for first pages that parse to nothing, so only a
                // non-empty first page is cached.
                if (srcParam.isRequestMore()) {
                    result = FeedParser.getInstance().parsePlaylistResult(response);
                    response = "";
                } else {
                    result = FeedParser.getInstance().parseSection(response);
                    if (result == null || result.size() <= 0) {
                        response = "";
                    }
                }
                if (callback != null) {
                    // Paging for this feed is decided by the mobileContinuation entry: empty means
                    // the last page.
                    if (TextUtils.isEmpty((String) YtbDataStore.getInstance().get(YtbDataStore.mobileContinuation))) {
                        callback.onResult(result, true, response);
                    } else {
                        callback.onResult(result, false, response);
                    }
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                // Unlike the other feed handlers, the failure path passes the exception's
                // localized message as the third argument instead of "".
                callback.onResult(null, true, e.getLocalizedMessage());
            }
            e.printStackTrace();
        }
    }

    /**
     * Search results have no reload check. Any response goes straight to the parser, which reads
     * the tab from srcParam.
     */
    static void handleSearchResult(YtbParserImpl parser, String response, IHotFixYtbDataCallBack callback,
            HotFixYtbParam srcParam) {
        try {
            List result;
            if (srcParam.isRequestMore()) {
                result = MobileFeedParser.getInstance().parseFeedContinuation(response, srcParam.getSearchTab());
            } else {
                result = MobileFeedParser.getInstance().parseFeed(response, srcParam.getSearchTab());
                if (result != null) {
                    result.size();
                }
            }
            if (callback != null) {
                // The continuation key is the base key with the search tab appended, so each tab
                // pages independently. An empty value for the current tab ends that tab's list.
                if (TextUtils.isEmpty((String) YtbDataStore.getInstance()
                        .get(YtbDataStore.mobileSearchContinuation + srcParam.getSearchTab()))) {
                    callback.onResult(result, true);
                } else {
                    callback.onResult(result, false);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, true);
            }
            e.printStackTrace();
        }
    }

    /**
     * Shared by subscribe and unsubscribe; the endpoint URL is the only difference. The gl
     * parameter is appended only according to the proxy's country and countryExist values, and the
     * body carries the three session form fields.
     */
    private void subscribe(String url, HotfixYtbParamProxy srcParam, IHotFixYtbSubscribeCallback callback) {
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);
        url = JsonPath.appendGlParam(url, srcParam.getCountry(), srcParam.isCountryExist());

        Map bodyParams = new HashMap();
        bodyParams.put("csn", srcParam.getCsn());
        bodyParams.put("session_token", srcParam.getPageToken());
        bodyParams.put("sej", srcParam.getEndPoint());

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);

        request.setHeader(buildHeaders(srcParam));
        request.setUrl(url);
        request.setRequestBody(body);

        mRequestCallback.request(request, new YtbSubscribeCallback(this, callback));
    }

    static void handleNewsFeedResult(YtbParserImpl parser, HotFixRespone response, IHotFixYtbCallBack callback,
            HotFixYtbParam srcParam) {
        try {
            // Reload detection and the onReload flag follow the same rule as
            // handleMusicFeedResult.
            if (parser.needsReload(response.getRespone()) && callback != null) {
                callback.onReload(parser.mReloadCount.get() <= 1);
            } else {
                List result;
                String cache;
                // Continuation pages are parsed by parseRelated and never cached. A first page is
                // cached only when it yields at least one item.
                if (srcParam.isRequestMore()) {
                    result = NewsFeedParser.getInstance().parseRelated(response.getRespone());
                    cache = "";
                } else {
                    result = NewsFeedParser.getInstance().parseHomeFeed(response.getRespone());
                    if (result != null && result.size() > 0) {
                        cache = response.getRespone();
                    } else {
                        cache = "";
                    }
                }
                if (callback != null) {
                    // The news feed pages on its own key, mobileNewsContinuation, so it never
                    // shares paging state with the music or general feeds.
                    if (TextUtils.isEmpty((String) YtbDataStore.getInstance().get(YtbDataStore.mobileNewsContinuation))) {
                        callback.onResult(result, true, cache);
                    } else {
                        callback.onResult(result, false, cache);
                    }
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }

    static void requestAccountMenu(YtbParserImpl parser, HotfixYtbParamProxy param,
            IHotFixYtbAccountCallBack callback) {
        // The token is read once and used both for the headers and for AccountMenuCallback, so
        // both see the same value even if YtbDataStore changes meanwhile.
        // setRequestYtbMobilePage(false) selects the desktop header set before buildHeaders runs.
        String userToken = (String) YtbDataStore.getInstance().get(YtbDataStore.idToken);
        param.setRequestYtbMobilePage(false);
        param.setUserToken(userToken);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);
        // The key comes from YtbDataStore; when it is empty the fixed literal is used instead.
        String apiKey = (String) YtbDataStore.getInstance().get(YtbDataStore.postRequestUrlKey);
        request.setUrl("https://www.youtube.com/youtubei/v1/account/account_menu?key="
                + (TextUtils.isEmpty(apiKey) ? "YOUR_API_KEY" : apiKey));
        Map headers = parser.buildHeaders(param);
        // x-goog-authuser defaults to "0" when no authUser is stored. The authorization header is
        // built from the proxy after the user token has been set on it.
        String authUser = (String) YtbDataStore.getInstance().get(YtbDataStore.authUser);
        headers.put("x-goog-authuser", TextUtils.isEmpty(authUser) ? "0" : authUser);
        headers.put("x-origin", "https://www.youtube.com");
        headers.put("authorization", buildAuthorization(param));
        request.setHeader(headers);
        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        // These entries are written into the parser's shared maps before buildBodyJson reads them.
        // They stay there after this call, so later bodies built from the same maps carry them
        // too.
        parser.mUrlParams.put("originalUrl", "https://www.youtube.com/");
        parser.mUrlParams.put("graftUrl", "https://www.youtube.com/");
        parser.mThemeParams.put("userInterfaceTheme", "USER_INTERFACE_THEME_LIGHT");
        parser.mThemeParams.put("deviceTheme", "DEVICE_THEME_SELECTED");
        body.setBodyJson(parser.buildBodyJson(param, "", YtbDataStore.innertubeContext));
        request.setRequestBody(body);
        parser.mRequestCallback.request(request, new AccountMenuCallback(parser, callback, userToken));
    }

    static void handleSportsFeedResult(YtbParserImpl parser, HotFixRespone response, IHotFixYtbCallBack callback,
            HotFixYtbParam srcParam) {
        try {
            // Reload handling matches the other feed handlers.
            if (parser.needsReload(response.getRespone()) && callback != null) {
                callback.onReload(parser.mReloadCount.get() <= 1);
            } else {
                // The sports feed has no continuation. A more-request returns a null result
                // without parsing, and every outcome reports the end flag as true. Cache is the
                // raw response only for a non-empty first page.
                String cache = "";
                List result;
                if (srcParam.isRequestMore()) {
                    result = null;
                } else {
                    result = SportsFeedParser.getInstance().parseHomeFeed(response.getRespone());
                    if (result != null && result.size() > 0) {
                        cache = response.getRespone();
                    }
                }
                if (callback != null) {
                    callback.onResult(result, true, cache);
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }

    static void handleChannelSectionResult(YtbParserImpl parser, HotFixRespone response, IHotFixYtbCallBack callback,
            HotFixYtbParam srcParam) {
        try {
            // Reload handling matches the other feed handlers.
            if (parser.needsReload(response.getRespone()) && callback != null) {
                callback.onReload(parser.mReloadCount.get() <= 1);
            } else {
                List result;
                String cache;
                if (srcParam.isRequestMore()) {
                    result = ChannelSectionParser.getInstance().parseRelated(response.getRespone());
                    cache = "";
                } else {
                    result = ChannelSectionParser.getInstance().parseHomeFeed(response.getRespone());
                    if (result != null && result.size() > 0) {
                        cache = response.getRespone();
                    } else {
                        cache = "";
                    }
                }
                if (callback != null) {
                    // This handler pages on mobileGameContinuation; an empty entry marks the last
                    // page.
                    if (TextUtils.isEmpty((String) YtbDataStore.getInstance()
                            .get(YtbDataStore.mobileGameContinuation))) {
                        callback.onResult(result, true, cache);
                    } else {
                        callback.onResult(result, false, cache);
                    }
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }

    @Override
    public final void logoutYtb(HotFixYtbParam srcParam, IHotFixYtbAccountCallBack callback) {
        // Logs out locally only: no request is sent. The memory cache is cleared, the stored id
        // token is blanked and ResponseStore is emptied, then success (200, "") is reported
        // synchronously. srcParam is not used.
        clearCache();
        YtbDataStore.getInstance().put(YtbDataStore.idToken, "");
        ResponseStore.clear();
        if (callback != null) callback.onResult(200, "");
    }

    @Override
    public final void requestAccountByRedirect(HotFixYtbParam srcParam, IHotFixYtbAccountCallBack callback) {
        // Follows the redirect target carried in the parameter: a GET to getLocation() with the gl
        // parameter added, whose response goes to AccountCallback like the account switcher.
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        String url = param.getLocation();
        url = JsonPath.appendGlParam(url, param.getCountry(), param.isCountryExist());
        request.setUrl(url);
        request.setHeader(buildHeaders(param));

        mRequestCallback.request(request, new AccountCallback(this, callback));
    }

    @Override
    public final void requestClearMemoryCache() {
        clearCache();
    }

    @Override
    public final List requestLocalYtbGuideInfo(String responseHtml) {
        List result = null;
        try {
            result = ChannelParser.getInstance().parseGuideSubscriptions(responseHtml);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public final List requestLocalYtbInfo(int action, String responseHtml) {
        List result = null;
        switch (action) {
            case 257:
                try {
                    result = GamingChannelParser.getInstance().parseChannelPage(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 258:
                try {
                    result = MusicChannelParser.getInstance().parseMusicPage(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 259:
                try {
                    result = BrowseParser.getInstance().parseBrowsePage(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 260:
                try {
                    result = VideoFeedParser.getInstance().parseRichGridPage(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 261:
                try {
                    result = RichGridParser.getInstance().parseRichGridPage(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return result;
    }

    @Override
    public final List requestLocalYtbSubscriptionInfo(String responseHtml) {
        List result = null;
        try {
            result = VideoFeedParser.getInstance().parseBrowseVideos(responseHtml);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public final List requestMobileChannelLocalInfo(int action, String responseHtml) {
        List result = null;
        switch (action) {
            case 4129:
                try {
                    result = MusicFeedParser.getInstance().parseHomeFeed(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4145:
                try {
                    result = NewsFeedParser.getInstance().parseHomeFeed(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4161:
                try {
                    result = SportsFeedParser.getInstance().parseHomeFeed(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4177:
                try {
                    result = ChannelSectionParser.getInstance().parseHomeFeed(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return result;
    }

    @Override
    public final void requestMobileFeaturedList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new FeaturedListCallback(this, "requestMobileFeaturedList", param, callback));
    }

    @Override
    public final void requestMobileGamingChannelList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new GamingChannelCallback(this, "requestMobileGamingChannelList", param, callback));
    }

    @Override
    public final List requestMobileLocalInfo(int action, String responseHtml) {
        List result = null;
        switch (action) {
            case 4113:
                try {
                    result = FeedParser.getInstance().parseSection(responseHtml);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        return result;
    }

    @Override
    public final void requestMobileMusicChannelList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new MusicChannelCallback(this, "requestMobileMusicChannelList", param, callback));
    }

    @Override
    public final void requestMobileNewsChannelList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new NewsChannelCallback(this, "requestMobileNewsChannelList", param, callback));
    }

    @Override
    public final void requestMobileSearch(HotFixYtbParam srcParam, IHotFixYtbDataCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new SearchCallback(this, "requestMobileSearch", param, callback));
    }

    @Override
    public final void requestMobileSportsChannelList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new SportsChannelCallback(this, "requestMobileSportsChannelList", param, callback));
    }

    @Override
    public final void requestMobileWatchLater(HotFixYtbParam srcParam, IHotFixYtbBusinessCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        param.setRequestYtbMobilePage(true);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);

        Map bodyParams = new HashMap();
        bodyParams.put("csn", param.getCsn());
        bodyParams.put("session_token", param.getPageToken());
        bodyParams.put("sej", param.getEndPoint());

        String url = "https://m.youtube.com/service_ajax?name=playlistEditEndpoint";
        request.setUrl(url);

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);
        request.setRequestBody(body);
        request.setHeader(buildHeaders(param));

        long start = System.currentTimeMillis();
        // The log event records the video id and sign-in state, not the response; it is written
        // before the request is issued.
        mLog.log("ytb_web_request", new Object[]{
                "url", "url_youtube_service_ajax_watch_later",
                "from", param.getFrom(),
                "is_signin", Boolean.valueOf(param.isLogin()),
                "id", param.getVideoId()
        });

        mRequestCallback.request(request, new WatchLaterEditCallback(this, callback, param, start));
    }

    @Override
    public final void requestPlayListDetail(HotFixYtbParam srcParam, String playListId, IHotFixPlayListCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        String token = "";

        if (param.isRequestMore()) {
            String rawToken = (String) YtbDataStore.getInstance().get("ytb_playlist_detail_more");
            String rawItct = (String) YtbDataStore.getInstance().get("ytb_playlist_detail_more_params");

            if (TextUtils.isEmpty(rawToken) || TextUtils.isEmpty(rawItct)) {
                if (callback != null) {
                    YtbPlayList playList = new YtbPlayList();
                    playList.setVideos(Collections.EMPTY_LIST);
                    callback.onResult(playList, "");
                }
                return;
            }

            // Neither value is URL-encoded here. For example, token "abc" and itct "xyz" give
            // "abc&continuation=abc&itct=xyz", so the final URL is
            // browse_ajax?ctoken=abc&continuation=abc&itct=xyz. A first page instead becomes
            // playlist?list=<id>&pbj=1.
            token = rawToken;

            token += "&continuation=" + rawToken + "&itct=" + rawItct;
        } else {
            token = "list=" + playListId + "&pbj=1";
        }

        String url = param.isRequestMore() ? "https://www.youtube.com/browse_ajax?ctoken=" + token
                : "https://www.youtube.com/playlist?" + token;
        url = JsonPath.appendGlParam(url, param.getCountry(), param.isCountryExist());

        request.setUrl(url);
        request.setHeader(buildHeaders(param));

        mRequestCallback.request(request, new PlayListCallback(this, param, callback));
    }

    @Override
    public final void requestYtbAccountInfo(HotFixYtbParam srcParam, IHotFixYtbAccountCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);

        HomePageRequestManager.getInstance().reset();
        HomePageRequestManager.getInstance();
        HomePageRequestManager.fakeTokenRequest(null);

        HomePageRequestManager.getInstance().runOrQueue(param, new YtbAccountInfoTask(this, "requestYtbAccountInfo", param, callback));
    }

    @Override
    public final void requestYtbChannelList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        String token = "";

        if (param.isRequestMore()) {
            String rawToken = (String) YtbDataStore.getInstance().get(YtbDataStore.channelListMoreContinuation);
            String rawItct = (String) YtbDataStore.getInstance().get(YtbDataStore.channelListMoreClickTrackingParams);
            if (!TextUtils.isEmpty(rawToken)) {
                // Only the continuation token is encoded, with the one-argument URLEncoder.encode,
                // which uses the platform default charset. The click-tracking value is appended as
                // stored.
                String queryToken = URLEncoder.encode(rawToken);

                token = queryToken;

                token += "&continuation=" + queryToken + "&itct=" + rawItct;
            }
        }

        String url = param.isRequestMore() ? "https://www.youtube.com/browse_ajax?ctoken=" + token
                : "https://www.youtube.com/feed/channels/?pbj=1";
        url = JsonPath.appendGlParam(url, param.getCountry(), param.isCountryExist());

        request.setUrl(url);
        request.setHeader(buildHeaders(param));

        mRequestCallback.request(request, new YtbChannelListMoreCallback(this, callback, param));
    }

    @Override
    public final void requestYtbCleanHistory(HotFixYtbParam srcParam, IHotFixYtbBusinessCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);

        Map bodyParams = new HashMap();
        bodyParams.put("csn", param.getCsn());
        bodyParams.put("session_token", param.getPageToken());
        bodyParams.put("sej", param.getEndPoint());

        String url = "https://www.youtube.com/service_ajax?name=feedbackEndpoint";
        request.setUrl(url);

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);
        request.setRequestBody(body);
        request.setHeader(buildHeaders(param));

        long start = System.currentTimeMillis();
        mLog.log("ytb_web_request", new Object[]{
                "url", "url_youtube_feed_back",
                "from", "history",
                "is_signin", "true",
                "action", "clear history"});

        mRequestCallback.request(request, new ClearHistoryCallback(this, callback, start));
    }

    @Override
    public final void requestYtbFeaturedList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new FeaturedCallback(this, "requestYtbFeaturedList", param, callback));
    }

    @Override
    public final void requestYtbGamingList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new YtbGamingPageTask(this, "requestYtbGamingList", param, callback));
    }

    @Override
    public final void requestYtbGuideList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new YtbChannelListTask(this, "requestYtbGuideList", param, callback));
    }

    @Override
    public final void requestYtbHistoryList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        String token = "";

        // A more-request with no stored history continuation ends the list at once with
        // onResult(null, true, "") and sends nothing.
        if (param.isRequestMore()) {
            String rawToken = (String) YtbDataStore.getInstance().get(YtbDataStore.historyContinuation);
            String rawItct = (String) YtbDataStore.getInstance().get(YtbDataStore.historyClickTrackingParams);
            if (!TextUtils.isEmpty(rawToken)) {
                String queryToken = URLEncoder.encode(rawToken);

                token = queryToken;

                token += "&continuation=" + queryToken + "&itct=" + rawItct;
            } else {
                if (callback != null) {
                    callback.onResult(null, true, "");
                }
                return;
            }
        }

        // On the first page token is still "", so appending it leaves the URL as
        // feed/history?pbj=1.
        String url = param.isRequestMore() ? "https://www.youtube.com/browse_ajax?ctoken=" + token
                : "https://www.youtube.com/feed/history?pbj=1" + token;
        url = JsonPath.appendGlParam(url, param.getCountry(), param.isCountryExist());

        request.setUrl(url);
        request.setHeader(buildHeaders(param));

        mRequestCallback.request(request, new YtbHistoryCallback(this, callback, param));
    }

    @Override
    public final void requestYtbHomePage(HotFixYtbParam srcParam, IHotFixYtbTokenCallBack callback) {
        HomePageRequestManager.getInstance();
        new HotfixYtbParamProxy(srcParam);
        HomePageRequestManager.fakeTokenRequest(callback);
    }

    @Override
    public final void requestYtbLike(HotFixYtbParam srcParam, IHotFixYtbBusinessCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);

        Map bodyParams = new HashMap();
        bodyParams.put("csn", param.getCsn());
        bodyParams.put("session_token", param.getPageToken());
        bodyParams.put("sej", param.getEndPoint());

        String url = "https://www.youtube.com/service_ajax?name=likeEndpoint";
        request.setUrl(url);

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);
        request.setRequestBody(body);
        request.setHeader(buildHeaders(param));

        mLog.log("ytb_web_request", new Object[]{
                "url", "url_youtube_video_like",
                "from", param.getFrom(),
                "is_signin", Boolean.valueOf(param.isLogin()),
                "id", param.getVideoId()});

        mRequestCallback.request(request, new VideoLikeCallback(this, callback, param));
    }

    @Override
    public final void requestYtbMusicList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new YtbMusicPageTask(this, "requestYtbMusicList", param, callback));
    }

    @Override
    public final void requestYtbMusicWithPlayList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new YtbMusicPlayListTask(this, "requestYtbMusicWithPlayList", param, callback));
    }

    @Override
    public final void requestYtbNewsList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new YtbNewsPageTask(this, "requestYtbNewsList", param, callback));
    }

    @Override
    public final void requestYtbPlayList(HotFixYtbParam srcParam, IHotFixYtbVideoDetailCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);

        Map bodyParams = new HashMap();
        bodyParams.put("csn", param.getCsn());
        bodyParams.put("session_token", param.getPageToken());
        bodyParams.put("sej", param.getEndPoint());

        String url = "https://www.youtube.com/service_ajax?name=addToPlaylistServiceEndpoint";
        request.setUrl(url);

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);
        request.setRequestBody(body);
        request.setHeader(buildHeaders(param));

        mRequestCallback.request(request, new AddToPlaylistCallback(this, callback));
    }

    @Override
    public final void requestYtbRemoveSingleVideoHistory(HotFixYtbParam srcParam, IHotFixYtbBusinessCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);

        Map bodyParams = new HashMap();
        bodyParams.put("csn", param.getCsn());
        bodyParams.put("session_token", param.getPageToken());
        bodyParams.put("sej", param.getEndPoint());

        String url = "https://www.youtube.com/service_ajax?name=feedbackEndpoint";
        request.setUrl(url);

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);
        request.setRequestBody(body);
        request.setHeader(buildHeaders(param));

        long start = System.currentTimeMillis();
        mLog.log("ytb_web_request", new Object[]{
                "url", "url_youtube_feed_back",
                "from", "history",
                "is_signin", "true",
                "action", "remove single video history"});

        mRequestCallback.request(request, new RemoveHistoryItemCallback(this, callback, start));
    }

    @Override
    public final void requestYtbSportsList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new YtbSportsPageTask(this, "requestYtbSportsList", param, callback));
    }

    @Override
    public final void requestYtbStopRecordHistory(HotFixYtbParam srcParam, IHotFixYtbStopRecordHistoryCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);

        Map bodyParams = new HashMap();
        bodyParams.put("csn", param.getCsn());
        bodyParams.put("session_token", param.getPageToken());
        bodyParams.put("sej", param.getEndPoint());

        String url = "https://www.youtube.com/service_ajax?name=feedbackEndpoint";
        request.setUrl(url);

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);
        request.setRequestBody(body);
        request.setHeader(buildHeaders(param));

        long start = System.currentTimeMillis();
        mLog.log("ytb_web_request", new Object[]{
                "url", "url_youtube_feed_back",
                "from", "history",
                "is_signin", "true",
                "action", "pause or turn on watch history"});

        mRequestCallback.request(request, new PauseHistoryCallback(this, callback, start));
    }

    @Override
    public final void requestYtbSubscribe(HotFixYtbParam srcParam, IHotFixYtbSubscribeCallback callback) {
        subscribe("https://www.youtube.com/service_ajax?name=subscribeEndpoint",
                HotfixYtbParamProxy.createProxy(srcParam),
                callback);
    }

    @Override
    public final void requestYtbSubscriptionList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HomePageRequestManager.getInstance().runOrQueue(param,
                new SubscriptionListCallback(this, "requestYtbSubscriptionList", param, callback));
    }

    @Override
    public final void requestYtbUnSubscribe(HotFixYtbParam srcParam, IHotFixYtbSubscribeCallback callback) {
        subscribe("https://www.youtube.com/service_ajax?name=unsubscribeEndpoint",
                HotfixYtbParamProxy.createProxy(srcParam),
                callback);
    }

    @Override
    public final Map requestYtbVideoDetailInfo(String responseHtml) {
        Map result = new HashMap();
        try {
            result = YtbResponseParser.getInstance().parseWatchPage(responseHtml);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public final void requestYtbVideoDetailInfo(HotFixYtbParam srcParam, IHotFixYtbVideoDetailCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);

        // The video id is inserted as given, without encoding.
        String token = "v=" + param.getVideoId() + "&pbj=1&has_verified=1";
        String url = "https://www.youtube.com/watch?" + token;
        // Video requests take the country from JsonPath.getCountryCode(param) instead of
        // param.getCountry(). The headers come from the first element of the header pair.
        url = JsonPath.appendGlParam(url, JsonPath.getCountryCode(param), param.isCountryExist());

        request.setUrl(url);
        request.setHeader(buildHeaderPair(param).first);

        mRequestCallback.request(request, new YtbVideoDetailCallback(this, callback));
    }

    @Override
    public final void requestYtbVideoDetailInfo(HotFixYtbParam srcParam, IHotFixYtbVideoDetailWithPlayListCallback callback) {
        // Headers come from the first element of buildHeaderPair, as in the overload above, and
        // the response goes to YtbVideoDetailWithPlayListCallback instead.
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);

        String token = param.getVideoId() + "&pbj=1&has_verified=1";
        String url = token;
        url = JsonPath.appendGlParam(url, JsonPath.getCountryCode(param), param.isCountryExist());

        request.setUrl(url);
        request.setHeader(buildHeaderPair(param).first);

        Exception ex = new Exception();
        StackTraceElement[] ste = ex.getStackTrace();
        if (ste != null) {
            StringBuilder trace = new StringBuilder();
            for (int i = 0; i < Math.min(ste.length, 10); i++) {
                if (ste[i] != null) {
                    trace.append(ste[i]).append(" ");
                }
            }
        }

        mRequestCallback.request(request, new YtbVideoDetailWithPlayListCallback(this, callback));
    }

    @Override
    public final void requestYtbVideoInfo(HotFixYtbParam srcParam, IHotFixYtbVideoUrlParseCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);

        String token = "v=" + param.getVideoId() + "&pbj=1&has_verified=1";
        String url = "https://www.youtube.com/watch?" + token;

        url = JsonPath.appendGlParam(url, JsonPath.getCountryCode(param), param.isCountryExist());

        request.setUrl(url);
        request.setHeader(buildHeaders(param));

        mRequestCallback.request(request, new VideoUrlParseCallback(this, param, callback));
    }

    @Override
    public final void requestYtbWatchLater(HotFixYtbParam srcParam, IHotFixYtbBusinessCallback callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.POST);

        Map bodyParams = new HashMap();
        bodyParams.put("csn", param.getCsn());
        bodyParams.put("session_token", param.getPageToken());
        bodyParams.put("sej", param.getEndPoint());

        // The mobile or desktop endpoint follows the caller's isRequestYtbMobilePage flag, whereas
        // requestMobileWatchLater always forces the mobile one. The body, logging and callback are
        // the same in both.
        String url = param.isRequestYtbMobilePage() ? "https://m.youtube.com/service_ajax?name=playlistEditEndpoint"
                : "https://www.youtube.com/service_ajax?name=playlistEditEndpoint";
        request.setUrl(url);

        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyParams(bodyParams);
        request.setRequestBody(body);
        request.setHeader(buildHeaders(param));

        long start = System.currentTimeMillis();
        mLog.log("ytb_web_request", new Object[]{
                "url", "url_youtube_service_ajax_watch_later",
                "from", param.getFrom(),
                "is_signin", Boolean.valueOf(param.isLogin()),
                "id", param.getVideoId()
        });

        mRequestCallback.request(request, new WatchLaterEditCallback(this, callback, param, start));
    }

    @Override
    public final void requestYtbWatchLaterList(HotFixYtbParam srcParam, IHotFixYtbCallBack callback) {
        HotfixYtbParamProxy param = HotfixYtbParamProxy.createProxy(srcParam);
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        String token = "";

        // As in the history list, a more-request with an empty stored continuation ends the list
        // immediately and sends nothing. The token is URL-encoded and the click-tracking value is
        // appended unencoded.
        if (param.isRequestMore()) {
            String rawToken = (String) YtbDataStore.getInstance().get(YtbDataStore.watchLaterContinuation);
            String rawItct = (String) YtbDataStore.getInstance().get(YtbDataStore.watchLaterClickTrackingParams);
            if (!TextUtils.isEmpty(rawToken)) {
                String queryToken = URLEncoder.encode(rawToken);

                token = queryToken;

                token += "&continuation=" + queryToken + "&itct=" + rawItct;
            } else {
                if (callback != null) {
                    callback.onResult(null, true, "");
                }
                return;
            }
        } else {
            // The first page asks for playlist list=WL, with pbj=1 as in the other page requests.
            token = "list=WL&pbj=1";
        }

        String url = param.isRequestMore() ? "https://www.youtube.com/browse_ajax?ctoken=" + token
                : "https://www.youtube.com/playlist?" + token;
        url = JsonPath.appendGlParam(url, param.getCountry(), param.isCountryExist());

        request.setUrl(url);
        request.setHeader(buildHeaders(param));

        mRequestCallback.request(request, new YtbWatchLaterCallback(this, callback, param));
    }
}
