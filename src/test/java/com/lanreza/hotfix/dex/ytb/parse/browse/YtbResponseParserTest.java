package com.lanreza.hotfix.dex.ytb.parse.browse;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YtbResponseParserTest {

    @Test
    public void videoInfoIsBuiltFromThePlayerResponse() throws Exception {
        // adaptive formats come before progressive ones
        String playerResponse = "{\"playabilityStatus\":{\"status\":\"OK\"},\"videoDetails\":{\"title\":\"T\",\"lengthSeconds\":\"61\"},"
                + "\"streamingData\":{\"formats\":[{\"itag\":18,\"url\":\"https://v/18\"}],"
                + "\"adaptiveFormats\":[{\"itag\":137,\"contentLength\":\"99\",\"url\":\"https://v/137\"}]}}";
        JSONObject args = new JSONObject().put("player_response", playerResponse).put("livestream", "1");
        JSONObject info = new JSONObject(YtbResponseParser.getInstance().buildVideoInfoJson("r1",
                new JSONArray().put(new JSONObject().put("player", new JSONObject().put("args", args))).toString()));
        assertEquals("T", info.getString("title"));
        assertEquals("1", info.getString("livestream"));
        assertEquals("https://www.youtube.com/watch?v=r1", info.getString("url"));
        JSONArray files = info.getJSONArray("playerResponseFiles");
        assertEquals("137", files.getJSONObject(0).getString("itag"));
        assertEquals("99", files.getJSONObject(0).getString("length"));
        assertEquals("https://v/18", files.getJSONObject(1).getString("url"));
    }
}
