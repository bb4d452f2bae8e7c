/*
 * Desktop featured feed task. PageTask.run sends the home URL for a first page, or a youtubei POST
 * for a "more" page. The answer returns to onRespone, which picks its parser by the same
 * isRequestMore flag. Paging state lives under the shared continuation and clickTrackingParams
 * keys.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.VideoFeedParser;

/**
 * The desktop featured feed: the home page, parsed by VideoFeedParser (local action 260), then
 * youtubei browse POSTs for its rich grid.
 */
final class FeaturedCallback extends PageTask {

    FeaturedCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, YtbDataStore.continuation, YtbDataStore.clickTrackingParams);
    }

    @Override
    HotFixRequest firstPage() {
        return get(HotFixYtbUrlDef.URL_YTB_FEATURED);
    }

    @Override
    HotFixRequest nextPage(String continuation, String clickTrackingParams) {
        // The click-tracking params are not sent here. Only the continuation goes into the POST
        // body.
        return post(HotFixYtbUrlDef.URL_YTB_POST_REQUEST_MORE, continuation);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        report(respone, params.isRequestMore() ? VideoFeedParser.getInstance()::parseRichGridContinuation
                : VideoFeedParser.getInstance()::parseRichGridPage);
    }
}
