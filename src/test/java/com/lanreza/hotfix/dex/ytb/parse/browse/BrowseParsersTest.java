package com.lanreza.hotfix.dex.ytb.parse.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowseParsersTest {

    @Test
    public void browseParsersTurnPagesIntoItemsAndStoreTheirContinuation() {
        YtbDataStore store = YtbDataStore.getInstance();
        String video = "{\"richItemRenderer\":{\"content\":{\"videoRenderer\":{\"videoId\":\"b1\",\"lengthText\":{\"simpleText\":\"3:00\"},"
                + "\"menu\":{\"menuRenderer\":{\"items\":[{\"menuServiceItemRenderer\":{\"icon\":{\"iconType\":\"ADD_TO_PLAYLIST\"},"
                + "\"serviceEndpoint\":{\"addToPlaylistServiceEndpoint\":{\"videoId\":\"b1\"}}}}]}}}}}}";
        String more = "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"clickTrackingParams\":\"BT\","
                + "\"continuationCommand\":{\"token\":\"BC\"}}}}";
        String page = "<script>var ytInitialData = {\"contents\":{\"twoColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":"
                + "{\"content\":{\"richGridRenderer\":{\"contents\":[" + video + "," + more + "]}}}}]}}};</script>";
        List channels = VideoParser.getInstance().toSeconds(page);
        assertEquals(1, channels.size());
        String channel = new Gson().toJson(channels.get(0));
        assertTrue(channel, channel.contains("\"id\":\"b1\"") && channel.contains("\"addPlayList\":\"{\\\"addToPlaylistServiceEndpoint"));
        assertEquals("BC", store.get(YtbDataStore.continuation));
        assertEquals("BT", store.get(YtbDataStore.clickTrackingParams));

        // subscriptions: the last page clears the stored continuation
        store.put(YtbDataStore.subMoreContinuation, "old");
        String shelf = "{\"itemSectionRenderer\":{\"contents\":[{\"shelfRenderer\":{\"title\":{\"simpleText\":\"Ann\"},\"content\":"
                + "{\"expandedShelfContentsRenderer\":{\"items\":[{\"videoRenderer\":{\"videoId\":\"s1\",\"lengthText\":{\"simpleText\":\"1:00\"}}}]}}}}]}}";
        List videos = VideoParser.getInstance().parseBrowseVideosContinuation("[{\"csn\":\"CSN\"},{\"response\":{\"continuationContents\":"
                + "{\"sectionListContinuation\":{\"contents\":[" + shelf + "]}}}}]");
        assertEquals(1, videos.size());
        String bean = new Gson().toJson(videos.get(0));
        assertTrue(bean, bean.contains("\"videoId\":\"s1\"") && bean.contains("\"nickName\":\"Ann\"") && bean.contains("\"csn\":\"CSN\""));
        assertEquals("", store.get(YtbDataStore.subMoreContinuation));
    }
}
