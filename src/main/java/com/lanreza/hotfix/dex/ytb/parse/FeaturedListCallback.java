package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

/**
 * The mobile featured feed, parsed by FeedParser (local action 4113). Its "more" pages are youtubei
 * browse POSTs.
 */
final class FeaturedListCallback extends PageTask {

    FeaturedListCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, YtbDataStore.mobileContinuation, YtbDataStore.mobileClickTrackingParams);
    }

    /**
     * The home-page fetch leaves this feed's first page in the store. It is used once, in place of
     * a request.
     */
    @Override
    HotFixRequest firstPage() {
        String featured = (String) YtbDataStore.getInstance().get(YtbDataStore.mobileFeaturedResponse);
        if (TextUtils.isEmpty(featured)) {
            return get(HotFixYtbUrlDef.URL_MOBILE_FEATURED);
        }
        // The stored page is cleared before it is handled, so the next first-page call goes to the
        // network even if handling fails.
        YtbDataStore.getInstance().put(YtbDataStore.mobileFeaturedResponse, "");
        YtbParserImpl.handleFeedResult(loader, featured, callback, params);
        return null;
    }

    @Override
    HotFixRequest nextPage(String continuation, String clickTrackingParams) {
        return post(HotFixYtbUrlDef.URL_MOBILE_FEATURED_LOAD_MORE, continuation);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // This feed does not use report(). handleFeedResult gets the raw body and does the rest.
        YtbParserImpl.handleFeedResult(loader, respone.getRespone(), callback, params);
    }
}
