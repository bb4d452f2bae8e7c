/*
 * Turns the JSON text of a browse response into lists of YtbChannel sections, each holding
 * YtbVideoProxy items for its playable videos. parseChannelPage handles a section-list page. It
 * stores the page's continuation token and click-tracking params in YtbDataStore, then merges the
 * shelf sections found by parseShelfChannels with the card sections found by parseCardChannels.
 * parseContinuationResponse handles a grid continuation: it stores that response's token and
 * params and wraps its items into one channel through parseMoreChannels. The two YtbDataStore
 * entries are shared state. Each parse call overwrites them, and shelf sections with their own
 * grid continuation replace the page-level value stored just before.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YtbChannel;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.YtbVideoProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only field this class declares is the static instance. Every value read during a parse stays
 * in locals or goes to YtbDataStore, so the shared parser keeps no page data of its own between
 * calls.
 */
public class GamingChannelParser extends BaseParser {

    /**
     * Holds the parser created by getInstance; stays null until the first call.
     */
    private static GamingChannelParser instance = null;

    /**
     * Creates the shared parser on first use. The outer null check skips the lock once the
     * instance exists. The inner check, made while holding the class lock, stops a second thread
     * that also saw null from building another parser.
     */
    public static GamingChannelParser getInstance() {
        if (instance == null) {
            synchronized (GamingChannelParser.class) {
                if (instance == null) {
                    instance = new GamingChannelParser();
                }
            }
        }
        return instance;
    }

