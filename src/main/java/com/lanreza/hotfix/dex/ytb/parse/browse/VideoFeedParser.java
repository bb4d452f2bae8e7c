/*
 * Converts feed responses into lists of video beans for two page layouts. The rich-grid pair,
 * parseRichGridPage for a first page given as HTML or JSON and parseRichGridContinuation for
 * appended items, runs each richItemRenderer through parseVideo and wraps the results in one
 * YtbChannel. The browse pair, parseBrowseVideos and parseBrowseVideosContinuation, hands the
 * section contents to parseVideoList, which yields YouTubeVideoBean entries carrying the
 * response's csn and xsrf_token. Each pair keeps its next-page token and click-tracking params in
 * YtbDataStore under its own keys, so one feed's token never overwrites the other's. Three of the
 * four public methods first pass the response to loadTrackingHeaders.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YouTubeVideoBean;
import com.lanreza.hotfix.base.ytb.model.YtbChannel;
import com.lanreza.hotfix.base.ytb.model.YtbVideo;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.YtbVideoProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoFeedParser extends BaseParser {
    /**
     * Lazily created by getInstance and null until the first call.
     */
    private static VideoFeedParser instance = null;

    /**
     * Reads one richItemRenderer into a YtbVideoProxy, or returns null when its videoId or
     * lengthText is empty. A menu entry that is not a JSON object throws JSONException to the
     * caller, and the caller's catch then ends the whole page.
     */
    private YtbVideo parseVideo(String csn, String xsrfToken, JSONObject json) throws JSONException {

        String videoId = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.videoId",(Object) json);
        String videoDesc = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.title.runs.text",(Object) json);
        String videoAccessDesc = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.title.accessibility.accessibilityData.label",(Object) json);
        String videoPublishTime = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.publishedTimeText.simpleText",(Object) json);
        String viewCount = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.viewCountText.simpleText",(Object) json);
        String viewCountShort = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.shortViewCountText.simpleText",(Object) json);
        // The untoggled endpoint of the thumbnail overlay toggle button is kept as text and stored
        // below as the bean's server endpoint.
        String endPoint = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint",(Object) json);

        String imageLarge = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.thumbnail.thumbnails.url",(Object) json);
        String videoLength = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.lengthText.simpleText",(Object) json);

        // Holds the byline's browseId, not a url. It is passed raw to the constructor and later
        // prefixed to build the bean's channel link.
        String channelUrl = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.longBylineText.runs.navigationEndpoint.browseEndpoint.browseId",(Object) json);
        String nickName = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.longBylineText.runs.text",(Object) json);
        String userIcon = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.channelThumbnailSupportedRenderers.channelThumbnailWithLinkRenderer.thumbnail.thumbnails.url",(Object) json);

        // Stays empty when no menu entry has an ADD_TO_PLAYLIST icon, and the loop below keeps the
        // last matching entry's endpoint.
        String addPlayList = "";

        String data = JsonPath.extractPathString("richItemRenderer.content.videoRenderer.menu.menuRenderer.items",(Object) json);
        if(!TextUtils.isEmpty(data)){
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                // keep the service endpoint of the last "add to playlist" menu entry
                for (int j = 0; j < array.length(); j++) {
                    JSONObject json1 = array.getJSONObject(j);
                    String iconType = JsonPath.extractPathString("menuServiceItemRenderer.icon.iconType",(Object) json1);
                    String endPoint1 = JsonPath.extractPathString("menuServiceItemRenderer.serviceEndpoint",(Object) json1);
                    if(!TextUtils.isEmpty(iconType) && iconType.equalsIgnoreCase("ADD_TO_PLAYLIST")){
                        addPlayList = endPoint1;
                    }

                }
            }
        }

        // The digits that extractDigits pulls from the full view-count text are passed as
        // likeCountStr; the short view-count text goes in as its own constructor argument.
        String likeCountStr = extractDigits(viewCount);

        // Both links are derived from the video id alone, independent of the thumbnail url read
        // above, and differ only in the hqdefault or mqdefault file name.
        String imageHQ = "https://i.ytimg.com/vi/"+videoId+"/hqdefault.jpg";
        String imageMQ = "https://i.ytimg.com/vi/"+videoId+"/mqdefault.jpg";

        // Several constructor slots get empty strings, and the remaining fields are filled through
        // the setters below.
        YtbVideoProxy bean = new YtbVideoProxy(videoId, "https://www.youtube.com/watch?v=" + videoId,
                videoPublishTime, videoDesc,
                imageLarge, likeCountStr,
                videoLength, "", viewCountShort,
                "",
                userIcon, nickName, channelUrl);

        // Replaces the channel value given to the constructor with the browseId appended to the
        // site's channel path, making an absolute link.
        bean.setChannelUrl("https://www.youtube.com/channel/" + channelUrl);
        bean.setImageHQ(imageHQ);
        bean.setImageMQ(imageMQ);
        bean.setServerEndPoint(endPoint);
        bean.setDes(videoAccessDesc);
        bean.setCsn(csn);
        bean.setXsrfToken(xsrfToken);
        bean.setAddPlayList(addPlayList);


        // The bean is fully built before this check, so an item without an id or a duration costs
        // the work done above and is then dropped; both callers skip null results.
        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(videoLength)) {
            return bean;
        }

        return null;
    }

    /**
     * Same double-checked lazy creation as the other parsers: the outer test avoids the lock once
     * the instance exists, and the inner test stops a second construction.
     */
    public static VideoFeedParser getInstance() {
        if (null == instance) {
            synchronized (VideoFeedParser.class) {
                if (null == instance) {
                    instance = new VideoFeedParser();
                }
            }
        }
        return instance;
    }

    /**
     * Turns the browse section contents into YouTubeVideoBean entries. Video fields are read from
     * each section's shelf expandedShelfContentsRenderer items, while the shelf's own title and
     * thumbnail become the entry's nickname and channel image. It never returns null, and a
     * JSONException keeps the entries already added.
     */
    private List parseVideoList(String data, String csn, String xsrfToken){

        List childChannels = new ArrayList();
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONArray array = new JSONArray(data);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        YouTubeVideoBean subParentEntity = new YouTubeVideoBean();

                        String videoId = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items.videoRenderer.videoId",(Object) json);
                        String videoDuration = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items.videoRenderer.lengthText.simpleText",(Object) json);
                        // A section without both a video id and a duration is skipped before any
                        // setter runs and adds nothing to the list.
                        if(TextUtils.isEmpty(videoId) || TextUtils.isEmpty(videoDuration)){
                            continue;
                        }
                        subParentEntity.setVideoDuration(videoDuration);
                        subParentEntity.setVideoId(videoId);
                        subParentEntity.setNickName(JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.title.simpleText",(Object) json));

                        String videoDesc = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items.videoRenderer.title.simpleText",(Object) json);

                        // Titles come either as simpleText or as runs; the runs text is read only
                        // when simpleText is empty.
                        if (TextUtils.isEmpty(videoDesc)) {
                            videoDesc = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items.videoRenderer.title.runs.text",(Object) json);
                        }

                        subParentEntity.setVideoDesc(videoDesc);
                        // The same page-level xsrf token and csn are copied onto every entry.
                        subParentEntity.setXsrfToken(xsrfToken);
                        subParentEntity.setCsn(csn);
                        subParentEntity.setChannelImage(JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.thumbnail.thumbnails.url",(Object) json));
                        subParentEntity.setViewCount(JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items.videoRenderer.viewCountText.simpleText",(Object) json));
                        subParentEntity.setPublishTime(JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items.videoRenderer.publishedTimeText.simpleText",(Object) json));

                        // The menu entries are scanned for a playlist-edit endpoint. When several
                        // match, the last one's full serviceEndpoint is the one kept as the
                        // add-watch-later action.
                        String data1 = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.expandedShelfContentsRenderer.items.videoRenderer.menu.menuRenderer.items",(Object) json);
                        if (!TextUtils.isEmpty(data1)) {
                            JSONArray array1 = new JSONArray(data1);
                            if (array1.length() > 0) {
                                for (int j = 0; j < array1.length(); j++) {
                                    JSONObject json1 = array1.getJSONObject(j);
                                    String playListId = JsonPath.extractPathString("menuServiceItemRenderer.serviceEndpoint.playlistEditEndpoint.playlistId",(Object) json1);
                                    String endPoint = JsonPath.extractPathString("menuServiceItemRenderer.serviceEndpoint",(Object) json1);
                                    // "WL" is the watch-later playlist
                                    if (!TextUtils.isEmpty(playListId) && playListId.equalsIgnoreCase("WL")) {
                                        subParentEntity.setAddWatchLater(endPoint);
                                    }
                                }
                            }
                        }

                        childChannels.add(subParentEntity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return childChannels;
    }

    /**
     * Parses a first rich-grid page. Input not starting with '{' is treated as HTML, and the
     * ytInitialData object is cut out of it. If neither assignment form is found, it returns the
     * immutable list from Collections.emptyList. Otherwise it returns a new list with zero or one
     * channel.
     */
    public final List parseRichGridPage(String response) {
        // an HTML page: cut the embedded ytInitialData object out of it
        if(!response.startsWith("{")){
            // The window[...] assignment form is tried first, and the var form only when that
            // yields nothing.
            String temp = JsonPath.substringBetween(response,"window[\"ytInitialData\"] = ","};");
            if(TextUtils.isEmpty(temp)){
                temp = JsonPath.substringBetween(response,"var ytInitialData = ","};");
            }
            if(TextUtils.isEmpty(temp)){
                return Collections.emptyList();
            }
            // The end marker "};" takes the object's own closing brace with it, so one brace is
            // appended back. For var ytInitialData = {"a":{"b":1}}; the cut text is {"a":{"b":1}
            // and becomes {"a":{"b":1}}.
            temp += "}";
            response = temp;
        }
        // Runs after the HTML cut, so the tracking-params lookup sees the extracted JSON rather
        // than the whole page.
        loadTrackingHeaders(response, "response.responseContext.serviceTrackingParams");
        List channels = new ArrayList();

        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject arrays = new JSONObject(response);

                // Videos sit in the richGridRenderer contents of the tab; an empty or missing
                // array leaves the result empty.
                String data = JsonPath.extractPathString("contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents",(Object) arrays);
                if (!TextUtils.isEmpty(data)) {
                    JSONArray array = new JSONArray(data);
                    if (array.length() > 0) {
                        YtbChannel ytbChannel = new YtbChannel();
                        List channelYtbVideos = new ArrayList();
                        for (int i = 0; i < array.length(); i++) {
                            // Each grid item is handled as a video or as a continuation item, and
                            // items of any other kind are ignored.
                            JSONObject json = array.optJSONObject(i);
                            if(json.has("richItemRenderer")){
                                // Grid items carry no csn or xsrf token here, so empty strings are
                                // passed for both.
                                YtbVideo ytbVideo = parseVideo("","",json);
                                if(null != ytbVideo){
                                     channelYtbVideos.add(ytbVideo);
                                }
                            }
                            else if(json.has("continuationItemRenderer")){
                                // The token and its click-tracking params are written only when a
                                // continuation item appears, so on a page without one the previous
                                // values stay in the store.
                                String continuation = JsonPath.extractPathString("continuationItemRenderer.continuationEndpoint.continuationCommand.token",(Object) json);
                                YtbDataStore.getInstance().put(YtbDataStore.continuation, continuation);

                                String clickTrackingParam = JsonPath.extractPathString("continuationItemRenderer.continuationEndpoint.clickTrackingParams",(Object) json);
                                YtbDataStore.getInstance().put(YtbDataStore.clickTrackingParams, clickTrackingParam);
                            }
                        }
                        if (!channelYtbVideos.isEmpty()) {
                            ytbChannel.setYtbVideoList(channelYtbVideos);
                            ytbChannel.setName("Recommended");
                            // A fresh random UUID gives each parsed page a distinct channel id,
                            // although every page carries the same name.
                            ytbChannel.setId(String.valueOf(UUID.randomUUID().toString()));
                            ytbChannel.setExpand(false);
                            // Inserting at index 0 of the new list is the same as adding, so the
                            // result holds zero or one channel.
                            channels.add(0, ytbChannel);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channels;
    }

    /**
     * Parses the items appended by a continuation request the same way as parseRichGridPage, but
     * expects JSON and reads the items from onResponseReceivedActions. An empty response returns
     * null instead of an empty list.
     */
    public final List parseRichGridContinuation(String response) {

        loadTrackingHeaders(response, "response.responseContext.serviceTrackingParams");
        List channels = new ArrayList();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject arrays = new JSONObject(response);

                // The appended items may include a further continuation item, which updates the
                // same store keys as the first page.
                String data = JsonPath.extractPathString("onResponseReceivedActions.appendContinuationItemsAction.continuationItems",(Object) arrays);
                if (!TextUtils.isEmpty(data)) {
                    JSONArray array = new JSONArray(data);
                    if (array.length() > 0) {
                        YtbChannel ytbChannel = new YtbChannel();
                        List channelYtbVideos = new ArrayList();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject json = array.optJSONObject(i);
                            if(json.has("richItemRenderer")){
                                YtbVideo ytbVideo = parseVideo("","",json);
                                if(null != ytbVideo){
                                    channelYtbVideos.add(ytbVideo);
                                }
                            }
                            else if(json.has("continuationItemRenderer")){
                                String continuation = JsonPath.extractPathString("continuationItemRenderer.continuationEndpoint.continuationCommand.token",(Object) json);
                                YtbDataStore.getInstance().put(YtbDataStore.continuation, continuation);

                                String clickTrackingParam = JsonPath.extractPathString("continuationItemRenderer.continuationEndpoint.clickTrackingParams",(Object) json);
                                YtbDataStore.getInstance().put(YtbDataStore.clickTrackingParams, clickTrackingParam);
                            }
                        }
                        if (!channelYtbVideos.isEmpty()) {
                            ytbChannel.setYtbVideoList(channelYtbVideos);
                            ytbChannel.setName("Recommended");
                            ytbChannel.setId(String.valueOf(UUID.randomUUID().toString()));
                            ytbChannel.setExpand(false);
                            channels.add(0, ytbChannel);
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            channels = null;
        }
        return channels;
    }

    /**
     * Parses the first page of the browse feed, which arrives as a JSON array. It returns null
     * only for an empty response. On a parse failure the initial empty list is returned, because
     * childChannels is replaced only after parseVideoList finishes.
     */
    public final List parseBrowseVideos(String response) {
        List childChannels = new ArrayList();
        if (!TextUtils.isEmpty(response)) {
            loadTrackingHeaders(response, "response.responseContext.serviceTrackingParams");
            try {
                JSONArray arrays = new JSONArray(response);
                // csn and xsrf_token are read from the top of the response and copied onto every
                // entry by parseVideoList.
                String csn = JsonPath.extractPathString("csn",arrays);
                String xsrfToken = JsonPath.extractPathString("xsrf_token",arrays);

                String continuation = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.continuation",arrays);
                String clickTrackingParams = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.clickTrackingParams",arrays);

                // Absent values are written as empty strings so a token from an earlier page is
                // cleared. These subMore keys are separate from the rich-grid continuation keys.
                if(!TextUtils.isEmpty(continuation)){
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreContinuation, continuation);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreContinuation, "");
                }

                if(!TextUtils.isEmpty(clickTrackingParams)){
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreClickTrackingParams, clickTrackingParams);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreClickTrackingParams, "");
                }

                // The whole sectionListRenderer contents array is passed on, and parseVideoList
                // picks the usable video sections out of it.
                String data = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents",arrays);
                childChannels = parseVideoList(data, csn, xsrfToken);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            childChannels = null;
        }
        return childChannels;
    }

    /**
     * Parses follow-up pages of the browse feed. Unlike parseBrowseVideos it starts from null, so
     * both an empty response and a parse failure return null, and it does not call
     * loadTrackingHeaders.
     */
    public final List parseBrowseVideosContinuation(String response) {
        List childChannels = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONArray arrays = new JSONArray(response);
                String csn = JsonPath.extractPathString("csn",arrays);
                String xsrfToken = JsonPath.extractPathString("xsrf_token",arrays);

                // Same pair as in parseBrowseVideos, read from the continuationContents branch
                // that follow-up responses use, and written to the same subMore keys.
                String continuation = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.continuation",arrays);
                String clickTrackingParams = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.clickTrackingParams",arrays);

                if(!TextUtils.isEmpty(continuation)){
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreContinuation, continuation);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreContinuation, "");
                }

                if(!TextUtils.isEmpty(clickTrackingParams)){
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreClickTrackingParams, clickTrackingParams);
                }else{
                    YtbDataStore.getInstance().put(YtbDataStore.subMoreClickTrackingParams, "");
                }

               // Section contents of the follow-up page, in the same shape parseVideoList expects
               // from the first page.
               String data = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents",arrays);
                childChannels = parseVideoList(data, csn, xsrfToken);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return childChannels;
    }

}
