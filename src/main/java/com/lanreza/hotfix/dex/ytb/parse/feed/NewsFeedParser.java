package com.lanreza.hotfix.dex.ytb.parse.feed;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.List;

import org.json.JSONObject;

/**
 * News feed parser. It mirrors the music parser but writes to the news continuation and
 * click-tracking keys in YtbDataStore.
 */
public class NewsFeedParser extends BaseParser {
   private static NewsFeedParser instance = null;

   private NewsFeedParser() {
   }

   public static NewsFeedParser getInstance() {
      if(instance == null) {
         synchronized(NewsFeedParser.class) {
            if(instance == null) {
               instance = new NewsFeedParser();
            }
         }
      }

      return instance;
   }

   /**
    * First page: reads paging data from the tab's sectionListRenderer. Returns null on empty input
    * or when any exception is caught.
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
            // Always overwrites the stored value, using "" when absent, so the next request never
            // reuses a previous page's token.
            if(!TextUtils.isEmpty(continuation)) {
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsContinuation, continuation);
            } else {
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsContinuation, "");
            }

            if(!TextUtils.isEmpty(clickTrackingParams)) {
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsClickTrackingParams, clickTrackingParams);
            } else {
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsClickTrackingParams, "");
            }

            // Runs after the data store has been updated, so a failure here leaves the new paging
            // state in place.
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
    * Continuation page: paging data and shelves are read from
    * continuationContents.sectionListContinuation.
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
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsContinuation, continuation);
            } else {
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsContinuation, "");
            }

            if(!TextUtils.isEmpty(clickTrackingParams)) {
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsClickTrackingParams, clickTrackingParams);
            } else {
               YtbDataStore.getInstance().put(YtbDataStore.mobileNewsClickTrackingParams, "");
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
