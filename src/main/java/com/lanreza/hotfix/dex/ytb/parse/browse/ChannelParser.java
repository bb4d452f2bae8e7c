/*
 * Turns browse responses about channels into bean lists. parseChannelList and
 * parseBrowseContinuation handle the first and later pages of a channel list, and
 * parseGuideSubscriptions handles the guide's subscription section. The two list methods first
 * store the next-page continuation token and click-tracking params in the shared YtbDataStore.
 * They then pass the nested items array, as JSON text, to parseChannels, while the guide method
 * passes its items to parseGuideEntries. Parse failures are printed and swallowed, so callers get
 * a shorter, empty or null list rather than an exception.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YouTubeChannelBean;
import com.lanreza.hotfix.base.ytb.model.YouTubeGuideBean;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelParser extends BaseParser {
    /**
     * Lazily created by getInstance and null until the first call.
     */
    private static ChannelParser instance = null;

    /**
     * Builds one YouTubeChannelBean per element of the JSON array text, reading every field under
     * channelRenderer. It never returns null: empty input gives an empty list. A JSONException
     * part way through keeps the beans already added, so if the third element is not an object the
     * result holds two beans.
     */
    private List parseChannels(String data) {
        List channels = new ArrayList();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        YouTubeChannelBean bean = new YouTubeChannelBean();
                        bean.setChannelId(JsonPath.extractPathString("channelRenderer.channelId",(Object) json));
                        bean.setUserName(JsonPath.extractPathString("channelRenderer.title.simpleText",(Object) json));
                        bean.setUserIcon(JsonPath.extractPathString("channelRenderer.thumbnail.thumbnails.url",(Object) json));
                        // The webCommandMetadata url is appended to the site origin, so the bean
                        // holds an absolute channel link rather than the path read from the
                        // response.
                        bean.setChannelUrl("https://www.youtube.com" + JsonPath.extractPathString("channelRenderer.navigationEndpoint.commandMetadata.webCommandMetadata.url",(Object) json));
                        channels.add(bean);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return channels;
    }

    /**
     * Builds YouTubeGuideBean entries from the guide section's items array text. A bean is created
     * for every item but added only when the thumbnail check below passes. Like parseChannels, it
     * never returns null and keeps what was added before a JSONException.
     */
    private List parseGuideEntries(String data) {
        List entries = new ArrayList();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        YouTubeGuideBean guideEntry = new YouTubeGuideBean();
                        String image = JsonPath.extractPathString("guideEntryRenderer.thumbnail.thumbnails.url",(Object) json);
                        // only entries with a real thumbnail url are subscribed channels
                        if(!TextUtils.isEmpty(image) && image.startsWith("http")){
                            guideEntry.setUserIcon(image);
                            // Here the browseEndpoint's browseId serves as the channel id, and the
                            // url stored below is kept as read, without the origin prefix that
                            // parseChannels adds.
                            guideEntry.setChannelId(JsonPath.extractPathString("guideEntryRenderer.navigationEndpoint.browseEndpoint.browseId",(Object) json));
                            // The count text is turned into a number by JsonPath.parseIntSafe before it
                            // is stored.
                            guideEntry.setCount(JsonPath.parseIntSafe(JsonPath.extractPathString("guideEntryRenderer.count",(Object) json)));
                            guideEntry.setChannelUrl(JsonPath.extractPathString("guideEntryRenderer.navigationEndpoint.commandMetadata.webCommandMetadata.url",(Object) json));
                            entries.add(guideEntry);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entries;
    }

    /**
     * Double-checked lazy creation: the outer test skips the lock once the instance exists, and
     * the inner test stops two threads that both saw null from creating two parsers.
     */
    public static ChannelParser getInstance() {
        if (null == instance) {
            synchronized (ChannelParser.class) {
                if (null == instance) {
                    instance = new ChannelParser();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the first page of a channel list, which arrives as a JSON array. It returns null when
     * the response is empty or is not a JSON array, because channels is only assigned after
     * parseChannels runs. Otherwise it returns parseChannels' list, which may be empty.
     */
    public final List parseChannelList(String response) {
        List channels = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray arrays = new JSONArray(response);

                // Both next-page values sit under sectionListRenderer.continuations of the tab
                // content; parseBrowseContinuation reads the same pair from the
                // continuationContents branch instead.
                String continuation = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.continuation",arrays);
                String clickTrackingParams = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.clickTrackingParams",arrays);

                // An absent value is written as an empty string rather than skipped, so a token
                // stored for an earlier page does not survive into this one.
                if(!TextUtils.isEmpty(continuation)){
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreContinuation, continuation);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreContinuation, "");
                }

                if(!TextUtils.isEmpty(clickTrackingParams)){
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreClickTrackingParams, clickTrackingParams);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreClickTrackingParams, "");
                }

                // The channel renderers sit in the shelf's expandedShelfContentsRenderer items;
                // they are handed on as JSON text, which parseChannels parses again.
                String json = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items",arrays);
                channels = parseChannels(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channels;
    }

    /**
     * Parses a follow-up page of the channel list and overwrites the same store keys as
     * parseChannelList.
     */
    public final List parseBrowseContinuation(String response) {
        // Stays null for an empty response or one that is not a JSON array, as in
        // parseChannelList.
        List channels = null;
        if (!TextUtils.isEmpty(response)) {
            System.currentTimeMillis();
            try {
                JSONArray arrays = new JSONArray(response);

                // Follow-up pages keep the next token under
                // continuationContents.sectionListContinuation rather than under the tab contents.
                // Only this path prefix differs from parseChannelList, and the same store keys are
                // written.
                String continuation = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.continuation",arrays);
                String clickTrackingParams = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.clickTrackingParams",arrays);

                if(!TextUtils.isEmpty(continuation)){
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreContinuation, continuation);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreContinuation, "");
                }

                if(!TextUtils.isEmpty(clickTrackingParams)){
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreClickTrackingParams, clickTrackingParams);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.channelListMoreClickTrackingParams, "");
                }

                // Same shelf path as the first page, below sectionListContinuation.contents.
                String json = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents.itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items",arrays);
                channels = parseChannels(json);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channels;
    }

    /**
     * Returns null for an empty response, for one that does not parse, or for one without a guide
     * subscriptions section. Otherwise it returns parseGuideEntries' list, which may be empty.
     */
    public final List parseGuideSubscriptions(String response) {
        List guideEntries = null;
         if (!TextUtils.isEmpty(response)) {
            System.currentTimeMillis();
            try {
                // Unlike the two list methods, this response is parsed as a JSON object, not an
                // array.
                JSONObject arrays = new JSONObject(response);
                String data = JsonPath.extractPathString("response.items.guideSubscriptionsSectionRenderer.items",(Object) arrays);
                if (!TextUtils.isEmpty(data)) {
                    guideEntries = parseGuideEntries(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return guideEntries;
    }

}
