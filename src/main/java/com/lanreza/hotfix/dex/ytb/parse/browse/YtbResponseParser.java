/*
 * Turns raw JSON text from watch, end-screen, add-to-playlist and playlist responses into maps,
 * lists and model objects, through one lazily created shared instance. Every parser reads values
 * by dotted paths with JsonPath.extractPathString. Where a nested array or object must be walked
 * element by element, the parser builds it again from the string that call returns.
 * buildVideoInfoJson alone maps the embedded player response with Gson, writes a summary back out
 * as JSON and passes any failure on to the caller. The other methods print JSON errors and return
 * whatever they had built so far. The methods read and write no fields, so each result depends
 * only on its argument.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanreza.hotfix.base.ytb.model.YtbPlayList;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.bean.AdaptiveFormats;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateInfo;
import com.lanreza.hotfix.dex.ytb.parse.bean.Formats;
import com.lanreza.hotfix.dex.ytb.parse.bean.PlayerResponse;
import com.lanreza.hotfix.dex.ytb.parse.bean.StreamingData;
import com.lanreza.hotfix.dex.ytb.parse.bean.VideoIntermediateFiles;
import com.lanreza.hotfix.dex.ytb.parse.bean.YtbVideoProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses YouTube watch page, end screen and playlist responses.
 */

public class YtbResponseParser extends BaseParser {

    /**
     * The one shared parser; it stays null until the first getInstance call.
     */
    private static YtbResponseParser instance = null;

    /**
     * Creates the parser on first use. The outer null test skips the lock once it exists, and the
     * second test inside the lock stops two threads that both saw null from each building an
     * instance.
     */
    public static YtbResponseParser getInstance() {
        if (instance == null) {
            synchronized (YtbResponseParser.class){
                if (instance == null){
                    instance = new YtbResponseParser();
                }
            }
        }

        return instance;
    }

    /**
     * Adds the pair only when value is neither null nor "", so callers find no key instead of an
     * empty one. Keys written with plain put, such as csn or view_count, can still hold null or
     * "".
     */
    private static void putIfNotEmpty(Map map, String key, String value){
        if (!TextUtils.isEmpty(value)){
            map.put(key, value);
        }
    }

