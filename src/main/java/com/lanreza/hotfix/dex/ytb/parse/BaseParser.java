/*
 * Turns JSON fragments from YouTube responses into model objects: single videos, shelves of mobile
 * videos and playlists, and channels that carry video lists. It also has small helpers for digits,
 * text runs, durations and last URLs. Each parser walks a JSON array and reads fields with
 * JsonPath.extractPathString, trying fallback paths in turn. It skips entries that lack an id or a
 * duration or that are marked upcoming or live, and stamps every built object with the caller's
 * csn and xsrfToken. parseChannels and loadTrackingHeaders also write to the shared YtbDataStore
 * singleton: continuation values under keys the caller chooses, and request headers built from
 * serviceTrackingParams. Subclasses supply the feed-specific parsers by overriding the public
 * methods that return null here, and they reuse the protected final helpers.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YouTubeRequestHeaderBean;
import com.lanreza.hotfix.base.ytb.model.YtbChannel;
import com.lanreza.hotfix.base.ytb.model.YtbVideo;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileChannelVideo;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileVideo;
import com.lanreza.hotfix.dex.ytb.parse.bean.YtbVideoProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础解析器
 */

public abstract class BaseParser {

    // 防止同时更新请求头
    private static volatile boolean isBusy;

    /**
     * 代理对象
     * @param object    youtube videoRenderer 根对象
     */
    private YtbVideoProxy parseVideoProxy(JSONObject object, String csn, String xsrfToken) {
        // Builds one proxy from a desktop videoRenderer object. Returns null when the filter below
        // rejects the object or when anything throws, including a malformed menu array.
        // parseChannels drops those null results, so a bad entry never shows up as a half-filled
        // video.
        YtbVideoProxy ytbVideo = null;
        try {
            // path is empty, so every JSON path below is read from the root of the renderer
            // object.
            String path = "";
            String id = "", watchUrl, publishedAt = "", title = "", image = "", views = "", duration = "",
                    viewsDisplay = "", channelTitle = "", channelImage = "", channelUrl = "", channelId = "";
            String imageMQ = "", imageHQ = "";

            id = JsonPath.extractPathString(path + "videoId", (Object) object);
            duration = JsonPath.extractPathString(path + "thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.text.simpleText", (Object) object);
            String overlayStyle = JsonPath.extractPathString(path + "thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", (Object) object);
            // simpleText is tried first; the runs form is only read when simpleText gives nothing.
            title = JsonPath.extractPathString(path + "title.simpleText", (Object) object);
            if (TextUtils.isEmpty(title)) {
                title = JsonPath.extractPathString(path + "title.runs.text", (Object) object);
            }
            String des = JsonPath.extractPathString(path + "title.accessibility.accessibilityData.label", (Object) object);
            watchUrl = "https://www.youtube.com/watch?v=" + id;
            // Any one of three conditions rejects the object: no videoId, no time-overlay text, or
            // an overlay style of UPCOMING. The reads further down happen only for accepted
            // objects.
            if (TextUtils.isEmpty(id) || TextUtils.isEmpty(duration) || "UPCOMING".equals(overlayStyle)) {   //"1:47:00 \n直播预告"时间会被表明为空，直播预告过滤掉
                return null;
            }

            publishedAt = JsonPath.extractPathString(path + "publishedTimeText.simpleText", (Object) object);
            views = JsonPath.extractPathString(path + "viewCountText.simpleText", (Object) object);
            viewsDisplay = JsonPath.extractPathString(path + "shortViewCountText.simpleText", (Object) object);
            // The toggle button's untoggled endpoint becomes the proxy's server endpoint. Unlike
            // parseVideo, no menu item can fill it in when it is empty.
            String endPoint = JsonPath.extractPathString(path + "thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint", (Object) object);
            image = JsonPath.extractPathString(path + "thumbnail.thumbnails.url", (Object) object);
            String menuItemsArr = JsonPath.extractPathString(path + "menu.menuRenderer.items", (Object) object);
            // ownerText is preferred for the channel title, id and URL, and shortBylineText is the
            // fallback for each of them separately. The three values can therefore come from
            // different sources.
            channelTitle = JsonPath.extractPathString(path + "ownerText.runs.text", (Object) object);
            if (TextUtils.isEmpty(channelTitle)) {
                channelTitle = JsonPath.extractPathString(path + "shortBylineText.runs.text", (Object) object);
            }
            channelId = JsonPath.extractPathString(path + "ownerText.runs.navigationEndpoint.browseEndpoint.browseId", (Object) object);
            if (TextUtils.isEmpty(channelId)) {
                channelId = JsonPath.extractPathString(path + "shortBylineText.runs.navigationEndpoint.browseEndpoint.browseId", (Object) object);
            }
            channelUrl = JsonPath.extractPathString(path + "ownerText.runs.navigationEndpoint.commandMetadata.webCommandMetadata.url", (Object) object);
            if (TextUtils.isEmpty(channelUrl)) {
                channelUrl = JsonPath.extractPathString(path + "shortBylineText.runs.navigationEndpoint.commandMetadata.webCommandMetadata.url", (Object) object);
            }
            if (TextUtils.isEmpty(channelUrl) && !TextUtils.isEmpty(channelId)) {
                channelUrl = "/channel/" + channelId;
            }
            channelImage = JsonPath.extractPathString(path + "channelThumbnailSupportedRenderers.channelThumbnailWithLinkRenderer.thumbnail.thumbnails.url", (Object) object);

            String addPlayList = "";
            // Only menu entries whose icon type is ADD_TO_PLAYLIST (case-insensitive) count. If
            // several match, the last one's service endpoint wins because each match overwrites
            // addPlayList.
            if (!TextUtils.isEmpty(menuItemsArr)) {
                JSONArray itemsArr = new JSONArray(menuItemsArr);
                if (itemsArr.length() > 0) {
                    for (int i = 0; i < itemsArr.length(); i++) {
                        JSONObject itemObj = itemsArr.getJSONObject(i);
                        String iconType = JsonPath.extractPathString(path + "menuServiceItemRenderer.icon.iconType", (Object) itemObj);
                        String serverEndPoint = JsonPath.extractPathString(path + "menuServiceItemRenderer.serviceEndpoint", (Object) itemObj);
                        if (!TextUtils.isEmpty(iconType) && iconType.equalsIgnoreCase("ADD_TO_PLAYLIST")) {
                            addPlayList = serverEndPoint;
                        }
                    }
                }
            }

            // The full view text is reduced to digits, e.g. "1,234 views" becomes "1234". The
            // short display text is kept unchanged in viewsDisplay.
            String viewsDigits = extractDigits(views);
            // Both thumbnail URLs are derived from the video id alone, whatever the renderer's own
            // thumbnail URL says.
            imageHQ = "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg";
            imageMQ = "https://i.ytimg.com/vi/" + id + "/mqdefault.jpg";

            // The constructor is positional, with "" in the eighth and tenth slots. Keep this
            // order in step with YtbVideoProxy's constructor when adding fields.
            ytbVideo = new YtbVideoProxy(id, watchUrl, publishedAt, title, image,
                    viewsDigits, duration, "", viewsDisplay, "",
                    channelImage, channelTitle, channelId);
            // channelUrl is always relative at this point (either from the response or built from
            // the id), so it is prefixed with the desktop host.
            ytbVideo.setChannelUrl("https://www.youtube.com" + channelUrl);
            ytbVideo.setServerEndPoint(endPoint);
            ytbVideo.setImageMQ(imageMQ);
            ytbVideo.setImageHQ(imageHQ);
            ytbVideo.setDes(des);
            ytbVideo.setCsn(csn);
            ytbVideo.setXsrfToken(xsrfToken);
            ytbVideo.setAddPlayList(addPlayList);
        } catch (JSONException e) {
            // Both catch branches give the same result: the whole proxy is dropped rather than
            // returned half-filled.
            ytbVideo = null;
        } catch (Exception e) {
            ytbVideo = null;
        }
        return ytbVideo;
    }

