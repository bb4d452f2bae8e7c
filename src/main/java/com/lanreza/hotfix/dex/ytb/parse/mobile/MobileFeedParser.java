/*
 * Parses mobile search or feed responses into one flat list of MobileVideo entries that mixes
 * videos, channels and playlists. parseFeed handles the first page and stores csn and xsrf token
 * in YtbDataStore. parseFeedContinuation handles later pages and reads those two values back from
 * the store, so a first page must be parsed before its continuations. Both save the next-page
 * token and click-tracking params under word-suffixed keys through saveContinuation, read the
 * token back, and pass each section to parseSectionItems. parseSectionItems dispatches each entry
 * by renderer type and hands videos to parseCompactVideo, and every entry carries the current
 * page's next token, csn and xsrf token.
 */
package com.lanreza.hotfix.dex.ytb.parse.mobile;

import android.text.TextUtils;
import android.util.Log;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.MobileVideo;

import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-call fields; all paging state lives in YtbDataStore, keyed in part by the search
 * word.
 */
public class MobileFeedParser extends BaseParser {
    private static MobileFeedParser instance = null;
    /**
     * Private, so instances come only through getInstance.
     */
    private MobileFeedParser() {
        super();
    }

    /**
     * The null check is repeated under the class lock, so concurrent first callers still construct
     * only one parser.
     */
    public static MobileFeedParser getInstance(){
        if(instance == null) {
            synchronized (MobileFeedParser.class) {
                if(instance == null){
                    instance = new MobileFeedParser();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null for a null or empty response, otherwise a raw List of MobileVideo.
     * loadTrackingHeaders is given the raw string and the serviceTrackingParams path before the
     * JSON is parsed here. Any exception, including a response that is not a JSON object or lacks
     * sectionListRenderer.contents, is printed and the entries gathered so far are returned, so
     * such a response yields an empty list rather than null.
     */
    public final List parseFeed(String response, String word) {

        if (TextUtils.isEmpty(response)) {
            return null;
        }

        loadTrackingHeaders(response, "response.responseContext.serviceTrackingParams");

        List<MobileVideo> mobileVideoList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            String csn = JsonPath.extractPathString("csn", jsonObject);
            String xsrfToken = JsonPath.extractPathString("xsrf_token", jsonObject);
            String nextPageToken = JsonPath.extractPathString("response.contents.sectionListRenderer.contents.continuationItemRenderer.continuationEndpoint.continuationCommand.token", jsonObject);
            String clickTrackingParams = JsonPath.extractPathString("response.contents.sectionListRenderer.contents.continuationItemRenderer.continuationEndpoint.clickTrackingParams", jsonObject);
            // Saving must come before the items are parsed. The token read back below, under the
            // same word-suffixed key, is the one each entry receives as its next-page token.
            saveContinuation(nextPageToken, clickTrackingParams, word);

            // csn and xsrf token are stored under fixed keys, not per word, and are written every
            // time, empty when absent. parseFeedContinuation reads these values, so a first-page
            // parse for another word replaces the ones it will use.
            if(!TextUtils.isEmpty(csn)){
                YtbDataStore.getInstance().put(YtbDataStore.csn, csn);
            }else{
                YtbDataStore.getInstance().put(YtbDataStore.csn, "");
            }
            if(!TextUtils.isEmpty(xsrfToken)){
                YtbDataStore.getInstance().put(YtbDataStore.xsrfToken, xsrfToken);
            }else{
                YtbDataStore.getInstance().put(YtbDataStore.xsrfToken, "");
            }

            String sectionlistContents = JsonPath.extractPathString("response.contents.sectionListRenderer.contents", jsonObject);
            JSONArray jsonArray = new JSONArray(sectionlistContents);
            // Example: for word "cats" the key is the mobileSearchContinuation prefix followed by
            // "cats". That is the key saveContinuation just wrote, so continuation holds this
            // response's next token or an empty string.
            String key = YtbDataStore.mobileSearchContinuation+word;
            String continuation = (String) YtbDataStore.getInstance().get(key);

            // Each section list element is parsed on its own. Elements without
            // itemSectionRenderer.contents, such as the continuationItemRenderer element, add
            // nothing.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemSectionRenderer = jsonArray.getJSONObject(i);
                List<MobileVideo> sectionItems= parseSectionItems(itemSectionRenderer, continuation, csn, xsrfToken);
                mobileVideoList.addAll(sectionItems);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mobileVideoList;
    }


    /**
     * Handles a follow-on page read from onResponseReceivedCommands.appendContinuationItemsAction,
     * with the same null and error handling as parseFeed. keyword must match the word used for the
     * first page so the continuation keys line up.
     */
    public final List parseFeedContinuation(String response, String keyword) {

        if (TextUtils.isEmpty(response)) {
            return null;
        }

        loadTrackingHeaders(response, "response.responseContext.serviceTrackingParams");

        List<MobileVideo> mobileVideoList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);

            // Continuation responses carry no csn/xsrf token; reuse the stored ones
            String csn = (String) YtbDataStore.getInstance().get(YtbDataStore.csn);
            String xsrfToken = (String) YtbDataStore.getInstance().get(YtbDataStore.xsrfToken);
            String nextPageToken = JsonPath.extractPathString("onResponseReceivedCommands.appendContinuationItemsAction.continuationItems.continuationItemRenderer.continuationEndpoint.continuationCommand.token", jsonObject);
            String clickTrackingParams = JsonPath.extractPathString("onResponseReceivedCommands.appendContinuationItemsAction.continuationItems.continuationItemRenderer.continuationEndpoint.clickTrackingParams", jsonObject);
            // The new token replaces the one stored for this keyword. An empty token is stored
            // when the response offers no further page.
            saveContinuation(nextPageToken, clickTrackingParams, keyword);

            String sectionlistContents = JsonPath.extractPathString("onResponseReceivedCommands.appendContinuationItemsAction.continuationItems", jsonObject);
            JSONArray jsonArray = new JSONArray(sectionlistContents);
            String key = YtbDataStore.mobileSearchContinuation+keyword;
            // The token is read after saving, so entries from this page carry the token for the
            // page after it.
            String continuation = (String) YtbDataStore.getInstance().get(key);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject itemSectionRenderer = jsonArray.getJSONObject(i);

                List<MobileVideo> sectionItems= parseSectionItems(itemSectionRenderer,continuation, csn, xsrfToken);
                mobileVideoList.addAll(sectionItems);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mobileVideoList;
    }


    /**
     * Writes the next-page token and click-tracking params under keys formed by appending the word
     * to fixed prefixes, so each search word keeps its own paging values. Both keys are written on
     * every call, with an empty string for a missing value, which marks that the page just parsed
     * had no next page.
     */
    private static void saveContinuation(String nextPageToken, String clickTrackingParam, String word){

        String continuationKey = YtbDataStore.mobileSearchContinuation + word;
        String clickTrackingParamKey = YtbDataStore.mobileSearchClickTrackingParams + word;

        if(!TextUtils.isEmpty(nextPageToken)){
            Log.e("dada", "saveContinua,"+continuationKey + "="+ nextPageToken);
            YtbDataStore.getInstance().put(continuationKey, nextPageToken);
        }else{

            YtbDataStore.getInstance().put(continuationKey, "");
        }

        Log.e("dada", "saveClickTracking,"+clickTrackingParamKey + "="+ clickTrackingParam);

        if(!TextUtils.isEmpty(clickTrackingParam)){
            YtbDataStore.getInstance().put(clickTrackingParamKey, clickTrackingParam);
        }else{
            YtbDataStore.getInstance().put(clickTrackingParamKey, "");
        }
    }

    /**
     * Returns the entries of one section and never returns null; the list is empty when the
     * section has no itemSectionRenderer.contents. Entries are dispatched by the renderer key they
     * carry, and other renderer types are ignored. A JSONException, including one sneaked out of
     * parseCompactVideo, stops the section and returns what was collected before it.
     */
    private  List<MobileVideo> parseSectionItems(JSONObject jsonObject, String nextPageToken, String csn, String xsrfToken){
        List<MobileVideo> itemSection = new ArrayList<>();
        String contents = JsonPath.extractPathString("itemSectionRenderer.contents", jsonObject);
        if(TextUtils.isEmpty(contents)){
            return itemSection;
        }

        try {
            JSONArray jsonArray = new JSONArray(contents);
            if(jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject item = jsonArray.getJSONObject(j);
                    if(item.has("compactVideoRenderer")) {
                        parseCompactVideo(csn, xsrfToken, nextPageToken, itemSection, item);
                    }else if(item.has("compactChannelRenderer")){
                       // A channel entry needs a channelId; without one it is skipped.
                       String channelId = JsonPath.extractPathString("compactChannelRenderer.channelId", item);
                       if(!TextUtils.isEmpty(channelId)) {
                           String compactName = JsonPath.extractPathString("compactChannelRenderer.title.runs.text", item);
                           String compactImage = JsonPath.extractPathString("compactChannelRenderer.thumbnail.thumbnails.url", item);
                           String subCount = JsonPath.extractPathString("compactChannelRenderer.subscriberCountText.runs.text", item);
                           // The video count is first derived by extractText from the whole runs
                           // array, falling back to the runs.text path when that yields nothing.
                           String videoCountText = JsonPath.extractPathString("compactChannelRenderer.videoCountText.runs", item);
                           String videoCount = extractText(videoCountText);
                           if(TextUtils.isEmpty(videoCount)) {
                               videoCount = JsonPath.extractPathString("compactChannelRenderer.videoCountText.runs.text", item);
                           }
                           if(!compactImage.startsWith("http")){
                               compactImage = "https:"+compactImage;
                           }
                           // The entry URL is built from the channel id. itemType "channel"
                           // separates these entries from the "playlist" and "ytb" entries in the
                           // same list.
                           String url = "https://m.youtube.com/channel/"+channelId;
                           MobileVideo mobileVideo = new MobileVideo();
                           mobileVideo.setId(channelId);
                           mobileVideo.setImageHQ(compactImage);
                           mobileVideo.setImageMQ(compactImage);
                           mobileVideo.setTitle(compactName);
                           mobileVideo.setImage(compactImage);
                           mobileVideo.setUrl(url);
                           mobileVideo.setVideoCount(videoCount);
                           mobileVideo.setSubscriberCount(subCount);
                           mobileVideo.setCsn(csn);
                           mobileVideo.setXsrfToken(xsrfToken);
                           mobileVideo.setItemType("channel");
                           mobileVideo.setNextPageToken(nextPageToken);
                           itemSection.add(mobileVideo);
                       }
                    }else if(item.has("compactPlaylistRenderer")){
                        // A playlist entry needs a playlistId; without one it is skipped.
                        String compactPlayId = JsonPath.extractPathString("compactPlaylistRenderer.playlistId", item);
                        if (!TextUtils.isEmpty(compactPlayId)) {
                            String compactPlayName = JsonPath.extractPathString("compactPlaylistRenderer.title.runs.text", item);
                            String compactPlayCreator = JsonPath.extractPathString("compactPlaylistRenderer.shortBylineText.runs.text", item);
                            String compactPlayImage = JsonPath.extractPathString("compactPlaylistRenderer.thumbnail.thumbnails.url", item);
                            String compactPlayVideoCount = JsonPath.extractPathString("compactPlaylistRenderer.videoCountShortText.runs.text", item);
                            String publish = JsonPath.extractPathString("compactPlaylistRenderer.publishedTimeText.runs.text", item);

                            MobileVideo mobileVideo = new MobileVideo();
                            // A default-size thumbnail is swapped for the medium one by name, so
                            // ".../default.jpg" becomes ".../mqdefault.jpg". Thumbnail URLs with
                            // any other ending are kept as they are.
                            if(compactPlayImage.endsWith("/default.jpg")) {
                                compactPlayImage = compactPlayImage.replace("/default.jpg", "/mqdefault.jpg");
                            }
                            String url = "https://www.youtube.com/playlist?list="+compactPlayId;
                            mobileVideo.setId(compactPlayId);
                            mobileVideo.setImageHQ(compactPlayImage);
                            mobileVideo.setImageMQ(compactPlayImage);
                            mobileVideo.setPublishedAt(publish);
                            mobileVideo.setPlayList(true);
                            mobileVideo.setUrl(url);
                            mobileVideo.setDes(compactPlayCreator);
                            mobileVideo.setTitle(compactPlayName);
                            mobileVideo.setImage(compactPlayImage);
                            // The short video count text is stored as both the video count and the
                            // view count, and the creator byline goes into des.
                            mobileVideo.setVideoCount(compactPlayVideoCount);
                            mobileVideo.setViewCount(compactPlayVideoCount);
                            mobileVideo.setCsn(csn);
                            mobileVideo.setXsrfToken(xsrfToken);
                            mobileVideo.setItemType("playlist");
                            mobileVideo.setNextPageToken(nextPageToken);
                            itemSection.add(mobileVideo);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return itemSection;
    }

    @SneakyThrows
    private  void parseCompactVideo(String csn, String xsrfToken, String nextPageToken, List<MobileVideo> itemSection, JSONObject jsonObject) {
        String compactVideoId = JsonPath.extractPathString("compactVideoRenderer.videoId", jsonObject);
        if(!TextUtils.isEmpty(compactVideoId)) {
            String compactVideoDuration = JsonPath.extractPathString("compactVideoRenderer.lengthText.runs.text", jsonObject);
            // The style is looked up directly under thumbnailOverlays first, then under
            // thumbnailOverlayTimeStatusRenderer.
            String compactVideoStyle = JsonPath.extractPathString("compactVideoRenderer.thumbnailOverlays.style", jsonObject);
            if (TextUtils.isEmpty(compactVideoStyle)) {
                compactVideoStyle = JsonPath.extractPathString("compactVideoRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", jsonObject);
            }

            // Skip upcoming and live entries, and entries without a duration
            if(!TextUtils.isEmpty(compactVideoDuration) && !"UPCOMING".equals(compactVideoStyle)
                    && !"LIVE".equals(compactVideoStyle)){

                String compactVideoTitle = JsonPath.extractPathString("compactVideoRenderer.title.runs.text", jsonObject);
                String compactVideoPublished = JsonPath.extractPathString("compactVideoRenderer.publishedTimeText.runs.text", jsonObject);
                String compactVideoViewCount = JsonPath.extractPathString("compactVideoRenderer.shortViewCountText.runs.text", jsonObject);
                String compactVideoImg = JsonPath.extractPathString("compactVideoRenderer.thumbnail.thumbnails.url", jsonObject);
                String compactVideoCreator = JsonPath.extractPathString("compactVideoRenderer.shortBylineText.runs.text", jsonObject);

                String compactVideoChannelId = JsonPath.extractPathString("compactVideoRenderer.channelId", jsonObject);
                String compactVideoChannelImg = JsonPath.extractPathString("compactVideoRenderer.channelThumbnail.thumbnails.url", jsonObject);

                String compactVideoParam = JsonPath.extractPathString("compactVideoRenderer.navigationEndpoint.clickTrackingParams", jsonObject);
                // The click-tracking params are stored per video under the id followed by
                // "_@@_clickTrackingParam", so id "abc" gives the key "abc_@@_clickTrackingParam".
                // The put runs whether or not a value was found.
                YtbDataStore.getInstance().put(compactVideoId+"_@@_clickTrackingParam",compactVideoParam);
                String menuRenderer = JsonPath.extractPathString("compactVideoRenderer.menu.menuRenderer.items", jsonObject);

                String feedbackToken = "";
                String removePlaylistToken = "";
                boolean canDelete = false;

                // Each menu entry is checked for a feedbackEndpoint first, then for a
                // playlistEditEndpoint, and the token kept is the whole serviceEndpoint JSON text.
                // The loop never breaks, so when several entries match, the last one wins, while
                // canDelete stays true once any DELETE entry has been seen.
                if (!TextUtils.isEmpty(menuRenderer)) {
                    JSONArray compactMenu = new JSONArray(menuRenderer);
                    if (compactMenu.length() > 0) {
                        for (int k = 0; k < compactMenu.length(); k++) {
                            JSONObject menuServiceItem = compactMenu.getJSONObject(k);

                            String serviceEndpointStr = JsonPath.extractPathString("menuServiceItemRenderer.serviceEndpoint", menuServiceItem);
                            String feedback = JsonPath.extractPathString("menuServiceItemRenderer.serviceEndpoint.feedbackEndpoint", menuServiceItem);
                            if(!TextUtils.isEmpty(feedback)){
                                feedbackToken = serviceEndpointStr;
                                continue;
                            }
                            String removePlaylist = JsonPath.extractPathString("menuServiceItemRenderer.serviceEndpoint.playlistEditEndpoint", menuServiceItem);
                            if (!TextUtils.isEmpty(removePlaylist)) {
                                String iconType = JsonPath.extractPathString("menuServiceItemRenderer.icon.iconType", menuServiceItem);
                                // Any playlistEditEndpoint entry is stored as the remove token,
                                // but canDelete is set only when its icon is DELETE.
                                if(!TextUtils.isEmpty(iconType) && "DELETE".equalsIgnoreCase(iconType)){
                                    canDelete=true;
                                    removePlaylistToken = serviceEndpointStr;
                                    continue;
                                }

                                removePlaylistToken = serviceEndpointStr;
                                continue;
                            }
                        }
                    }
                }

                MobileVideo mobileVideo = createMobileVideo(csn, xsrfToken, compactVideoId, compactVideoTitle,
                        compactVideoPublished, compactVideoImg, compactVideoViewCount, compactVideoDuration, compactVideoChannelId,
                        compactVideoChannelImg, compactVideoCreator, feedbackToken, removePlaylistToken, canDelete);
                // Besides the fields passed to createMobileVideo, the entry gets the view count
                // again, itemType "ytb" and the current page's next token.
                mobileVideo.setViewCount(compactVideoViewCount);
                mobileVideo.setItemType("ytb");
                mobileVideo.setNextPageToken(nextPageToken);
                itemSection.add(mobileVideo);
            }
        }
    }


}