    /**
     * Takes JSON array text, pulls the nested player response string from it, maps that with Gson
     * and returns a JSON summary of the video. It returns "" when the video is not playable or
     * lacks details, and rethrows any failure unchecked.
     */
    public final String buildVideoInfoJson(String videoId, String playerResponse){
        DexVideoIntermediateInfo videoIntermediateInfo = new DexVideoIntermediateInfo();
        Gson gson;
        try {
            // Text that is not a valid array throws JSONException here, and the catch below
            // rethrows it instead of swallowing it.
            JSONArray player = new JSONArray(playerResponse);
            String player_response = JsonPath.extractPathString("player.args.player_response", player);

            gson = new GsonBuilder().disableHtmlEscaping().create(); // disableHtmlEscaping
            // Gson fills only the fields PlayerResponse declares and ignores the rest; a null
            // result ends the call with "".
            PlayerResponse playerResobj = gson.fromJson(player_response, PlayerResponse.class);
            if (null == playerResobj){
                return "";
            }

            if (playerResobj.playabilityStatus == null){
                return "";
            }

            // Any status other than ok, compared without case, returns "". This includes a null
            // status, since equalsIgnoreCase(null) is false.
            if (!"ok".equalsIgnoreCase(playerResobj.playabilityStatus.status) ){
                return "";
            }

            if (playerResobj.videoDetails == null){
                return "";
            }

            videoIntermediateInfo.title = playerResobj.videoDetails.title;
            videoIntermediateInfo.author = playerResobj.videoDetails.author;
            videoIntermediateInfo.duration = playerResobj.videoDetails.lengthSeconds;
            videoIntermediateInfo.view_count = playerResobj.videoDetails.viewCount;
            if (!TextUtils.isEmpty(videoId)){
                videoIntermediateInfo.url = "https://www.youtube.com/watch?v="+videoId;
                videoIntermediateInfo.defImgUrl = "http://i4.ytimg.com/vi/"+videoId+"/default.jpg";
                videoIntermediateInfo.bigImgUrl = "http://i4.ytimg.com/vi/"+videoId+"/mqdefault.jpg";
            }
            // livestream comes from the outer array, not from the Gson-mapped response, so a
            // missing player_response field does not affect it.
            String livestream = JsonPath.extractPathString("player.args.livestream", player);
            videoIntermediateInfo.livestream = livestream;

            StreamingData streamingData = playerResobj.streamingData;
            // The list is created even when streamingData is absent, so playerResponseFiles is
            // then an empty list rather than null.
            List<VideoIntermediateFiles> files = new ArrayList<>();
            if (null != streamingData){
                List<AdaptiveFormats> adaptiveFormats = streamingData.adaptiveFormats;
                if (null != adaptiveFormats){
                    // Adaptive formats are added first and the plain formats after them, so
                    // callers see that order. Entries are copied as they are, with no
                    // de-duplication by itag.
                    for (AdaptiveFormats adaptiveFormat: adaptiveFormats){
                        VideoIntermediateFiles file = new VideoIntermediateFiles();
                        file.itag = adaptiveFormat.itag;
                        file.length = adaptiveFormat.contentLength;
                        file.url = adaptiveFormat.url;
                        files.add(file);
                    }
                }

                List<Formats> formatsList = streamingData.formats;
                if (null != formatsList){
                    for (Formats formats: formatsList){
                        VideoIntermediateFiles file = new VideoIntermediateFiles();
                        file.itag = formats.itag;
                        file.length = formats.contentLength;
                        file.url = formats.url;
                        files.add(file);
                    }
                }
            }

            videoIntermediateInfo.playerResponseFiles = files;

            gson = new GsonBuilder().disableHtmlEscaping().create(); // disableHtmlEscaping
            return gson.toJson(videoIntermediateInfo);

        } catch (Throwable e) {
            // parse errors are passed on to the caller unchecked
            throw sneakyThrow(e);
        }
    }

