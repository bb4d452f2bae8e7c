package com.lanreza.hotfix.dex.ytb.parse.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileVideo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedParsersTest {
    private static final String TABS = "{\"csn\":\"CSN\",\"xsrf_token\":\"XS\",\"response\":{\"contents\":"
            + "{\"singleColumnBrowseResultsRenderer\":{\"tabs\":[{\"tabRenderer\":{\"content\":{\"sectionListRenderer\":";

    @Test
    public void feedParsersTurnResponsesIntoItemsAndStoreTheirContinuation() {
        YtbDataStore store = YtbDataStore.getInstance();
        String video = "{\"videoWithContextRenderer\":{\"videoId\":\"v1\",\"headline\":{\"runs\":[{\"text\":\"Cats\"}]},"
                + "\"lengthText\":{\"runs\":[{\"text\":\"1:01\"}]},\"navigationEndpoint\":{\"clickTrackingParams\":\"CT1\"},"
                + "\"menu\":{\"menuRenderer\":{\"items\":[{\"menuServiceItemRenderer\":{\"icon\":{\"iconType\":\"DELETE\"},"
                + "\"serviceEndpoint\":{\"playlistEditEndpoint\":{\"playlistId\":\"WL\"}}}}]}}}}";
        String live = "{\"videoWithContextRenderer\":{\"videoId\":\"v2\",\"lengthText\":{\"runs\":[{\"text\":\"9:99\"}]},"
                + "\"thumbnailOverlays\":[{\"thumbnailOverlayTimeStatusRenderer\":{\"style\":\"LIVE\"}}]}}";
        String more = "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"clickTrackingParams\":\"T2\","
                + "\"continuationCommand\":{\"token\":\"C2\"}}}}";
        List feeds = FeedParser.getInstance().parseSection(TABS + "{\"contents\":[{\"itemSectionRenderer\":{\"contents\":["
                + video + "," + live + "]}}," + more + "]}}}}]}}}}");
        assertEquals(1, feeds.size());
        MobileVideo first = (MobileVideo) feeds.get(0);
        assertEquals("61", first.getDurationSecond());
        assertTrue(first.getWatchLaterEndPoint().contains("\"WL\""));
        assertTrue(first.isSavedToWatchLater());
        assertTrue(new Gson().toJson(first).contains("\"id\":\"v1\""));
        assertEquals("C2", store.get(YtbDataStore.mobileContinuation));
        assertEquals("T2", store.get(YtbDataStore.mobileClickTrackingParams));
        assertEquals("CSN", store.get(YtbDataStore.csn));
        assertEquals("CT1", store.get("v1_@@_clickTrackingParam"));

        // the last page has no continuation: the stored one is cleared
        feeds = FeedParser.getInstance().parsePlaylistResult("{\"onResponseReceivedActions\":[{\"appendContinuationItemsAction\":"
                + "{\"continuationItems\":[{\"itemSectionRenderer\":{\"contents\":[" + video + "]}}]}}]}");
        assertEquals(1, feeds.size());
        assertEquals("", store.get(YtbDataStore.mobileContinuation));

        // shelves become one channel each, holding their videos
        String shelf = "{\"shelfRenderer\":{\"title\":{\"runs\":[{\"text\":\"Top\",\"navigationEndpoint\":{\"commandMetadata\":"
                + "{\"webCommandMetadata\":{\"url\":\"/channel/UCm\"}}}}]},\"content\":{\"verticalListRenderer\":{\"items\":["
                + "{\"compactVideoRenderer\":{\"videoId\":\"m1\",\"lengthText\":{\"runs\":[{\"text\":\"2:00\"}]},"
                + "\"metadataText\":{\"runs\":[{\"text\":\"5 views · 1 day ago\"}]}}}]}}}}";
        List channels = MusicFeedParser.getInstance().parseHomeFeed(TABS + "{\"contents\":[" + shelf + "],"
                + "\"continuations\":[{\"nextContinuationData\":{\"continuation\":\"M2\",\"clickTrackingParams\":\"MT\"}}]}}}}]}}}}");
        assertEquals(1, channels.size());
        String channel = new Gson().toJson(channels.get(0));
        assertTrue(channel, channel.contains("\"channelTitle\":\"Top\"") && channel.contains("\"channelUrl\":\"https://m.youtube.com/channel/UCm\"")
                && channel.contains("\"id\":\"m1\"") && channel.contains("\"publishedAt\":\"1 day ago\""));
        assertEquals("M2", store.get(YtbDataStore.mobileMusicContinuation));
        assertEquals("MT", store.get(YtbDataStore.mobileMusicClickTrackingParams));
    }
}
