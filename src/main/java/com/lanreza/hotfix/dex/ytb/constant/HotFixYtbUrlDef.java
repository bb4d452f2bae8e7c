/*
 * Collects endpoint URLs as constants: desktop and mobile YouTube pages, internal browse, search
 * and service_ajax endpoints, video page templates, a sign-out link and several external
 * ad-serving endpoints. Many are incomplete prefixes. Entries ending in key=, ctoken=,
 * search_query= or ? need a value appended before use, and the video item entries are
 * String.format templates. Interface fields are implicitly public static final, so the interface
 * only groups them.
 */
package com.lanreza.hotfix.dex.ytb.constant;

public interface HotFixYtbUrlDef {
    /**
     * URL_YTB_FEATURED below differs from URL_YTB_HOME_PAGE only by its trailing slash.
     */
    String URL_YTB_HOME_PAGE = "https://www.youtube.com";
    String URL_YTB_HOME_PAGE_NEW = "https://www.youtube.com/new?optin=true";

    String URL_YTB_FEATURED = "https://www.youtube.com/";
    /**
     * The load-more entry ends in key= and needs a key appended.
     */
    String URL_MOBILE_FEATURED = "https://m.youtube.com/?pbj=1";
    String URL_MOBILE_FEATURED_LOAD_MORE = "https://m.youtube.com/youtubei/v1/browse?key=";

    String URL_YTB_SUBSCRIPTION = "https://www.youtube.com/feed/subscriptions";
    String URL_MOBILE_SUBSCRIPTIONS = "https://m.youtube.com/feed/subscriptions?pbj=1";

    /**
     * Desktop feeds carrying pbj=1, unlike URL_YTB_SUBSCRIPTION above.
     */
    String URL_YTB_HISTORY = "https://www.youtube.com/feed/history?pbj=1";
    String URL_YTB_CHANNELS = "https://www.youtube.com/feed/channels/?pbj=1";

    //频道
    String URL_YTB_GAMING = "https://www.youtube.com/channel/UCOpNcN46UbXVtpKMrmU4Abg?pbj=1";
    /**
     * Desktop channel pages; each shares its channel id with the matching mobile and load-more
     * entries below, except the gaming mobile page and the news load-more URL, which use other
     * paths.
     */
    String URL_YTB_MUSIC = "https://www.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ?pbj=1";
    String URL_YTB_NEWS = "https://www.youtube.com/channel/UCYfdidRxbB8Qhf0Nx7ioOYw?pbj=1";
    String URL_YTB_SPORTS = "https://www.youtube.com/channel/UCEgdi0XIXXZ-qJOFPf4JSKw?pbj=1";

    /**
     * Load-more prefixes end in ctoken=, so a continuation token is appended directly.
     */
    String URL_MOBILE_GAMING_CHANNEL_LOAD_MORE = "https://m.youtube.com/channel/UCOpNcN46UbXVtpKMrmU4Abg/featured?ctoken=";
    String URL_MOBILE_MUSIC_CHANNEL_LOAD_MORE = "https://m.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ/featured?ctoken=";
    String URL_MOBILE_NEWS_CHANNEL_LOAD_MORE = "https://m.youtube.com/newucnews/featured?ctoken=";
    String URL_MOBILE_SPORTS_CHANNEL_LOAD_MORE = "https://m.youtube.com/channel/UCEgdi0XIXXZ-qJOFPf4JSKw/featured?ctoken=";

    String URL_MOBILE_GAMING_CHANNEL = "https://m.youtube.com/gaming?pbj=1";
    String URL_MOBILE_MUSIC_CHANNEL = "https://m.youtube.com/channel/UC-9-kyTW8ZkZNDHQJ6FgpwQ?pbj=1";
    String URL_MOBILE_NEWS_CHANNEL = "https://m.youtube.com/channel/UCYfdidRxbB8Qhf0Nx7ioOYw?pbj=1";
    String URL_MOBILE_SPORTS_CHANNEL = "https://m.youtube.com/channel/UCEgdi0XIXXZ-qJOFPf4JSKw?pbj=1";
    //频道 end

    String URL_YTB_WATCH_LIST = "https://www.youtube.com/playlist?";
    /**
     * service_ajax endpoints choose the action through the name query parameter.
     */
    String URL_YTB_VIDEO_PLAYLIST = "https://www.youtube.com/service_ajax?name=addToPlaylistServiceEndpoint";
    /**
     * The continue parameter is percent-encoded so it stays a single query value.
     */
    String URL_YTB_LOGOUT = "https://accounts.google.com/Logout?service=youtube&continue=https%3A%2F%2Fm.youtube.com%3Fnoapp%3D1";

    String URL_YTB_BUSINESS_CLEAN_HISTORY = "https://www.youtube.com/service_ajax?name=feedbackEndpoint";
    String URL_YTB_BUSINESS_WATCH_LATER = "https://www.youtube.com/service_ajax?name=playlistEditEndpoint";
    String URL_YTB_BUSINESS_LIKE = "https://www.youtube.com/service_ajax?name=likeEndpoint";

    /**
     * Same string as URL_YTB_WATCH_LIST.
     */
    String URL_YTB_PLAYLIST_DETAIL = "https://www.youtube.com/playlist?";
    String URL_MOBILE_WATCH_LATER = "https://m.youtube.com/service_ajax?name=playlistEditEndpoint";
    /**
     * The desktop account URL is a key= prefix; the mobile one is used as is.
     */
    String URL_YTB_ACCOUNT = "https://www.youtube.com/youtubei/v1/account/account_menu?key=";
    String URL_YTB_ACCOUNT_MOBILE = "https://m.youtube.com/getAccountSwitcherEndpoint";
    String URL_YTB_GUIDE = "https://www.youtube.com/guide_ajax?action_load_guide=1";
    /**
     * ctoken= and key= prefixes; each needs its token or key appended.
     */
    String URL_YTB_LOAD_MORE = "https://www.youtube.com/browse_ajax?ctoken=";
    String URL_YTB_SUBSCRIBE = "https://www.youtube.com/service_ajax?name=subscribeEndpoint";
    String URL_YTB_UNSUBSCRIBE = "https://www.youtube.com/service_ajax?name=unsubscribeEndpoint";
    String URL_YTB_POST_REQUEST_MORE = "https://www.youtube.com/youtubei/v1/browse?key=";
    String MOBILE_SEARCH_MORE_URL = "https://m.youtube.com/youtubei/v1/search?key=";
    String MOBILE_SEARCH_URL = "https://m.youtube.com/results?search_query=";
    String URL_YTB_VIDEO_DETAIL = "https://www.youtube.com/watch?";

    /**
     * Templates with one %s for a video id, e.g. String.format(videoItemHtmlUrl, "abc") ends in
     * watch?v=abc.
     */
    String videoItemHtmlUrl = "https://www.youtube.com/watch?v=%s";
    String videoItemInterfaceUrl = "https://www.youtube.com/get_video_info?video_id=%s&asv=3&el=detailpage&hl=en_US&sts=16230";
    String videoItemMobileUrl = "https://m.youtube.com/watch?v=%s";


    /**
     * External ad-serving endpoints, separate from the YouTube URLs above.
     */
    String adYoumiUrl = "https://ads-api.example/v1/olc/ads";

    String YOUAPPI_URL = "https://onlineapi.youappi.com/online";
    String MOBPOWER_URL = "https://api.mcoreads.com/online/v1";
    String MINTEGRAL_URL = "https://online.rayjump.com/openapi/ads";
    String APPNEXT_URL = "https://global.appnext.com/offerWallApi.aspx";
}
