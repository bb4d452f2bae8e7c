/*
 * Parses browse responses for the sports feed into channel lists: a first page given as a JSON
 * array string, or a continuation given as a JSON object string. Both methods locate the item
 * array and pass it to the inherited parseChannels with empty csn and xsrf values and the sports
 * continuation and tracking keys of YtbDataStore. Empty input returns an empty list, and
 * exceptions are printed rather than thrown.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RichGridParser extends BaseParser {

    /**
     * Created on the first getInstance call, with the null check repeated under the class lock.
     */
    private static RichGridParser instance = null;

    public static RichGridParser getInstance() {
        if (instance == null) {
            synchronized (RichGridParser.class) {
                if (instance == null) {
                    instance = new RichGridParser();
                }
            }
        }
        return instance;
    }

    public final List parseRichGridPage(String jsonStr) {
        List result = new ArrayList();
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonStr);

            String chunkListRendererContent = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents", jsonArray);

            // The first page may hold its items as a section list or as a rich grid; the section
            // list path is tried first and the rich grid contents are used when it yields nothing.
            if (TextUtils.isEmpty(chunkListRendererContent)) {
                chunkListRendererContent = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents", jsonArray);
            }

            // No csn or xsrf_token is read here, so empty strings are passed in their place.
            result = parseChannels(chunkListRendererContent,"", "", YtbDataStore.sportsContinuation, YtbDataStore.sportsClickTrackingParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public final List parseRichGridContinuation(String jsonStr) {
        List result = new ArrayList();
        if (TextUtils.isEmpty(jsonStr)) {
            return result;
        }

        try {
            // Continuation responses are a single JSON object rather than an array, and their
            // items come from appendContinuationItemsAction.
            JSONObject jsonObject = new JSONObject(jsonStr);

            String chunkListRenderer = JsonPath.extractPathString("onResponseReceivedActions.appendContinuationItemsAction.continuationItems", (Object) jsonObject);
            // If parseChannels gives null, addAll throws, the exception is caught below, and the
            // empty list is returned.
            result.addAll(parseChannels(chunkListRenderer, "", "", YtbDataStore.sportsContinuation, YtbDataStore.sportsClickTrackingParams));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
