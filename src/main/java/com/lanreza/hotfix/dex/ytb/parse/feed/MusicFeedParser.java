package com.lanreza.hotfix.dex.ytb.parse.feed;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.BaseParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import java.util.List;

import org.json.JSONObject;

/**
 * Music feed parser. Each parse stores the next continuation and click-tracking params in
 * YtbDataStore under the music keys, then hands the section contents to parseShelves.
 */
public class MusicFeedParser extends BaseParser {
   private static MusicFeedParser instance = null;

   private MusicFeedParser() {
   }

   /**
    * Same unsynchronized-read singleton pattern as the other feed parsers.
    */
   public static MusicFeedParser getInstance() {
      if(instance == null) {
         synchronized(MusicFeedParser.class) {
            if(instance == null) {
               instance = new MusicFeedParser();
            }
         }
      }

      return instance;
   }

   /**
    * Parses the first page, where the continuation lives under the browse tab's
    * sectionListRenderer. Returns null on empty input or on any exception.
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
            // A missing continuation stores "" instead of leaving the old value, so a page without
            // one clears paging state and a stale token cannot be reused.
            if(!TextUtils.isEmpty(continuation)) {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileMusicContinuation, continuation);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileMusicContinuation, "");
            }

            if(!TextUtils.isEmpty(clickTrackingParams)) {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileMusicClickTrackingParams, clickTrackingParams);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileMusicClickTrackingParams, "");
            }

            // The store writes happen before shelf parsing, so they stick even if parseShelves
            // then throws and null is returned.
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
    * Parses a follow-up page, whose content and next continuation are under
    * continuationContents.sectionListContinuation instead of the tab renderer.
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
               dataStore.put(YtbDataStore.mobileMusicContinuation, continuation);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileMusicContinuation, "");
            }

            if(!TextUtils.isEmpty(clickTrackingParams)) {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileMusicClickTrackingParams, clickTrackingParams);
            } else {
               YtbDataStore dataStore = YtbDataStore.getInstance();
               dataStore.put(YtbDataStore.mobileMusicClickTrackingParams, "");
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
