/*
 * Turns a browse response, given as a JSON array string, into a list of channel sections for the
 * news feed, for both the first page and each later continuation page. Each method reads csn and
 * xsrf_token and stores the next continuation token and its click tracking params in the shared
 * YtbDataStore under the news keys. It then hands the section contents to the inherited
 * parseChannels. Both methods write the same two store keys, so the most recently parsed response
 * decides what they hold.
 */
package com.lanreza.hotfix.dex.ytb.parse.browse;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class BrowseParser extends BaseParser {

    /**
     * Created lazily by getInstance; the null check is repeated inside the class lock so that two
     * threads that both saw null end up with one parser.
     */
    private static BrowseParser instance = null;

    public static BrowseParser getInstance() {
        if (instance == null) {
            synchronized (BrowseParser.class) {
                if (instance == null) {
                    instance = new BrowseParser();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for null or empty input. A string that is not a JSON array throws JSONException
     * from the constructor below, because that call sits outside the try block. Any failure after
     * parsing starts is printed and yields the empty list made here.
     */
    public final List parseBrowsePage(String jsonStr) throws JSONException {
        List result = new ArrayList();
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        JSONArray jsonArray = new JSONArray(jsonStr);
        long time0 =  System.currentTimeMillis() ;

        try {
            String csn = JsonPath.extractPathString("csn", jsonArray);
            String xsrf = JsonPath.extractPathString("xsrf_token", jsonArray);

            String token = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.continuation", jsonArray);
            String clickTrackingParams = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.clickTrackingParams", jsonArray);



            // Writing an empty string when no token is present overwrites a token left from an
            // earlier page, so a page without continuation data clears the stored value instead of
            // keeping the old one.
            if (!TextUtils.isEmpty(token)) {
                YtbDataStore.getInstance().put(YtbDataStore.newsContinuation, token);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.newsContinuation, "");
            }
            if (!TextUtils.isEmpty(clickTrackingParams)) {
                YtbDataStore.getInstance().put(YtbDataStore.newsClickTrackingParams, clickTrackingParams);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.newsClickTrackingParams, "");
            }

            String chunkListRendererContent = JsonPath.extractPathString("response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents", jsonArray);

            // A response in continuation shape has no twoColumnBrowseResultsRenderer, so its
            // section contents are read from continuationContents instead.
            if (TextUtils.isEmpty(chunkListRendererContent)) {
                chunkListRendererContent = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents", jsonArray);
            }
            long time1 =  System.currentTimeMillis() ;

            // parseChannels receives the store keys, not the values just written, together with
            // the csn and xsrf read above.
            result = parseChannels(chunkListRendererContent, csn, xsrf, YtbDataStore.newsContinuation, YtbDataStore.newsClickTrackingParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Handles a continuation response, where token, tracking params and contents all sit under
     * sectionListContinuation. Empty input returns null, and a string that is not a JSON array
     * throws from the constructor below.
     */
    public final List parseBrowseContinuation(String jsonStr) throws JSONException {
        List result = null;
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        JSONArray jsonArray = new JSONArray(jsonStr);

        // Unlike parseBrowsePage, any failure in here leaves the result as null rather than an
        // empty list.
        try {
            //持续分页
            String csn = JsonPath.extractPathString("csn", jsonArray);
            String xsrf = JsonPath.extractPathString("xsrf_token", jsonArray);

            // The token read here replaces the one that fetched this page; when it is absent, an
            // empty string is stored below.
            String token = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.continuation", jsonArray);
            String clickTrackingParams = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.continuations.nextContinuationData.clickTrackingParams", jsonArray);

            if (!TextUtils.isEmpty(token)) {
                YtbDataStore.getInstance().put(YtbDataStore.newsContinuation, token);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.newsContinuation, "");
            }
            if (!TextUtils.isEmpty(clickTrackingParams)) {
                YtbDataStore.getInstance().put(YtbDataStore.newsClickTrackingParams, clickTrackingParams);
            } else {
                YtbDataStore.getInstance().put(YtbDataStore.newsClickTrackingParams, "");
            }

            String chunkListRendererContent = JsonPath.extractPathString("response.continuationContents.sectionListContinuation.contents", jsonArray);
            result = parseChannels(chunkListRendererContent, csn, xsrf, YtbDataStore.newsContinuation, YtbDataStore.newsClickTrackingParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


}