    /**
     * Expects originalData to be JSON array text; csn, xsrf_token and every path below are looked
     * up across that array through JsonPath. Empty or null input returns null and leaves
     * YtbDataStore untouched. A malformed top-level array throws JSONException to the caller
     * because that parse sits outside the try. Any exception inside the try is only printed, and
     * the method returns whatever channelList holds at that point.
     */
    public final List parseChannelPage(String originalData) throws JSONException {
        List channelList = new ArrayList();
        if (TextUtils.isEmpty(originalData)) {
            channelList = null;
        } else {
            JSONArray jsonArray = new JSONArray(originalData);
            try {
                String csnStr = JsonPath.extractPathString("csn", jsonArray);
                String xsrfStr = JsonPath.extractPathString("xsrf_token", jsonArray);
                String select = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.continuation",
                        jsonArray);
                String clickTrackingParams = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.clickTrackingParams",
                        jsonArray);
                // An empty string is written when no token is found, so the token left by an
                // earlier page is replaced instead of kept.
                if (!TextUtils.isEmpty(select)) {
                    YtbDataStore.getInstance().put(YtbDataStore.gameContinuation, select);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.gameContinuation, "");
                }
                if (!TextUtils.isEmpty(clickTrackingParams)) {
                    YtbDataStore.getInstance().put(YtbDataStore.gameClickTrackingParams, clickTrackingParams);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.gameClickTrackingParams, "");
                }
                // Sections sit under the tab content on a first page. When that path gives
                // nothing, the same section array is looked up under a section-list continuation,
                // so this method accepts both response shapes.
                String channelData = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents",
                        jsonArray);
                if (TextUtils.isEmpty(channelData)) {
                    channelData = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents",
                            jsonArray);
                }
                // The page-level values must be stored before this call, because
                // parseShelfChannels may replace them with a section's own grid continuation.
                // Swapping the order would let the page-level value, or the empty string, win over
                // the section's value.
                channelList = parseShelfChannels(channelData, csnStr, xsrfStr);
                // Both passes walk the same section array. Each pass picks out only the sections
                // whose renderer paths it reads, and only sections that yield at least one video
                // are kept.
                List cardChannels = parseCardChannels(channelData, csnStr, xsrfStr);
                // Card sections go in front of the shelf sections
                if (!cardChannels.isEmpty()) {
                    // Example: shelf sections [A, B] and card sections [C, D] give [C, D, A, B],
                    // with each group keeping its own order.
                    channelList.addAll(0, cardChannels);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelList;
    }


    /**
     * Parses JSON array text of section objects into one channel per shelf section that has at
     * least one kept video. Returns null for empty input. A JSONException while reading any
     * section ends the walk and is printed; the sections already collected are still returned.
     */
    private List parseShelfChannels(String responseMessage, String csnStr, String xsrfStr) {
        List channelLst = new ArrayList();
        if (TextUtils.isEmpty(responseMessage)) {
            channelLst = null;
        } else {
            try {
                JSONArray mChannels = new JSONArray(responseMessage);
                if (mChannels.length() > 0) {
                    for (int j = 0; j < mChannels.length(); j++) {
                        JSONObject channelObject = mChannels.getJSONObject(j);
                        YtbChannel ytbChannel = new YtbChannel();
                        // The shelf's browse endpoint id becomes the channel id and is also
                        // appended to the channel URL prefix below.
                        String channelId = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.shelfRenderer.endpoint.browseEndpoint.browseId", (Object) channelObject);
                        ytbChannel.setId(channelId);
                        String channelName = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.shelfRenderer.title.simpleText", (Object) channelObject);
                        // Sections without a shelf title take the title of their sort/filter
                        // header instead.
                        if (TextUtils.isEmpty(channelName)) {
                            channelName = JsonPath.extractPathString("itemSectionRenderer.header.sortFilterHeaderRenderer.title.simpleText", (Object) channelObject);
                        }
                        ytbChannel.setName(channelName);
                        String channelThumbnail = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.shelfRenderer.thumbnail.thumbnails.url", (Object) channelObject);
                        // A single thumbnail URL is read and used for both the small and the big
                        // image.
                        ytbChannel.setImageSmall(channelThumbnail);
                        ytbChannel.setImageBig(channelThumbnail);
                        ytbChannel.setUrl("https://www.youtube.com/channel/" + ytbChannel.getId());
                        ytbChannel.setExpand(false);
                        // Each section can also carry its own grid continuation, read from the
                        // same shelf content that may hold grid items.
                        String continuationData = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.shelfRenderer.content.gridRenderer.continuations.nextContinuationData.continuation", (Object) channelObject);
                        String clickTackParam = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.shelfRenderer.content.gridRenderer.continuations.nextContinuationData.clickTrackingParams", (Object) channelObject);
                        // A section's own grid continuation overwrites the page-level value stored
                        // by parseChannelPage. If several sections carry one, the last section
                        // parsed wins. Sections without one leave the stored value unchanged.
                        if (!TextUtils.isEmpty(continuationData)) {
                            YtbDataStore.getInstance().put(YtbDataStore.gameContinuation, continuationData);
                        }
                        if (!TextUtils.isEmpty(clickTackParam)) {
                            YtbDataStore.getInstance().put(YtbDataStore.gameClickTrackingParams, clickTackParam);
                        }
                        String videoListLst = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.shelfRenderer.content.horizontalListRenderer.items", (Object) channelObject);
                        // Horizontal list items are tried first, and grid items are the fallback.
                        // A shelf with neither is skipped, and no channel is added for it.
                        if (TextUtils.isEmpty(videoListLst)) {
                            videoListLst = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.gridRenderer.items", (Object) channelObject);
                        }
                        if (!TextUtils.isEmpty(videoListLst)) {
                            JSONArray videoListArr = new JSONArray(videoListLst);
                            if (videoListArr.length() > 0) {
                                List videoList = new ArrayList();
                                // Items are kept in response order. Example: three items where
                                // only the second has style UPCOMING produce two proxies, the
                                // first and the third.
                                for (int itemIndex = 0; itemIndex < videoListArr.length(); itemIndex++) {
                                    JSONObject videoJson = videoListArr.getJSONObject(itemIndex);
                                    String videoid = JsonPath.extractPathString(
                                            "gridVideoRenderer.videoId", (Object) videoJson);
                                    String videoDuration = JsonPath.extractPathString(
                                            "gridVideoRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.text.simpleText", (Object) videoJson);
                                    String timeStyle = JsonPath.extractPathString(
                                            "gridVideoRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", (Object) videoJson);
                                    String videotitle = JsonPath.extractPathString(
                                            "gridVideoRenderer.title.simpleText", (Object) videoJson);
                                    if (TextUtils.isEmpty(videotitle)) {
                                        videotitle = JsonPath.extractPathString("gridVideoRenderer.title.runs.text", (Object) videoJson);
                                    }
                                    // Skip entries without id or duration and upcoming premieres
                                    if (TextUtils.isEmpty(videoid) || TextUtils.isEmpty(videoDuration) || "UPCOMING".equals(timeStyle)) {
                                        // The filter runs before the other fields are read, so
                                        // dropped entries cost no further lookups. UPCOMING is
                                        // matched case-sensitively, unlike the menu icon check
                                        // below.
                                        continue;
                                    }
                                    String contentDescription = JsonPath.extractPathString(
                                            "gridVideoRenderer.title.accessibility.accessibilityData.label", (Object) videoJson);
                                    String publishtime = JsonPath.extractPathString(
                                            "gridVideoRenderer.publishedTimeText.simpleText", (Object) videoJson);
                                    String viewCount = JsonPath.extractPathString(
                                            "gridVideoRenderer.viewCountText.simpleText", (Object) videoJson);
                                    String viewCountText = JsonPath.extractPathString(
                                            "gridVideoRenderer.shortViewCountText.simpleText", (Object) videoJson);
                                    String menuAddPlayListEndEnd = JsonPath.extractPathString(
                                            "gridVideoRenderer.thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint", (Object) videoJson);
                                    String thumbnails = JsonPath.extractPathString(
                                            "gridVideoRenderer.thumbnail.thumbnails.url", (Object) videoJson);
                                    String menuData = JsonPath.extractPathString(
                                            "gridVideoRenderer.menu.menuRenderer.items", (Object) videoJson);
                                    String bylineName = JsonPath.extractPathString(
                                            "gridVideoRenderer.shortBylineText.runs.text", (Object) videoJson);
                                    String bylineChannelId = JsonPath.extractPathString(
                                            "gridVideoRenderer.shortBylineText.runs.navigationEndpoint.browseEndpoint.browseId", (Object) videoJson);
                                    String channelAvatar = JsonPath.extractPathString(
                                            "gridVideoRenderer.channelThumbnail.thumbnails.url", (Object) videoJson);
                                    // Endpoint of the last "add to playlist" menu entry
                                    String addPayListTag = "";
                                    // Menu items are scanned in order, and each match overwrites
                                    // addPayListTag. An entry with an empty icon type never
                                    // matches, and the icon type comparison ignores case. With no
                                    // match the tag stays empty.
                                    if (!TextUtils.isEmpty(menuData)) {
                                        JSONArray menuDataArray = new JSONArray(menuData);
                                        if (menuDataArray.length() > 0) {
                                            for (int menuIndex = 0; menuIndex < menuDataArray.length(); menuIndex++) {
                                                JSONObject menuJsonObj = menuDataArray.getJSONObject(menuIndex);
                                                String iconType = JsonPath.extractPathString(
                                                        "menuServiceItemRenderer.icon.iconType", (Object) menuJsonObj);
                                                String addPlayListEndEnd = JsonPath.extractPathString(
                                                        "menuServiceItemRenderer.serviceEndpoint", (Object) menuJsonObj);
                                                if (!TextUtils.isEmpty(iconType) && iconType.equalsIgnoreCase("ADD_TO_PLAYLIST")) {
                                                    addPayListTag = addPlayListEndEnd;
                                                }
                                            }
                                        }
                                    }
                                    // The full view-count text goes through extractDigits from
                                    // BaseParser, while the short view-count text is passed on as
                                    // read.
                                    String pubviewCount = extractDigits(viewCount);
                                    String playlistTag = "";
                                    String videourl = "https://www.youtube.com/watch?v=" + videoid;
                                    // The channel avatar and byline name and id are taken from the
                                    // video item itself, not from the enclosing section.
                                    YtbVideoProxy proxy = new YtbVideoProxy(videoid, videourl, publishtime, videotitle, thumbnails, pubviewCount, videoDuration,
                                            playlistTag, viewCountText, "", channelAvatar, bylineName, bylineChannelId);
                                    // Two endpoints are kept apart here. The thumbnail overlay
                                    // toggle endpoint goes to setServerEndPoint, and the menu
                                    // add-to-playlist endpoint goes to setAddPlayList.
                                    proxy.setServerEndPoint(menuAddPlayListEndEnd);
                                    proxy.setDes(contentDescription);
                                    // csn and xsrf_token are read once from the top of the
                                    // response and copied onto every proxy, so each video carries
                                    // them on its own.
                                    proxy.setCsn(csnStr);
                                    proxy.setXsrfToken(xsrfStr);
                                    proxy.setAddPlayList(addPayListTag);
                                    videoList.add(proxy);
                                }
                                // The list is only set when at least one item passed the filter.
                                if (videoList.size() > 0) {
                                    ytbChannel.setYtbVideoList(videoList);
                                }
                            }
                            // A channel is added only when it reports a positive video list size.
                            if (ytbChannel.getVideoListSize() > 0) {
                                channelLst.add(ytbChannel);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return channelLst;
    }

    /**
     * Walks the same section array as parseShelfChannels, but for sections built from a horizontal
     * card list. The channel id and name come from the list's rich header, and videos come from
     * its cards. No channel thumbnail is read and no continuation is stored. Returns null for
     * empty input. A JSONException ends the walk and is printed, and the channels collected so far
     * are returned.
     */
    private List parseCardChannels(String responseMessage, String csnStr, String xsrfStr) {
        List channelLst = new ArrayList();
        if (TextUtils.isEmpty(responseMessage)) {
            channelLst = null;
        } else {
            try {
                JSONArray mChannels = new JSONArray(responseMessage);
                if (mChannels.length() > 0) {
                    for (int i = 0; i < mChannels.length(); i++) {
                        JSONObject channelObject = mChannels.getJSONObject(i);
                        YtbChannel ytbChannel = new YtbChannel();
                        String channelId = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.horizontalCardListRenderer.header.richListHeaderRenderer.endpoint.browseEndpoint.browseId", (Object) channelObject);
                        ytbChannel.setId(channelId);
                        String channelName = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.horizontalCardListRenderer.header.richListHeaderRenderer.title.simpleText", (Object) channelObject);
                        // Sections without a card list header title take the title of their
                        // sort/filter header instead, as in the shelf pass.
                        if (TextUtils.isEmpty(channelName)) {
                            channelName = JsonPath.extractPathString("itemSectionRenderer.header.sortFilterHeaderRenderer.title.simpleText", (Object) channelObject);
                        }
                        ytbChannel.setName(channelName);
                        ytbChannel.setUrl("https://www.youtube.com/channel/" + ytbChannel.getId());
                        ytbChannel.setExpand(false);
                        String videoListLst = JsonPath.extractPathString(
                                "itemSectionRenderer.contents.horizontalCardListRenderer.cards", (Object) channelObject);
                        if (!TextUtils.isEmpty(videoListLst)) {
                            JSONArray videoListArr = new JSONArray(videoListLst);
                            if (videoListArr.length() > 0) {
                                List videoList = new ArrayList();
                                // Cards are kept in response order after filtering.
                                for (int k = 0; k < videoListArr.length(); k++) {
                                    JSONObject videoJson = videoListArr.getJSONObject(k);
                                    String videoId = JsonPath.extractPathString(
                                            "videoCardRenderer.videoId", (Object) videoJson);
                                    String videoDuration = JsonPath.extractPathString(
                                            "videoCardRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.text.simpleText", (Object) videoJson);
                                    String timeStyle = JsonPath.extractPathString(
                                            "videoCardRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", (Object) videoJson);
                                    String videotitle = JsonPath.extractPathString(
                                            "videoCardRenderer.title.simpleText", (Object) videoJson);
                                    if (TextUtils.isEmpty(videotitle)) {
                                        videotitle = JsonPath.extractPathString("videoCardRenderer.title.runs.text", (Object) videoJson);
                                    }
                                    // Uses the same filter as shelf items: a card with no id, no
                                    // duration, or an UPCOMING style is dropped.
                                    if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoDuration) || "UPCOMING".equals(timeStyle)) {
                                        continue;
                                    }
                                    String contentDescription = JsonPath.extractPathString(
                                            "videoCardRenderer.title.accessibility.accessibilityData.label", (Object) videoJson);
                                    String viewCountText = JsonPath.extractPathString(
                                            "videoCardRenderer.metadataText.simpleText", (Object) videoJson);
                                    // Metadata text holds "<view count> · <publish time>"
                                    String publishtime = "";
                                    String viewCount = "";
                                    // Example: "1.2K views · 3 days ago" splits into "1.2K views "
                                    // and " 3 days ago", and neither part is trimmed. Any split
                                    // that does not give exactly two parts, such as text with no
                                    // dot, leaves both fields empty.
                                    if (!TextUtils.isEmpty(viewCountText)) {
                                        String[] viewCountTextArr = viewCountText.split("\u00b7");
                                        if (viewCountTextArr != null && viewCountTextArr.length == 2) {
                                            viewCount = viewCountTextArr[0];
                                            publishtime = viewCountTextArr[1];
                                        }
                                    }
                                    String ytbChannelDetailName = JsonPath.extractPathString(
                                            "videoCardRenderer.bylineText.runs.text", (Object) videoJson);
                                    String ytbChannelId = JsonPath.extractPathString(
                                            "videoCardRenderer.bylineText.runs.navigationEndpoint.browseEndpoint.browseId", (Object) videoJson);
                                    String menuOptionCat = JsonPath.extractPathString(
                                            "videoCardRenderer.thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint", (Object) videoJson);
                                    String thumbnailData = JsonPath.extractPathString(
                                            "videoCardRenderer.thumbnail.thumbnails", (Object) videoJson);
                                    // Unlike the grid paths, this reads the whole thumbnails
                                    // array, and getLastUrl from BaseParser picks the URL passed
                                    // on.
                                    String thumbnailUrl = getLastUrl(thumbnailData);
                                    String url = "https://www.youtube.com/watch?v=" + videoId;
                                    // The untrimmed first part of the metadata text goes in as the
                                    // view count without extractDigits. The short view count and
                                    // playlist tag are empty, and the avatar argument is this
                                    // channel's big image. Cards get no add-to-playlist endpoint.
                                    YtbVideoProxy proxy = new YtbVideoProxy(videoId, url, publishtime, videotitle, thumbnailUrl, viewCount, videoDuration, "",
                                            "", "", ytbChannel.getImageBig(), ytbChannelDetailName, ytbChannelId);
                                    proxy.setServerEndPoint(menuOptionCat);
                                    proxy.setDes(contentDescription);
                                    proxy.setCsn(csnStr);
                                    proxy.setXsrfToken(xsrfStr);
                                    videoList.add(proxy);
                                }
                                if (videoList.size() > 0) {
                                    ytbChannel.setYtbVideoList(videoList);
                                }
                            }
                            // As with shelves, only channels reporting a positive video list size
                            // are added.
                            if (ytbChannel.getVideoListSize() > 0) {
                                channelLst.add(ytbChannel);
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return channelLst;
    }

    /**
     * Wraps a flat JSON array of grid video items into a single channel with the fixed id "more".
     * The filter and field reads match the shelf grid path. Returns null for empty input.
     * Otherwise it returns a list that holds that one channel only when the channel reports a
     * positive video list size. A JSONException is printed, and the list built so far is returned.
     */
    private List parseMoreChannels(String responseMessage, String csnStr, String xsrfStr) {
        List channelLst = new ArrayList();
        if (TextUtils.isEmpty(responseMessage)) {
            channelLst = null;
        } else {
            try {
                YtbChannel ytbChannel = new YtbChannel();
                ytbChannel.setId("more");
                JSONArray videoListArr = new JSONArray(responseMessage);
                if (videoListArr.length() > 0) {
                    List videoList = new ArrayList();
                    for (int k = 0; k < videoListArr.length(); k++) {
                        JSONObject videoJson = videoListArr.getJSONObject(k);
                        String videoId = JsonPath.extractPathString(
                                "gridVideoRenderer.videoId", (Object) videoJson);
                        String videoDuration = JsonPath.extractPathString(
                                "gridVideoRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.text.simpleText", (Object) videoJson);
                        String timeStyle = JsonPath.extractPathString(
                                "gridVideoRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", (Object) videoJson);
                        String videotitle = JsonPath.extractPathString(
                                "gridVideoRenderer.title.simpleText", (Object) videoJson);
                        if (TextUtils.isEmpty(videotitle)) {
                            videotitle = JsonPath.extractPathString("gridVideoRenderer.title.runs.text", (Object) videoJson);
                        }
                        // Uses the same filter as the other passes: no id, no duration, or an
                        // UPCOMING style drops the item.
                        if (TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoDuration) || "UPCOMING".equals(timeStyle)) {
                            continue;
                        }
                        String contentDescription = JsonPath.extractPathString(
                                "gridVideoRenderer.title.accessibility.accessibilityData.label", (Object) videoJson);
                        String publishtime = JsonPath.extractPathString(
                                "gridVideoRenderer.publishedTimeText.simpleText", (Object) videoJson);
                        String viewCount = JsonPath.extractPathString(
                                "gridVideoRenderer.viewCountText.simpleText", (Object) videoJson);
                        String viewCountText = JsonPath.extractPathString(
                                "gridVideoRenderer.shortViewCountText.simpleText", (Object) videoJson);
                        String menuAddPlayListEndEnd = JsonPath.extractPathString(
                                "gridVideoRenderer.thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint", (Object) videoJson);
                        String thumbnails = JsonPath.extractPathString(
                                "gridVideoRenderer.thumbnail.thumbnails.url", (Object) videoJson);
                        String menuData = JsonPath.extractPathString(
                                "gridVideoRenderer.menu.menuRenderer.items", (Object) videoJson);
                        // The last menu entry whose icon type equals ADD_TO_PLAYLIST, ignoring
                        // case, supplies this endpoint; otherwise it stays empty.
                        String addPayListTag = "";
                        if (!TextUtils.isEmpty(menuData)) {
                            JSONArray menuDataArray = new JSONArray(menuData);
                            if (menuDataArray.length() > 0) {
                                for (int menuIndex = 0; menuIndex < menuDataArray.length(); menuIndex++) {
                                    JSONObject menuJsonObj = menuDataArray.getJSONObject(menuIndex);
                                    String iconType = JsonPath.extractPathString(
                                            "menuServiceItemRenderer.icon.iconType", (Object) menuJsonObj);
                                    String addPlayListEndEnd = JsonPath.extractPathString(
                                            "menuServiceItemRenderer.serviceEndpoint", (Object) menuJsonObj);
                                    if (!TextUtils.isEmpty(iconType) && iconType.equalsIgnoreCase("ADD_TO_PLAYLIST")) {
                                        addPayListTag = addPlayListEndEnd;
                                    }
                                }
                            }
                        }
                        // As on the shelf path, only the full view-count text goes through
                        // extractDigits.
                        String pubviewCount = extractDigits(viewCount);
                        String playlistTag = "";
                        String videourl = "https://www.youtube.com/watch?v=" + videoId;
                        // The avatar, byline name and byline id come from the single synthetic
                        // channel, so every video in this result receives the same three values.
                        YtbVideoProxy proxy = new YtbVideoProxy(videoId, videourl, publishtime, videotitle, thumbnails, pubviewCount, videoDuration, playlistTag,
                                viewCountText, "", ytbChannel.getImageBig(), ytbChannel.getName(), ytbChannel.getId());
                        proxy.setServerEndPoint(menuAddPlayListEndEnd);
                        proxy.setDes(contentDescription);
                        proxy.setCsn(csnStr);
                        proxy.setXsrfToken(xsrfStr);
                        proxy.setAddPlayList(addPayListTag);
                        videoList.add(proxy);
                    }
                    if (videoList.size() > 0) {
                        ytbChannel.setYtbVideoList(videoList);
                    }
                }
                // The result holds at most one channel.
                if (ytbChannel.getVideoListSize() > 0) {
                    channelLst.add(ytbChannel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return channelLst;
    }


    /**
     * Reads a grid continuation response. channelList starts as null, so both empty input and any
     * exception caught before parseMoreChannels returns give null. A malformed top-level array
     * throws JSONException to the caller because that parse sits outside the try.
     */
    public final List parseContinuationResponse(String originalData) throws JSONException {
        List channelList = null;
        if (!TextUtils.isEmpty(originalData)) {
            JSONArray jsonArray = new JSONArray(originalData);
            try {
                String csnStr = JsonPath.extractPathString("csn", jsonArray);
                String xsrfStr = JsonPath.extractPathString("xsrf_token", jsonArray);
                String select = JsonPath.extractPathString("response.continuationContents.gridContinuation.continuations.nextContinuationData.continuation",
                        jsonArray);
                String clickTrackingParams = JsonPath.extractPathString("response.continuationContents.gridContinuation.continuations.nextContinuationData.clickTrackingParams",
                        jsonArray);
                // The token and params come from the grid continuation itself. When either is
                // absent, it is set to the empty string so the value from the previous response is
                // not left in place.
                if (!TextUtils.isEmpty(select)) {
                    YtbDataStore.getInstance().put(YtbDataStore.gameContinuation, select);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.gameContinuation, "");
                }
                if (!TextUtils.isEmpty(clickTrackingParams)) {
                    YtbDataStore.getInstance().put(YtbDataStore.gameClickTrackingParams, clickTrackingParams);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.gameClickTrackingParams, "");
                }
                // Only grid continuation items are read here. Section-list continuations are
                // handled by the fallback path in parseChannelPage.
                String channelData = JsonPath.extractPathString("response.continuationContents.gridContinuation.items", jsonArray);
                // The csn and xsrf_token of this response are passed down so each proxy from the
                // continuation carries them.
                channelList = parseMoreChannels(channelData, csnStr, xsrfStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channelList;
    }

}
