/*
 * Holds string constants that name fields and dot-separated paths inside YouTube response JSON,
 * mostly for reading page content and the tokens needed to request the next page. The paths come
 * in pairs: one for a first-page response, starting under response.contents, and a "more" variant
 * for continuation responses, starting under response.continuationContents or
 * response.onResponseReceivedActions. They are further split by layout, section list versus rich
 * grid. Some entries are bare field names or relative paths that apply to an object already
 * reached through another path.
 */
package com.lanreza.hotfix.dex.ytb.constant;

public class HotFixYtbKey {
    /**
     * Single-segment keys, unlike the dotted paths that follow.
     */
    public static final String xsrf_token_key = "xsrf_token";

    public static final String csn_key = "csn";

    //翻页请求参数
    public static final String clickTrackingParams_key = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.clickTrackingParams";
    /**
     * Continuation-response counterpart of clickTrackingParams_key; together with the continuation
     * pair below, these hold the values for the next page of a section-list layout.
     */
    public static final String more_clickTrackingParams_key = "response.continuationContents.sectionListContinuation.continuations.nextContinuationData.clickTrackingParams";

    public static final String continuation_key = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.continuations.nextContinuationData.continuation";
    public static final String more_continuation_key = "response.continuationContents.sectionListContinuation.continuations.nextContinuationData.continuation";

    /**
     * Rich-grid layout where the next-page token sits in a continuationItemRenderer among
     * contents; ytb_more_continuation reads the same token from an appended-items continuation
     * response.
     */
    public static final String ytb_continuation = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents.continuationItemRenderer.continuationEndpoint.continuationCommand.token";
    public static final String ytb_more_continuation = "response.onResponseReceivedActions.appendContinuationItemsAction.continuationItems.continuationItemRenderer.continuationEndpoint.continuationCommand.token";


    /**
     * Prefix of the two paths that follow; it stops at the nextContinuationData object itself
     * rather than at one of its fields.
     */
    public static final String ytb_rich_more_continuation_base = "response.continuationContents.richGridContinuation.continuations.nextContinuationData";
    public static final String ytb_rich_more_continuation = "response.continuationContents.richGridContinuation.continuations.nextContinuationData.continuation";

    public static final String ytb_rich_more_clickTrackingParams = "response.continuationContents.richGridContinuation.continuations.nextContinuationData.clickTrackingParams";

    /**
     * Rich-grid variant with the token under a continuations field instead of a contents item;
     * ytb_rich_continuation_key_base stops one level higher, at continuations.
     */
    public static final String ytb_rich_continuation = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.continuations.nextContinuationData.continuation";
    public static final String ytb_rich_clickTrackingParams = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.continuations.nextContinuationData.clickTrackingParams";
    public static final String ytb_rich_continuation_key_base = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.continuations";


    /**
     * clickTrackingParams matching ytb_continuation and ytb_more_continuation; they sit directly
     * on continuationEndpoint, one level above the token's continuationCommand.
     */
    public static final String ytb_clickTrackingParams = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents.continuationItemRenderer.continuationEndpoint.clickTrackingParams";
    public static final String ytb_more_clickTrackingParams = "response.onResponseReceivedActions.appendContinuationItemsAction.continuationItems.continuationItemRenderer.continuationEndpoint.clickTrackingParams";

    /**
     * Content lists of a first-page response, one per layout; the section-list string is identical
     * to ytb_history_contents.
     */
    public static final String trendingType_sectionListRenderer_key = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents";
    public static final String trendingType_sectionRichGridRenderer_key = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.richGridRenderer.contents";

    /**
     * A renderer name with no path prefix.
     */
    public static final String RICH_SECTION_RENDERER = "richSectionRenderer";


    /**
     * Content lists of continuation responses: section-list, rich-grid, and the appended-items
     * form that pairs with ytb_more_continuation.
     */
    public static final String trendingMore_sectionContent_ListRenderer_key = "response.continuationContents.sectionListContinuation.contents";
    public static final String trendingMore_sectionContent_RichRenderer_key = "response.continuationContents.richGridContinuation.contents";
    public static final String trendingMore_sectionContent_richItemRenderer_key = "response.onResponseReceivedActions.appendContinuationItemsAction.continuationItems";


    /**
     * ytb_history_contents reaches the history section list, ytb_history_list is relative to an
     * entry of it, and the more variant reads a continuation response directly.
     */
    public static final String ytb_history_contents = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents";
    public static final String ytb_history_list = "itemSectionRenderer.contents";
    public static final String ytb_history_list_more = "response.continuationContents.itemSectionContinuation.contents";
    /**
     * First-page history paging paths extend ytb_history_contents through itemSectionRenderer;
     * ytb_history_list_more_continuation_key stops at continuations instead of reaching
     * nextContinuationData.
     */
    public static final String ytb_history_list_clickTrackingParams_key = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.continuations.nextContinuationData.clickTrackingParams";
    public static final String ytb_history_list_continuation_key = "response.contents.twoColumnBrowseResultsRenderer.tabs.tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.continuations.nextContinuationData.continuation";
    public static final String ytb_history_list_more_clickTrackingParams_key = "response.continuationContents.itemSectionContinuation.clickTrackingParams";
    public static final String ytb_history_list_more_continuation_key = "response.continuationContents.itemSectionContinuation.continuations";


    /**
     * headerParams_more_key drops the leading response segment and home_page_headerParams_key is
     * only the field name, for objects already positioned deeper.
     */
    public static final String visitorData = "response.responseContext.webResponseContextExtensionData.ytConfigData.visitorData";
    public static final String headerParams_key = "response.responseContext.serviceTrackingParams";
    public static final String headerParams_more_key = "responseContext.serviceTrackingParams";
    public static final String home_page_headerParams_key = "serviceTrackingParams";

    public static final String subscription_guide_key = "response.items.guideSubscriptionsSectionRenderer.items";

    /**
     * Leaf names equal to the last segment of the continuation and clickTrackingParams paths
     * above.
     */
    public static final String ytb_com_continuation_key = "continuation";
    public static final String ytb_com_clickTrackingParams_key = "clickTrackingParams";


    /**
     * Singular spelling, distinct from the clickTrackingParams field name.
     */
    public static final String clickTrackingParam = "clickTrackingParam";

    /**
     * Literal delimiter string, not a path segment.
     */
    public static final String separator = "_@@_";

}
