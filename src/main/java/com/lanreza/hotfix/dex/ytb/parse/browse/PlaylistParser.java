/*
 * Builds a YtbPlayList from a playlist browse response given as a JSON array string. The first
 * page supplies title, image, owner, description, stats and the first videos, while a continuation
 * response supplies only more videos. Both methods read csn and xsrf_token and pass them, with the
 * playlistVideoRenderer key, to the inherited parseVideoList. A JSONException is printed and the
 * partly filled playlist is still returned, so malformed JSON gives a playlist object rather than
 * null.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YtbPlayList;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.util.Logger;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistParser extends BaseParser {

    /**
     * Created on the first getInstance call; the second null check inside the class lock keeps two
     * racing threads from each creating a parser.
     */
    private static PlaylistParser instance = null;

    public static PlaylistParser getInstance() {
        if (instance == null) {
            synchronized (PlaylistParser.class) {
                if (instance == null) {
                    instance = new PlaylistParser();
                }
            }
        }
        return instance;
    }

    /**
     * Every field is read before any setter runs, so a JSONException raised while reading the
     * stats leaves title, image, author and description unset on the returned playlist.
     */
    public final YtbPlayList parsePlaylist(String jsonStr) {
        YtbPlayList play = new YtbPlayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);

            String csn = JsonPath.extractPathString("csn", jsonArray);
            String xsrf = JsonPath.extractPathString("xsrf_token", jsonArray);

            String title = JsonPath.extractPathString("response.sidebar.playlistSidebarRenderer.items.playlistSidebarPrimaryInfoRenderer.title.runs.text", jsonArray);
            String playImage = JsonPath.extractPathString("response.sidebar.playlistSidebarRenderer.items.playlistSidebarPrimaryInfoRenderer.thumbnailRenderer.playlistVideoThumbnailRenderer.thumbnail.thumbnails.url", jsonArray);
            String author = JsonPath.extractPathString("response.sidebar.playlistSidebarRenderer.items.playlistSidebarSecondaryInfoRenderer.videoOwner.videoOwnerRenderer.title.runs.text", jsonArray);
            String authorThumb = JsonPath.extractPathString("response.sidebar.playlistSidebarRenderer.items.playlistSidebarSecondaryInfoRenderer.videoOwner.videoOwnerRenderer.thumbnail.thumbnails.url", jsonArray);
            String descriptionJson = JsonPath.extractPathString("response.sidebar.playlistSidebarRenderer.items.playlistSidebarPrimaryInfoRenderer.description", jsonArray);
            String statsJson = JsonPath.extractPathString("response.sidebar.playlistSidebarRenderer.items.playlistSidebarPrimaryInfoRenderer.stats", jsonArray);
            // A missing stats field counts as no stats, so the setters below still run.
            JSONArray statsArray = TextUtils.isEmpty(statsJson) ? new JSONArray() : new JSONArray(statsJson);
            // Only a stats array of exactly three entries is read: entry 0 through runs.text,
            // entries 1 and 2 through simpleText. A two- or four-entry array leaves all three
            // count texts unset, and a non-object entry throws JSONException.
            if (statsArray.length() == 3) {
                String videoCountText = JsonPath.extractPathString("runs.text", (Object) statsArray.getJSONObject(0));
                String viewCountText = JsonPath.extractPathString("simpleText", (Object) statsArray.getJSONObject(1));
                String updateTimeText = JsonPath.extractPathString("simpleText", (Object) statsArray.getJSONObject(2));
                play.setVideoCountText(videoCountText);
                play.setViewCountText(viewCountText);
                play.setUpdateTimeText(updateTimeText);
            }
            play.setTitle(title);
            play.setImage(playImage);
            play.setAuthor(author);
            play.setAuthorThumbnail(authorThumb);
            // The description arrives as a formatted text object, so its runs are joined into one
            // string; a missing description becomes an empty string.
            String desDesc = joinRuns(descriptionJson);
            play.setDes(desDesc);

            String playList = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.contents.playlistVideoListRenderer.contents", (Object) jsonStr);
            List playVideos = parseVideoList(playList, "playlistVideoRenderer", csn, xsrf);
            play.setVideos(playVideos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return play;
    }

    /**
     * Only the video list is set on the returned playlist; title, author, stats and description
     * keep whatever YtbPlayList starts with.
     */
    public final YtbPlayList parsePlaylistContinuation(String jsonStr) {
        YtbPlayList play = new YtbPlayList();
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);

            String csn = JsonPath.extractPathString("csn", jsonArray);
            String xsrf = JsonPath.extractPathString("xsrf_token", jsonArray);

            String playList = JsonPath.extractPathString("response.continuationContents.playlistVideoListContinuation.contents", jsonArray);
            List playVideos = parseVideoList(playList, "playlistVideoRenderer", csn, xsrf);
            play.setVideos(playVideos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return play;
    }


    // Concatenates the text of every run in a formatted text object.
    private static String joinRuns(String strjson) {
        // For {"runs":[{"text":"Best "},{"text":"of"}]} this gives "Best of". A run without text
        // adds nothing, and any parse error is logged and yields an empty string.
        try {
            if (TextUtils.isEmpty(strjson)) {
                return "";
            }
            JSONArray array = (new JSONObject(strjson)).getJSONArray("runs");
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < array.length(); i++) {
                JSONObject runsjson = array.getJSONObject(i);
                text.append(runsjson.optString("text", ""));
            }
            return text.toString();
        } catch (Exception e) {
            Logger.logException("HotFixYtbPlayListParser", e);
        }
        return "";
    }
}
