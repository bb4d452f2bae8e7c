package com.lanreza.hotfix.dex.ytb.parse.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanreza.hotfix.dex.ytb.parse.bean.Captions;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoParserTest {

    @Test
    public void parseTurnsAWatchPageIntoVideoInfo() throws Exception {
        String html = """
                <script>var p = {"likes":7,
                "videoDetails":{"title":"Cats","lengthSeconds":"61","author":"Ann","viewCount":"1234","isLiveContent":true},
                "captionTracks":[{"baseUrl":"https:\\/\\/c\\/tt","languageCode":"en"}],"x":1};</script>""";
        JSONObject config = new JSONObject().put("like", "/\"likes\":(\\d+)/");
        DexVideoIntermediateInfo info = new BaseVideoParser().parse("w1", html, config);

        assertEquals("Cats", info.title);
        assertEquals("Ann", info.author);
        assertEquals("61", info.duration);
        assertEquals("1234", info.view_count);
        assertEquals("1", info.livestream);
        assertEquals("7", info.like);
        assertEquals("https://www.youtube.com/watch?v=w1", info.url);
        assertEquals("http://i4.ytimg.com/vi/w1/default.jpg", info.defImgUrl);
        assertEquals("http://i4.ytimg.com/vi/w1/mqdefault.jpg", info.bigImgUrl);
        assertEquals(1, info.mCaptions.size());
        Captions captions = (Captions) info.mCaptions.get(0);
        assertEquals("https://c/tt", captions.baseUrl);
        assertEquals("en", captions.languageCode);

        assertNull(new BaseVideoParser().parse("w1", "", config));
    }
}