    /**
     * Returns a map of watch-page values under short keys; null or empty input gives an empty map.
     * A JSON error partway through leaves only the entries added before it, because all reads
     * share one try.
     */
    public final Map parseWatchPage(String response){
        Map data = new HashMap<>();
        if (TextUtils.isEmpty(response)){
            return data;
        }

        try {
            JSONArray jsonArray = new JSONArray(response);
            // topLevelButtons comes back as array text and is parsed again so that each button can
            // be inspected on its own.
            String top_level_buttons = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.videoPrimaryInfoRenderer.videoActions.menuRenderer.topLevelButtons", jsonArray);
            // A string that is not array text throws JSONException at the next line, and every
            // field after the buttons is then skipped as well.
            if (top_level_buttons != null && !top_level_buttons.equals("")){
                JSONArray jsonArray3 = new JSONArray(top_level_buttons.toString());
                if (jsonArray3.length() > 0){
                    // Each button is checked twice: once as a toggleButtonRenderer for LIKE or
                    // DISLIKE, and once as a buttonRenderer for PLAYLIST_ADD. If two buttons share
                    // an icon type, the later one overwrites the earlier keys.
                    for (int i = 0; i < jsonArray3.length(); i++) {
                        JSONObject object  = jsonArray3.getJSONObject(i);
                        String iconType_like = JsonPath.extractPathString("toggleButtonRenderer.defaultIcon.iconType", (Object) object);
                        if (!TextUtils.isEmpty(iconType_like) && iconType_like.equalsIgnoreCase("LIKE")) {
                            String like = JsonPath.extractPathString("toggleButtonRenderer.defaultText.accessibility.accessibilityData.label", (Object) object);
                            // The count is taken from the accessibility label text through
                            // extractDigits rather than from a numeric field.
                            String like_num = extractDigits(like);
                            data.put("like", like_num);

                            // isToggled is stored as the string extractPathString returns, not as
                            // a boolean.
                            String like_toggle = JsonPath.extractPathString("toggleButtonRenderer.isToggled", (Object) object);
                            data.put("like_toggle", like_toggle);

                            String defaultEndpoint = JsonPath.extractPathString("toggleButtonRenderer.defaultServiceEndpoint", (Object) object);
                            String toggledEndpoint = JsonPath.extractPathString("toggleButtonRenderer.toggledServiceEndpoint", (Object) object);
                            // Both endpoints are stored without an emptiness check, unlike the
                            // tracking URLs below.
                            data.put("endpoint_like", defaultEndpoint);
                            data.put("endpoint_removeLike", toggledEndpoint);
                        } else if (!TextUtils.isEmpty(iconType_like) && iconType_like.equalsIgnoreCase("DISLIKE")) {
                            String dislike = JsonPath.extractPathString("toggleButtonRenderer.defaultText.accessibility.accessibilityData.label", (Object) object);
                            String dislike_num = extractDigits(dislike);
                            data.put("dislike", dislike_num);

                            String dislike_toggle = JsonPath.extractPathString("toggleButtonRenderer.isToggled", (Object) object);
                            data.put("dislike_toggle", dislike_toggle);

                            String defaultEndpoint = JsonPath.extractPathString("toggleButtonRenderer.defaultServiceEndpoint", (Object) object);
                            String toggledEndpoint = JsonPath.extractPathString("toggleButtonRenderer.toggledServiceEndpoint", (Object) object);
                            data.put("endpoint_dislike", defaultEndpoint);
                            data.put("endpoint_removeDislike", toggledEndpoint);
                        }

                        String iconType_playlist = JsonPath.extractPathString("buttonRenderer.icon.iconType", (Object) object);
                        if (!TextUtils.isEmpty(iconType_playlist) && iconType_playlist.equalsIgnoreCase("PLAYLIST_ADD")) {
                            String playlistAdd = JsonPath.extractPathString("buttonRenderer.serviceEndpoint", (Object) object);
                            // Falls back to navigationEndpoint when the button has no
                            // serviceEndpoint, so the key holds whichever of the two is present.
                            if (TextUtils.isEmpty(playlistAdd)){
                                playlistAdd = JsonPath.extractPathString("buttonRenderer.navigationEndpoint", (Object) object);
                            }
                            data.put("playlist_endpoint", playlistAdd);
                        }
                    }
                }
            }

            // Each tracking URL from here on is added only when non-empty, so an absent one leaves
            // no key.
            String qoeUrl = JsonPath.extractPathString("playerResponse.playbackTracking.qoeUrl.baseUrl", jsonArray);
            if (!TextUtils.isEmpty(qoeUrl)){
                data.put("qoeUrl", qoeUrl);
            }
            String videoStatsPlaybackUrl = JsonPath.extractPathString("playerResponse.playbackTracking.videostatsPlaybackUrl.baseUrl", jsonArray);
            if (!TextUtils.isEmpty(videoStatsPlaybackUrl)){
                data.put("videoStatsPlaybackUrl", videoStatsPlaybackUrl);
            }
            String videoStatsWatchtimeUrl = JsonPath.extractPathString("playerResponse.playbackTracking.videostatsWatchtimeUrl.baseUrl", jsonArray);
            if (!TextUtils.isEmpty(videoStatsWatchtimeUrl)){
                data.put("videoStatsWatchtimeUrl", videoStatsWatchtimeUrl);
            }
            String atrUrl = JsonPath.extractPathString("playerResponse.playbackTracking.atrUrl.baseUrl", jsonArray);
            if (!TextUtils.isEmpty(atrUrl)){
                data.put("atrUrl", atrUrl);
            }
            String setAwesomeUrl = JsonPath.extractPathString("playerResponse.playbackTracking.setAwesomeUrl.baseUrl", jsonArray);
            if (!TextUtils.isEmpty(setAwesomeUrl)){
                data.put("setAwesomeUrl", setAwesomeUrl);
            }
            String ptrackingUrl = JsonPath.extractPathString("playerResponse.playbackTracking.ptrackingUrl.baseUrl", jsonArray);
            if (!TextUtils.isEmpty(ptrackingUrl)){
                data.put("ptrackingUrl", ptrackingUrl);
            }
            // Both stream-format strings are copied through as raw text, without being parsed
            // here.
            String adaptive_fmts = JsonPath.extractPathString("player.args.adaptive_fmts", jsonArray);
            if (!TextUtils.isEmpty(adaptive_fmts)){
                data.put("adaptive_fmts", adaptive_fmts);
            }
            String url_encoded_fmt_stream_map = JsonPath.extractPathString("player.args.url_encoded_fmt_stream_map", jsonArray);
            if (!TextUtils.isEmpty(url_encoded_fmt_stream_map)){
                data.put("url_encoded_fmt_stream_map", url_encoded_fmt_stream_map);
            }
            String video_author = JsonPath.extractPathString("playerResponse.videoDetails.author", jsonArray);
            if (!TextUtils.isEmpty(video_author)){
                data.put("video_author", video_author);
            }
            String channelid = JsonPath.extractPathString("playerResponse.videoDetails.channelId", jsonArray);
            if (!TextUtils.isEmpty(channelid)){
                data.put("channelid", channelid);
            }
            String video_id = JsonPath.extractPathString("playerResponse.videoDetails.videoId", jsonArray);
            if (!TextUtils.isEmpty(video_id)){
                data.put("video_id", video_id);
            }
            String video_title = JsonPath.extractPathString("playerResponse.videoDetails.title", jsonArray);
            if (!TextUtils.isEmpty(video_title)){
                data.put("video_title", video_title);
            }
            String duration = JsonPath.extractPathString("playerResponse.videoDetails.lengthSeconds", jsonArray);
            if (!TextUtils.isEmpty(duration)){
                data.put("duration", duration);
            }
            String playability_status = JsonPath.extractPathString("playerResponse.playabilityStatus.status", jsonArray);
            if (!TextUtils.isEmpty(playability_status)){
                data.put("playability_status", playability_status);
            }
            String playability_reason = JsonPath.extractPathString("playerResponse.playabilityStatus.reason", jsonArray);
            if (!TextUtils.isEmpty(playability_reason)){
                data.put("playability_reason", playability_reason);
            }
            // csn and xsrf_token are put without a check, so once execution reaches here these
            // keys exist even if their values are empty.
            String csn = JsonPath.extractPathString("csn", jsonArray);
            String xsrf_token = JsonPath.extractPathString("xsrf_token", jsonArray);
            data.put("csn", csn);
            data.put("xsrf_token", xsrf_token);

            String viewCount = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.videoPrimaryInfoRenderer.viewCount.videoViewCountRenderer.viewCount.simpleText", jsonArray);
            // view_count keeps only what extractDigits returns from the display text, and like csn
            // it is stored unconditionally.
            viewCount = extractDigits(viewCount);
            data.put("view_count", viewCount);

            String livestream = JsonPath.extractPathString("player.args.livestream", jsonArray);
            data.put("livestream", livestream);


            String subscribers = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.videoSecondaryInfoRenderer.owner.videoOwnerRenderer.subscriberCountText.runs.text", jsonArray);
            putIfNotEmpty(data, "subscribers", subscribers);

            String ownerHeadIcon = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.videoSecondaryInfoRenderer.owner.videoOwnerRenderer.thumbnail.thumbnails.url", jsonArray);
            if(!TextUtils.isEmpty(ownerHeadIcon) && ownerHeadIcon.startsWith("//")){
                ownerHeadIcon = "http:"+ownerHeadIcon;
            }
            putIfNotEmpty(data, "ownerHeadIcon", ownerHeadIcon);

            // continuation and itct are read from the same nextContinuationData node.
            String continuation = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.itemSectionRenderer.continuations.nextContinuationData.continuation", jsonArray);
            putIfNotEmpty(data, "continuation", continuation);

            String itct  = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.itemSectionRenderer.continuations.nextContinuationData.clickTrackingParams", jsonArray);
            putIfNotEmpty(data, "itct", itct);

            // Stores, as JSON text, the serviceEndpoint of the confirm button inside the
            // unsubscribe popup.
            String onUnsubscribeEndpoints  = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.videoSecondaryInfoRenderer.subscribeButton.subscribeButtonRenderer.onUnsubscribeEndpoints.signalServiceEndpoint.actions.openPopupAction.popup.confirmDialogRenderer.confirmButton.buttonRenderer.serviceEndpoint", jsonArray);
            putIfNotEmpty(data, "onUnsubscribeEndpoints", onUnsubscribeEndpoints);

            String isSubscribed  = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.videoSecondaryInfoRenderer.subscribeButton.subscribeButtonRenderer.subscribed", jsonArray);
            // subscribed is kept as the string extractPathString returns, not as a boolean.
            putIfNotEmpty(data, "isSubscribed", isSubscribed);

            String onSubscribeEndpoints  = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.results.results.contents.videoSecondaryInfoRenderer.subscribeButton.subscribeButtonRenderer.onSubscribeEndpoints", jsonArray);
            // onSubscribeEndpoints is array text and only its first element is kept, as object
            // text. An empty array becomes "", so putIfNotEmpty leaves the key out.
            if (!TextUtils.isEmpty(onSubscribeEndpoints)){
                JSONArray temp = new JSONArray(onSubscribeEndpoints);
                if (temp.length() > 0){
                    onSubscribeEndpoints = temp.getJSONObject(0).toString();
                }  else {
                    onSubscribeEndpoints = "";
                }
                putIfNotEmpty(data, "onSubscribeEndpoints", onSubscribeEndpoints);

            }

        } catch (JSONException e) {
            // Prints and swallows the error, so the caller gets the partial map with no sign of
            // failure.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds one YtbVideoProxy for each end-screen entry that has a duration. Null or empty input
     * gives an empty list, and any exception stops the loop and returns the entries gathered so
     * far.
     */
    public final List parseEndScreenVideos(String response){
        List<YtbVideoProxy> data = new ArrayList<>();
        if (TextUtils.isEmpty(response)){
            return data;
        }

        try {
            JSONArray jsonArray = new JSONArray(response);
            String results = JsonPath.extractPathString("response.playerOverlays.playerOverlayRenderer.endScreen.watchNextEndScreenRenderer.results", jsonArray);
            // Only null is screened here. An empty or non-array string makes the JSONArray
            // constructor throw, and the catch then returns the list as built so far.
            if (results != null){
                JSONArray endScreenVideoarray = new JSONArray(results.toString());
                if (endScreenVideoarray.length() > 0){
                    for (int i = 0; i < endScreenVideoarray.length(); i++) {
                        JSONObject object  = endScreenVideoarray.getJSONObject(i);
                        YtbVideoProxy ytbVideoProxy = new YtbVideoProxy();

                        // The view count is set before the duration check, but the proxy is
                        // dropped if that check fails.
                        String viewCount = JsonPath.extractPathString("endScreenVideoRenderer.shortViewCountText.simpleText", (Object) object);
                        if (!TextUtils.isEmpty(viewCount)){
                            viewCount = extractDigits(viewCount);
                            ytbVideoProxy.setViewCount(viewCount);
                        }

                        String vidoe_id = JsonPath.extractPathString("endScreenVideoRenderer.videoId", (Object) object);
                        String duration = JsonPath.extractPathString("endScreenVideoRenderer.lengthInSeconds", (Object) object);
                        if (!TextUtils.isEmpty(duration)){
                            String video_title = JsonPath.extractPathString("endScreenVideoRenderer.title.simpleText", (Object) object);
                            ytbVideoProxy.setTitle(video_title);
                            ytbVideoProxy.setId(vidoe_id);
                            ytbVideoProxy.setImage("https://i.ytimg.com/vi/"+vidoe_id+"/mqdefault.jpg");
                            ytbVideoProxy.setDuration(duration);

                            ytbVideoProxy.setUrl("https://www.youtube.com/watch?v="+vidoe_id);
                            data.add(ytbVideoProxy);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The catch is for Exception rather than only JSONException, so a runtime failure in a
            // setter or in extractDigits also returns the partial list.
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Reads an add-to-playlist result and keeps only the entry whose playlistId is "WL", storing
     * its add and remove endpoints and its containsSelectedVideos value as text. With no such
     * entry, or on a parse error, the map is empty.
     */
    public final Map parseAddToPlaylistOptions(String resultstr){
        Map map = new HashMap<>();
        try {
            // Input here must be JSON object text, while the other parsers in this class take
            // array text.
            JSONObject resultobj = new JSONObject(resultstr);
            String playlists = JsonPath.extractPathString("data.contents.addToPlaylistRenderer.playlists", (Object) resultobj);
            // A missing playlists path gives "", which the JSONArray constructor rejects with a
            // JSONException, so the map comes back empty.
            JSONArray array = new JSONArray(playlists.toString());
            if (array.length() > 0){
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String playlistId = JsonPath.extractPathString("playlistAddToOptionRenderer.playlistId", (Object) object);
                    // Writing "WL".equals copes with a null playlistId. If more than one WL entry
                    // exists, the values of the last one win.
                    if ("WL".equals(playlistId)){
                        String addToPlaylistServiceEndpoint = JsonPath.extractPathString("playlistAddToOptionRenderer.addToPlaylistServiceEndpoint", (Object) object);
                        String removeFromPlaylistServiceEndpoint = JsonPath.extractPathString("playlistAddToOptionRenderer.removeFromPlaylistServiceEndpoint", (Object) object);
                        String containsSelectedVideos = JsonPath.extractPathString("playlistAddToOptionRenderer.containsSelectedVideos", (Object) object);

                        map.put("addEndpoint", addToPlaylistServiceEndpoint);
                        map.put("removeEndpoint", removeFromPlaylistServiceEndpoint);
                        map.put("containsSelectedVideos", containsSelectedVideos);
                    }
                }
            }
        } catch (JSONException e) {
            // Swallows the error and returns the map as it stands, empty if the failure came
            // before the WL entry.
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Reads the playlist panel of a watch response into a YtbPlayList. The returned object is
     * never null, but its fields stay unset when the panel is missing or parsing fails before they
     * are filled.
     */
    public final YtbPlayList parsePlaylist(String response){
        YtbPlayList playList =  new YtbPlayList();
        try {
            JSONArray allInfo = new JSONArray(response);
            // csn and xsrf_token are read once from the top level; they are stored on the playlist
            // and also passed on to parseVideoList.
            String csn = JsonPath.extractPathString("csn", allInfo);
            String xsrf_token = JsonPath.extractPathString("xsrf_token", allInfo);
            String playlistStr = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.playlist.playlist", allInfo);
            if (!TextUtils.isEmpty(playlistStr)){
                JSONObject playlist = new JSONObject(playlistStr);
                playList.setId(JsonPath.extractPathString("playlistId", (Object) playlist));
                playList.setXsrfToken(xsrf_token);
                playList.setCsn(csn);
                playList.setUrl(JsonPath.extractPathString("playlistShareUrl", (Object) playlist));
                playList.setTitle(JsonPath.extractPathString("title", (Object) playlist));
                playList.setAuthor(JsonPath.extractPathString("ownerName.simpleText", (Object) playlist));

                // optString yields "" when contents is absent instead of throwing, and that empty
                // string is what parseVideoList then receives.
                String contents = playlist.optString("contents");
                // Video entries are read under the playlistPanelVideoRenderer key, together with
                // the same csn and xsrf token.
                List videos = parseVideoList(contents, "playlistPanelVideoRenderer", csn, xsrf_token);
                playList.setVideos(videos);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return playList;
    }

    /**
     * Throws the given Throwable unchanged while callers treat it as unchecked. At a call site
     * with no throws clause T is inferred as RuntimeException, and the generic cast is not checked
     * at run time, so checked exceptions such as JSONException pass through. The RuntimeException
     * return type only lets callers write throw sneakyThrow(e); the method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
