/*
 * Desktop subscription feed task. The first page is a GET of the subscription URL with pbj=1. Each
 * "more" page is a browse_ajax GET built from the continuation and click-tracking params stored
 * under the subMore keys. onRespone picks the full-page or continuation parser by isRequestMore.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.VideoFeedParser;

/**
 * The desktop subscription feed, parsed by VideoFeedParser as requestLocalYtbSubscriptionInfo
 * does, with browse_ajax "more" pages.
 */
final class SubscriptionListCallback extends PageTask {

    SubscriptionListCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, YtbDataStore.subMoreContinuation, YtbDataStore.subMoreClickTrackingParams);
    }

    @Override
    HotFixRequest firstPage() {
        return get(HotFixYtbUrlDef.URL_YTB_SUBSCRIPTION + "?pbj=1");
    }

    @Override
    HotFixRequest nextPage(String continuation, String clickTrackingParams) {
        // browseAjax puts the continuation into the URL twice: once right after the base URL and
        // once as the continuation parameter.
        return browseAjax(continuation, clickTrackingParams);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        report(respone, params.isRequestMore() ? VideoFeedParser.getInstance()::parseBrowseVideosContinuation
                : VideoFeedParser.getInstance()::parseBrowseVideos);
    }
}
