package com.lanreza.hotfix.dex.ytb.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.dex.FakeHttp;
import com.lanreza.hotfix.dex.ytb.fetch.PlayerResponseLoader;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateFiles;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateInfo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YtbJsonParserTest {
    private static final String CHANNEL = "\"channelThumbnail\":{\"thumbnails\":[{\"url\":\"https://a/img\"}]},"
            + "\"subscriberCountText\":{\"simpleText\":\"12K subscribers\"}";

    private static DexVideoIntermediateInfo parse(FakeHttp http, String videoId, String html) throws Exception {
        // as the factory's 264 case will do before handing the parser out
        PlayerResponseLoader.getInstance().init(http, http);
        return new YtbJsonParser().parse(videoId, html, new JSONObject().put("like", "/\"likes\":(\\d+)/"));
    }

    @Test
    public void parseReadsThePlayerResponseFromThePageThenFromVideoInfo() throws Exception {
        // an OK page config: files from it, details from the page
        String page = "<script>var ytInitialPlayerResponse = {\"playabilityStatus\":{\"status\":\"OK\"},"
                + "\"streamingData\":{\"formats\":[{\"itag\":18,\"url\":\"https://v/18\"}]},\"videoDetails\":{\"channelId\":\"UC1\","
                + "\"title\":\"Cats\",\"lengthSeconds\":\"61\",\"author\":\"Ann\",\"viewCount\":\"9\",\"isLiveContent\":false}};"
                + "</script>{\"likes\":7," + CHANNEL + "}";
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
        assertEquals("12000", info.channel.subscribers);
        assertEquals("https://www.youtube.com/watch?v=j1", info.url);
        assertEquals("http://i4.ytimg.com/vi/j1/mqdefault.jpg", info.bigImgUrl);
        assertTrue(http.requests.isEmpty());

        // a non-OK status comes back with its reason
        info = parse(http, "j2", "var ytInitialPlayerResponse = {\"playabilityStatus\":{\"status\":\"ERROR\",\"reason\":\"Gone\"}};");
        assertEquals("ERROR", info.status);
        assertEquals("Gone", info.reason);

        // an age-restricted page config: the embed page gives sts, get_video_info the response
        String restricted = "var ytInitialPlayerResponse = {\"playabilityStatus\":{\"status\":\"LOGIN_REQUIRED\"}};{" + CHANNEL + "}";
        String playerResponse = "{\"playabilityStatus\":{\"status\":\"OK\"},\"streamingData\":{\"adaptiveFormats\":"
                + "[{\"itag\":\"137\",\"url\":\"https://v/137\"}]},\"videoDetails\":{\"channelId\":\"UC2\"}}";
        http = new FakeHttp(request -> request.getUrl().contains("/embed/")
                ? new HotFixRespone(200, "{\"jsUrl\":\"/s/player/base.js\",\"sts\":18800}")
                : new HotFixRespone(200, "status=ok&player_response=" + URLEncoder.encode(playerResponse, StandardCharsets.UTF_8)));
        info = parse(http, "j3", restricted);
        assertEquals("137", ((DexVideoIntermediateFiles) info.files.get(0)).itag);
        assertEquals("https://www.youtube.com/channel/UC2", info.channel.link);
        assertEquals("https://www.youtube.com/embed/j3", http.requests.get(0).getUrl());
        assertTrue(http.last().getUrl(), http.last().getUrl().contains("get_video_info?video_id=j3&") && http.last().getUrl().contains("&sts=18800&"));

        // nothing found: no page config, or a video-info fetch that fails (no earlier answer reused)
        assertNull(parse(http, "j4", "<html></html>"));
        assertNull(parse(new FakeHttp(request -> null), "j5", restricted));
    }
}
