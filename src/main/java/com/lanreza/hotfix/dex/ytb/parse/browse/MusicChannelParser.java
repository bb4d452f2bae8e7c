/*
 * Reads the music browse page, its section continuations and watch-next playlist responses into
 * channel and playlist models. The page and continuation parsers take csn and xsrf_token from the
 * top-level array and store the next continuation and click-tracking params under the music keys
 * of the shared YtbDataStore. They then pass the section list to the inherited parseChannels.
 * parseStationUrls and parseChannelShelves walk the same section layout directly, taking cards
 * from each shelf's horizontal list. parseChannelPlaylist turns a playlist response into a
 * YtbChannel holding up to four videos.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YtbChannel;
import com.lanreza.hotfix.base.ytb.model.YtbPlayList;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.YtbVideoProxy;
import com.lanreza.hotfix.dex.ytb.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicChannelParser extends BaseParser {

    /**
     * Single shared instance, built lazily by getInstance.
     */
    private static MusicChannelParser instance = null;

    public static MusicChannelParser getInstance() {
        // The outer check avoids locking once the parser exists, and the inner check under the
        // class lock keeps two racing threads from building two parsers.
        if (instance == null) {
            synchronized (MusicChannelParser.class) {
                if (instance == null) {
                    instance = new MusicChannelParser();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null for empty input and lets a JSONException from the top-level parse propagate. A
     * failure after that is logged and an empty list is returned.
     */
    public final List parseMusicPage(String str) throws JSONException {
        List arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            arrayList = null;
        } else {
            JSONArray jsonArray = new JSONArray(str);
            try {
                String csn = JsonPath.extractPathString("csn", jsonArray);
                String xsrfToken = JsonPath.extractPathString("xsrf_token", jsonArray);
                String continuation = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.continuation", jsonArray);
                String clickTrackingParams = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.clickTrackingParams", jsonArray);
                // Empty strings overwrite any continuation stored by an earlier page, so the music
                // feed is not continued from a stale token.
                if (!TextUtils.isEmpty(continuation)) {
                    YtbDataStore.getInstance().put(YtbDataStore.musicContinuation, continuation);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.musicContinuation, "");
                }
                if (!TextUtils.isEmpty(clickTrackingParams)) {
                    YtbDataStore.getInstance().put(YtbDataStore.musicClickTrackingParams, clickTrackingParams);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.musicClickTrackingParams, "");
                }
                // A first page holds sections under the tabs path. If that path is empty, the
                // sectionListContinuation layout is tried.
                String sectionListRencontinuations = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents", jsonArray);
                if (TextUtils.isEmpty(sectionListRencontinuations)) {
                    sectionListRencontinuations = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents", jsonArray);
                }
                // parseChannels receives the section list together with the same store keys that
                // were just written.
                return parseChannels(sectionListRencontinuations, csn, xsrfToken, YtbDataStore.musicContinuation, YtbDataStore.musicClickTrackingParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }


    /**
     * Parses a later music section page. Unlike parseMusicPage, it returns null both for empty
     * input and when anything after the top-level parse fails.
     */
    public final List parseSectionContinuation(String str) throws JSONException {
        List arrayList = null;
        if (!TextUtils.isEmpty(str)) {
            JSONArray jsonArray = new JSONArray(str);
            try {
                String csn = JsonPath.extractPathString("csn", jsonArray);
                String xsrfToken = JsonPath.extractPathString("xsrf_token", jsonArray);
                // Follow-up pages keep the next token under
                // continuationContents.sectionListContinuation instead of under the tabs path.
                String continuation = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.continuation", jsonArray);
                String clickTrackingParams = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.clickTrackingParams", jsonArray);
                if (!TextUtils.isEmpty(continuation)) {
                    YtbDataStore.getInstance().put(YtbDataStore.musicContinuation, continuation);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.musicContinuation, "");
                }
                if (!TextUtils.isEmpty(clickTrackingParams)) {
                    YtbDataStore.getInstance().put(YtbDataStore.musicClickTrackingParams, clickTrackingParams);
                } else {
                    YtbDataStore.getInstance().put(YtbDataStore.musicClickTrackingParams, "");
                }
                Logger.debug("HotFixYtbMusicParser","continuation = " + continuation +  "  clickTrackingParams = " + clickTrackingParams);
                return parseChannels(JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents", jsonArray), csn, xsrfToken, YtbDataStore.musicContinuation, YtbDataStore.musicClickTrackingParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }


    /**
     * Collects station URLs from the sections of a music page. Nothing is caught, so a section
     * whose items are not a JSON array makes the JSONArray constructor throw, and the
     * JSONException ends the whole call.
     */
    public final List parseStationUrls(String str) throws JSONException {
        List arrayList = new ArrayList();
        if (TextUtils.isEmpty(str)) {
            arrayList = null;
        } else {
            JSONArray jsonArray = new JSONArray(str);
            String sectionListRencontinuations = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents", jsonArray);
            if (TextUtils.isEmpty(sectionListRencontinuations)) {
                sectionListRencontinuations = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents", jsonArray);
            }

            JSONArray sections = new JSONArray(sectionListRencontinuations);
            if (sections.length() > 0) {
                for (int i2 = 0; i2 < sections.length(); i2++) {
                    JSONArray items = new JSONArray(JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.horizontalListRenderer.items", (Object) sections.getJSONObject(i2)));
                    if (items.length() > 0) {
                        // Only items.get(0) is read, so each section adds at most one URL. A
                        // section whose first card has no station url adds nothing.
                        String stationUrl = JsonPath.extractPathString("compactStationRenderer.navigationEndpoint.commandMetadata.webCommandMetadata.url", items.get(0));
                        if (!TextUtils.isEmpty(stationUrl)) {
                            arrayList.add("https://www.youtube.com" + stationUrl + "&pbj=1");
                        }
                    }
                }
            }
        }
        return arrayList;
    }


    /**
     * Builds one YtbChannel per section, named by the shelf title, with one YtbPlayList for each
     * card in the shelf's horizontal list. Returns null for empty input. Any failure, including a
     * shelf without an items array or a card of neither renderer type, is rethrown unchecked and
     * no partial result is returned.
     */
    public final List parseChannelShelves(String jsonArray) {
        try {
            List arrayList = new ArrayList();
            if (TextUtils.isEmpty(jsonArray)) {
                arrayList = null;
            } else {
                String csnKey = "csn";
                // csn and xsrf_token are read by passing the raw input string to
                // extractPathString, while the section paths below use the parsed array.
                String csn = JsonPath.extractPathString(csnKey, (Object) jsonArray);
                String xsrfToken = JsonPath.extractPathString("xsrf_token", (Object) jsonArray);
                JSONArray responseArray = new JSONArray(jsonArray);
                String channelsContents = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents", responseArray);
                if (TextUtils.isEmpty(channelsContents)) {
                    channelsContents = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents", responseArray);
                }
                JSONArray shelves = new JSONArray(channelsContents);
                for (int i2 = 0; i2 < shelves.length(); i2++) {
                    JSONObject shelfObject = shelves.getJSONObject(i2);

                    YtbChannel channel = new YtbChannel();
                    channel.setName(JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.title.runs.text", (Object) shelfObject));
                    // The id is a fresh random UUID, so the same shelf gets a different id on
                    // every parse and ids cannot match channels across calls.
                    channel.setId(UUID.randomUUID().toString());
                    channel.setExpand(false);
                    String hList = JsonPath.extractPathString("itemSectionRenderer.contents.shelfRenderer.content.horizontalListRenderer.items", (Object) shelfObject);

                    JSONArray channelItems = new JSONArray(hList);
                    List arrayList2 = new ArrayList();
                    for (int i4 = 0; i4 < channelItems.length(); i4++) {
                        JSONObject jsonVideoObj = channelItems.getJSONObject(i4);
                        // A card is read as a compactStationRenderer, or as a gridPlaylistRenderer
                        // when the station form is empty. The fields below are read the same way
                        // from either form.
                        String universalVideoStr = JsonPath.extractPathString("compactStationRenderer", (Object) jsonVideoObj);
                        if (TextUtils.isEmpty(universalVideoStr)) {
                            universalVideoStr = JsonPath.extractPathString("gridPlaylistRenderer", (Object) jsonVideoObj);
                        }
                        JSONObject universalVideoObj = new JSONObject(universalVideoStr);
                        String title = JsonPath.extractPathString("title.simpleText", (Object) universalVideoObj);
                        if (TextUtils.isEmpty(title)) {
                            title = JsonPath.extractPathString("title.runs.text", (Object) universalVideoObj);
                        }
                        String videoUrl = "https://www.youtube.com" + JsonPath.extractPathString("navigationEndpoint.commandMetadata.webCommandMetadata.url", (Object) universalVideoObj);

                        String playlistId = JsonPath.extractPathString("navigationEndpoint.watchEndpoint.playlistId", (Object) universalVideoObj);

                        String thumbImage = JsonPath.extractPathString("thumbnail.thumbnails.url", (Object) universalVideoObj);


                        String desc = JsonPath.extractPathString("description.simpleText", (Object) universalVideoObj);

                        String videoCountText = JsonPath.extractPathString("videoCountText.runs.text", (Object) universalVideoObj);

                        // The whole navigationEndpoint object is kept, as a string, as the item's
                        // server endpoint.
                        String serverEndPoint = JsonPath.extractPathString("navigationEndpoint", (Object) universalVideoObj);


                        YtbPlayList item = new YtbPlayList();
                        item.setTitle(title);
                        item.setUrl(videoUrl);
                        item.setId(playlistId);
                        item.setImage(thumbImage);
                        item.setDes(desc);
                        item.setVideoCountText(videoCountText);
                        item.setServerEndPoint(serverEndPoint);
                        item.setCsn(csn);
                        item.setXsrfToken(xsrfToken);
                        arrayList2.add(item);
                    }
                    channel.setItemList(arrayList2);
                    arrayList.add(channel);
                }
            }
            return arrayList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Turns a watch-next response into a YtbChannel named after its playlist. Returns null for
     * empty input or an empty top-level array, and any failure is rethrown unchecked.
     */
    public final YtbChannel parseChannelPlaylist(String jsonArray) {
        try {
            YtbChannel mChannel;
            if (TextUtils.isEmpty(jsonArray)) {
                mChannel = null;
            } else {
                JSONArray playlistArray = new JSONArray(jsonArray);
                if (playlistArray.length() > 0) {


                    mChannel = new YtbChannel();
                    mChannel.setName(JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.playlist.playlist.title", playlistArray));
                    mChannel.setId(UUID.randomUUID().toString());

                    //csn
                    String csn = JsonPath.extractPathString("csn", playlistArray);
                    //Token
                    String xsrfToken = JsonPath.extractPathString("xsrf_token", playlistArray);

                    String playListItem = JsonPath.extractPathString("response.contents.twoColumnWatchNextResults.playlist.playlist.contents", playlistArray);
                    JSONArray playlistItems = new JSONArray(playListItem);
                    List itemList = new ArrayList();
                    // At most the first four entries are examined, and skipped entries are not
                    // replaced. With six entries whose first is UPCOMING, only entries two to four
                    // are kept, giving three videos.
                    int size = playlistItems.length() > 4 ? 4 : playlistItems.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject itemObject = playlistItems.getJSONObject(i);
                        String videoId = JsonPath.extractPathString("playlistPanelVideoRenderer.videoId", (Object) itemObject);
                        String duration = JsonPath.extractPathString("playlistPanelVideoRenderer.lengthText.simpleText", (Object) itemObject);
                        String status = JsonPath.extractPathString("playlistPanelVideoRenderer.thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.style", (Object) itemObject);
                        String title = JsonPath.extractPathString("playlistPanelVideoRenderer.title.simpleText", (Object) itemObject);
                        // An entry becomes a video only if it has a videoId, a duration and an
                        // overlay style other than UPCOMING.
                        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(duration) && !"UPCOMING".equals(status)) {

                            String serverEndPoint = JsonPath.extractPathString("playlistPanelVideoRenderer.thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint", (Object) itemObject);
                            String bigImage = JsonPath.extractPathString("playlistPanelVideoRenderer.thumbnail.thumbnails.url", (Object) itemObject);
                            StringBuilder sb = new StringBuilder();
                            sb.append("https://www.youtube.com/watch?v=");
                            sb.append(videoId);
                            // Each video receives the channel's image, name and id, and the fixed
                            // strings fill the remaining positional arguments.
                            YtbVideoProxy mVideo = new YtbVideoProxy(videoId, sb.toString(), "", title, bigImage, "0", duration, "", "", "", mChannel.getImageBig(), mChannel.getName(), mChannel.getId());

                            mVideo.setServerEndPoint(serverEndPoint);
                            mVideo.setCsn(csn);
                            mVideo.setXsrfToken(xsrfToken);

                            itemList.add(mVideo);


                        }
                    }

                    mChannel.setYtbVideoList(itemList);

                } else {
                    mChannel = null;
                }
            }

            return mChannel;

        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because the cast to T is erased, the caught throwable leaves as it is, checked or not.
        // The declared return type exists only so callers can write throw sneakyThrow(th), since
        // nothing is ever returned.
        throw (T) thrown;
    }
}
