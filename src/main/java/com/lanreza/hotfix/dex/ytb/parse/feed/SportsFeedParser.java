package com.lanreza.hotfix.dex.ytb.parse.feed;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.List;

import org.json.JSONObject;

/**
 * Sports feed parser, matching the music and news parsers but keyed to the sports entries in
 * YtbDataStore.
 */
public class SportsFeedParser extends BaseParser {
   private static SportsFeedParser instance = null;

   private SportsFeedParser() {
   }

   public static SportsFeedParser getInstance() {
      if(instance == null) {
         synchronized(SportsFeedParser.class) {
            if(instance == null) {
               instance = new SportsFeedParser();
            }
         }
      }

      return instance;
   }

   /**
    * Returns null on empty input or any caught exception.
    */
   @Override
   public final List parseHomeFeed(String homeData) {
      List channels = null;
      if(!TextUtils.isEmpty(homeData)) {
         try {
            JSONObject root = new JSONObject(homeData);
            String csn = JsonPath.extractPathString("csn", root);
            String xsrfToken = JsonPath.extractPathString("xsrf_token", root);
            String continuation = "response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.continuation";
            continuation = JsonPath.extractPathString(continuation, root);
            String clickTrackingParams = "response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.clickTrackingParams";
            clickTrackingParams = JsonPath.extractPathString(clickTrackingParams, root);
            // Writes "" when no continuation is found, which resets sports paging instead of
            // keeping the previous token.
            if(!TextUtils.isEmpty(continuation)) {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsContinuation, continuation);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsContinuation, "");
            }

            if(!TextUtils.isEmpty(clickTrackingParams)) {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsClickTrackingParams, clickTrackingParams);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsClickTrackingParams, "");
            }

            // Shelf parsing comes after the store writes, so paging state changes even when this
            // step fails.
            String shelfContents = "response.contents.singleColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents";
            shelfContents = JsonPath.extractPathString(shelfContents, root);
            channels = this.parseShelves(shelfContents, csn, xsrfToken);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return channels;
   }

   /**
    * Continuation page: reads from continuationContents.sectionListContinuation in place of the
    * first-page tab renderer paths.
    */
   @Override
   public final List parseRelated(String relatedData) {
      List channels = null;
      if(!TextUtils.isEmpty(relatedData)) {
         try {
            JSONObject root = new JSONObject(relatedData);
            String csn = JsonPath.extractPathString("csn", root);
            String xsrfToken = JsonPath.extractPathString("xsrf_token", root);
            String continuation = "response.continuationContents.sectionListContinuation.continuations.nextContinuationData.continuation";
            continuation = JsonPath.extractPathString(continuation, root);
            String clickTrackingParams = "response.continuationContents.sectionListContinuation.continuations.nextContinuationData.clickTrackingParams";
            clickTrackingParams = JsonPath.extractPathString(clickTrackingParams, root);
            if(!TextUtils.isEmpty(continuation)) {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsContinuation, continuation);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsContinuation, "");
            }

            if(!TextUtils.isEmpty(clickTrackingParams)) {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsClickTrackingParams, clickTrackingParams);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileSportsClickTrackingParams, "");
            }

            String shelfContents = "response.continuationContents.sectionListContinuation.contents";
            shelfContents = JsonPath.extractPathString(shelfContents, root);
            channels = this.parseShelves(shelfContents, csn, xsrfToken);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return channels;
   }
}
