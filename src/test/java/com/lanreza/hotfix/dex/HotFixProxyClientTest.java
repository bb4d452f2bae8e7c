/*
 * Exercises HotFixProxyClient the way the host drives it. The host hands the client a log, an HTTP
 * client and a getter, then asks createInterface for objects by numeric id. The tests check which
 * class each id from 258 to 264 gives, that the host's parts reach those objects, and that
 * setGetter wraps the getter in HotFixGlobals and switches debug logging. Two of the created
 * parsers, 259 and 264, are then run on page text. For 264 this includes the embed and
 * get_video_info requests it makes when the page config is not playable.
 */
package com.lanreza.hotfix.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanreza.hotfix.base.IHotFixBase;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.dex.ad.AdPluginFactory;
import com.lanreza.hotfix.dex.config.HotFixGlobals;
import com.lanreza.hotfix.dex.ytb.analysis.NativeUrlAnalyzer;
import com.lanreza.hotfix.dex.ytb.analysis.SignManager;
import com.lanreza.hotfix.dex.ytb.analysis.UrlAnalyzer;
import com.lanreza.hotfix.dex.ytb.parse.YtbJsonParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbParserImpl;
import com.lanreza.hotfix.dex.ytb.parse.bean.Captions;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateFiles;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateInfo;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotFixGetterProxy;
import com.lanreza.hotfix.dex.ytb.parse.video.BaseVideoParser;
import com.lanreza.hotfix.dex.ytb.util.Logger;
import com.lanreza.hotfix.host.HostGetter;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HotFixProxyClientTest {
    /**
     * A channel fragment appended to test pages. It gives the avatar URL and the subscriber text
     * "12K subscribers", which parser 264 turns into the plain count 12000.
     */
    private static final String CHANNEL = "\"channelThumbnail\":{\"thumbnails\":[{\"url\":\"https://a/img\"}]},"
            + "\"subscriberCountText\":{\"simpleText\":\"12K subscribers\"}";
    /**
     * One HostGetter is shared by every client these tests build.
     */
    private final HostGetter getter = new HostGetter();

    /** The host's calls before createInterface. */
    private HotFixProxyClient client(FakeHttp http) {
        HotFixProxyClient client = new HotFixProxyClient();
        // The same FakeHttp is passed as the log and as the HTTP client, so both the requests sent
        // and the events logged end up in its lists.
        client.setLog(http);
        client.setHttp(http);
        client.setGetter(getter);
        return client;
    }

    @Test
    public void createInterfaceGivesANewObjectPerIdCarryingTheHostsParts() {
        FakeHttp http = FakeHttp.answering("");
        HotFixProxyClient client = client(http);
        Class<?>[] classes = {YtbParserImpl.class, BaseVideoParser.class, NativeUrlAnalyzer.class,
                UrlAnalyzer.class, AdPluginFactory.class, SignManager.class, YtbJsonParser.class};
        // The ids map to the classes array by offset. For example, id 260 gives classes[2],
        // NativeUrlAnalyzer, and id 264 gives classes[6], YtbJsonParser.
        for (int id = 258; id <= 264; id++) {
            IHotFixBase created = client.createInterface(id);
            assertEquals(classes[id - 258], created.getClass());
            // Each call builds a new object; two calls with the same id never return the same
            // instance.
            assertNotSame(created, client.createInterface(id));
            // Only HotFixBase subclasses carry mLog and mRequestCallback, so the other created
            // objects are not checked for them.
            if (created instanceof HotFixBase) {
                assertSame(http, ((HotFixBase) created).mLog);
                assertSame(http, ((HotFixBase) created).mRequestCallback);
            }
        }
        // These three analyzers hold the getter that setGetter stored in HotFixGlobals. That
        // stored getter is the wrapping HotFixGetterProxy, not the HostGetter itself.
        assertSame(HotFixGlobals.getGetter(), ((NativeUrlAnalyzer) client.createInterface(260)).mGetter);
        assertSame(HotFixGlobals.getGetter(), ((UrlAnalyzer) client.createInterface(261)).mGetter);
        assertSame(HotFixGlobals.getGetter(), ((SignManager) client.createInterface(263)).mGetter);
        // The ids just below and just above the 258–264 range give null.
        assertNull(client.createInterface(257));
        assertNull(client.createInterface(265));
    }

    @Test
    public void setGetterWrapsTheGetterAndSwitchesDebugLogging() {
        // The property is read when setGetter runs inside client(). With "true", Logger.debug
        // writes to the log. The second client, built with "false", switches it off, so only the
        // message "on" reaches ShadowLog.
        System.setProperty("hotfix.debug", "true");
        client(FakeHttp.answering(""));
        assertTrue(HotFixGlobals.getGetter() instanceof HotFixGetterProxy);
        Logger.debug("ProxyTest", "on");
        System.setProperty("hotfix.debug", "false");
        client(FakeHttp.answering(""));
        Logger.debug("ProxyTest", "off");
        // The property is cleared so later tests do not inherit a debug setting.
        System.clearProperty("hotfix.debug");
        assertEquals(1, ShadowLog.getLogsForTag("ProxyTest").size());
        assertEquals("on", ShadowLog.getLogsForTag("ProxyTest").get(0).msg);
    }

    @Test
    public void id259ParsesAWatchPageIntoVideoInfo() throws Exception {
        String html = """
                <script>var p = {"likes":7,
                "videoDetails":{"title":"Cats","lengthSeconds":"61","author":"Ann","viewCount":"1234","isLiveContent":true},
                "captionTracks":[{"baseUrl":"https:\\/\\/c\\/tt","languageCode":"en"}],"x":1};</script>""";
        // The "like" config is a regular expression written between slashes. Its first group,
        // applied to "likes":7, gives the like count "7".
        JSONObject config = new JSONObject().put("like", "/\"likes\":(\\d+)/");
        BaseVideoParser parser = (BaseVideoParser) client(FakeHttp.answering("")).createInterface(259);
        DexVideoIntermediateInfo info = parser.parse("w1", html, config);

        assertEquals("Cats", info.title);
        assertEquals("Ann", info.author);
        assertEquals("61", info.duration);
        assertEquals("1234", info.view_count);
        // isLiveContent true is reported as the string "1"; the 264 test below shows false giving
        // "0".
        assertEquals("1", info.livestream);
        assertEquals("7", info.like);
        // The watch URL and the two thumbnail URLs are built from the video id alone, here "w1".
        assertEquals("https://www.youtube.com/watch?v=w1", info.url);
        assertEquals("http://i4.ytimg.com/vi/w1/default.jpg", info.defImgUrl);
        assertEquals("http://i4.ytimg.com/vi/w1/mqdefault.jpg", info.bigImgUrl);
        assertEquals(1, info.mCaptions.size());
        Captions captions = (Captions) info.mCaptions.get(0);
        assertEquals("https://c/tt", captions.baseUrl);
        assertEquals("en", captions.languageCode);

        // An empty page yields null rather than an info object with empty fields.
        assertNull(parser.parse("w1", "", config));
    }

    /**
     * Builds a fresh 264 parser over the given HTTP client and parses with the same like regex as
     * the 259 test.
     */
    private DexVideoIntermediateInfo parse(FakeHttp http, String videoId, String html) throws Exception {
        YtbJsonParser parser = (YtbJsonParser) client(http).createInterface(264);
        return parser.parse(videoId, html, new JSONObject().put("like", "/\"likes\":(\\d+)/"));
    }

    @Test
    public void id264ReadsThePlayerResponseFromThePageThenFromVideoInfo() throws Exception {
        // an OK page config: files from it, details from the page
        String page = "<script>var ytInitialPlayerResponse = {\"playabilityStatus\":{\"status\":\"OK\"},"
                + "\"streamingData\":{\"formats\":[{\"itag\":18,\"url\":\"https://v/18\"}]},\"videoDetails\":{\"channelId\":\"UC1\","
                + "\"title\":\"Cats\",\"lengthSeconds\":\"61\",\"author\":\"Ann\",\"viewCount\":\"9\",\"isLiveContent\":false}};"
                + "</script>{\"likes\":7," + CHANNEL + "}";
        // Every request would fail here. The page config has status OK, so no request is made at
        // all, as the check after the details confirms.
        FakeHttp http = new FakeHttp(request -> null);
        DexVideoIntermediateInfo info = parse(http, "j1", page);
        assertEquals("OK", info.status);
        assertEquals("18", ((DexVideoIntermediateFiles) info.files.get(0)).itag);
        assertEquals("https://v/18", ((DexVideoIntermediateFiles) info.files.get(0)).url);
        assertEquals("Cats", info.title);
        assertEquals("Ann", info.author);
        assertEquals("61", info.duration);
        assertEquals("0", info.livestream);
        assertEquals("7", info.like);
        assertEquals("https://www.youtube.com/channel/UC1", info.channel.link);
        assertEquals("https://a/img", info.channel.avatar);
        // Subscriber text is expanded by its suffix: "12K" gives 12000, "3.4M" gives 3400000, and
        // "420" with no suffix stays 420.
        assertEquals("12000", info.channel.subscribers);
        assertEquals("3400000", parse(http, "j1", page.replace("12K", "3.4M")).channel.subscribers);
        assertEquals("420", parse(http, "j1", page.replace("12K", "420")).channel.subscribers);
        assertEquals("https://www.youtube.com/watch?v=j1", info.url);
        assertEquals("http://i4.ytimg.com/vi/j1/mqdefault.jpg", info.bigImgUrl);
        assertTrue(http.requests.isEmpty());
        // with no config, or no channel thumbnail, the page still gives the details
        assertEquals("Cats", ((YtbJsonParser) client(http).createInterface(264)).parse("j1", page, null).title);
        assertEquals("Cats", parse(http, "j1", page.replace("channelThumbnail", "x")).title);

        // a non-OK status comes back with its reason
        info = parse(http, "j2", "var ytInitialPlayerResponse = {\"playabilityStatus\":{\"status\":\"ERROR\",\"reason\":\"Gone\"}};");
        // A non-OK playability status is reported as it is, with its reason and no files.
        assertEquals("ERROR", info.status);
        assertEquals("Gone", info.reason);

        // an age-restricted page config: the embed page gives sts, get_video_info the response
        String restricted = "var ytInitialPlayerResponse = {\"playabilityStatus\":{\"status\":\"LOGIN_REQUIRED\"}};{" + CHANNEL + "}";
        // The player response returned by get_video_info. Its only file is the adaptive format
        // itag 137, and its channel id UC2 differs from the page's so the source can be told
        // apart.
        String playerResponse = "{\"playabilityStatus\":{\"status\":\"OK\"},\"streamingData\":{\"adaptiveFormats\":"
                + "[{\"itag\":\"137\",\"url\":\"https://v/137\"}]},\"videoDetails\":{\"channelId\":\"UC2\"}}";
        // Embed URLs get a JSON body with jsUrl and sts 18800. Any other request gets a
        // form-encoded body whose player_response value is the URL-encoded JSON above.
        http = new FakeHttp(request -> request.getUrl().contains("/embed/")
                ? new HotFixRespone(200, "{\"jsUrl\":\"/s/player/base.js\",\"sts\":18800}")
                : new HotFixRespone(200, "status=ok&player_response=" + URLEncoder.encode(playerResponse, StandardCharsets.UTF_8)));
        // LOGIN_REQUIRED makes the parser fetch the embed page first and then get_video_info. The
        // files and channel link come from the second answer, not from the page.
        info = parse(http, "j3", restricted);
        assertEquals("137", ((DexVideoIntermediateFiles) info.files.get(0)).itag);
        assertEquals("https://www.youtube.com/channel/UC2", info.channel.link);
        assertEquals("https://www.youtube.com/embed/j3", http.requests.get(0).getUrl());
        // The get_video_info URL must carry the video id j3 and the sts value 18800 read from the
        // embed answer.
        assertTrue(http.last().getUrl(), http.last().getUrl().contains("get_video_info?video_id=j3&") && http.last().getUrl().contains("&sts=18800&"));

        // nothing found: no page config, or a video-info fetch that fails (no earlier answer reused)
        assertNull(parse(http, "j4", "<html></html>"));
        assertNull(parse(new FakeHttp(request -> null), "j5", restricted));
    }
}
