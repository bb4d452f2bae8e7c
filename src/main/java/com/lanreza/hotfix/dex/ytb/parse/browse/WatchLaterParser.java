/*
 * Turns the JSON of a playlist page (the watch-later list) and of the pages that follow it into a
 * YoutubeWatchLaterList of video beans. parseWatchLater reads the first page, including a video
 * count taken from the sidebar. parseContinuation reads later pages from a different path and sets
 * no title. Both record the next continuation token and click-tracking params in the shared
 * YtbDataStore, then pass the raw item array to parseVideos. parseVideos builds one bean per
 * usable entry and attaches the page's csn, its xsrf_token and a serialized remove endpoint, so
 * each entry can be acted on alone.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YoutubeWatchLaterBean;
import com.lanreza.hotfix.base.ytb.model.YoutubeWatchLaterList;
import com.lanreza.hotfix.base.ytb.model.YoutubeWatchLaterTitle;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the lazily created shared instance the parser holds no state; every parse writes its
 * paging values into YtbDataStore, replacing what the previous parse wrote under the same keys.
 */
public class WatchLaterParser extends BaseParser {
    private static WatchLaterParser instance = null;

    /**
     * The null check is repeated under the class lock, so concurrent first callers still construct
     * only one parser.
     */
    public static WatchLaterParser getInstance(){
        if(instance == null) {
            synchronized (WatchLaterParser.class) {
                if(instance == null){
                    instance = new WatchLaterParser();
                }
            }
        }
        return instance;
    }

    @SneakyThrows
    public final YoutubeWatchLaterList parseWatchLater(String response) {
        YoutubeWatchLaterList youtubeWatchLaterList = new YoutubeWatchLaterList();
        YoutubeWatchLaterTitle youtubeWatchLaterTitle = new YoutubeWatchLaterTitle();

        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONArray object = new JSONArray(response);
        try {
            // csn and xsrf_token are read from the top of the response and copied onto every bean
            // by parseVideos rather than kept in YtbDataStore.
            String csn = JsonPath.extractPathString("csn", object);
            String xsrf_token = JsonPath.extractPathString("xsrf_token", object);
            String continuation_response = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.contents.playlistVideoListRenderer.continuations.nextContinuationData.continuation", object);
            String clickTrackingParams = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.contents.playlistVideoListRenderer.continuations.nextContinuationData.clickTrackingParams", object);
            // Both store keys are written on every parse, with an empty string when the page has
            // no next token, so an empty value records that this page offered no further page.
            if (!TextUtils.isEmpty(continuation_response)) {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterContinuation, continuation_response);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterContinuation, "");
            }

