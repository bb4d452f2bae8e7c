/*
 * Runs YtbParserImpl end to end against FakeHttp routes. It covers the home-page fetch that
 * supplies the ID token, authuser, client version and API key, and its retries on the main looper.
 * It also covers account info, actions posted with the param's endpoint, local parsing of saved
 * pages by action code, clearing of the store, and paging of each feed through continuations kept
 * in the YtbDataStore singleton. Requests that need tokens wait for the home page, so tests drive
 * the looper with ShadowLooper. A Recorder turns every callback into a short string that the
 * assertions compare, and the string builders assemble the renderer shapes the parsers read.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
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
import com.lanreza.hotfix.dex.FakeHttp;
import com.lanreza.hotfix.dex.config.HotFixGlobals;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileVideo;
import com.lanreza.hotfix.dex.ytb.parse.homepage.HomePageRequestManager;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import java.util.function.Function;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class YtbParserImplTest {
    /**
     * The home page used by most tests. It supplies the ID token "tok", authuser 2, client version
     * 2.5 and API key KEY1, which later appear in headers, request bodies and "key=KEY1" URLs.
     */
    private static final String HOME = "<script>{\"ID_TOKEN\":\"tok\",\"SIGNIN_URL\":\"https:\\/\\/accounts.google.com\\/x?authuser=2&hl=en\","
            + "\"INNERTUBE_CONTEXT\":{\"client\":{\"clientVersion\":\"2.5\"}},"
            + "\"innertubeApiKey\":\"KEY1\"}</script>";
    /**
     * A pbj watch answer, an array of parts. It holds the csn, a playlist PL1 with video p1, a "5
     * views" count, an end-screen video e1, a player response for video r1, and player args whose
     * player_response string holds format 18 and adaptive format 137.
     */
    private static final String WATCH = "[{\"csn\":\"CSN\"},{\"response\":{\"contents\":{\"twoColumnWatchNextResults\":{\"playlist\":{\"playlist\":"
            + "{\"playlistId\":\"PL1\",\"title\":\"Mix\",\"contents\":[" + video("playlistPanelVideoRenderer", "p1") + "]}},\"results\":{\"results\":"
            + "{\"contents\":[{\"videoPrimaryInfoRenderer\":{\"viewCount\":{\"videoViewCountRenderer\":{\"viewCount\":{\"simpleText\":\"5 views\"}}}}}]}}}},"
            + "\"playerOverlays\":{\"playerOverlayRenderer\":{\"endScreen\":{\"watchNextEndScreenRenderer\":{\"results\":"
            + "[{\"endScreenVideoRenderer\":{\"videoId\":\"e1\",\"lengthInSeconds\":61}}]}}}}}},{\"playerResponse\":{\"videoDetails\":{\"videoId\":\"r1\"}}},"
            + "{\"player\":{\"args\":{\"player_response\":" + JSONObject.quote("{\"playabilityStatus\":{\"status\":\"OK\"},\"videoDetails\":{\"title\":\"T\"},"
            + "\"streamingData\":{\"formats\":[{\"itag\":18,\"url\":\"https://v/18\"}],\"adaptiveFormats\":[{\"itag\":137,\"url\":\"https://v/137\"}]}}") + "}}}]";
    /**
     * The store is a singleton shared by every test; parser(...) clears it each time.
     */
    private static final YtbDataStore store = YtbDataStore.getInstance();

    private FakeHttp http;
    /**
     * A single Recorder per test instance. pages() clears its calls before each run.
     */
    private final Recorder result = new Recorder();

    /** As the host starts it: HotFixProxyClient keeps its HTTP client and log, the factory builds 258 from them. */
    private YtbParserImpl parser(Function<HotFixRequest, HotFixRespone> route) {
        http = new FakeHttp(route);
        // The parser is built from HotFixGlobals, so the globals must point at the new FakeHttp
        // before construction.
        HotFixGlobals.setRequest(http);
        HotFixGlobals.setLog(http);
        // The home-page manager and the store are reset so tokens and queued requests from an
        // earlier parser cannot answer this one's requests.
        HomePageRequestManager.getInstance().reset();
        store.clear();
        return new YtbParserImpl(HotFixGlobals.getLog(), HotFixGlobals.getRequest());
    }

    private static HotFixYtbParam param(boolean mobile) {
        // The country "us" shows up as gl=US in every URL. The cookie feeds the Cookie header, and
        // csn C, page token P and endpoint E are posted as csn, session_token and sej.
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
        // Requests other than the home page are answered with a reload request. The first home
        // fetch fails (null) and later ones return HOME; the counter is an array so the lambda can
        // change it.
        YtbParserImpl parser = parser(r -> !r.isHomeYtbPage() ? ok("{\"reload\":\"now\"}") : homeFetches[0]++ == 0 ? null : ok(HOME));
        parser.requestYtbNewsList(param(false), result);
        // Nothing is sent until the main looper runs; the home fetch is posted, not made inside
        // the call.
        assertTrue(http.requests.isEmpty());
        ShadowLooper.idleMainLooper();
        assertEquals(1, http.requests.size());
        // The first home fetch failed, so the queued news request has not run and no callback has
        // fired.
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
        // The reload answer reaches the callback twice: the queued request offers a retry (true),
        // and this second request, run at once since tokens are ready, no longer does (false).
        assertEquals(List.of("reload true", "reload false"), result.calls);
        parser.requestYtbHomePage(param(false), result);
        // The home-page request answers through onTokenResult with the token value shown.
        assertEquals("token fakeToken", result.last());

        // when every fetch fails the queued request still runs, after four tries
        parser = parser(r -> null);
        parser.requestYtbNewsList(param(false), result);
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        // With every fetch failing there are five requests: four home fetches, then the queued
        // news request. FakeHttp's 404 for that request reaches onError.
        assertEquals(5, http.requests.size());
        assertEquals("error 404", result.last());
    }

    @Test
    public void accountInfoComesFromTheSwitcherOnMobileAndTheAccountMenuOnDesktop() throws Exception {
        // The account switcher answer starts with the guard ")]}'", which must be stripped before
        // the JSON is read. It holds one selected account, Ann, with photo p1.
        String switcher = ")]}'{\"data\":{\"actions\":[{\"getMultiPageMenuAction\":{\"menu\":{\"multiPageMenuRenderer\":{\"sections\":"
                + "[{\"accountSectionListRenderer\":{\"contents\":[{\"accountItemSectionRenderer\":{\"contents\":[{\"accountItem\":"
                + "{\"isSelected\":true,\"accountName\":{\"simpleText\":\"Ann\"},\"accountPhoto\":{\"thumbnails\":[{\"url\":\"p1\"}]}}}]}}]}}]}}}}]}}";
        // The desktop account menu answer: an active account Bob with email b@c and photo p2.
        String menu = "{\"actions\":[{\"openPopupAction\":{\"popup\":{\"multiPageMenuRenderer\":{\"header\":{\"activeAccountHeaderRenderer\":"
                + "{\"accountName\":{\"simpleText\":\"Bob\"},\"email\":{\"simpleText\":\"b@c\"},\"accountPhoto\":{\"thumbnails\":[{\"url\":\"p2\"}]}}}}}}}]}";
        YtbParserImpl parser = parser(r -> ok(r.isHomeYtbPage() ? HOME : r.getUrl().contains("account_menu") ? menu : switcher));
        parser.requestYtbAccountInfo(param(true), result);
        ShadowLooper.idleMainLooper();
        // The mobile path first fetches the mobile home page, then the switcher endpoint.
        assertEquals("https://m.youtube.com/?gl=US", http.requests.get(0).getUrl());
        assertEquals("https://m.youtube.com/getAccountSwitcherEndpoint", http.last().getUrl());
        // The switcher request carries the ID token taken from the home page as the identity token
        // header.
        assertEquals("tok", http.last().getHeader().get("X-YouTube-Identity-Token"));
        // The switcher has no email, so the account is reported with "Unknown Email" and an empty
        // switcher_url, and the stored ID token is added as id_token.
        assertEquals("result 200 {\"result\":\"ok\",\"content\":{\"user_list\":[{\"thumbnail\":\"p1\",\"gaia_email\":\"Unknown Email\","
                + "\"account_name\":\"Ann\",\"switcher_url\":\"\",\"is_selected\":true}]},\"id_token\":\"tok\"}", result.last());

        HotFixYtbParam desktop = param(false);
        // A desktop cookie whose SAPISID value is used for the authorization hash below.
        desktop.setCookie("SID=g.a000Lk7; HSID=AmQ9x; SAPISID=Pq7-Wz/rT2x");
        parser.requestYtbAccountInfo(desktop, result);
        ShadowLooper.idleMainLooper();
        HotFixRequest request = http.last();
        assertEquals(HotFixRequestMethod.POST, request.getMethod());
        assertEquals("https://www.youtube.com/youtubei/v1/account/account_menu?key=KEY1", request.getUrl());
        // The authuser value 2 comes from the home page's SIGNIN_URL.
        assertEquals("2", request.getHeader().get("x-goog-authuser"));
        String[] hash = request.getHeader().get("authorization").substring("SAPISIDHASH ".length()).split("_");
        byte[] sha1 = MessageDigest.getInstance("SHA-1").digest((hash[0] + " Pq7-Wz/rT2x https://www.youtube.com").getBytes(StandardCharsets.UTF_8));
        assertEquals(HexFormat.of().formatHex(sha1), hash[1]);
        JSONObject body = new JSONObject(request.getRequestBody().getBodyJson());
        // The body's client context is the stored INNERTUBE_CONTEXT (version 2.5) with graftUrl
        // added.
        assertEquals("2.5", body.getJSONObject("context").getJSONObject("client").getString("clientVersion"));
        assertEquals("https://www.youtube.com/", body.getJSONObject("context").getJSONObject("client").getString("graftUrl"));
        assertEquals("USER_INTERFACE_THEME_LIGHT", body.getString("userInterfaceTheme"));
        JSONObject account = new JSONObject(result.last().substring("result 200 ".length()));
        assertEquals("tok", account.getString("id_token"));
        assertEquals("b@c", account.getJSONObject("content").getJSONArray("user_list").getJSONObject(0).getString("gaia_email"));

        // a redirect is followed as it is and read as the switcher
        HotFixYtbParam redirect = param(true);
        // The redirect location is requested as given, with only the gl parameter appended.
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

        // an entry without an account item is passed over; an answer without the account list gives null
        String[] answer = {switcher.replace("[{\"accountItem\"", "[{\"compactLinkRenderer\":{}},{\"accountItem\"")};
        parser = parser(r -> ok(answer[0]));
        parser.requestAccountByRedirect(redirect, result);
        assertTrue(result.last().contains("\"account_name\":\"Ann\""));
        answer[0] = "{}";
        parser.requestAccountByRedirect(redirect, result);
        // An answer without the account list is reported as code 200 with the text "null".
        assertEquals("result 200 null", result.last());
    }

    /**
     * Every action is a POST to the given URL whose form params are exactly the param's csn, page
     * token and endpoint.
     */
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
        // The route makes like requests fail, unsubscribe answer 500, addToPlaylist return one
        // playlist entry, and feedback return a button update. Everything else gets "{}".
        YtbParserImpl parser = parser(r -> r.getUrl().contains("like") ? null : r.getUrl().contains("unsubscribe") ? new HotFixRespone(500, "no")
                : ok(r.getUrl().contains("addToPlaylist") ? playlists : r.getUrl().contains("feedback") ? button : "{}"));
        parser.requestYtbLike(param(false), result);
        assertPosted(ajax + "likeEndpoint");
        // A failed like request is reported as onResult(false).
        assertEquals("done false", result.last());
        parser.requestYtbSubscribe(param(false), result);
        // Subscribe and unsubscribe URLs carry &gl=US; like, watch-later, playlist and feedback
        // URLs do not.
        assertPosted(ajax + "subscribeEndpoint&gl=US");
        assertEquals("result 200 {}", result.last());
        parser.requestYtbUnSubscribe(param(false), result);
        assertPosted(ajax + "unsubscribeEndpoint&gl=US");
        // A non-200 answer is passed through with its code and body.
        assertEquals("result 500 no", result.last());
        // The mobile flag switches watch-later to the mobile host. requestMobileWatchLater uses
        // the mobile host even with a desktop param.
        parser.requestYtbWatchLater(param(true), result);
        assertPosted("https://m.youtube.com/service_ajax?name=playlistEditEndpoint");
        parser.requestYtbWatchLater(param(false), result);
        assertPosted(ajax + "playlistEditEndpoint");
        parser.requestMobileWatchLater(param(false), result);
        assertPosted("https://m.youtube.com/service_ajax?name=playlistEditEndpoint");
        // The three watch-later calls sit at indexes 3 to 5, after like, subscribe and
        // unsubscribe.
        assertEquals(List.of("done true", "done true", "done true"), result.calls.subList(3, 6));
        parser.requestYtbPlayList(param(false), result);
        assertPosted(ajax + "addToPlaylistServiceEndpoint");
        // The playlist entry's add endpoint is the serialized addToPlaylistServiceEndpoint, and
        // its removeEndpoint is empty.
        assertEquals("detail {addEndpoint={\"a\":1}, containsSelectedVideos=NONE, removeEndpoint=}", result.last());
        parser.requestYtbCleanHistory(param(false), result);
        assertPosted(ajax + "feedbackEndpoint");
        parser.requestYtbRemoveSingleVideoHistory(param(false), result);
        assertPosted(ajax + "feedbackEndpoint");
        parser.requestYtbStopRecordHistory(param(false), result);
        assertPosted(ajax + "feedbackEndpoint");
        // Clearing and removing history report success. Stopping history also reports the updated
        // button, with text "Off" and an empty endpoint.
        assertEquals(List.of("done true", "done true", "done true {endPoint=, text=Off}"), result.calls.subList(7, 10));
        // The log events of the ten calls, in call order.
        assertEquals(List.of("ytb_web_request", "ytb_web_request", "ytb_web_request", "ytb_web_succ", "ytb_web_request", "ytb_web_succ",
                "ytb_web_request", "ytb_web_succ", "ytb_web_request", "ytb_web_succ", "ytb_web_request", "ytb_web_succ",
                "ytb_web_request", "ytb_web_succ"), http.events);
    }

    private static String json(Object items) {
        return new Gson().toJson(items);
    }

    @Test
    public void savedPagesAreParsedByTheParserOfTheirActionCode() {
        // No request can succeed here; these methods parse saved text without sending anything.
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
        // Each of these four action codes finds the desktop shelf video d1.
        for (int action : new int[]{257, 258, 259, 261}) {
            assertTrue(json(parser.requestLocalYtbInfo(action, desktop)).contains("\"id\":\"d1\""));
        }
        assertTrue(json(parser.requestLocalYtbInfo(257, desktop)).contains("\"name\":\"Top\""));
        // One parser stores the nextContinuationData token N as the game continuation. The music,
        // news and sports parsers store the continuation item's token R.
        assertEquals("N", store.get(YtbDataStore.gameContinuation));
        assertEquals("R", store.get(YtbDataStore.musicContinuation));
        assertEquals("R", store.get(YtbDataStore.newsContinuation));
        assertEquals("R", store.get(YtbDataStore.sportsContinuation));
        String bean = json(parser.requestLocalYtbSubscriptionInfo(desktop));
        // The subscription bean carries the video id s1, the shelf title Ann as nickName, and the
        // page's csn.
        assertTrue(bean, bean.contains("\"videoId\":\"s1\"") && bean.contains("\"nickName\":\"Ann\"") && bean.contains("\"csn\":\"CSN\""));
        assertEquals("N", store.get(YtbDataStore.subMoreContinuation));
        // the featured page is HTML holding ytInitialData
        String video = "{\"richItemRenderer\":{\"content\":{\"videoRenderer\":{\"videoId\":\"b1\",\"lengthText\":{\"simpleText\":\"3:00\"},"
                + "\"menu\":{\"menuRenderer\":{\"items\":[{\"menuServiceItemRenderer\":{\"icon\":{\"iconType\":\"ADD_TO_PLAYLIST\"},"
                + "\"serviceEndpoint\":{\"addToPlaylistServiceEndpoint\":{\"videoId\":\"b1\"}}}}]}}}}}}";
        // Action 260 reads HTML holding ytInitialData with a rich grid. The menu's add-to-playlist
        // endpoint is kept as a JSON string in addPlayList, and the continuation item's R and RT
        // become the general continuation and click tracking.
        String page = "<script>var ytInitialData = {\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":"
                + "{\"content\":{\"richGridRenderer\":{\"contents\":[" + video + "," + more + "]}}}}]}}};</script>";
        String channel = json(parser.requestLocalYtbInfo(260, page));
        assertTrue(channel, channel.contains("\"id\":\"b1\"") && channel.contains("\"addPlayList\":\"{\\\"addToPlaylistServiceEndpoint"));
        assertEquals("R", store.get(YtbDataStore.continuation));
        assertEquals("RT", store.get(YtbDataStore.clickTrackingParams));
        String guide = "{\"response\":{\"items\":[{\"guideSubscriptionsSectionRenderer\":{\"items\":[{\"guideEntryRenderer\":{\"count\":\"3\","
                + "\"thumbnail\":{\"thumbnails\":[{\"url\":\"https://g\"}]},\"navigationEndpoint\":{\"browseEndpoint\":{\"browseId\":\"UCg\"}}}},"
                + "{\"guideEntryRenderer\":{\"thumbnail\":{\"thumbnails\":[{\"url\":\"//x\"}]}}}]}}]}}";
        // Only the first guide entry is reported, with count "3" turned into 3 and an empty
        // channelUrl. The second entry, with no navigation endpoint and a "//x" thumbnail, is
        // absent.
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
        // A mobile page with one shelf and one card list, followed by a next page M2 with click
        // tracking MT.
        String mobile = tabs + "{\"contents\":[" + mobileShelf + "," + cards + "],"
                + "\"continuations\":[{\"nextContinuationData\":{\"continuation\":\"M2\",\"clickTrackingParams\":\"MT\"}}]}}}}]}}}}";
        // For code 4129 the shelf becomes a channel whose URL is made absolute on the mobile host.
        // The video's publishedAt is the part of "5 views · 1 day ago" after the dot, and the
        // music continuation is stored.
        channel = json(parser.requestMobileChannelLocalInfo(4129, mobile));
        assertTrue(channel, channel.contains("\"channelTitle\":\"Top\",\"channelUrl\":\"https://m.youtube.com/channel/UCm\"")
                && channel.contains("\"id\":\"m1\"") && channel.contains("\"publishedAt\":\"1 day ago\""));
        assertEquals("M2", store.get(YtbDataStore.mobileMusicContinuation));
        assertEquals("MT", store.get(YtbDataStore.mobileMusicClickTrackingParams));
        // Codes 4145 and 4161 give both the shelf and the card list, two channels, and store M2 as
        // the news and sports continuations.
        assertEquals(2, parser.requestMobileChannelLocalInfo(4145, mobile).size());
        assertEquals(2, parser.requestMobileChannelLocalInfo(4161, mobile).size());
        assertEquals("M2", store.get(YtbDataStore.mobileNewsContinuation));
        assertEquals("M2", store.get(YtbDataStore.mobileSportsContinuation));
        // Code 4177 keeps only the card list, titled G, so m1 does not appear.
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
        // Code 4113 reads the featured page. The video whose overlay style is LIVE is dropped,
        // leaving one item, and the continuation item gives C2 and T2.
        List feeds = parser.requestMobileLocalInfo(4113, tabs + "{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + item + "," + live + "]}}," + next + "]}}}}]}}}}");
        assertEquals(1, feeds.size());
        MobileVideo first = (MobileVideo) feeds.get(0);
        // The length "1:01" is converted to seconds: 1·60 + 1 = 61.
        assertEquals("61", first.getDurationSecond());
        assertTrue(first.getWatchLaterEndPoint().contains("\"WL\""));
        // A DELETE menu item editing playlist WL marks the video as already in watch later and
        // supplies its endpoint.
        assertTrue(first.isSavedToWatchLater());
        assertTrue(json(first).contains("\"id\":\"v1\""));
        assertEquals("C2", store.get(YtbDataStore.mobileContinuation));
        assertEquals("T2", store.get(YtbDataStore.mobileClickTrackingParams));
        assertEquals("CSN", store.get(YtbDataStore.csn));
        // Each video's click tracking is stored under "<videoId>_@@_clickTrackingParam".
        assertEquals("CT1", store.get("v1_@@_clickTrackingParam"));

        // a saved watch page
        String buttons = "[{\"toggleButtonRenderer\":{\"defaultIcon\":{\"iconType\":\"LIKE\"},\"isToggled\":false,"
                + "\"defaultText\":{\"accessibility\":{\"accessibilityData\":{\"label\":\"1,234 likes\"}}}}},"
                + "{\"buttonRenderer\":{\"icon\":{\"iconType\":\"PLAYLIST_ADD\"},\"navigationEndpoint\":{\"b\":2}}}]";
        String watch = "[{\"csn\":\"CSN\"},{\"response\":{\"contents\":{\"twoColumnWatchNextResults\":{\"results\":{\"results\":"
                + "{\"contents\":[{\"videoPrimaryInfoRenderer\":{\"videoActions\":{\"menuRenderer\":{\"topLevelButtons\":" + buttons + "}},"
                + "\"viewCount\":{\"videoViewCountRenderer\":{\"viewCount\":{\"simpleText\":\"5,000 views\"}}}}}]}}}}}},"
                + "{\"playerResponse\":{\"videoDetails\":{\"videoId\":\"r1\",\"lengthSeconds\":\"61\"}}}]";
        // The detail map reads counts from their labels: "1,234 likes" gives 1234 and "5,000
        // views" gives 5000. The duration 61 comes from the player response, and the playlist
        // endpoint from the PLAYLIST_ADD button. Keys not found hold "".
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
        // Clearing the memory cache empties the whole store, not only the token keys.
        assertTrue(store.isEmpty());
        // the next token-dependent request fetches the home page again and then runs with its tokens
        parser = parser(r -> ok(r.isHomeYtbPage() ? HOME : "{}"));
        parser.requestYtbNewsList(param(false), result);
        ShadowLooper.idleMainLooper();
        parser.requestClearMemoryCache();
        parser.requestYtbNewsList(param(false), result);
        ShadowLooper.idleMainLooper();
        // Home page, news, home page again, news. The cleared store forces a second home fetch
        // before the next news request.
        assertEquals(List.of(true, false, true, false), http.requests.stream().map(HotFixRequest::isHomeYtbPage).toList());
        assertEquals("KEY1", store.get(YtbDataStore.postRequestUrlKey));
    }

    /** Answers each request with the body after the first key its URL holds, else the home page with HOME. */
    private YtbParserImpl parser(String... answers) {
        return parser(r -> {
            for (int i = 0; i < answers.length; i += 2) {
                if (r.getUrl().contains(answers[i])) {
                    return ok(answers[i + 1]);
                }
            }
            return r.isHomeYtbPage() ? ok(HOME) : null;
        });
    }

    /** Asks for a first page and then for "more" pages; returns the URLs sent for them. */
    private List<String> pages(BiConsumer<HotFixYtbParam, Recorder> request, boolean mobile, int count) {
        // Calls and the request count are taken first, so only this run is returned and heard.
        result.calls.clear();
        int sent = http.requests.size();
        for (int i = 0; i < count; i++) {
            HotFixYtbParam param = param(mobile);
            param.setRequestMore(i > 0);
            // Only the first ask is a first page; each later ask sets requestMore to fetch the
            // stored next page.
            request.accept(param, result);
            // The looper is run after each ask so the home fetch and the queued request finish
            // before the next ask.
            ShadowLooper.idleMainLooper();
        }
        // Home-page fetches are filtered out, leaving only the feed's own URLs.
        return http.requests.subList(sent, http.requests.size()).stream().filter(r -> !r.isHomeYtbPage()).map(HotFixRequest::getUrl).toList();
    }

    /** Asserts, per page, an item id the callback heard (or "[]"/"null") and whether it was told the page is the last. */
    private void heard(String... pages) {
        // Each page is "<id> <flag>". A call matches if it starts with "list <id>" or contains the
        // id in quotes, and ends with the flag. For example, "[] true" matches "list [] true", and
        // "w1 playlist" matches a playlist callback holding w1.
        assertEquals(pages.length, result.calls.size());
        for (int i = 0; i < pages.length; i++) {
            String[] item = pages[i].split(" ");
            String call = result.calls.get(i);
            assertTrue(call, (call.startsWith("list " + item[0]) || call.contains("\"" + item[0] + "\"")) && call.endsWith(" " + item[1]));
        }
    }

    /** A video renderer that every list parser keeps: an id and a length in each form they read. */
    private static String video(String kind, String id) {
        // The length is given as simpleText, as runs and as an overlay, so desktop and mobile
        // parsers each find the form they read.
        return "{\"" + kind + "\":{\"videoId\":\"" + id + "\",\"lengthText\":{\"simpleText\":\"1:00\",\"runs\":[{\"text\":\"1:00\"}]},"
                + "\"thumbnailOverlays\":[{\"thumbnailOverlayTimeStatusRenderer\":{\"text\":{\"simpleText\":\"1:00\"}}}]}}";
    }

    /** Contents and, unless token is null, their next page: token, with "T" + token as click tracking. */
    private static String list(String contents, String token) {
        // For example, list(x, "G2") gives x's contents plus a next page G2 with click tracking
        // TG2, which later shows up as itct=TG2 in the browse_ajax URL.
        return "{\"contents\":[" + contents + "]" + (token == null ? "" : ",\"continuations\":[{\"nextContinuationData\":"
                + "{\"continuation\":\"" + token + "\",\"clickTrackingParams\":\"T" + token + "\"}}]") + "}";
    }

    private static String rich(String id) {
        return "{\"richItemRenderer\":{\"content\":" + video("videoRenderer", id) + "}}";
    }

    private static String section(String items) {
        return "{\"itemSectionRenderer\":" + list(items, null) + "}";
    }

    private static String shelf(String list, String items) {
        return section("{\"shelfRenderer\":{\"content\":{\"" + list + "\":{\"items\":[" + items + "]}}}}");
    }

    private static String cards(String id) {
        return section("{\"horizontalCardListRenderer\":{\"cards\":[" + video("videoCardRenderer", id) + "]}}");
    }

    /** The next page as a continuation item. */
    private static String moreItem(String token) {
        return "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"clickTrackingParams\":\"T" + token
                + "\",\"continuationCommand\":{\"token\":\"" + token + "\"}}}}";
    }

    /** A pbj=1 browse answer: a first page (more null, with the playlist sidebar) or a page under continuationContents.more. */
    private static String browse(boolean desktop, String more, String list) {
        // A desktop answer is an array led by the csn, a mobile one a bare object. A first page
        // wraps the list in tabs and adds a playlist sidebar with empty stats. A later page puts
        // the list under continuationContents.<more>.
        String response = more != null ? "{\"continuationContents\":{\"" + more + "\":" + list + "}}"
                : "{\"sidebar\":{\"playlistSidebarRenderer\":{\"items\":[{\"playlistSidebarPrimaryInfoRenderer\":{\"stats\":[]}}]}},"
                + "\"contents\":{\"" + (desktop ? "twoColumn" : "singleColumn") + "BrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":"
                + "{\"content\":{\"sectionListRenderer\":" + list + "}}}]}}}";
        return desktop ? "[{\"csn\":\"CSN\"},{\"response\":" + response + "}]" : "{\"response\":" + response + "}";
    }

    private static String appended(String key, String items) {
        // The youtubei shape of a next page: an appendContinuationItemsAction under the given key.
        return "{\"" + key + "\":[{\"appendContinuationItemsAction\":{\"continuationItems\":[" + items + "]}}]}";
    }

    @Test
    public void featuredFeedsPageThroughTheStoredContinuation() throws Exception {
        // the mobile home page holds the first page of the mobile feed
        String feed = browse(false, null, list(section(video("compactVideoRenderer", "v1")) + "," + moreItem("C2"), null));
        // The mobile home page embeds the feed's response as a ytInitialData string, so the first
        // mobile page needs no request beyond the home fetch. The desktop home page holds a rich
        // grid with f1 and a next page F2.
        YtbParserImpl parser = parser("m.youtube.com/?gl", HOME + "<script>var ytInitialData = '" + new JSONObject(feed).get("response") + "';</script>",
                "m.youtube.com/?pbj", feed, "m.youtube.com/youtubei", appended("onResponseReceivedActions", section(video("compactVideoRenderer", "v2"))),
                "www.youtube.com/?gl", "<script>var ytInitialData = {\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":"
                        + "{\"content\":{\"richGridRenderer\":{\"contents\":[" + rich("f1") + "," + moreItem("F2") + "]}}}}]}}};</script>",
                "www.youtube.com/youtubei", appended("onResponseReceivedActions", rich("f2")));
        // The only non-home URL is the POST for the second page. Its body carries the continuation
        // C2 and the stored client version 2.5.
        assertEquals(List.of("https://m.youtube.com/youtubei/v1/browse?key=KEY1&gl=US"), pages(parser::requestMobileFeaturedList, true, 2));
        heard("v1 false", "v2 true");
        JSONObject body = new JSONObject(http.last().getRequestBody().getBodyJson());
        assertEquals("C2", body.getString("continuation"));
        assertEquals("2.5", body.getJSONObject("context").getJSONObject("client").getString("clientVersion"));
        // With tokens already stored, a new first page is requested as pbj=1 instead of being read
        // from the home page.
        assertEquals(List.of("https://m.youtube.com/?pbj=1&gl=US"), pages(parser::requestMobileFeaturedList, true, 1));
        heard("v1 false");

        // The desktop featured first page is a request of its own to the desktop home URL, and the
        // second page is a youtubei POST with F2.
        assertEquals(List.of("https://www.youtube.com/?gl=US", "https://www.youtube.com/youtubei/v1/browse?key=KEY1&gl=US"),
                pages(parser::requestYtbFeaturedList, false, 2));
        heard("f1 false", "f2 true");
        assertEquals("F2", new JSONObject(http.last().getRequestBody().getBodyJson()).getString("continuation"));
    }

    @Test
    public void desktopChannelFeedsPageThroughTheStoredContinuation() {
        // Desktop "more" pages go to browse_ajax with the token as ctoken and continuation, and
        // "T" + token as itct.
        String ajax = "https://www.youtube.com/browse_ajax?ctoken=";
        // A station shelf item whose watch URL names the list RD1; the playlist variant fetches
        // that watch page.
        String station = shelf("horizontalListRenderer", "{\"compactStationRenderer\":{\"navigationEndpoint\":{\"commandMetadata\":"
                + "{\"webCommandMetadata\":{\"url\":\"/watch?v=x&list=RD1\"}}}}}");
        // Routes for the gaming, music, news and sports list URLs, each keyed by the channel id in
        // the URL those requests use, with next-page answers keyed by their ctoken.
        YtbParserImpl parser = parser("UCOpNcN46UbXVtpKMrmU4Abg", browse(true, null, list(shelf("horizontalListRenderer", video("gridVideoRenderer", "g1")), "G2")),
                "ctoken=G2", "[{\"response\":{\"continuationContents\":{\"gridContinuation\":{\"items\":[" + video("gridVideoRenderer", "g2") + "]}}}}]",
                "UC-9-kyTW8ZkZNDHQJ6FgpwQ", browse(true, null, list(shelf("horizontalListRenderer", video("gridVideoRenderer", "m1")) + "," + station, "M2")),
                "ctoken=M2", browse(true, "sectionListContinuation", list(shelf("horizontalListRenderer", video("gridVideoRenderer", "m2")) + "," + station, null)),
                "watch?v=x&list=RD1&pbj=1", WATCH,
                "UCYfdidRxbB8Qhf0Nx7ioOYw", browse(true, null, list(shelf("gridRenderer", video("gridVideoRenderer", "n1")), "N2")),
                "ctoken=N2", browse(true, "sectionListContinuation", list(rich("n2"), null)),
                "UCEgdi0XIXXZ-qJOFPf4JSKw", browse(true, null, list(rich("s1") + "," + moreItem("S2"), null)),
                "youtubei/v1/browse", appended("onResponseReceivedActions", rich("s2")));
        assertEquals(List.of("https://www.youtube.com/channel/UCOpNcN46UbXVtpKMrmU4Abg?pbj=1&gl=US", ajax + "G2&continuation=G2&itct=TG2&gl=US"),
                pages(parser::requestYtbGamingList, false, 2));
        // The grid continuation for G2 holds no further next page, so its page is reported as the
        // last.
        heard("g1 false", "g2 true");
        assertEquals(List.of("https://www.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ?pbj=1&gl=US", ajax + "M2&continuation=M2&itct=TM2&gl=US"),
                pages(parser::requestYtbMusicList, false, 2));
        heard("m1 false", "m2 true");
        // with its playlists: each station's watch page gives a channel
        assertEquals(List.of("https://www.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ?pbj=1&gl=US", "https://www.youtube.com/watch?v=x&list=RD1&pbj=1",
                ajax + "M2&continuation=M2&itct=TM2&gl=US", "https://www.youtube.com/watch?v=x&list=RD1&pbj=1"), pages(parser::requestYtbMusicWithPlayList, false, 2));
        // The playlist variant fetches the RD1 watch page after each list page and reports its
        // playlist video p1. The second page is the last.
        heard("p1 false", "p1 true");
        assertEquals(List.of("https://www.youtube.com/channel/UCYfdidRxbB8Qhf0Nx7ioOYw?pbj=1&gl=US", ajax + "N2&continuation=N2&itct=TN2&gl=US"),
                pages(parser::requestYtbNewsList, false, 2));
        heard("n1 false", "n2 true");
        // The sports first page ends with a continuation item, so its next page is a youtubei POST
        // rather than browse_ajax.
        assertEquals(List.of("https://www.youtube.com/channel/UCEgdi0XIXXZ-qJOFPf4JSKw?pbj=1&gl=US", "https://www.youtube.com/youtubei/v1/browse?key=KEY1&gl=US"),
                pages(parser::requestYtbSportsList, false, 2));
        heard("s1 false", "s2 true");
        // a grid continuation carries its own next page
        String grid = "[{\"response\":{\"continuationContents\":{\"gridContinuation\":";
        // This grid continuation carries its own next page G3, so a third ask fetches G3 and only
        // that page is the last.
        parser = parser("UCOpNcN46UbXVtpKMrmU4Abg", browse(true, null, list(shelf("horizontalListRenderer", video("gridVideoRenderer", "g1")), "G2")),
                "ctoken=G2", grid + list(video("gridVideoRenderer", "g2"), "G3").replace("contents", "items") + "}}}]",
                "ctoken=G3", grid + list(video("gridVideoRenderer", "g3"), null).replace("contents", "items") + "}}}]");
        assertEquals(ajax + "G3&continuation=G3&itct=TG3&gl=US", pages(parser::requestYtbGamingList, false, 3).get(2));
        heard("g1 false", "g2 false", "g3 true");
        // a station page that fails or comes back empty still counts: the batch is heard with the others
        parser = parser("UC-9-kyTW8ZkZNDHQJ6FgpwQ", browse(true, null, list(station + "," + station.replace("RD1", "RD2") + ","
                + station.replace("RD1", "RD3"), null)), "RD1&pbj", WATCH, "RD3&pbj", "");
        // Of three stations, RD1 answers WATCH, RD2 fails and RD3 is empty. One callback still
        // comes, with p1, marked as the last page.
        pages(parser::requestYtbMusicWithPlayList, false, 1);
        heard("p1 true");
    }

    @Test
    public void mobileChannelFeedsPageThroughTheStoredContinuation() {
        // Mobile "more" pages go to a featured path with ctoken, itct and pbj=1.
        String more = "/featured?ctoken=";
        // A shelf holding a playlist PL9 and a station RD9, both of which must appear in the music
        // channel's first result.
        String playlists = "{\"shelfRenderer\":{\"content\":{\"verticalListRenderer\":{\"items\":[{\"compactPlaylistRenderer\":{\"playlistId\":\"PL9\","
                + "\"thumbnail\":{\"thumbnails\":[{\"url\":\"https://i/1\"}]}}},{\"compactStationRenderer\":{\"navigationEndpoint\":{\"watchEndpoint\":"
                + "{\"playlistId\":\"RD9\"}},\"thumbnail\":{\"thumbnails\":[{\"url\":\"https://i/2\"}]},\"videoCountText\":{\"runs\":[{\"text\":\"50+\"}]}}}]}}}}";
        // Mobile routes: the gaming page, the music, news and sports channel pages, and one next
        // page B2 shared by the music and news feeds.
        YtbParserImpl parser = parser("gaming?pbj", browse(false, null, list(cards("a1"), null)),
                "ctoken=B2", browse(false, "sectionListContinuation", list(cards("b2"), null)),
                "m.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ?pbj", browse(false, null, list(cards("b1") + "," + playlists, "B2")),
                "m.youtube.com/channel/UCYfdidRxbB8Qhf0Nx7ioOYw?pbj", browse(false, null, list(cards("b1"), "B2")),
                "m.youtube.com/channel/UCEgdi0XIXXZ-qJOFPf4JSKw?pbj", browse(false, null, list(cards("b1"), "B2")));
        // nothing stores a gaming continuation: its first page is the last, and "more" sends nothing
        assertEquals(List.of("https://m.youtube.com/gaming?pbj=1&gl=US"), pages(parser::requestMobileGamingChannelList, true, 2));
        // The "more" ask is answered at once with an empty list marked as the last page.
        heard("a1 true", "[] true");
        assertEquals(List.of("https://m.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ?pbj=1&gl=US",
                "https://m.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ" + more + "B2&itct=TB2&pbj=1&gl=US"), pages(parser::requestMobileMusicChannelList, true, 2));
        heard("b1 false", "b2 true");
        assertTrue(result.calls.get(0), result.calls.get(0).contains("\"id\":\"PL9\"") && result.calls.get(0).contains("\"id\":\"RD9\""));
        // The news feed's next page is requested under its own path, not under the channel's path.
        assertEquals(List.of("https://m.youtube.com/channel/UCYfdidRxbB8Qhf0Nx7ioOYw?pbj=1&gl=US",
                "https://m.youtube.com/newucnews" + more + "B2&itct=TB2&pbj=1&gl=US"), pages(parser::requestMobileNewsChannelList, true, 2));
        heard("b1 false", "b2 true");
        // the sports feed reports its first page as the last
        assertEquals(List.of("https://m.youtube.com/channel/UCEgdi0XIXXZ-qJOFPf4JSKw?pbj=1&gl=US"), pages(parser::requestMobileSportsChannelList, true, 1));
        // The sports feed's first page is marked as the last even though the page names a next
        // page B2.
        heard("b1 true");
    }

    @Test
    public void searchPagesEachTabThroughItsOwnContinuation() throws Exception {
        // The search result page holds q1 and a continuation item Q2. Its next page is a youtubei
        // search POST answered under onResponseReceivedCommands.
        YtbParserImpl parser = parser("results?", "{\"response\":{\"contents\":{\"sectionListRenderer\":" + list(section(video("compactVideoRenderer", "q1"))
                + "," + moreItem("Q2"), null) + "}}}", "youtubei/v1/search", appended("onResponseReceivedCommands", section(video("compactVideoRenderer", "q2"))));
        // The tab is held in an array so the lambda reads whichever tab the test sets later.
        String[] tab = {"video"};
        BiConsumer<HotFixYtbParam, Recorder> search = (param, callback) -> {
            param.setSearchKeyword("cats & dogs");
            param.setSearchTab(tab[0]);
            parser.requestMobileSearch(param, callback);
        };
        // The keyword is form-encoded in the URL: "cats & dogs" becomes cats+%26+dogs.
        assertEquals(List.of("https://m.youtube.com/results?search_query=cats+%26+dogs&pbj=1&gl=US",
                "https://m.youtube.com/youtubei/v1/search?key=KEY1&gl=US"), pages(search, true, 2));
        heard("q1 false", "q2 true");
        assertEquals("Q2", new JSONObject(http.last().getRequestBody().getBodyJson()).getString("continuation"));
        // a tab that has no next page of its own sends nothing for "more"
        pages(search, true, 1);
        // A new first page on the video tab stores a continuation for that tab only. The count is
        // taken so the "more" ask on the all tab can be shown to send nothing.
        int sent = http.requests.size();
        tab[0] = "all";
        HotFixYtbParam more = param(true);
        more.setRequestMore(true);
        search.accept(more, result);
        assertEquals(sent, http.requests.size());
        // The all tab has no continuation of its own, so its "more" ask is answered with an empty
        // last page.
        heard("q1 false", "[] true");
    }

    private static String channel(String id) {
        // A channel shelf item whose channel id and site-relative URL are both the given id.
        return shelf("expandedShelfContentsRenderer", "{\"channelRenderer\":{\"channelId\":\"" + id + "\",\"navigationEndpoint\":"
                + "{\"commandMetadata\":{\"webCommandMetadata\":{\"url\":\"/channel/" + id + "\"}}}}}");
    }

    @Test
    public void subscriptionsPageThroughTheStoredContinuation() {
        String ajax = "https://www.youtube.com/browse_ajax?ctoken=";
        // Routes for the subscriptions feed (one next page U2) and the channels feed (next pages
        // H2, then H3, then none).
        YtbParserImpl parser = parser("subscriptions?pbj", browse(true, null, list(shelf("expandedShelfContentsRenderer", video("videoRenderer", "u1")), "U2")),
                "ctoken=U2", browse(true, "sectionListContinuation", list(shelf("expandedShelfContentsRenderer", video("videoRenderer", "u2")), null)),
                "channels/?pbj", browse(true, null, list(channel("UC1"), "H2")),
                "ctoken=H2", browse(true, "sectionListContinuation", list(channel("UC2"), "H3")),
                "ctoken=H3", browse(true, "sectionListContinuation", list(channel("UC3"), null)));
        assertEquals(List.of("https://www.youtube.com/feed/subscriptions?pbj=1&gl=US", ajax + "U2&continuation=U2&itct=TU2&gl=US"),
                pages(parser::requestYtbSubscriptionList, false, 2));
        heard("u1 false", "u2 true");
        assertEquals(List.of("https://www.youtube.com/feed/channels/?pbj=1&gl=US", ajax + "H2&continuation=H2&itct=TH2&gl=US",
                ajax + "H3&continuation=H3&itct=TH3&gl=US"), pages(parser::requestYtbChannelList, false, 3));
        heard("UC1 false", "UC2 false", "UC3 true");
        // Channel list entries get the channel URL made absolute on the desktop host.
        assertTrue(result.calls.get(0).contains("\"channelUrl\":\"https://www.youtube.com/channel/UC1\""));
        // the guide is the first page of the channel list, with the site-relative channel URLs
        assertEquals(List.of("https://www.youtube.com/feed/channels/?pbj=1&gl=US"), pages(parser::requestYtbGuideList, false, 1));
        // The guide list sends only the first channels page, keeps the URL site-relative, leaves
        // the icon empty with count 0, and marks the page as the last.
        assertEquals("list [{\"userIcon\":\"\",\"channelId\":\"UC1\",\"channelUrl\":\"/channel/UC1\",\"count\":0}] true", result.last());
    }

    @Test
    public void libraryListsPageThroughTheStoredContinuationUntilNoneIsLeft() {
        String ajax = "https://www.youtube.com/browse_ajax?ctoken=";
        // A watch-later or playlist page whose videos sit in a nested playlistVideoListRenderer
        // with next page W2.
        String playlist = browse(true, null, list("{\"itemSectionRenderer\":{\"contents\":[{\"playlistVideoListRenderer\":"
                + list(video("playlistVideoRenderer", "w1"), "W2") + "}]}}", null));
        // History has next pages H2 and H3 answered under itemSectionContinuation. Playlist pages
        // and W2 share the playlist body.
        YtbParserImpl parser = parser("history?pbj", browse(true, null, list("{\"itemSectionRenderer\":" + list(video("videoRenderer", "h1"), "H2") + "}", null)),
                "ctoken=H2", browse(true, "itemSectionContinuation", list(video("videoRenderer", "h2"), "H3")),
                "ctoken=H3", browse(true, "itemSectionContinuation", list(video("videoRenderer", "h3"), null)),
                "playlist?", playlist, "ctoken=W2", browse(true, "playlistVideoListContinuation", list(video("playlistVideoRenderer", "w2"), null)));
        // a "more" past the last page is answered at once with nothing
        assertEquals(List.of("https://www.youtube.com/feed/history?pbj=1&gl=US", ajax + "H2&continuation=H2&itct=TH2&gl=US",
                ajax + "H3&continuation=H3&itct=TH3&gl=US"), pages(parser::requestYtbHistoryList, false, 4));
        // A fourth ask past the last page sends nothing, so only three URLs are returned, and it
        // hears a null list marked as the last.
        heard("h1 false", "h2 false", "h3 true", "null true");
        // Watch later is the playlist URL with list WL.
        assertEquals(List.of("https://www.youtube.com/playlist?list=WL&pbj=1&gl=US", ajax + "W2&continuation=W2&itct=TW2&gl=US"),
                pages(parser::requestYtbWatchLaterList, false, 3));
        heard("w1 false", "w2 true", "null true");
        HotFixYtbParam more = param(false);
        more.setRequestMore(true);
        // A "more" ask with a null callback must not throw.
        parser.requestYtbHistoryList(more, null);
        parser.requestYtbWatchLaterList(more, null);
        // Playlist detail by id PL1 pages through W2. The third ask sends nothing and hears an
        // empty playlist.
        assertEquals(List.of("https://www.youtube.com/playlist?list=PL1&pbj=1&gl=US", ajax + "W2&continuation=W2&itct=TW2&gl=US"),
                pages((param, callback) -> parser.requestPlayListDetail(param, "PL1", callback), false, 3));
        heard("w1 playlist", "w2 playlist", "[] playlist");
        // a history page shaped as a continuation, and a playlist whose sidebar has no stats
        YtbParserImpl other = parser("history?pbj", browse(true, "itemSectionContinuation", list(video("videoRenderer", "h4"), null)),
                "playlist?", playlist.replace("\"stats\":[]", ""));
        // A history first page that arrives shaped as a continuation is still read, and with no
        // next page it is the last.
        pages(other::requestYtbHistoryList, false, 1);
        heard("h4 true");
        // A playlist whose sidebar has no stats field is still read.
        pages((param, callback) -> other.requestPlayListDetail(param, "PL1", callback), false, 1);
        heard("w1 playlist");
    }

    @Test
    public void videoRequestsReadTheWatchPage() throws Exception {
        YtbParserImpl parser = parser("watch?v=", WATCH);
        HotFixYtbParam param = param(false);
        param.setVideoId("r1");
        parser.requestYtbVideoDetailInfo(param, (IHotFixYtbVideoDetailCallback) result);
        // The watch request URL adds pbj=1, has_verified=1 and gl=US to the video id.
        assertEquals("https://www.youtube.com/watch?v=r1&pbj=1&has_verified=1&gl=US", http.last().getUrl());
        // The detail map reads "5 views" as 5, and the end-screen video e1 is reported as the
        // related videos.
        String detail = "detail {csn=CSN, livestream=, video_id=r1, view_count=5, xsrf_token=} [{\"id\":\"e1\"";
        assertTrue(result.last(), result.last().startsWith(detail));
        // A full watch URL is accepted as the video id: the request keeps its list=PL1, and the
        // playlist callback gets PL1 with its video p1.
        param.setVideoId("https://www.youtube.com/watch?v=r1&list=PL1");
        parser.requestYtbVideoDetailInfo(param, (IHotFixYtbVideoDetailWithPlayListCallback) result);
        assertEquals("https://www.youtube.com/watch?v=r1&list=PL1&pbj=1&has_verified=1&gl=US", http.last().getUrl());
        assertTrue(result.last(), result.last().startsWith(detail) && result.last().contains("\"id\":\"PL1\"")
                && result.last().contains("\"videos\":[{\"id\":\"p1\""));
        // the player response gives the video's files, adaptive ones first
        param.setVideoId("r1");
        // The video info JSON lists the player response's files with adaptive format 137 before
        // format 18.
        parser.requestYtbVideoInfo(param, result);
        assertEquals("https://www.youtube.com/watch?v=r1&pbj=1&has_verified=1&gl=US", http.last().getUrl());
        JSONObject info = new JSONObject(result.last());
        assertEquals("T", info.getString("title"));
        assertEquals("https://v/137", info.getJSONArray("playerResponseFiles").getJSONObject(0).getString("url"));
        assertEquals("https://v/18", info.getJSONArray("playerResponseFiles").getJSONObject(1).getString("url"));
    }

    /**
     * A single object implementing every callback interface, so one instance can be passed to any
     * request method. Each overload records its own prefix, letting heard and the assertions tell
     * which callback fired.
     */
    private static class Recorder implements IHotFixYtbCallBack, IHotFixYtbAccountCallBack, IHotFixYtbBusinessCallback,
            IHotFixYtbSubscribeCallback, IHotFixYtbStopRecordHistoryCallback, IHotFixYtbTokenCallBack, IHotFixYtbVideoDetailCallback,
            IHotFixYtbDataCallBack, IHotFixPlayListCallback, IHotFixYtbVideoDetailWithPlayListCallback, IHotFixYtbVideoUrlParseCallback {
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
            // List results end with the reach-end flag that heard checks.
            calls.add("list " + new Gson().toJson(obj) + " " + isReachEnd);
        }

        public void onResult(List list, boolean isReachEnd) {
            onResult(list, isReachEnd, "");
        }

        public void onResult(int code, String info) {
            calls.add("result " + code + " " + info);
        }

        public void onResult(boolean success) {
            calls.add("done " + success);
        }

        public void onResult(boolean success, Map buttonUpdate) {
            // The button map is copied into a TreeMap so its keys print in sorted order.
            calls.add("done " + success + " " + new TreeMap<>(buttonUpdate));
        }

        public void onResult(YtbPlayList playList, String rawData) {
            // Only the playlist's videos are recorded, with the suffix " playlist" that heard
            // matches.
            calls.add("list " + new Gson().toJsonTree(playList).getAsJsonObject().get("videos") + " playlist");
        }

        public void onTokenResult(String token) {
            calls.add("token " + token);
        }

        public void onResult(Map detail, List videos, String rawData) {
            calls.add("detail " + new TreeMap<>(detail) + (videos == null ? "" : " " + new Gson().toJson(videos)));
        }

        public void onResult(Map detail, List videos, YtbPlayList playList, String rawData) {
            onResult(detail, videos, rawData);
            // The entry just added by the three-argument overload is replaced with itself plus the
            // playlist JSON, so one callback still makes exactly one entry.
            calls.set(calls.size() - 1, last() + " " + new Gson().toJson(playList));
        }

        public void onResult(String videoInfo) {
            calls.add(videoInfo);
        }
    }
}
