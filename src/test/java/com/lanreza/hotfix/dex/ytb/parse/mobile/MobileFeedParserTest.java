/*
 * Runs one mobile search response through MobileFeedParser.parseFeed and checks how each renderer
 * becomes a MobileVideo, including where the continuation token and click-tracking value end up.
 */
package com.lanreza.hotfix.dex.ytb.parse.mobile;

import static org.junit.Assert.assertEquals;

import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileVideo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileFeedParserTest {
    /**
     * One section with four renderers: a plain video, a video with an UPCOMING overlay, a channel
     * whose thumbnail URL has no scheme, and a playlist with a default.jpg thumbnail.
     */
    private static final String ITEMS = "{\"itemSectionRenderer\":{\"contents\":["
            + "{\"compactVideoRenderer\":{\"videoId\":\"s1\",\"lengthText\":{\"runs\":[{\"text\":\"0:30\"}]},"
            + "\"navigationEndpoint\":{\"clickTrackingParams\":\"SC1\"}}},"
            + "{\"compactVideoRenderer\":{\"videoId\":\"s2\",\"lengthText\":{\"runs\":[{\"text\":\"0:30\"}]},\"thumbnailOverlays\":[{\"style\":\"UPCOMING\"}]}},"
            + "{\"compactChannelRenderer\":{\"channelId\":\"UCs\",\"thumbnail\":{\"thumbnails\":[{\"url\":\"//img\"}]}}},"
            + "{\"compactPlaylistRenderer\":{\"playlistId\":\"PL1\",\"thumbnail\":{\"thumbnails\":[{\"url\":\"https://i/default.jpg\"}]}}}]}}";

    @Test
    public void searchItemsBecomeVideosChannelsAndPlaylists() {
        String more = "{\"continuationItemRenderer\":{\"continuationEndpoint\":{\"clickTrackingParams\":\"ST\","
                + "\"continuationCommand\":{\"token\":\"SK\"}}}}";
        List items = MobileFeedParser.getInstance().parseFeed("{\"response\":{\"contents\":{\"sectionListRenderer\":{\"contents\":["
                + ITEMS + "," + more + "]}}}}", "cats");
        // Four renderers go in but three come out, so the UPCOMING video s2 is expected to be
        // dropped.
        assertEquals(3, items.size());
        MobileVideo video = (MobileVideo) items.get(0);
        MobileVideo channel = (MobileVideo) items.get(1);
        MobileVideo playlist = (MobileVideo) items.get(2);
        assertEquals("ytb", video.getItemType());
        // "0:30" is expected as whole seconds, 0*60+30 = 30, kept as a string.
        assertEquals("30", video.getDurationSecond());
        // The token SK comes from the sibling continuationItemRenderer, not from the video's own
        // renderer.
        assertEquals("SK", video.getNextPageToken());
        assertEquals("channel", channel.getItemType());
        // The scheme-relative "//img" is expected to gain an https: prefix.
        assertEquals("https://img", channel.getImageHQ());
        assertEquals("playlist", playlist.getItemType());
        // default.jpg is expected to become mqdefault.jpg in the same folder.
        assertEquals("https://i/mqdefault.jpg", playlist.getImageHQ());
        // The shared YtbDataStore singleton is expected to hold s1's clickTrackingParams under its
        // video id plus a fixed suffix.
        assertEquals("SC1", YtbDataStore.getInstance().get("s1_@@_clickTrackingParam"));
    }
}
