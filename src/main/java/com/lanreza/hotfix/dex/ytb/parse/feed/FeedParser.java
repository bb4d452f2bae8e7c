/*
 * Turns browse feed JSON into a list of MobileVideo entries and keeps paging state in the shared
 * YtbDataStore. parseSection handles a first-page response: it reads csn and xsrf_token from the
 * root and stores them along with the continuation token and click tracking params, then hands the
 * contents array to parseItems. parsePlaylistResult handles a continuation response. It stores the
 * new continuation values but reuses the csn and token that an earlier parseSection stored, so it
 * depends on that call having run first. parseItems walks the array through parseRichItem and
 * parseShelf down to parseVideo, which builds each entry.
 */
package com.lanreza.hotfix.dex.ytb.parse.feed;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileVideo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedParser extends BaseParser {
    /**
     * Created lazily on the first getInstance call and reused afterwards.
     */
    private static FeedParser instance = null;

    private FeedParser() {
    }

    public static FeedParser getInstance() {
        if (instance == null) {
            // The second null check under the class lock stops two threads that both saw null from
            // each constructing a parser.
            synchronized (FeedParser.class) {
                if (instance == null) {
                    instance = new FeedParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for empty input or when the response fails to parse, null from parseItems when
     * no contents text is found, and otherwise the list built so far, which may be empty.
     */
    @Override
    public final List parseSection(String jsonResponse) {
        List feeds = null;
        if (!TextUtils.isEmpty(jsonResponse)) {
            loadTrackingHeaders(jsonResponse, "response.responseContext.serviceTrackingParams");
            try {
                JSONObject root = new JSONObject(jsonResponse);
                String csn = JsonPath.extractPathString("csn", root);
                String xsrfToken = JsonPath.extractPathString("xsrf_token", root);
                // Three locations are tried in turn, the section list layout first and then the
                // two rich grid layouts, and the first non-empty result wins. The click tracking
                // params below follow the same order but are looked up independently, so the two
                // values may come from different layouts.
                String continuationToken = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.continuationItemRenderer.continuationEndpoint.continuationCommand.token", root);
                if (TextUtils.isEmpty(continuationToken)) {
                    continuationToken = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.continuations.nextContinuationData.continuation", root);
                }
                if (TextUtils.isEmpty(continuationToken)) {
                    continuationToken = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents.continuationItemRenderer.continuationEndpoint.continuationCommand.token", root);
                }
                String clickTrackingParams = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.continuationItemRenderer.continuationEndpoint.clickTrackingParams", root);
                if (TextUtils.isEmpty(clickTrackingParams)) {
                    clickTrackingParams = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.continuations.nextContinuationData.clickTrackingParams", root);
                }
                if (TextUtils.isEmpty(clickTrackingParams)) {
                    clickTrackingParams = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents.continuationItemRenderer.continuationEndpoint.clickTrackingParams", root);
                }
                // Missing values are written as empty strings rather than skipped. This overwrites
                // a token left by an earlier page, so callers see "" instead of a stale
                // continuation.
                if (!TextUtils.isEmpty(continuationToken)) {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileContinuation, continuationToken);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileContinuation, "");
                }
                if (!TextUtils.isEmpty(clickTrackingParams)) {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileClickTrackingParams, clickTrackingParams);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileClickTrackingParams, "");
                }
                // csn and xsrf_token are stored here because parsePlaylistResult reads them back
                // from the store instead of from its own response.
                if (!TextUtils.isEmpty(csn)) {
                    YtbDataStore.getInstance().put(YtbDataStore.csn, csn);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.csn, "");
                }
                if (!TextUtils.isEmpty(xsrfToken)) {
                    YtbDataStore.getInstance().put(YtbDataStore.xsrfToken, xsrfToken);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.xsrfToken, "");
                }
                // The section list wins over the rich grid. The result must be JSON array text,
                // because parseItems feeds it to JSONArray.
                String contents = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents", root);
                if (TextUtils.isEmpty(contents)) {
                    contents = JsonPath.extractPathString("response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents", root);
                }
                // csn and xsrfToken are passed down unchanged into each createMobileVideo call for
                // this page.
                feeds = parseItems(contents, csn, xsrfToken);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return feeds;
    }

    /**
     * Returns null for empty input or any parse failure, including a non-String csn or xsrf token
     * value in the store, which fails the cast and lands in the catch.
     */
    @Override
    public final List parsePlaylistResult(String jsonResponse) {
        List feeds = null;
        if (!TextUtils.isEmpty(jsonResponse)) {
            loadTrackingHeaders(jsonResponse, "response.responseContext.serviceTrackingParams");
            try {
                JSONObject root = new JSONObject(jsonResponse);
                // Reads back the values that parseSection stored. This response's own csn and
                // xsrf_token are not read, and the stored ones are not updated.
                String csn = (String) YtbDataStore.getInstance().get(YtbDataStore.csn);
                String xsrfToken = (String) YtbDataStore.getInstance().get(YtbDataStore.xsrfToken);
                // Two continuation layouts are tried: the appended continuation items first, then
                // the section list continuation. As in parseSection, empty results are stored as
                // "" below so the previous page's token is replaced.
                String continuationToken = JsonPath.extractPathString("onResponseReceivedActions.appendContinuationItemsAction.continuationItems.continuationItemRenderer.continuationEndpoint.continuationCommand.token", root);
                if (TextUtils.isEmpty(continuationToken)) {
                    continuationToken = JsonPath.extractPathString("continuationContents.sectionListContinuation.continuations.nextContinuationData.continuation", root);
                }
                String clickTrackingParams = JsonPath.extractPathString("onResponseReceivedActions.appendContinuationItemsAction.continuationItems.continuationItemRenderer.continuationEndpoint.clickTrackingParams", root);
                if (TextUtils.isEmpty(clickTrackingParams)) {
                    clickTrackingParams = JsonPath.extractPathString("continuationContents.sectionListContinuation.continuations.nextContinuationData.clickTrackingParams", root);
                }

                if (!TextUtils.isEmpty(continuationToken)) {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileContinuation, continuationToken);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileContinuation, "");
                }
                if (!TextUtils.isEmpty(clickTrackingParams)) {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileClickTrackingParams, clickTrackingParams);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.mobileClickTrackingParams, "");
                }

                // Uses the same layout order as the token lookup; if neither path yields text,
                // parseItems returns null for this page.
                String contents = JsonPath.extractPathString("onResponseReceivedActions.appendContinuationItemsAction.continuationItems", root);
                if (TextUtils.isEmpty(contents)) {
                    contents = JsonPath.extractPathString("continuationContents.sectionListContinuation.contents", root);
                }
                feeds = parseItems(contents, csn, xsrfToken);
            } catch (Exception e) {
                e.printStackTrace();
                feeds = null;
            }
        }
        return feeds;
    }

    /**
     * Returns null only when no section text was given, and otherwise a list, possibly empty. A
     * JSONException from any nested parse stops the walk and returns the entries gathered before
     * it, so one malformed item truncates the page instead of failing it.
     */
    private List parseItems(String sectionList, String csn, String xsrfToken) {
        if (TextUtils.isEmpty(sectionList)) {
            return null;
        }
        ArrayList<MobileVideo> tmpTrendingFeeds = new ArrayList<MobileVideo>();
        try {
            JSONArray ContentsArr = new JSONArray(sectionList);
            if (ContentsArr.length() > 0) {
                for (int i = 0; i < ContentsArr.length(); i++) {
                    JSONObject item = ContentsArr.getJSONObject(i);
                    // Rich items and rich sections go to parseRichItem. Anything else is treated
                    // as an item section whose contents are videos or shelves, and entries with
                    // neither shape add nothing.
                    if (item.has("richItemRenderer") || item.has("richSectionRenderer")) {
                        parseRichItem(csn, xsrfToken, tmpTrendingFeeds, item);
                    } else {
                        String sectionContents = JsonPath.extractPathString("itemSectionRenderer.contents", item);
                        if (!TextUtils.isEmpty(sectionContents)) {
                            JSONArray sectionContentsArr = new JSONArray(sectionContents);
                            if (sectionContentsArr.length() > 0) {
                                for (int j = 0; j < sectionContentsArr.length(); j++) {
                                    // Reassigning item here does not affect the outer loop, which
                                    // fetches its own element by index each time.
                                    item = sectionContentsArr.getJSONObject(j);
                                    if (item.has("shelfRenderer")) {
                                        parseShelf(csn, xsrfToken, tmpTrendingFeeds, item);
                                    } else {
                                        parseVideo(csn, xsrfToken, tmpTrendingFeeds, item);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tmpTrendingFeeds;
    }

    /**
     * A rich item contributes its content object as one video. A rich section's shelf contents are
     * each passed back into this method, so nested rich items become videos, and an entry matching
     * neither path is ignored.
     */
    private void parseRichItem(String csn, String xsrftoken, List<MobileVideo> tmpTrendingFeeds, JSONObject item) throws JSONException {
        String videoProperty = JsonPath.extractPathString("richItemRenderer.content", item);
        if (!TextUtils.isEmpty(videoProperty)) {
            JSONObject videoPropObj = new JSONObject(videoProperty);
            parseVideo(csn, xsrftoken, tmpTrendingFeeds, videoPropObj);
        } else {
            String nextLevelSection = JsonPath.extractPathString("richSectionRenderer.content.richShelfRenderer.contents", item);
            if (!TextUtils.isEmpty(nextLevelSection)) {
                JSONArray contentArr = new JSONArray(nextLevelSection);
                if (contentArr.length() > 0) {
                    for (int index = 0; index < contentArr.length(); index++) {
                        item = contentArr.getJSONObject(index);
                        parseRichItem(csn, xsrftoken, tmpTrendingFeeds, item);
                    }
                }
            }
        }
    }

    /**
     * Only items under the shelf's vertical list are read; each is handed to parseVideo, which
     * drops those it cannot use.
     */
    private void parseShelf(String csn, String xsrftoken, List<MobileVideo> tmpTrendingFeeds, JSONObject item) throws JSONException {
        String contents = JsonPath.extractPathString("shelfRenderer.content.verticalListRenderer.items", item);
        if (!TextUtils.isEmpty(contents)) {
            JSONArray ContentArr = new JSONArray(contents);
            if (ContentArr.length() > 0) {
                for (int index = 0; index < ContentArr.length(); index++) {
                    JSONObject itemJO = ContentArr.getJSONObject(index);
                    parseVideo(csn, xsrftoken, tmpTrendingFeeds, itemJO);
                }
            }
        }
    }

    /**
     * Adds at most one MobileVideo to tmpTrendingFeeds. Items without a video id or without length
     * text are dropped, as are those whose time status style is UPCOMING or LIVE.
     */
    private void parseVideo(String csn, String xsrftoken, List<MobileVideo> tmpTrendingFeeds, JSONObject item) throws JSONException {
        String videoId = null;
        String title = null;
        String date = null;
        String viewCount = null;
        String pictureUrl = null;
        String duration = null;
        String channelId = null;
        String channelName = null;
        String channelPictureUrl = null;
        String editUrl = "";
        String delUrl = "";
        boolean canDel = false;
        String itemPath = "videoWithContextRenderer.videoId";
        String titlePath = "videoWithContextRenderer.headline.runs.text";
        String datePath = "videoWithContextRenderer.publishedTimeText.runs.text";
        String viewPath = "videoWithContextRenderer.shortViewCountText.runs.text";
        String picturePath = "videoWithContextRenderer.thumbnail.thumbnails.url";
        String durationPath = "videoWithContextRenderer.lengthText.runs.text";
        String videoEditUrlBasePath = "menuServiceItemRenderer.serviceEndpoint.feedbackEndpoint";
        String videoDelUrlBasePath = "menuServiceItemRenderer.serviceEndpoint.playlistEditEndpoint";
        String videoDelTypePath = "menuServiceItemRenderer.icon.iconType";
        String editDelUrl = "menuServiceItemRenderer.serviceEndpoint";
        String editDelUrlGroupPath = "videoWithContextRenderer.menu.menuRenderer.items";
        String channelPictureUrlPath = "videoWithContextRenderer.channelThumbnail.channelThumbnailWithLinkRenderer.thumbnail.thumbnails.url";
        String channelIdPath = "videoWithContextRenderer.shortBylineText.runs.navigationEndpoint.browseEndpoint.browseId";
        String channelNamePath = "videoWithContextRenderer.shortBylineText.runs.text";
        // Paths default to the videoWithContextRenderer layout and are swapped wholesale for
        // compactVideoRenderer items. The menu item paths switch from service to navigation
        // renderers to match.
        if (item.has("compactVideoRenderer")) {
            itemPath = "compactVideoRenderer.videoId";
            titlePath = "compactVideoRenderer.title.runs.text";
            datePath = "compactVideoRenderer.publishedTimeText.runs.text";
            viewPath = "compactVideoRenderer.viewCountText.runs.text";
            picturePath = "compactVideoRenderer.thumbnail.thumbnails.url";
            durationPath = "compactVideoRenderer.lengthText.runs.text";
            videoEditUrlBasePath = "menuNavigationItemRenderer.serviceEndpoint.feedbackEndpoint";
            videoDelUrlBasePath = "menuNavigationItemRenderer.serviceEndpoint.playlistEditEndpoint";
            videoDelTypePath = "menuNavigationItemRenderer.icon.iconType";
            editDelUrl = "menuNavigationItemRenderer.serviceEndpoint";
            editDelUrlGroupPath = "compactVideoRenderer.menu.menuRenderer.items";
            channelPictureUrlPath = "compactVideoRenderer.channelThumbnail.thumbnails.url";
            channelIdPath = "compactVideoRenderer.shortBylineText.runs.navigationEndpoint.browseEndpoint.browseId";
            channelNamePath = "compactVideoRenderer.shortBylineText.runs.text";
        }
        videoId = JsonPath.extractPathString(itemPath, item);
        if (!TextUtils.isEmpty(videoId)) {
            duration = JsonPath.extractPathString(durationPath, item);
            if (!TextUtils.isEmpty(duration)) {
                // This status path is fixed to videoWithContextRenderer, so compact items are
                // checked at this same path rather than under compactVideoRenderer.
                String readyOrLiveTag = JsonPath.extractPathString("videoWithContextRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", item);
                if (!"UPCOMING".equals(readyOrLiveTag) && !"LIVE".equals(readyOrLiveTag)) {
                    title = JsonPath.extractPathString(titlePath, item);
                    date = JsonPath.extractPathString(datePath, item);
                    viewCount = JsonPath.extractPathString(viewPath, item);
                    pictureUrl = JsonPath.extractPathString(picturePath, item);
                    channelName = JsonPath.extractPathString(channelNamePath, item);
                    channelId = JsonPath.extractPathString(channelIdPath, item);
                    channelPictureUrl = JsonPath.extractPathString(channelPictureUrlPath, item);
                    String otherTag = JsonPath.extractPathString(editDelUrlGroupPath, item);
                    if (!TextUtils.isEmpty(otherTag)) {
                        // Each menu entry is checked in order. A feedback endpoint makes that
                        // entry's whole service endpoint the edit URL; otherwise a playlist edit
                        // endpoint makes it the delete URL. A later matching entry overwrites an
                        // earlier one.
                        JSONArray itemArr = new JSONArray(otherTag);
                        if (itemArr.length() > 0) {
                            for (int index = 0; index < itemArr.length(); index++) {
                                otherTag = JsonPath.extractPathString(editDelUrl, itemArr.getJSONObject(index));
                                String endpoint = JsonPath.extractPathString(videoEditUrlBasePath, itemArr.getJSONObject(index));
                                if (!TextUtils.isEmpty(endpoint)) {
                                    editUrl = otherTag;
                                } else {
                                    endpoint = JsonPath.extractPathString(videoDelUrlBasePath, itemArr.getJSONObject(index));
                                    if (!TextUtils.isEmpty(endpoint)) {
                                        delUrl = otherTag;
                                        // readyOrLiveTag is reused here for the menu icon type.
                                        // canDel becomes true when any delete entry's icon is
                                        // DELETE, in any letter case, and is never reset.
                                        readyOrLiveTag = JsonPath.extractPathString(videoDelTypePath, itemArr.getJSONObject(index));
                                        if (!TextUtils.isEmpty(readyOrLiveTag) && "DELETE".equalsIgnoreCase(readyOrLiveTag)) {
                                            canDel = true;
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // The edit and delete URLs stay "" and canDel stays false when no menu entry
                    // matched.
                    MobileVideo video = createMobileVideo(csn, xsrftoken, videoId, title, date, pictureUrl, viewCount, duration,
                            channelId, channelPictureUrl, channelName, editUrl, delUrl, canDel);
                    // Keyed by id, e.g. "abc_@@_clickTrackingParam", so a video repeated in the
                    // feed overwrites its earlier value. The path is always read under
                    // videoWithContextRenderer.
                    YtbDataStore.getInstance().put(videoId + "_@@_clickTrackingParam", JsonPath.extractPathString("videoWithContextRenderer.navigationEndpoint.clickTrackingParams", item));
                    tmpTrendingFeeds.add(video);
                }
            }
        }
    }

}