            if (!TextUtils.isEmpty(clickTrackingParams)) {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterClickTrackingParams, clickTrackingParams);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterClickTrackingParams, "");
            }

            // The sidebar items come back as JSON text and are parsed again. Only the first item's
            // primary info is read: stats.simpleText first, then stats.runs.text, and
            // extractDigits reduces that text to the count. When neither stats text is found, the
            // title gets no count.
            String videoCount = JsonPath.extractPathString("response.sidebar.playlistSidebarRenderer.items", object);
            if (!TextUtils.isEmpty(videoCount)) {
                JSONArray jsonArrayInside = new JSONArray(videoCount);
                if (jsonArrayInside.length() > 0) {
                    JSONObject jsonObjectInside = jsonArrayInside.getJSONObject(0);
                    String stats = JsonPath.extractPathString("playlistSidebarPrimaryInfoRenderer.stats.simpleText", (Object) jsonObjectInside);
                    if (TextUtils.isEmpty(stats)) {
                        stats = JsonPath.extractPathString("playlistSidebarPrimaryInfoRenderer.stats.runs.text", (Object) jsonObjectInside);
                    }
                    if (!TextUtils.isEmpty(stats)) {
                        videoCount = extractDigits(stats);
                        youtubeWatchLaterTitle.setVideoCount(videoCount);
                    }
                }
            }

            String items = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.contents.playlistVideoListRenderer.contents", object);

            if (TextUtils.isEmpty(items)) {
                items = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.contents.playlistVideoListRenderer.contents", object);
            }
            // parseVideos returns null when the item path is empty, and the check then leaves the
            // list's default model list in place. The title is attached only if no exception was
            // thrown before this point.
            List<YoutubeWatchLaterBean> watchLaterBeanList = parseVideos(items, csn, xsrf_token);
            if(watchLaterBeanList!=null){
                youtubeWatchLaterList.setYoutubeModelTypeList(watchLaterBeanList);
            }
            youtubeWatchLaterList.setYoutubeWatchLaterTitle(youtubeWatchLaterTitle);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return youtubeWatchLaterList;
    }


    /**
     * Reads a follow-on page with the same flow as parseWatchLater, but from
     * continuationContents.playlistVideoListContinuation and without any sidebar or title. Null or
     * empty input returns null, and a non-array response throws from the constructor outside the
     * try.
     */
    @SneakyThrows
    public final YoutubeWatchLaterList parseContinuation(String response) {
        YoutubeWatchLaterList youtubeWatchLaterList = new YoutubeWatchLaterList();

        if (TextUtils.isEmpty(response)) {
            return null;
        }

        JSONArray object = new JSONArray(response);
        try {
            String csn = JsonPath.extractPathString("csn", object);
            String xsrf_token = JsonPath.extractPathString("xsrf_token", object);

            // The next token replaces the stored one. An empty string is stored when this page
            // ends the list.
            String continuation_response = JsonPath.extractPathString("response.continuationContents.playlistVideoListContinuation.continuations.nextContinuationData.continuation", object);
            String clickTrackingParams = JsonPath.extractPathString("response.continuationContents.playlistVideoListContinuation.continuations.nextContinuationData.clickTrackingParams", object);
            if (!TextUtils.isEmpty(continuation_response)) {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterContinuation, continuation_response);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterContinuation, "");
            }

            if (!TextUtils.isEmpty(clickTrackingParams)) {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterClickTrackingParams, clickTrackingParams);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.watchLaterClickTrackingParams, "");
            }

            String items = JsonPath.extractPathString("response.continuationContents.playlistVideoListContinuation.contents", object);

            // When the item path is empty, parseVideos returns null and that null is what gets set
            // on the list below.
            List<YoutubeWatchLaterBean> watchLaterBeanList = parseVideos(items, csn, xsrf_token);

            youtubeWatchLaterList.setYoutubeModelTypeList(watchLaterBeanList);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return youtubeWatchLaterList;
    }


    /**
     * Converts the JSON text of a playlist entry array into beans. Returns null for an empty
     * string. Otherwise it returns a list holding only entries that have both a video id and a
     * simpleText length. A JSONException partway through ends the loop and returns the entries
     * gathered before it.
     */
    private   List<YoutubeWatchLaterBean> parseVideos(String items, String csn, String xsrf_token) {
        List<YoutubeWatchLaterBean> principalList = new ArrayList<>();
        if (TextUtils.isEmpty(items)) {
            return null;
        }
        try {
            JSONArray jsonItems = new JSONArray(items);

            if (jsonItems.length() > 0) {
                for (int i = 0; i < jsonItems.length(); i++) {
                    JSONObject jsonObject = jsonItems.getJSONObject(i);
                    String videoId = JsonPath.extractPathString("playlistVideoRenderer.videoId", (Object) jsonObject);

                    // The title tries simpleText first, then runs.text.
                    String title = JsonPath.extractPathString("playlistVideoRenderer.title.simpleText", (Object) jsonObject);

                    if (TextUtils.isEmpty(title)) {
                        title = JsonPath.extractPathString("playlistVideoRenderer.title.runs.text", (Object) jsonObject);
                    }

                    String name = JsonPath.extractPathString("playlistVideoRenderer.shortBylineText.runs.text", (Object) jsonObject);
                    String imgUrl = JsonPath.extractPathString("playlistVideoRenderer.thumbnail.thumbnails.url", (Object) jsonObject);
                    String length = JsonPath.extractPathString("playlistVideoRenderer.lengthText.simpleText", (Object) jsonObject);

                    String removeWatchLater = "";

                    // The remove endpoint is the first serviceEndpoint whose playlistEditEndpoint
                    // action is ACTION_REMOVE_VIDEO. It is kept whole as that endpoint's JSON
                    // text, and later endpoints are not looked at once it is found.
                    String serviceEndpoints = JsonPath.extractPathString("playlistVideoRenderer.serviceEndpoints", (Object) jsonObject);

                    if (!TextUtils.isEmpty(serviceEndpoints)) {
                        JSONArray jsonArrayInside = new JSONArray(serviceEndpoints);
                        if (jsonArrayInside.length() > 0) {
                            for (int j = 0; j < jsonArrayInside.length(); j++) {
                                JSONObject serviceEndpoint = jsonArrayInside.getJSONObject(j);
                                String actions = JsonPath.extractPathString("playlistEditEndpoint.actions.action", (Object) serviceEndpoint);
                                if ("ACTION_REMOVE_VIDEO".equals(actions)) {
                                    removeWatchLater = serviceEndpoint.toString();
                                    break;
                                } else {
                                    continue;
                                }
                            }
                        }
                    }

                    // Fall back to the menu's delete entry when no remove action endpoint was found
                    if (TextUtils.isEmpty(removeWatchLater)) {
                        // The fallback keeps the serviceEndpoint text of the first menu entry
                        // whose icon type is DELETE. If neither search finds one, removeWatchLater
                        // stays an empty string.
                        String items2 = JsonPath.extractPathString("playlistVideoRenderer.menu.menuRenderer.items", (Object) jsonObject);
                        if (!TextUtils.isEmpty(items2)) {
                            JSONArray jsonArrayInside = new JSONArray(items2);
                            if (jsonArrayInside.length() > 0) {
                                for (int k = 0; k < jsonArrayInside.length(); k++) {
                                    JSONObject menuServiceItemRenderer = jsonArrayInside.getJSONObject(k);
                                    String iconType = JsonPath.extractPathString("menuServiceItemRenderer.icon.iconType", (Object) menuServiceItemRenderer);
                                    if ("DELETE".equals(iconType)) {
                                        removeWatchLater = JsonPath.extractPathString("menuServiceItemRenderer.serviceEndpoint", (Object) menuServiceItemRenderer);

                                        break;
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        }
                    }

                    YoutubeWatchLaterBean youtubeWatchLaterBean = new YoutubeWatchLaterBean();
                    youtubeWatchLaterBean.setId(videoId);
                    youtubeWatchLaterBean.setName(name);
                    youtubeWatchLaterBean.setTitle(title);
                    youtubeWatchLaterBean.setDuration(length);
                    youtubeWatchLaterBean.setImage(imgUrl);
                    youtubeWatchLaterBean.setRemoveWatchLater(removeWatchLater);
                    // Every bean from one page carries the same csn and xsrf_token taken from that
                    // page's response.
                    youtubeWatchLaterBean.setCsn(csn);
                    youtubeWatchLaterBean.setXsrf_token(xsrf_token);

                    // Example: an entry with a videoId but no lengthText.simpleText fails this
                    // test and is dropped, even though its bean has already been filled.
                    if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(length)) {
                        principalList.add(youtubeWatchLaterBean);
                    }

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return principalList;
    }
}
