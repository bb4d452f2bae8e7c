package com.lanreza.hotfix.dex.ytb.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbAccountCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbBusinessCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbStopRecordHistoryCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbSubscribeCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbTokenCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailCallback;
import com.lanreza.hotfix.base.ytb.model.HotFixYtbParam;
import com.lanreza.hotfix.dex.FakeHttp;
import com.lanreza.hotfix.dex.config.HotFixGlobals;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileVideo;
import com.lanreza.hotfix.dex.ytb.parse.homepage.HomePageRequestManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YtbParserImplTest {
    private static final String HOME = "<script>{\"ID_TOKEN\":\"tok\",\"SIGNIN_URL\":\"https:\\/\\/accounts.google.com\\/x?authuser=2&hl=en\","
            + "\"INNERTUBE_CONTEXT\":{\"client\":{\"clientVersion\":\"2.5\",\"osName\":\"Mac\",\"osVersion\":\"10\",\"browserName\":\"C\"}},"
            + "\"innertubeApiKey\":\"KEY1\"}</script>";
    private static final YtbDataStore store = YtbDataStore.getInstance();

    private FakeHttp http;
    private final Recorder result = new Recorder();

    /** As the host starts it: HotFixProxyClient keeps its HTTP client and log, the factory builds 258 from them. */
    private YtbParserImpl parser(Function<HotFixRequest, HotFixRespone> route) {
        http = new FakeHttp(route);
        HotFixGlobals.setRequest(http);
        HotFixGlobals.setLog(http);
        HomePageRequestManager.getInstance().reset();
        store.clear();
        return new YtbParserImpl(HotFixGlobals.getLog(), HotFixGlobals.getRequest());
    }

    private static HotFixYtbParam param(boolean mobile) {
        HotFixYtbParam param = new HotFixYtbParam();
        param.setRequestYtbMobilePage(mobile);
        param.setCookie("SAPISID=abc; PREF=1");
        param.setCountry("us");
        param.setCountryExist(true);
        param.setCsn("C");
        param.setPageToken("P");
        param.setEndPoint("E");
        return param;
    }

    private static HotFixRespone ok(String body) {
        return new HotFixRespone(200, body);
    }

    @Test
    public void homePageFetchIsRetriedAndThenRunsTheQueuedRequests() {
        int[] homeFetches = {0};
        YtbParserImpl parser = parser(r -> !r.isHomeYtbPage() ? ok("{\"reload\":\"now\"}") : homeFetches[0]++ == 0 ? null : ok(HOME));
        parser.requestYtbNewsList(param(false), result);
        assertTrue(http.requests.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, http.requests.size());
        assertTrue(result.calls.isEmpty());
        // the failed fetch is tried again 2 s later; then the queued request goes
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("https://www.youtube.com?gl=US", http.requests.get(1).getUrl());
        assertEquals("SAPISID=abc; PREF=1", http.requests.get(1).getHeader().get("Cookie"));
        assertEquals("tok", store.get(YtbDataStore.idToken));
        assertEquals("KEY1", store.get(YtbDataStore.postRequestUrlKey));
        assertEquals("https://www.youtube.com/channel/UCYfdidRxbB8Qhf0Nx7ioOYw?pbj=1&gl=US", http.last().getUrl());
        // the site asks for a reload: a retry is offered once, and the token being ready, it runs at once
        parser.requestYtbNewsList(param(false), result);
        assertEquals(List.of("reload true", "reload false"), result.calls);
        parser.requestYtbHomePage(param(false), result);
        assertEquals("token fakeToken", result.last());

        // when every fetch fails the queued request still runs, after four tries
        parser = parser(r -> null);
        parser.requestYtbNewsList(param(false), result);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertEquals(5, http.requests.size());
        assertEquals("error 404", result.last());
    }

    @Test
    public void accountInfoComesFromTheSwitcherOnMobileAndTheAccountMenuOnDesktop() throws Exception {
        String switcher = ")]}'{\"data\":{\"actions\":[{\"getMultiPageMenuAction\":{\"menu\":{\"multiPageMenuRenderer\":{\"sections\":"
                + "[{\"accountSectionListRenderer\":{\"contents\":[{\"accountItemSectionRenderer\":{\"contents\":[{\"accountItem\":"
                + "{\"isSelected\":true,\"accountName\":{\"simpleText\":\"Ann\"},\"accountPhoto\":{\"thumbnails\":[{\"url\":\"p1\"}]}}}]}}]}}]}}}}]}}";
        String menu = "{\"actions\":[{\"openPopupAction\":{\"popup\":{\"multiPageMenuRenderer\":{\"header\":{\"activeAccountHeaderRenderer\":"
                + "{\"accountName\":{\"simpleText\":\"Bob\"},\"email\":{\"simpleText\":\"b@c\"},\"accountPhoto\":{\"thumbnails\":[{\"url\":\"p2\"}]}}}}}}}]}";
        YtbParserImpl parser = parser(r -> ok(r.isHomeYtbPage() ? HOME : r.getUrl().contains("account_menu") ? menu : switcher));
        parser.requestYtbAccountInfo(param(true), result);
        ShadowLooper.idleMainLooper();
        assertEquals("https://m.youtube.com/?gl=US", http.requests.get(0).getUrl());
        assertEquals("https://m.youtube.com/getAccountSwitcherEndpoint", http.last().getUrl());
        assertEquals("tok", http.last().getHeader().get("X-YouTube-Identity-Token"));
        assertEquals("result 200 {\"result\":\"ok\",\"content\":{\"user_list\":[{\"thumbnail\":\"p1\",\"gaia_email\":\"Unknown Email\","
                + "\"account_name\":\"Ann\",\"switcher_url\":\"\",\"is_selected\":true}]},\"id_token\":\"tok\"}", result.last());

        parser.requestYtbAccountInfo(param(false), result);
        ShadowLooper.idleMainLooper();
        HotFixRequest request = http.last();
        assertEquals(HotFixRequestMethod.POST, request.getMethod());
        assertEquals("https://www.youtube.com/youtubei/v1/account/account_menu?key=KEY1", request.getUrl());
        assertEquals("2", request.getHeader().get("x-goog-authuser"));
        assertTrue(request.getHeader().get("authorization").matches("SAPISIDHASH \\d+_[0-9a-f]{40}"));
        JSONObject body = new JSONObject(request.getRequestBody().getBodyJson());
        assertEquals("2.5", body.getJSONObject("context").getJSONObject("client").getString("clientVersion"));
        assertEquals("https://www.youtube.com/", body.getJSONObject("context").getJSONObject("client").getString("graftUrl"));
        assertEquals("USER_INTERFACE_THEME_LIGHT", body.getString("userInterfaceTheme"));
        JSONObject account = new JSONObject(result.last().substring("result 200 ".length()));
        assertEquals("tok", account.getString("id_token"));
        assertEquals("b@c", account.getJSONObject("content").getJSONArray("user_list").getJSONObject(0).getString("gaia_email"));

        // a redirect is followed as it is and read as the switcher
        HotFixYtbParam redirect = param(true);
        redirect.setLocation("https://m.youtube.com/getAccountSwitcherEndpoint");
        parser.requestAccountByRedirect(redirect, result);
        assertEquals("https://m.youtube.com/getAccountSwitcherEndpoint?gl=US", http.last().getUrl());
        assertTrue(result.last().contains("\"account_name\":\"Ann\""));

        // logging out sends nothing and forgets the tokens
        int sent = http.requests.size();
        parser.logoutYtb(param(true), result);
        assertEquals("result 200 ", result.last());
        assertEquals(sent, http.requests.size());
        assertEquals("", store.get(YtbDataStore.idToken));
        assertNull(store.get(YtbDataStore.postRequestUrlKey));
    }

    private void assertPosted(String url) {
        assertEquals(HotFixRequestMethod.POST, http.last().getMethod());
        assertEquals(url, http.last().getUrl());
        assertEquals(Map.of("csn", "C", "session_token", "P", "sej", "E"), http.last().getRequestBody().getBodyParams());
    }

    @Test
    public void actionsPostTheParamsEndpointAndReportTheAnswer() {
        String playlists = "{\"data\":{\"contents\":[{\"addToPlaylistRenderer\":{\"playlists\":[{\"playlistAddToOptionRenderer\":"
                + "{\"playlistId\":\"WL\",\"addToPlaylistServiceEndpoint\":{\"a\":1},\"containsSelectedVideos\":\"NONE\"}}]}}]}}";
        String button = "{\"data\":{\"actions\":[{\"updateButtonAction\":{\"updatedButton\":{\"buttonRenderer\":{\"text\":{\"simpleText\":\"Off\"}}}}}]}}";
        String ajax = "https://www.youtube.com/service_ajax?name=";
        YtbParserImpl parser = parser(r -> r.getUrl().contains("like") ? null : r.getUrl().contains("unsubscribe") ? new HotFixRespone(500, "no")
                : ok(r.getUrl().contains("addToPlaylist") ? playlists : r.getUrl().contains("feedback") ? button : "{}"));
        parser.requestYtbLike(param(false), result);
        assertPosted(ajax + "likeEndpoint");
        assertEquals("done false", result.last());
        parser.requestYtbSubscribe(param(false), result);
        assertPosted(ajax + "subscribeEndpoint&gl=US");
        assertEquals("result 200 {}", result.last());
        parser.requestYtbUnSubscribe(param(false), result);
        assertPosted(ajax + "unsubscribeEndpoint&gl=US");
        assertEquals("result 500 no", result.last());
        parser.requestYtbWatchLater(param(true), result);
        assertPosted("https://m.youtube.com/service_ajax?name=playlistEditEndpoint");
        parser.requestYtbWatchLater(param(false), result);
        assertPosted(ajax + "playlistEditEndpoint");
        parser.requestMobileWatchLater(param(false), result);
        assertPosted("https://m.youtube.com/service_ajax?name=playlistEditEndpoint");
        assertEquals(List.of("done true", "done true", "done true"), result.calls.subList(3, 6));
        parser.requestYtbPlayList(param(false), result);
        assertPosted(ajax + "addToPlaylistServiceEndpoint");
        assertEquals("detail {addEndpoint={\"a\":1}, containsSelectedVideos=NONE, removeEndpoint=}", result.last());
        parser.requestYtbCleanHistory(param(false), result);
        assertPosted(ajax + "feedbackEndpoint");
        parser.requestYtbRemoveSingleVideoHistory(param(false), result);
        assertPosted(ajax + "feedbackEndpoint");
        parser.requestYtbStopRecordHistory(param(false), result);
        assertPosted(ajax + "feedbackEndpoint");
        assertEquals(List.of("done true", "done true", "done true {endPoint=, text=Off}"), result.calls.subList(7, 10));
        assertEquals(List.of("ytb_web_request", "ytb_web_request", "ytb_web_request", "ytb_web_succ", "ytb_web_request", "ytb_web_succ",
                "ytb_web_request", "ytb_web_succ", "ytb_web_request", "ytb_web_succ", "ytb_web_request", "ytb_web_succ",
                "ytb_web_request", "ytb_web_succ"), http.events);
    }

    private static String json(Object items) {
        return new Gson().toJson(items);
    }

    @Test
    public void savedPagesAreParsedByTheParserOfTheirActionCode() {
        YtbParserImpl parser = parser(r -> null);
        // desktop pages: each action code's parser stores its own continuation
        String shelf = "{\"itemSectionRenderer\":{\"contents\":[{\"shelfRenderer\":{\"title\":{\"simpleText\":\"Top\"},\"content\":"
                + "{\"horizontalListRenderer\":{\"items\":[{\"gridVideoRenderer\":{\"videoId\":\"d1\",\"thumbnailOverlays\":"
                + "[{\"thumbnailOverlayTimeStatusRenderer\":{\"text\":{\"simpleText\":\"1:00\"}}}]}}]}}}}]}}";
        String subscriptions = "{\"itemSectionRenderer\":{\"contents\":[{\"shelfRenderer\":{\"title\":{\"simpleText\":\"Ann\"},\"content\":"
                + "{\"expandedShelfContentsRenderer\":{\"items\":[{\"videoRenderer\":{\"videoId\":\"s1\",\"lengthText\":{\"simpleText\":\"1:00\"}}}]}}}}]}}";
        String more = "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"clickTrackingParams\":\"RT\",\"continuationCommand\":{\"token\":\"R\"}}}}";
        String desktop = "[{\"csn\":\"CSN\"},{\"response\":{\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"content\":"
                + "{\"sectionListRenderer\":{\"contents\":[" + shelf + "," + subscriptions + "," + more + "],\"continuations\":"
                + "[{\"nextContinuationData\":{\"continuation\":\"N\",\"clickTrackingParams\":\"T\"}}]}}}}]}}}}]";
        for (int action : new int[]{257, 258, 259, 261}) {
            assertTrue(json(parser.requestLocalYtbInfo(action, desktop)).contains("\"id\":\"d1\""));
        }
        assertEquals("N", store.get(YtbDataStore.gameContinuation));
        assertEquals("R", store.get(YtbDataStore.musicContinuation));
        assertEquals("R", store.get(YtbDataStore.newsContinuation));
        assertEquals("R", store.get(YtbDataStore.sportsContinuation));
        String bean = json(parser.requestLocalYtbSubscriptionInfo(desktop));
        assertTrue(bean, bean.contains("\"videoId\":\"s1\"") && bean.contains("\"nickName\":\"Ann\"") && bean.contains("\"csn\":\"CSN\""));
        assertEquals("N", store.get(YtbDataStore.subMoreContinuation));
        // the featured page is HTML holding ytInitialData
        String video = "{\"richItemRenderer\":{\"content\":{\"videoRenderer\":{\"videoId\":\"b1\",\"lengthText\":{\"simpleText\":\"3:00\"},"
                + "\"menu\":{\"menuRenderer\":{\"items\":[{\"menuServiceItemRenderer\":{\"icon\":{\"iconType\":\"ADD_TO_PLAYLIST\"},"
                + "\"serviceEndpoint\":{\"addToPlaylistServiceEndpoint\":{\"videoId\":\"b1\"}}}}]}}}}}}";
        String page = "<script>var ytInitialData = {\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":"
                + "{\"content\":{\"richGridRenderer\":{\"contents\":[" + video + "," + more + "]}}}}]}}};</script>";
        String channel = json(parser.requestLocalYtbInfo(260, page));
        assertTrue(channel, channel.contains("\"id\":\"b1\"") && channel.contains("\"addPlayList\":\"{\\\"addToPlaylistServiceEndpoint"));
        assertEquals("R", store.get(YtbDataStore.continuation));
        assertEquals("RT", store.get(YtbDataStore.clickTrackingParams));
        String guide = "{\"response\":{\"items\":[{\"guideSubscriptionsSectionRenderer\":{\"items\":[{\"guideEntryRenderer\":{\"count\":\"3\","
                + "\"thumbnail\":{\"thumbnails\":[{\"url\":\"https://g\"}]},\"navigationEndpoint\":{\"browseEndpoint\":{\"browseId\":\"UCg\"}}}},"
                + "{\"guideEntryRenderer\":{\"thumbnail\":{\"thumbnails\":[{\"url\":\"//x\"}]}}}]}}]}}";
        assertEquals("[{\"userIcon\":\"https://g\",\"channelId\":\"UCg\",\"channelUrl\":\"\",\"count\":3}]", json(parser.requestLocalYtbGuideInfo(guide)));

        // mobile pages: shelves become one channel each, card lists only for the gaming parser
        String tabs = "{\"csn\":\"CSN\",\"xsrf_token\":\"XS\",\"response\":{\"contents\":"
                + "{\"singleColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":";
        String mobileShelf = "{\"shelfRenderer\":{\"title\":{\"runs\":[{\"text\":\"Top\",\"navigationEndpoint\":{\"commandMetadata\":"
                + "{\"webCommandMetadata\":{\"url\":\"/channel/UCm\"}}}}]},\"content\":{\"verticalListRenderer\":{\"items\":["
                + "{\"compactVideoRenderer\":{\"videoId\":\"m1\",\"lengthText\":{\"runs\":[{\"text\":\"2:00\"}]},"
                + "\"metadataText\":{\"runs\":[{\"text\":\"5 views · 1 day ago\"}]}}}]}}}}";
        String cards = "{\"itemSectionRenderer\":{\"contents\":[{\"horizontalCardListRenderer\":{\"header\":{\"richListHeaderRenderer\":{\"title\":"
                + "{\"runs\":[{\"text\":\"G\"}]}}},\"cards\":[{\"videoCardRenderer\":{\"videoId\":\"g1\",\"lengthText\":{\"runs\":[{\"text\":\"1:00\"}]},"
                + "\"metadataText\":{\"runs\":[{\"text\":\"a · b\"}]}}}]}}]}}";
        String mobile = tabs + "{\"contents\":[" + mobileShelf + "," + cards + "],"
                + "\"continuations\":[{\"nextContinuationData\":{\"continuation\":\"M2\",\"clickTrackingParams\":\"MT\"}}]}}}}]}}}}";
        channel = json(parser.requestMobileChannelLocalInfo(4129, mobile));
        assertTrue(channel, channel.contains("\"channelTitle\":\"Top\",\"channelUrl\":\"https://m.youtube.com/channel/UCm\"")
                && channel.contains("\"id\":\"m1\"") && channel.contains("\"publishedAt\":\"1 day ago\""));
        assertEquals("M2", store.get(YtbDataStore.mobileMusicContinuation));
        assertEquals("MT", store.get(YtbDataStore.mobileMusicClickTrackingParams));
        assertEquals(2, parser.requestMobileChannelLocalInfo(4145, mobile).size());
        assertEquals(2, parser.requestMobileChannelLocalInfo(4161, mobile).size());
        assertEquals("M2", store.get(YtbDataStore.mobileNewsContinuation));
        assertEquals("M2", store.get(YtbDataStore.mobileSportsContinuation));
        channel = json(parser.requestMobileChannelLocalInfo(4177, mobile));
        assertTrue(channel, channel.startsWith("[{\"channelTitle\":\"G\"") && channel.contains("\"id\":\"g1\"") && !channel.contains("m1"));
        // the featured page, with live videos left out and the watch-later state of each kept
        String item = "{\"videoWithContextRenderer\":{\"videoId\":\"v1\",\"headline\":{\"runs\":[{\"text\":\"Cats\"}]},"
                + "\"lengthText\":{\"runs\":[{\"text\":\"1:01\"}]},\"navigationEndpoint\":{\"clickTrackingParams\":\"CT1\"},"
                + "\"menu\":{\"menuRenderer\":{\"items\":[{\"menuServiceItemRenderer\":{\"icon\":{\"iconType\":\"DELETE\"},"
                + "\"serviceEndpoint\":{\"playlistEditEndpoint\":{\"playlistId\":\"WL\"}}}}]}}}}";
        String live = "{\"videoWithContextRenderer\":{\"videoId\":\"v2\",\"lengthText\":{\"runs\":[{\"text\":\"9:99\"}]},"
                + "\"thumbnailOverlays\":[{\"thumbnailOverlayTimeStatusRenderer\":{\"style\":\"LIVE\"}}]}}";
        String next = "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"clickTrackingParams\":\"T2\","
                + "\"continuationCommand\":{\"token\":\"C2\"}}}}";
        List feeds = parser.requestMobileLocalInfo(4113, tabs + "{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + item + "," + live + "]}}," + next + "]}}}}]}}}}");
        assertEquals(1, feeds.size());
        MobileVideo first = (MobileVideo) feeds.get(0);
        assertEquals("61", first.getDurationSecond());
        assertTrue(first.getWatchLaterEndPoint().contains("\"WL\""));
        assertTrue(first.isSavedToWatchLater());
        assertTrue(json(first).contains("\"id\":\"v1\""));
        assertEquals("C2", store.get(YtbDataStore.mobileContinuation));
        assertEquals("T2", store.get(YtbDataStore.mobileClickTrackingParams));
        assertEquals("CSN", store.get(YtbDataStore.csn));
        assertEquals("CT1", store.get("v1_@@_clickTrackingParam"));

        // a saved watch page
        String buttons = "[{\"toggleButtonRenderer\":{\"defaultIcon\":{\"iconType\":\"LIKE\"},\"isToggled\":false,"
                + "\"defaultText\":{\"accessibility\":{\"accessibilityData\":{\"label\":\"1,234 likes\"}}}}},"
                + "{\"buttonRenderer\":{\"icon\":{\"iconType\":\"PLAYLIST_ADD\"},\"navigationEndpoint\":{\"b\":2}}}]";
        String watch = "[{\"csn\":\"CSN\"},{\"response\":{\"contents\":{\"twoColumnWatchNextResults\":{\"results\":{\"results\":"
                + "{\"contents\":[{\"videoPrimaryInfoRenderer\":{\"videoActions\":{\"menuRenderer\":{\"topLevelButtons\":" + buttons + "}},"
                + "\"viewCount\":{\"videoViewCountRenderer\":{\"viewCount\":{\"simpleText\":\"5,000 views\"}}}}}]}}}}}},"
                + "{\"playerResponse\":{\"videoDetails\":{\"videoId\":\"r1\",\"lengthSeconds\":\"61\"}}}]";
        assertEquals("{csn=CSN, duration=61, endpoint_like=, endpoint_removeLike=, like=1234, like_toggle=false, livestream=, "
                + "playlist_endpoint={\"b\":2}, video_id=r1, view_count=5000, xsrf_token=}",
                new TreeMap<>(parser.requestYtbVideoDetailInfo(watch)).toString());

        // an unknown action code gives null
        assertNull(parser.requestLocalYtbInfo(1, desktop));
        assertNull(parser.requestMobileChannelLocalInfo(1, mobile));
        assertNull(parser.requestMobileLocalInfo(1, mobile));
    }

    @Test
    public void clearingTheMemoryCacheForgetsTheStoredTokens() {
        YtbParserImpl parser = parser(r -> null);
        store.put(YtbDataStore.mobileContinuation, "C");
        parser.requestClearMemoryCache();
        assertTrue(store.isEmpty());
    }

    private static class Recorder implements IHotFixYtbCallBack, IHotFixYtbAccountCallBack, IHotFixYtbBusinessCallback,
            IHotFixYtbSubscribeCallback, IHotFixYtbStopRecordHistoryCallback, IHotFixYtbTokenCallBack, IHotFixYtbVideoDetailCallback {
        final List<String> calls = new ArrayList<>();

        String last() {
            return calls.get(calls.size() - 1);
        }

        public void onError(int code, String msg) {
            calls.add("error " + code);
        }

        public void onReload(boolean needRetry) {
            calls.add("reload " + needRetry);
        }

        public void onResult(Object obj, boolean isReachEnd, String rawData) {
            calls.add("list " + new Gson().toJson(obj) + " " + isReachEnd);
        }

        public void onResult(int code, String info) {
            calls.add("result " + code + " " + info);
        }

        public void onResult(boolean success) {
            calls.add("done " + success);
        }

        public void onResult(boolean success, Map buttonUpdate) {
            calls.add("done " + success + " " + new TreeMap<>(buttonUpdate));
        }

        public void onTokenResult(String token) {
            calls.add("token " + token);
        }

        public void onResult(Map detail, List videos, String rawData) {
            calls.add("detail " + new TreeMap<>(detail));
        }
    }
}