    /**
     * Joins the "text" of every run in a JSON array, in order. For example, [{"text":"Hello
     * "},{"text":"world"}] gives "Hello world". A run without text adds "" because of optString.
     * Returns "" for empty input, an empty array or unparseable JSON, and prints the stack trace
     * in the last case.
     */
    protected static String extractText(String json) {
        String value = "";
        if (TextUtils.isEmpty(json)) {
            return value;
        }
        try {
            StringBuilder sb = new StringBuilder();
            JSONArray runsArr = new JSONArray(json);
            if (runsArr.length() > 0) {
                for (int i = 0; i < runsArr.length(); i++) {
                    JSONObject obj = runsArr.getJSONObject(i);
                    String str = obj.optString("text");
                    sb.append(str);
                }
                value = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 存储请求头
     */
    private static void storeRequestHeaders(List<YouTubeRequestHeaderBean> list) {
        // Only pairs whose key and value are both non-empty enter the map. A duplicate key keeps
        // the later value because HashMap.put overwrites.
        Map<String, String> headerMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String k = list.get(i).getKey();
            String v = list.get(i).getValue();
            if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {
                headerMap.put(k, v);
            }
            // The visitorData pair is also stored under its own YtbDataStore key, apart from the
            // map.
            if (YtbDataStore.visitorData.equals(k) && !TextUtils.isEmpty(v)) {
                YtbDataStore.getInstance().put(YtbDataStore.visitorData, v);
            }
        }
        // A newly built map is put once per call after the loop, even when no pair passed the
        // filter.
        YtbDataStore.getInstance().put(YtbDataStore.headerMapKey, headerMap);
    }

    /**
     * Derives the watch, channel and two thumbnail URLs from id and channelId, keeps only the
     * digits of viewsDisplay, and passes both the raw duration and its seconds form to
     * MobileVideo. For example, id "abc" with duration "3:05" gives the watch URL ending "?v=abc"
     * and the seconds "185". A duration part that is not a number makes toSeconds throw
     * NumberFormatException.
     */
    protected final MobileVideo createMobileVideo(String csn, String xsrfToken, String id,
                                                  String title, String publishedAt, String image,
                                                  String viewsDisplay, String duration, String channelId,
                                                  String channelImage, String channelTitle,
                                                  String addPlayList, String endPoint,
                                                  boolean isWatchLater) {
        String imageHQ = "https://i.ytimg.com/vi/" + id + "/hqdefault.jpg";
        String imageMQ = "https://i.ytimg.com/vi/" + id + "/mqdefault.jpg";
        String watchUrl = "https://www.youtube.com/watch?v=" + id;
        String channelUrl = "https://www.youtube.com/channel/" + channelId;
        // viewsDisplay is reassigned to digits only, e.g. "1,234 views" becomes "1234".
        viewsDisplay = extractDigits(viewsDisplay);

        return new MobileVideo(id, watchUrl, title, image,
                viewsDisplay, csn, xsrfToken,
                publishedAt, duration, channelImage, channelTitle, channelId,
                channelUrl, toSeconds(duration), addPlayList, endPoint, imageHQ, imageMQ, isWatchLater);
    }

    /**
     * Parses mobile shelves into MobileChannelVideo groups. Returns null only for empty input;
     * otherwise it returns a list that may be empty. A JSONException stops the walk and returns
     * the shelves completed before it.
     */
    protected final List parseShelves(String jsonSrc, String csn, String xsrfToken) {
        if (TextUtils.isEmpty(jsonSrc)) {
            return null;
        }
        List<MobileChannelVideo> channelVideoList = new ArrayList<>();
        try {
            JSONArray shelvesArr = new JSONArray(jsonSrc);
            if (shelvesArr.length() > 0) {
                for (int i = 0; i < shelvesArr.length(); i++) {
                    JSONObject shelfObj = shelvesArr.getJSONObject(i);

                    // The title comes from a shelfRenderer, or else from the header of a
                    // horizontalCardListRenderer inside an itemSectionRenderer.
                    String channelTitle = JsonPath.extractPathString("shelfRenderer.title.runs.text", (Object) shelfObj);
                    if (TextUtils.isEmpty(channelTitle)) {
                        channelTitle = JsonPath.extractPathString("itemSectionRenderer.contents.horizontalCardListRenderer.header.richListHeaderRenderer.title.runs.text", (Object) shelfObj);
                    }
                    // The shelf URL is read only from the shelfRenderer form, so card-list shelves
                    // end up with the bare mobile host as their URL.
                    String channelUrl = JsonPath.extractPathString("shelfRenderer.title.runs.navigationEndpoint.commandMetadata.webCommandMetadata.url", (Object) shelfObj);
                    // Items come from the vertical list, or else from the horizontal card list. A
                    // shelf with neither produces nothing.
                    String itemsArrJson = JsonPath.extractPathString("shelfRenderer.content.verticalListRenderer.items", (Object) shelfObj);
                    if (TextUtils.isEmpty(itemsArrJson)) {
                        itemsArrJson = JsonPath.extractPathString("itemSectionRenderer.contents.horizontalCardListRenderer.cards", (Object) shelfObj);
                    }
                    if (!TextUtils.isEmpty(itemsArrJson)) {
                        JSONArray itemsArr = new JSONArray(itemsArrJson);
                        if (itemsArr.length() > 0 ) {
                            MobileVideo video;
                            List<MobileVideo> videoList = new ArrayList<>(itemsArr.length());
                            for (int j = 0; j < itemsArr.length(); j++) {
                                JSONObject itemObj = itemsArr.getJSONObject(j);
                                String path = "";
                                // The first of three renderer keys found on the item is used:
                                // compactVideoRenderer, then gridVideoRenderer, then
                                // videoCardRenderer.
                                JSONObject videoRenderer = itemObj.optJSONObject("compactVideoRenderer");
                                if (videoRenderer == null) {
                                    videoRenderer = itemObj.optJSONObject("gridVideoRenderer");
                                }
                                if (videoRenderer == null) {
                                    videoRenderer = itemObj.optJSONObject("videoCardRenderer");
                                }

                                //视频
                                String id = JsonPath.extractPathString(path + "videoId", (Object) videoRenderer);
                                // Whether a videoId is present decides between the video branch
                                // and the playlist branch for this item.
                                if (!TextUtils.isEmpty(id)) {
                                    String duration = JsonPath.extractPathString(path + "lengthText.runs.text", (Object) videoRenderer);
                                    // The overlay style is looked up at two depths; the deeper
                                    // time-status path is only read when the shallow one is empty.
                                    String overlayStyle = JsonPath.extractPathString(path + "thumbnailOverlays.style", (Object) videoRenderer);
                                    if (TextUtils.isEmpty(overlayStyle)) {
                                        overlayStyle = JsonPath.extractPathString(path + "thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", (Object) videoRenderer);
                                    }
                                    // Besides upcoming and live entries, items with no length text
                                    // are skipped silently. The loop then moves on to the next
                                    // item.
                                    if (!TextUtils.isEmpty(duration) && !"UPCOMING".equals(overlayStyle)
                                            && !"LIVE".equals(overlayStyle)) {    //"1:47:00 \n直播预告"时间会被表明为空，直播预告与直播过滤掉
                                        String title, publishedAt = "", image, viewsDisplay = "";
                                        String channelId = "", channelImage = "";

                                        String viewsAndPublishedAt = JsonPath.extractPathString(path + "metadataText.runs.text", (Object) videoRenderer);
                                        String[] viewsOrPublishedAtArray;
                                        title = JsonPath.extractPathString(path + "title.runs.text", (Object) videoRenderer);
                                        // metadataText looks like "views · time". Index 0 is the
                                        // views fallback and index 1 is the publish-time fallback.
                                        // A missing metadataText reads as "", giving one empty part.
                                        viewsOrPublishedAtArray = viewsAndPublishedAt.split(" · ");
                                        publishedAt = JsonPath.extractPathString(path + "publishedTimeText.runs.text", (Object) videoRenderer);
                                        if (TextUtils.isEmpty(publishedAt) && viewsOrPublishedAtArray.length > 1) {
                                                publishedAt = viewsOrPublishedAtArray[1];
                                        }
                                        image = JsonPath.extractPathString(path + "thumbnail.thumbnails.url", (Object) videoRenderer);
                                        viewsDisplay = JsonPath.extractPathString(path + "viewCountText.runs.text", (Object) videoRenderer);
                                        if (TextUtils.isEmpty(viewsDisplay)) {
                                            viewsDisplay = viewsOrPublishedAtArray[0];
                                        }
                                        channelImage = JsonPath.extractPathString(path + "channelThumbnail.thumbnails.url", (Object) videoRenderer);
                                        // The channel id and the channel title each try
                                        // shortBylineText first and fall back to bylineText on
                                        // their own.
                                        channelId = JsonPath.extractPathString(path + "shortBylineText.runs.navigationEndpoint.browseEndpoint.browseId", (Object) videoRenderer);
                                        if (TextUtils.isEmpty(channelId)) {
                                            channelId = JsonPath.extractPathString(path + "bylineText.runs.navigationEndpoint.browseEndpoint.browseId", (Object) videoRenderer);
                                        }
                                        String videoChannelTitle = JsonPath.extractPathString(path + "shortBylineText.runs.text", (Object) videoRenderer);
                                        if (TextUtils.isEmpty(videoChannelTitle)) {
                                            videoChannelTitle = JsonPath.extractPathString(path + "bylineText.runs.text", (Object) videoRenderer);
                                        }
                                        // The channel URL is read only from bylineText, with no
                                        // short-byline fallback. When it is missing, the stored
                                        // channel URL is the bare mobile host.
                                        String videoChannelUrl = JsonPath.extractPathString(path + "bylineText.runs.navigationEndpoint.commandMetadata.webCommandMetadata.url", (Object) videoRenderer);
                                        boolean isWatchLater = false;
                                        String menuItemsArr = JsonPath.extractPathString(path + "menu.menuRenderer.items", (Object) videoRenderer);
                                        String endPoint = "";
                                        String addPlayList = "";
                                        // Each menu item is checked in order. A feedback endpoint
                                        // sets addPlayList and skips the remaining checks, so that
                                        // item can never set endPoint. A playlistEditEndpoint sets
                                        // endPoint, and a DELETE icon on such an item also marks
                                        // the video as watch-later. Later matching items overwrite
                                        // earlier ones.
                                        if (!TextUtils.isEmpty(menuItemsArr)) {
                                            JSONArray itemsArr1 = new JSONArray(menuItemsArr);
                                            if (itemsArr1.length() > 0) {
                                                for (int k = 0; k < itemsArr1.length(); k++) {
                                                    JSONObject itemObj1 = itemsArr1.getJSONObject(k);
                                                    String serverEndPoint = JsonPath.extractPathString(path + "menuServiceItemRenderer.serviceEndpoint", (Object) itemObj1);
                                                    String deleteFeedback = JsonPath.extractPathString(path + "menuServiceItemRenderer.serviceEndpoint.feedbackEndpoint", (Object) itemObj1);
                                                    if(!TextUtils.isEmpty(deleteFeedback)) {
                                                        addPlayList = serverEndPoint;
                                                        continue;
                                                    }

                                                    String applyAction = JsonPath.extractPathString(path + "menuServiceItemRenderer.serviceEndpoint.playlistEditEndpoint", (Object) itemObj1);
                                                    if (!TextUtils.isEmpty(applyAction)) {
                                                        String iconTypeStr = JsonPath.extractPathString(path + "menuServiceItemRenderer.icon.iconType", (Object) itemObj1);
                                                        if (!TextUtils.isEmpty(iconTypeStr) && "DELETE".equalsIgnoreCase(iconTypeStr)) {
                                                            isWatchLater = true;
                                                        }
                                                        endPoint = serverEndPoint;
                                                    }
                                                }
                                            }
                                        }
                                        //添加视频
                                        video = createMobileVideo(csn, xsrfToken, id, title, publishedAt, image, viewsDisplay,
                                                duration, channelId, channelImage, videoChannelTitle, addPlayList, endPoint, isWatchLater);
                                        // The byline URL is relative, so it is prefixed with the
                                        // mobile host rather than the desktop one.
                                        video.setChannelUrl("https://m.youtube.com" + videoChannelUrl);
                                        videoList.add(video);
                                    }
                                } else {
                                    //播放列表
                                    String playListId = JsonPath.extractPathString(path + "compactPlaylistRenderer.playlistId", (Object) itemObj);
                                    String endPoint = JsonPath.extractPathString(path + "compactStationRenderer.navigationEndpoint.watchEndpoint.playlistId", (Object) itemObj);
                                    // The inner loop stops at the first item without a videoId,
                                    // whether or not it turned out to be a playlist or station.
                                    // Videos collected before that item are kept.
                                    if (!TextUtils.isEmpty(playListId) || !TextUtils.isEmpty(endPoint)) {
                                        // parsePlaylists walks the whole items array from index 0,
                                        // not only from the current item onward. It appends one
                                        // entry per element to the same videoList.
                                        parsePlaylists(itemsArr, videoList, csn, xsrfToken);
                                    }
                                    //当前索引直接跳出循环
                                    break;
                                }
                            }

                            // Shelves with no parsed entries are dropped. A shelf whose URL was
                            // not found gets the bare mobile host as its channel URL.
                            if (!videoList.isEmpty()) {
                                MobileChannelVideo channelVideo = new MobileChannelVideo();
                                channelVideo.setChannelTitle(channelTitle);
                                channelVideo.setChannelUrl("https://m.youtube.com" + channelUrl);
                                channelVideo.setVideoList(videoList);
                                channelVideoList.add(channelVideo);
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelVideoList;
    }

    /**
     * 解析播放列表
     */
    private void parsePlaylists(JSONArray data, List<MobileVideo> videoList, String csn, String xsrfToken) throws JSONException {
        // Turns every element into a playlist entry. An element with a compactPlaylistRenderer id
        // is read as a playlist; any other element is read as a station, even if it has no station
        // data. A JSONException from getJSONObject propagates to parseShelves, which stops there.
        for (int i = 0; i < data.length(); i++) {
            JSONObject videoRenderer = data.getJSONObject(i);
            String path = "";
            //播放列表
            String playListId = JsonPath.extractPathString(path + "compactPlaylistRenderer.playlistId", (Object) videoRenderer);
            String watchUrl, title, image, publishedAt = "", viewsDisplay = "", channelTitle = "";
            if (!TextUtils.isEmpty(playListId)) {
                // A playlist keeps the relative URL from its own navigation command. A station
                // instead gets a URL built from its id, e.g. id "RDx" gives "/playlist?list=RDx".
                watchUrl = JsonPath.extractPathString(path + "compactPlaylistRenderer.navigationEndpoint.commandMetadata.webCommandMetadata.url", (Object) videoRenderer);
                title = JsonPath.extractPathString(path + "compactPlaylistRenderer.title.runs.text", (Object) videoRenderer);
                channelTitle = JsonPath.extractPathString(path + "compactPlaylistRenderer.shortBylineText.runs.text", (Object) videoRenderer);
                image = JsonPath.extractPathString(path + "compactPlaylistRenderer.thumbnail.thumbnails.url", (Object) videoRenderer);
                viewsDisplay = JsonPath.extractPathString(path + "compactPlaylistRenderer.videoCountShortText.runs.text", (Object) videoRenderer);
                publishedAt = JsonPath.extractPathString(path + "compactPlaylistRenderer.publishedTimeText.runs.text", (Object) videoRenderer);
            } else {
                //合辑
                String expRadioPlaylistId = JsonPath.extractPathString(path + "compactStationRenderer.navigationEndpoint.watchEndpoint.playlistId", (Object) videoRenderer);
                playListId = expRadioPlaylistId;
                watchUrl = "/playlist?list=" + playListId;
                title = JsonPath.extractPathString(path + "compactStationRenderer.title.runs.text", (Object) videoRenderer);
                channelTitle = JsonPath.extractPathString(path + "compactStationRenderer.description.runs.text", (Object) videoRenderer);
                image = JsonPath.extractPathString(path + "compactStationRenderer.thumbnail.thumbnails.url", (Object) videoRenderer);

                // The station's video count text is reduced to digits, e.g. "25 videos" becomes
                // "25". The playlist branch keeps videoCountShortText as it is.
                viewsDisplay = JsonPath.extractPathString(path + "compactStationRenderer.videoCountText.runs.text", (Object) videoRenderer).replaceAll("[^0-9]", "").trim();
            }
            if (!image.startsWith("http")) {
                if (image.endsWith("/default.jpg")) {
                    image = image.replace("/default.jpg", "/mqdefault.jpg");
                }
                image = "https:" + image;
            }
            MobileVideo video = new MobileVideo();
            // Both thumbnail URLs are derived from the playlist or station id, the same way the
            // video helpers derive them from a video id.
            String imageHQ = "https://i.ytimg.com/vi/" + playListId + "/hqdefault.jpg";
            String imageMQ = "https://i.ytimg.com/vi/" + playListId + "/mqdefault.jpg";

            video.setId(playListId);
            video.setImageHQ(imageHQ);
            video.setImageMQ(imageMQ);
            video.setPublishedAt(publishedAt);
            // The entry is flagged as a playlist. The count text goes into videoCount and the
            // byline or station description goes into des.
            video.setPlayList(true);
            video.setUrl("https://m.youtube.com" + watchUrl);
            video.setDes(channelTitle);
            video.setTitle(title);
            video.setImage(image);
            video.setVideoCount(viewsDisplay);
            video.setCsn(csn);
            video.setXsrfToken(xsrfToken);
            videoList.add(video);
        }
    }

    /**
     * 提取首页视频列表
     *
     * @param jsonSrc : 请求返回的 json 数据
     */
    public List parseHomeFeed(String jsonSrc) {
        // The base version returns null; a subclass that handles the home feed overrides it.
        return null;
    }

    /**
     * 提取相关视频
     *
     * @param jsonStr 实体json串
     * @return 返回视频列表
     */
    public List parseRelated(String jsonStr) {
        // Returns null unless a subclass overrides it for the related-videos response.
        return null;
    }

    /**
     * 顶部菜单
     */
    public List parseSection(String jsonStr) {
        // A subclass overrides this for the top section menu; the base version returns null.
        return null;
    }

    /**
     * 搜索结果列表
     */
    public List parsePlaylistResult(String inputSrc) {
        // The base version has no search-result parsing and returns null.
        return null;
    }

    /**
     * Parses an array whose elements each wrap a renderer under rootKey. Elements with no object
     * under rootKey, and renderers that parseVideo rejects, are skipped. A JSONException,
     * including one from unparseable jsonSrc, ends the walk and returns the videos gathered so
     * far, which may be none.
     */
    public final List parseVideoList(String jsonSrc, String rootKey, String csn, String xsrfToken) {
        List<YtbVideo> videoList = new ArrayList();
        try {
            JSONArray itemsArr = new JSONArray(jsonSrc);
            for (int i = 0; i < itemsArr.length(); i++) {
                JSONObject itemObj = itemsArr.getJSONObject(i);
                JSONObject videoRenderer = itemObj.optJSONObject(rootKey);
                if (videoRenderer != null) {
                    YtbVideo video = parseVideo(videoRenderer, csn, xsrfToken);
                    if (null != video) {
                        videoList.add(video);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return videoList;
    }

    /**
     * 视频解析方法
     *
     * @param videoRenderer : youtube videoRenderer 根对象
     * @return 返回视频对象
     */
    private YtbVideo parseVideo(JSONObject videoRenderer, String csn, String xsrfToken) {
        // Builds a proxy from a desktop or playlist videoRenderer. Returns null when
        // lengthText.simpleText is empty, so entries without a length are dropped by
        // parseVideoList. A JSONException from the menu array also returns null.
        YtbVideoProxy ytbVideo = null;
        try {
            String path = "";
            //视频
            String id = JsonPath.extractPathString(path + "videoId", (Object) videoRenderer);

            String duration = JsonPath.extractPathString(path + "lengthText.simpleText", (Object) videoRenderer);

            if (!TextUtils.isEmpty(duration)){
                String watchUrl, title = "", image = "", viewsDisplay = "", publishedAt = "";
                String channelTitle = "", channelImage = "", channelId = "";

                JsonPath.extractPathString(path + "thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", (Object) videoRenderer);
                title = JsonPath.extractPathString(path + "title.simpleText", (Object) videoRenderer);
                if (TextUtils.isEmpty(title)) {
                    title = JsonPath.extractPathString(path + "title.runs.text", (Object) videoRenderer);
                }
                String playlistDescription = JsonPath.extractPathString(path + "title.accessibility.accessibilityData.label", (Object) videoRenderer);
                // The watch URL is built from the id here, while setUrl further down stores the
                // navigation path from the response.
                watchUrl = "https://www.youtube.com/watch?v=" + id;
                publishedAt = JsonPath.extractPathString(path + "publishedTimeText.simpleText", (Object) videoRenderer);
                String views = JsonPath.extractPathString(path + "viewCountText.simpleText", (Object) videoRenderer);
                viewsDisplay = JsonPath.extractPathString(path + "shortViewCountText.simpleText", (Object) videoRenderer);
                // The toggle button's untoggled endpoint is the primary server endpoint. A
                // WATCH_LATER menu item only fills it when this read comes back empty.
                String endPoint = JsonPath.extractPathString(path + "thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint", (Object) videoRenderer);
                image = JsonPath.extractPathString(path + "thumbnail.thumbnails.url", (Object) videoRenderer);

                String menuItemsArr = JsonPath.extractPathString(path + "menu.menuRenderer.items", (Object) videoRenderer);

                // These four values matter for playlist rows: the position label, the byline text,
                // the length in seconds as given by the response, and the navigation path.
                String playlistPositionString = JsonPath.extractPathString(path + "index.simpleText", (Object) videoRenderer);
                String shortLineText = JsonPath.extractPathString(path + "shortBylineText.runs.text", (Object) videoRenderer);
                String lengthSeconds = JsonPath.extractPathString(path + "lengthSeconds", (Object) videoRenderer);
                String playlistVideoPath = JsonPath.extractPathString(path + "navigationEndpoint.commandMetadata.webCommandMetadata.url", (Object) videoRenderer);

                String addPlayList = "";
                if (!TextUtils.isEmpty(menuItemsArr)) {
                    JSONArray itemsArr = new JSONArray(menuItemsArr);
                    if (itemsArr.length() > 0) {
                        for (int i = 0; i < itemsArr.length(); i++) {
                            JSONObject itemObj = itemsArr.getJSONObject(i);
                            String iconType = JsonPath.extractPathString(path + "menuServiceItemRenderer.icon.iconType", (Object) itemObj);
                            String serverEndPoint = JsonPath.extractPathString(path + "menuServiceItemRenderer.serviceEndpoint", (Object) itemObj);
                            // Menu items without an icon type are skipped before either check.
                            // ADD_TO_PLAYLIST keeps the last match, while WATCH_LATER keeps the
                            // first match because it only fills an empty endPoint.
                            if (TextUtils.isEmpty(iconType)) {
                                continue;
                            }
                            // 处理加入播放列表 point
                            if (iconType.equalsIgnoreCase("ADD_TO_PLAYLIST")) {
                                addPlayList = serverEndPoint;
                            }
                            // 处理 稍后播放 point
                            if ("WATCH_LATER".equalsIgnoreCase(iconType) && TextUtils.isEmpty(endPoint)) {
                                endPoint = serverEndPoint;
                            }
                        }
                    }
                }

                String viewsDigits = extractDigits(views);
                // Unlike parseVideoProxy, this call passes channelTitle in the tenth slot and ""
                // in the twelfth. Match the constructor's parameter order when changing either
                // call.
                ytbVideo = new YtbVideoProxy(id, watchUrl, publishedAt, title, image,
                        viewsDigits, duration, "", viewsDisplay, channelTitle,
                        channelImage, "", channelId);
                ytbVideo.setServerEndPoint(endPoint);
                ytbVideo.setDes(playlistDescription);
                ytbVideo.setCsn(csn);
                ytbVideo.setXsrfToken(xsrfToken);
                ytbVideo.setAddPlayList(addPlayList);
                // playlist 下
                ytbVideo.setIndex(playlistPositionString);
                ytbVideo.setShortLineText(shortLineText);
                ytbVideo.setSeconds(lengthSeconds);
                // The relative navigation path is prefixed with the desktop host.
                ytbVideo.setUrl("https://www.youtube.com" + playlistVideoPath);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ytbVideo = null;
        }
        return ytbVideo;
    }

    /**
     * 频道及推荐视频列表的解析方法
     *
     * @param jsonSrc : 卡片数组 json
     * @param k1 : 保存加载更多 token 的键
     * @param k2 : 保存加载更多 clickTrackingParams 的键
     * @return 返回频道列表
     */
    protected final List parseChannels(String jsonSrc, String csn, String xsrfToken,
                                  String k1, String k2) {
        // Returns an empty list, not null, for empty input. A JSONException returns the channels
        // built before it; the recommended group is lost in that case because it is only added
        // after the loop.
        List<YtbChannel> channelList = new ArrayList<>();
        if (TextUtils.isEmpty(jsonSrc)) {
            return channelList;
        }
        try {
            JSONArray cardsArr = new JSONArray(jsonSrc);
            if (cardsArr.length() > 0) {
                // One synthetic "Recommend" channel gathers every loose rich-item video across all
                // cards. It is added to the result only after the loop, and only when it holds any
                // videos.
                YtbChannel recommendChannel = new YtbChannel();
                List<YtbVideoProxy> videoList = new ArrayList<>();
                recommendChannel.setName("Recommend");
                recommendChannel.setExpand(false);
                for (int i = 0; i < cardsArr.length(); i++) {
                    JSONObject cardObj = cardsArr.getJSONObject(i);
                    // A card is one of three kinds: a loose recommended video, a continuation
                    // marker, or a shelf that becomes its own channel.
                    if (cardObj.has("richItemRenderer")) {
                        //推荐视频
                        String videoRendererPath = JsonPath.extractPathString("richItemRenderer.content.videoRenderer", (Object) cardObj);
                        if (!TextUtils.isEmpty(videoRendererPath)) {
                            JSONObject videoRendererJson = new JSONObject(videoRendererPath);
                            YtbVideoProxy video = parseVideoProxy(videoRendererJson, csn, xsrfToken);
                            if (video != null) {
                                videoList.add(video);
                            }
                        }
                    } else if (cardObj.has("continuationItemRenderer")) {
                        // The load-more token and the click-tracking params are stored under the
                        // caller's keys k1 and k2. If several continuation cards appear, the last
                        // one's values remain, and empty values are stored as well.
                        String getMoreToken = JsonPath.extractPathString("continuationItemRenderer.continuationEndpoint.continuationCommand.token", (Object) cardObj);
                        String getMoreClickTracking = JsonPath.extractPathString("continuationItemRenderer.continuationEndpoint.clickTrackingParams", (Object) cardObj);
                        YtbDataStore.getInstance().put(k1, getMoreToken);
                        YtbDataStore.getInstance().put(k2, getMoreClickTracking);
                    } else {
                        //缩略图下的推荐合集
                        String shelfPath = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer", (Object) cardObj);
                        //缩略图下的推荐合集类型2
                        if (TextUtils.isEmpty(shelfPath)) {
                            shelfPath = JsonPath.extractPathString("richSectionRenderer.content.richShelfRenderer", (Object) cardObj);
                        }
                        if (!TextUtils.isEmpty(shelfPath)) {
                            JSONObject shelfObj = new JSONObject(shelfPath);
                            YtbChannel channel = new YtbChannel();
                            // 频道 id
                            String channelId = JsonPath.extractPathString("endpoint.browseEndpoint.browseId", (Object) shelfObj);
                            channel.setId(channelId);
                            String title = JsonPath.extractPathString("title.runs.text", (Object) shelfObj);
                            if (TextUtils.isEmpty(title)) {
                                title = JsonPath.extractPathString("title.simpleText", (Object) shelfObj);
                            }
                            channel.setName(title);
                            // The same thumbnail URL is used for both the small and the big image.
                            channel.setImageSmall(JsonPath.extractPathString("thumbnail.thumbnails.url", (Object) shelfObj));
                            channel.setImageBig(JsonPath.extractPathString("thumbnail.thumbnails.url", (Object) shelfObj));
                            String channelUrl = "https://www.youtube.com/channel/" + channel.getId();

                            channel.setUrl(channelUrl);
                            channel.setExpand(false);
                            // Shelf items are tried in three places in order: a horizontal list, a
                            // grid, and a plain contents array.
                            String videoItemsArrStr = JsonPath.extractPathString("content.horizontalListRenderer.items", (Object) shelfObj);
                            if (TextUtils.isEmpty(videoItemsArrStr)) {
                                videoItemsArrStr = JsonPath.extractPathString("content.gridRenderer.items", (Object) shelfObj);
                            }
                            if (TextUtils.isEmpty(videoItemsArrStr)) {
                                videoItemsArrStr = JsonPath.extractPathString("contents", (Object) shelfObj);
                            }
                            if (!TextUtils.isEmpty(videoItemsArrStr)) {
                                JSONArray videoItemsArr = new JSONArray(videoItemsArrStr);
                                if (videoItemsArr.length() > 0) {
                                    List<YtbVideoProxy> channelVideoList = new ArrayList<>();
                                    for (int j = 0; j < videoItemsArr.length(); j++) {
                                        JSONObject videoRendererJson = videoItemsArr.getJSONObject(j);
                                        // Each item is a gridVideoRenderer or a rich item wrapping
                                        // a videoRenderer. Any other item is skipped.
                                        JSONObject videoRenderer = videoRendererJson.optJSONObject("gridVideoRenderer");
                                        if (videoRenderer == null) {
                                            String videoRendererPath = JsonPath.extractPathString("richItemRenderer.content.videoRenderer", (Object) videoRendererJson);
                                            if (!TextUtils.isEmpty(videoRendererPath)) {
                                                videoRenderer = new JSONObject(videoRendererPath);
                                            }
                                        }
                                        if (videoRenderer != null) {
                                            YtbVideoProxy video = parseVideoProxy(videoRenderer, csn, xsrfToken);
                                            if (video != null) {
                                                channelVideoList.add(video);
                                            }
                                        }
                                    }
                                    if (channelVideoList.size() > 0) {
                                        channel.setYtbVideoList(channelVideoList);
                                    }
                                }
                                // A shelf becomes a channel only when getVideoListSize() is above
                                // zero. Shelves with no items, or only rejected items, are
                                // dropped.
                                if (channel.getVideoListSize() > 0) {
                                    channelList.add(channel);
                                }
                            }
                        }
                    }
                }

                if (!videoList.isEmpty()) {
                    recommendChannel.setYtbVideoList(videoList);
                    // Inserting at index 0 puts the recommended group ahead of every shelf
                    // channel, whatever order the cards came in.
                    channelList.add(0, recommendChannel);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return channelList;
    }

    /**
     * Keeps only the characters '0' to '9', in their original order. For example, " 1,234,567
     * views " gives "1234567". Blank input gives "".
     */
    static protected String extractDigits(String viewsString) {
        String trimmedStr = viewsString.trim();
        String views = "";
        if (trimmedStr == null || "".equals(trimmedStr)) {
            return views;
        }
        for (int i = 0; i < trimmedStr.length(); i++) {
            if (trimmedStr.charAt(i) >= '0' && trimmedStr.charAt(i) <= '9') {
                views += trimmedStr.charAt(i);
            }
        }
        return views;
    }


    /**
     * Returns the "url" of the last element of a JSON array. For example,
     * [{"url":"a"},{"url":"b"}] gives "b". Empty input, an empty array, a last element without url
     * (getString throws) or bad JSON all give "".
     */
    static protected String getLastUrl(String json) {
        String url = "";
        if (TextUtils.isEmpty(json)) {
            return url;
        }

        try {
            JSONArray runsArr = new JSONArray(json);
            if (runsArr.length() > 0) {
                JSONObject obj = runsArr.getJSONObject(runsArr.length() - 1);
                url = obj.getString("url");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 将 1:02:03、0:59 这种形式的时长转换成秒数
     */
    static private String toSeconds(String duration) {
        // Converts a colon-separated duration to a seconds string. For example, "1:02:03" gives
        // 3600 + 120 + 3 = "3723", "0:59" gives "59", and "5:" splits to ["5"] and gives "5".
        // Input without a colon, including null, is returned unchanged. A part that is not a
        // number throws NumberFormatException from Integer.valueOf, and nothing here catches it.
        String str = duration;
        int result = 0;
        int ONE_MINUTE_SEC = 60;
        int ONE_HOUR_SEC = 3600; // 60 * 60
        if (duration != null && duration.contains(":")) {
            String[] values = duration.split(":");
            if (values.length == 3) {
                result = Integer.valueOf(values[0]) * ONE_HOUR_SEC 
                  + Integer.valueOf(values[1]) * ONE_MINUTE_SEC 
                  + Integer.valueOf(values[2]);
                str = "" + result;
            } else if (values.length == 2) {
                result = Integer.valueOf(values[0]) * ONE_MINUTE_SEC
                        + Integer.valueOf(values[1]);
                str = "" + result;
            } else if (values.length == 1) {
				if (!TextUtils.isEmpty(values[0])) {
					result = Integer.valueOf(values[0]);
					str = "" + result;
				}
            }
        }
        return str;
    }


    /**
     * 【功能】 用响应中的 serviceTrackingParams 更新本地缓存的请求头
     *
     * @param inputSrc     响应 json 数据
     * @param trackingParamsPath 跟踪参数所在的 json 路径
     */
    public final void loadTrackingHeaders(String inputSrc, String trackingParamsPath) {
        // isBusy is static and volatile, so it is shared by every parser instance. A call made
        // while another is in progress returns at once and does nothing; it is not queued. Each
        // path out of the busy section clears the flag again.
        if (!isBusy) {
            isBusy = true;
            List<YouTubeRequestHeaderBean> headerBeans = new ArrayList<>();
            // With empty input nothing is stored, and the final reset below clears the flag.
            if (!TextUtils.isEmpty(inputSrc)) {
                try {
                    // If the JSON path trackingParamsPath finds nothing, the
                    // standard responseContext.serviceTrackingParams path is tried next.
                    String jsonSrc = JsonPath.extractPathString(trackingParamsPath, (Object) inputSrc);
                    if (TextUtils.isEmpty(jsonSrc)) {
                        jsonSrc = JsonPath.extractPathString("responseContext.serviceTrackingParams", (Object) inputSrc);
                    }
                    if (TextUtils.isEmpty(jsonSrc)) {
                        isBusy = false;
                        return;
                    }
                    // Each array entry must be an object with a "service" string. A non-object
                    // entry or a missing key throws, and the catch below handles it.
                    JSONArray servicesArr = new JSONArray(jsonSrc);
                    for (int i = 0; i < servicesArr.length(); i++) {
                        JSONObject serviceObj = (JSONObject) servicesArr.get(i);
                        String serviceName = serviceObj.getString("service");
                        // Only entries whose service name equals YtbDataStore.clientName
                        // contribute headers. All other services are ignored.
                        if (YtbDataStore.clientName.equals(serviceName)) {
                            JSONArray paramArray = serviceObj.getJSONArray("params");
                            if (paramArray == null) {
                                isBusy = false;
                                return;
                            }
                            for (int j = 0; j < paramArray.length(); j++) {
                                JSONObject param = paramArray.getJSONObject(j);
                                YouTubeRequestHeaderBean bean = new YouTubeRequestHeaderBean();
                                // The key or value may be empty at this point; storeRequestHeaders
                                // drops such pairs when it builds the map.
                                String key = JsonPath.extractPathString("key", (Object) param);
                                String value = JsonPath.extractPathString("value", (Object) param);
                                bean.setKey(key);
                                bean.setValue(value);
                                headerBeans.add(bean);
                            }
                            // headerBeans is not cleared between matching services, so a second matching
                            // entry stores the first one's params again along with its own.
                            storeRequestHeaders(headerBeans);
                        }
                    }
                } catch (Exception e) {
                    // On any failure, headers already stored by an earlier matching service stay
                    // stored. The flag is cleared here and again by the final reset.
                    e.printStackTrace();
                    isBusy = false;
                }
            }
            // The normal path clears the flag here, so the next response can update the headers.
            isBusy = false;
        }
    }
}
