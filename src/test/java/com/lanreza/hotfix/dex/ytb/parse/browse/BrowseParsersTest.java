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
    public void theLastSubscriptionPageClearsTheStoredContinuation() {
        YtbDataStore store = YtbDataStore.getInstance();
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
