package com.lanreza.hotfix.dex.ytb.parse.feed;

import static org.junit.Assert.assertEquals;

import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedParsersTest {

    @Test
    public void theLastFeedPageClearsTheStoredContinuation() {
        YtbDataStore store = YtbDataStore.getInstance();
        store.put(YtbDataStore.mobileContinuation, "C2");
        String video = "{\"videoWithContextRenderer\":{\"videoId\":\"v1\",\"lengthText\":{\"runs\":[{\"text\":\"1:01\"}]}}}";
        List feeds = FeedParser.getInstance().parsePlaylistResult("{\"onResponseReceivedActions\":[{\"appendContinuationItemsAction\":"
                + "{\"continuationItems\":[{\"itemSectionRenderer\":{\"contents\":[" + video + "]}}]}}]}");
        assertEquals(1, feeds.size());
        assertEquals("", store.get(YtbDataStore.mobileContinuation));
    }
}
