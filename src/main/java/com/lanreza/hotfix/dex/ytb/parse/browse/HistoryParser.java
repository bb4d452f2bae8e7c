/*
 * Turns the JSON of the history browse page, and of its follow-up pages, into YoutubeHistoryList
 * objects that hold YoutubeHistory entries. Both page parsers read csn and xsrf_token from the
 * top-level array. They then write the next-page continuation and click-tracking params into the
 * shared YtbDataStore and pass each item array to parseVideos. parseVideos keeps only videos that
 * have both an id and a duration. The first-page parser also reads the clear-all and
 * stop-recording buttons from the side panel, and parseButtonUpdate reads the button returned
 * after such an action.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.ytb.model.YoutubeHistory;
import com.lanreza.hotfix.base.ytb.model.YoutubeHistoryList;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryParser extends BaseParser {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static HistoryParser instance = null;

    public static HistoryParser getInstance() {
        // The unlocked check skips synchronisation once the parser exists. The second check inside
        // the lock stops two threads that both saw null from each building a parser.
        if (instance == null) {
            synchronized (HistoryParser.class) {
                if (instance == null) {
                    instance = new HistoryParser();
                }
            }
        }
        return instance;
    }

    /**
     * Parses the first history page and returns null for null or empty input. If the top-level
     * array fails to parse, the JSONException is rethrown unchecked. Any failure after that is
     * only printed and the list built so far is returned, so a caller can get a list with no
     * entries and no csn or token.
     */
    public final YoutubeHistoryList parseHistory(String str) {
        try {
            YoutubeHistoryList historyList = new YoutubeHistoryList();
            if (TextUtils.isEmpty(str)) {
                historyList = null;
            } else {
                JSONArray jsonArray = new JSONArray(str);
                try {
                    // csn and xsrf_token come from the top-level array and are copied onto the
                    // list and onto each entry built by parseVideos.
                    String csn = JsonPath.extractPathString("csn", jsonArray);
                    String xsrfToken = JsonPath.extractPathString("xsrf_token", jsonArray);
                    String continuation = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.continuations.nextContinuationData.continuation", jsonArray);
                    String clickTrackingParams = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.continuations.nextContinuationData.clickTrackingParams", jsonArray);
                    // An empty string is stored when no continuation is present, replacing the
                    // value an earlier page stored, so a stale continuation is not reused for the
                    // next request.
                    if (!TextUtils.isEmpty(continuation)) {
                        YtbDataStore.getInstance().put(YtbDataStore.historyContinuation, continuation);
                    } else {
                        YtbDataStore.getInstance().put(YtbDataStore.historyContinuation, "");
                    }
                    if (!TextUtils.isEmpty(clickTrackingParams)) {
                        YtbDataStore.getInstance().put(YtbDataStore.historyClickTrackingParams, clickTrackingParams);
                    } else {
                        YtbDataStore.getInstance().put(YtbDataStore.historyClickTrackingParams, "");
                    }
                    String feedActions = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.secondaryContents.browseFeedActionsRenderer.contents", jsonArray);
                    // These stay empty strings, and the list receives them as such, when the panel
                    // or a matching button is missing.
                    String recordBtnText = "";
                    String stopRecordEndpoint = "";
                    String cleanAllEndpoint = "";
                    String cleanBtnText = "";
                    if (!TextUtils.isEmpty(feedActions)) {
                        JSONArray actionsArray = new JSONArray(feedActions);
                        if (actionsArray.length() > 0) {
                            // Buttons are told apart by shape. One whose confirm button has a
                            // serviceEndpoint with feedbackEndpoint.actions is taken as clear-all,
                            // and one whose dialog has a confirmEndpoint is taken as
                            // stop-recording. When several buttons match, the last one in the
                            // array wins.
                            for (int i = 0; i < actionsArray.length(); i++) {
                                JSONObject actionObject = actionsArray.getJSONObject(i);
                                String clearEndpoint = JsonPath.extractPathString("buttonRenderer.navigationEndpoint.confirmDialogEndpoint.content.confirmDialogRenderer.confirmButton.buttonRenderer.serviceEndpoint", (Object) actionObject);
                                if (!TextUtils.isEmpty(clearEndpoint)) {
                                    String feedbackActions = JsonPath.extractPathString("buttonRenderer.navigationEndpoint.confirmDialogEndpoint.content.confirmDialogRenderer.confirmButton.buttonRenderer.serviceEndpoint.feedbackEndpoint.actions", (Object) actionObject);
                                    if (!TextUtils.isEmpty(feedbackActions)) {
                                        cleanBtnText = JsonPath.extractPathString("buttonRenderer.text.simpleText", (Object) actionObject);
                                        cleanAllEndpoint = clearEndpoint;
                                    }
                                }
                                String confirmEndpoint = JsonPath.extractPathString("buttonRenderer.navigationEndpoint.confirmDialogEndpoint.content.confirmDialogRenderer.confirmEndpoint", (Object) actionObject);
                                if (!TextUtils.isEmpty(confirmEndpoint)) {
                                    recordBtnText = JsonPath.extractPathString("buttonRenderer.text.simpleText", (Object) actionObject);
                                    stopRecordEndpoint = confirmEndpoint;
                                }
                            }
                        }
                    }
                    // First pages hold sections under sectionListRenderer. If that path is empty,
                    // the itemSectionContinuation layout is tried instead.
                    String contents = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents", jsonArray);
                    if (TextUtils.isEmpty(contents)) {
                        contents = JsonPath.extractPathString("response.continuationContents.itemSectionContinuation.contents", jsonArray);
                    }
                    if (!TextUtils.isEmpty(contents)) {
                        JSONArray contentsArray = new JSONArray(contents);
                        if (contentsArray.length() > 0) {
                            // Entries from every section are merged into one list in page order.
                            ArrayList arrayList = new ArrayList();
                            for (int i2 = 0; i2 < contentsArray.length(); i2++) {
                                String itemContents = JsonPath.extractPathString("itemSectionRenderer.contents", (Object) contentsArray.getJSONObject(i2));
                                // An entry of the continuation-shaped contents is itself an item,
                                // not a section holding items.
                                if (TextUtils.isEmpty(itemContents)) {
                                    // Wrapping the single item in a one-element array lets
                                    // parseVideos take the same input shape as a section's
                                    // contents.
                                    itemContents = new JSONArray().put(contentsArray.getJSONObject(i2)).toString();
                                }
                                // These header fields are rewritten with the same values on every
                                // pass. They are set only when at least one section exists, so a
                                // page without contents returns a list without csn, token or
                                // button data.
                                historyList.setCsn(csn);
                                historyList.setToken(xsrfToken);
                                historyList.setCleanAllHistory(cleanAllEndpoint);
                                historyList.setStopRecordHistory(stopRecordEndpoint);
                                historyList.setRecordBtnText(recordBtnText);
                                historyList.setCleanBtnText(cleanBtnText);
                                // itemContents is never empty here, so parseVideos returns a list
                                // rather than null and addAll never receives null.
                                arrayList.addAll(parseVideos(itemContents, csn, xsrfToken));
                            }
                            historyList.setYoutubeModelTypeList(arrayList);
                        }
                    }
                } catch (Exception e) {
                    // Errors after the top-level parse are only logged, and the partly filled list
                    // is still returned.
                    e.printStackTrace();
                }
            }
            return historyList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Parses a later history page. Null or empty input returns null, and a malformed top-level
     * array is rethrown unchecked.
     */
    public final YoutubeHistoryList parseHistoryContinuation(String str) {
        try {
            YoutubeHistoryList historyList = new YoutubeHistoryList();
            if (TextUtils.isEmpty(str)) {
                historyList = null;
            } else {
                JSONArray jsonArray = new JSONArray(str);
                try {
                    String csn = JsonPath.extractPathString("csn", jsonArray);
                    String xsrfToken = JsonPath.extractPathString("xsrf_token", jsonArray);
                    // Follow-up pages keep the next token under
                    // continuationContents.itemSectionContinuation rather than under the tabs path
                    // used by the first page.
                    String continuation = JsonPath.extractPathString("response.continuationContents.itemSectionContinuation.continuations.nextContinuationData.continuation", jsonArray);
                    String clickTrackingParams = JsonPath.extractPathString("response.continuationContents.itemSectionContinuation.continuations.nextContinuationData.clickTrackingParams", jsonArray);
                    if (!TextUtils.isEmpty(continuation)) {
                        YtbDataStore.getInstance().put(YtbDataStore.historyContinuation, continuation);
                    } else {
                        YtbDataStore.getInstance().put(YtbDataStore.historyContinuation, "");
                    }
                    if (!TextUtils.isEmpty(clickTrackingParams)) {
                        YtbDataStore.getInstance().put(YtbDataStore.historyClickTrackingParams, clickTrackingParams);
                    } else {
                        YtbDataStore.getInstance().put(YtbDataStore.historyClickTrackingParams, "");
                    }
                    // When contents is empty, parseVideos returns null, so the item list is set to
                    // null rather than to an empty list. This method reads neither the clear-all
                    // nor the stop-recording button.
                    String contents = JsonPath.extractPathString("response.continuationContents.itemSectionContinuation.contents", jsonArray);
                    historyList.setCsn(csn);
                    historyList.setToken(xsrfToken);
                    historyList.setYoutubeModelTypeList(parseVideos(contents, csn, xsrfToken));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return historyList;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }


    /**
     * Builds YoutubeHistory entries from an array of videoRenderer items and returns null for
     * empty input. A JSONException, for example from input that is not an array or an element that
     * is not an object, is logged and ends the loop. Entries already added are kept.
     */
    private List parseVideos(String jsonArray, String csn, String xToken) {
        List arrayList = new ArrayList();
        if (TextUtils.isEmpty(jsonArray)) {
            arrayList = null;
        } else {
            try {
                JSONArray jsonArray2 = new JSONArray(jsonArray);
                if (jsonArray2.length() > 0) {
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsonObject = jsonArray2.getJSONObject(i);
                        String videoId = JsonPath.extractPathString("videoRenderer.videoId", (Object) jsonObject);
                        String titleKey = "videoRenderer.title.simpleText";
                        // Titles and descriptions come either as simpleText or as runs. runs.text
                        // is read only when simpleText is empty.
                        String title = JsonPath.extractPathString(titleKey, (Object) jsonObject);
                        if (TextUtils.isEmpty(title)) {
                            title = JsonPath.extractPathString("videoRenderer.title.runs.text", (Object) jsonObject);
                        }
                        String views = JsonPath.extractPathString("videoRenderer.viewCountText.simpleText", (Object) jsonObject);


                        String desc = JsonPath.extractPathString("videoRenderer.descriptionSnippet.simpleText", (Object) jsonObject);
                        if (TextUtils.isEmpty(desc)) {
                            desc = JsonPath.extractPathString("videoRenderer.descriptionSnippet.runs.text", (Object) jsonObject);
                        }

                        String serverEndPoint = JsonPath.extractPathString("videoRenderer.thumbnailOverlays.thumbnailOverlayToggleButtonRenderer.untoggledServiceEndpoint", (Object) jsonObject);

                        String bigImage = JsonPath.extractPathString("videoRenderer.thumbnail.thumbnails.url", (Object) jsonObject);

                        String duration = JsonPath.extractPathString("videoRenderer.lengthText.simpleText", (Object) jsonObject);

                        //删除历史记录所用的serviceEndpoint
                        String removeHistoryEndpoint = JsonPath.extractPathString("videoRenderer.menu.menuRenderer.topLevelButtons.buttonRenderer.serviceEndpoint", (Object) jsonObject);

                        views = extractDigits(views);

                        YoutubeHistory youtubeHistory = new YoutubeHistory();
                        youtubeHistory.setId(videoId);
                        youtubeHistory.setDesc(desc);
                        youtubeHistory.setTitle(title);
                        youtubeHistory.setViews(views);
                        youtubeHistory.setDuration(duration);
                        youtubeHistory.setImage(bigImage);
                        youtubeHistory.setCsn(csn);
                        youtubeHistory.setXsrfToken(xToken);
                        youtubeHistory.setWatchLater(serverEndPoint);
                        youtubeHistory.setRemoveHistory(removeHistoryEndpoint);

                        // Each entry is built first and then dropped if its id or duration is
                        // empty. For example, an item with a videoId but no lengthText is skipped.
                        if (!TextUtils.isEmpty(videoId) && !TextUtils.isEmpty(duration)) {
                            arrayList.add(youtubeHistory);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }


    /**
     * Reads the updated text and confirmEndpoint from the response to a button action. That
     * response is a JSON object, not the array the page parsers take. Returns a map with keys text
     * and endPoint, and the map comes back empty if parsing throws a JSONException.
     */
    public final Map parseButtonUpdate(String str) {
        Map map = new HashMap();
        try {
            JSONObject jsonObject = new JSONObject(str);
            String text = JsonPath.extractPathString("data.actions.updateButtonAction.updatedButton.buttonRenderer.text.simpleText", (Object) jsonObject);
            String endPoint = JsonPath.extractPathString("data.actions.updateButtonAction.updatedButton.buttonRenderer.navigationEndpoint.confirmDialogEndpoint.content.confirmDialogRenderer.confirmEndpoint", (Object) jsonObject);
            map.put("text", text);
            map.put("endPoint", endPoint);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at run time, so the original throwable propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(th),
        // and no value is ever returned.
        throw (T) thrown;
    }
}
