/*
 * A single process-wide concurrent map, keyed by the public static strings below, that request
 * tasks and response handlers share. Tasks read a feed's stored continuation and click tracking
 * values to build its next-page request, and handlers read the continuation after parsing to
 * decide whether paging has reached the end, so a feed's parser and its task must use the same
 * keys. Callers cast the values they get, for example to String.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Raw ConcurrentHashMap type: keys and values are untyped, a missing key reads as null, and
 * storing a null key or value throws NullPointerException.
 */
public class YtbDataStore extends ConcurrentHashMap {
    /**
     * The key fields are public, static and not final, so assigning one changes the key every
     * reader and writer uses from then on.
     */
    public static String csn = "ytb_csn";
    public static String xsrfToken = "ytb_xsrf_token";
    public static String visitorData = "ytb_visitorData";
    public static String authUser = "ytb_authuser";
    public static String pageId = "ytb_pageid";
    public static String idToken = "ytb_idToken";
    public static String clientVersion = "ytb_clientVersion";
    public static String browserName = "ytb_browserName";
    public static String osName = "ytb_osName";
    public static String osVersion = "ytb_osVersion";
    public static String accountClickTrackingParams = "ytb_account_clickTrackingParams";
    public static String innertubeContext = "ytb_innertube_context";
    public static String postRequestUrlKey = "ytb_post_request_url_key";

    public static String mobileFeaturedResponse = "mobile_featured_response";

    /**
     * Keys come in continuation and click tracking pairs per feed; the gaming and news tasks need
     * both values of their pair to be non-empty before requesting more.
     */
    public static String continuation = "ytb_continuation";
    public static String clickTrackingParams = "ytb_clickTrackingParams";
    public static String mobileContinuation = "ytb_mobile_continuation";
    public static String mobileClickTrackingParams = "ytb_mobile_clickTrackingParams";
    public static String subMoreContinuation = "ytb_sub_more_continuation";
    public static String subMoreClickTrackingParams = "ytb_sub_more_clickTrackingParams";
    public static String musicContinuation = "ytb_music_continuation";
    public static String musicClickTrackingParams = "ytb_music_clickTrackingParams";
    public static String mobileMusicContinuation = "ytb_mobile_music_continuation";
    public static String mobileMusicClickTrackingParams = "ytb_mobile_music_clickTrackingParams";
    public static String sportsContinuation = "ytb_sports_continuation";
    public static String sportsClickTrackingParams = "ytb_sports_clickTrackingParams";
    public static String mobileSportsContinuation = "ytb_mobile_sports_continuation";
    public static String mobileSportsClickTrackingParams = "ytb_mobile_sports_clickTrackingParams";
    public static String gameContinuation = "ytb_game_continuation";
    public static String gameClickTrackingParams = "ytb_game_clickTrackingParams";
    public static String newsContinuation = "ytb_news_continuation";
    public static String newsClickTrackingParams = "ytb_news_clickTrackingParams";
    public static String mobileNewsContinuation = "ytb_mobile_news_continuation";
    public static String mobileNewsClickTrackingParams = "ytb_mobile_news_clickTrackingParams";
    /**
     * No parser stores a mobile gaming continuation, so the mobile gaming feed has one page.
     */
    public static String mobileGameContinuation = "ytb_mobile_game_continuation";
    public static String mobileGameClickTrackingParams = "ytb_mobile_game_clickTrackingParams";

    public static String mobileSearchContinuation = "ytb_mobile_search_continuation_";
    public static String mobileSearchClickTrackingParams = "ytb_mobile_search_clickTrackingParams_";

    public static String channelListMoreContinuation = "ytb_channel_list_more_continuation";
    public static String channelListMoreClickTrackingParams = "ytb_channel_list_more_clickTrackingParams";

    public static String historyContinuation = "ytb_history_continuation";
    public static String historyClickTrackingParams = "ytb_history_clickTrackingParams";

    public static String watchLaterContinuation = "ytb_watch_later_continuation";
    public static String watchLaterClickTrackingParams = "ytb_watch_later_clickTrackingParams";
    public static String clientName = "ECATCHER";
    public static String clientVersionKey = "client.version";
    public static String buildChangelistKey = "innertube.build.changelist";
    public static String buildLabelKey = "innertube.build.label";
    public static String buildVariantsChecksumKey = "innertube.build.variants.checksum";
    public static String headerMapKey = "YTB_HEADER_MAP";
    public static String apiVersion = "2.20200904.06.01";

    /**
     * volatile so that a thread reading the field outside the lock sees a fully built instance.
     */
    private static volatile YtbDataStore instance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from each creating a map.
     */
    public static YtbDataStore getInstance() {
        if (instance == null) {
            synchronized (YtbDataStore.class) {
                if (instance == null) {
                    instance = new YtbDataStore();
                }
            }
        }
        return instance;
    }
}
