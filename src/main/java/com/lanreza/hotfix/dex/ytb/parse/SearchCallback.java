/*
 * Mobile search task. The first page is a GET with the URL-encoded keyword, and each "more" page
 * is a POST carrying the stored continuation. The superclass is given a null callback, so every
 * result, end and failure goes to the data callback instead, through the overrides here and
 * handleSearchResult.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbDataCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * A mobile search, parsed by MobileFeedParser. Each search tab keeps its own continuation; "more"
 * pages are youtubei search POSTs.
 */
final class SearchCallback extends PageTask {
    private final IHotFixYtbDataCallBack dataCallback;

    SearchCallback(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbDataCallBack callback) {
        // Appending the search tab to both keys keeps each tab's continuation apart. Paging one
        // tab then leaves the other tabs' positions untouched.
        super(loader, name, params, null, YtbDataStore.mobileSearchContinuation + params.getSearchTab(),
                YtbDataStore.mobileSearchClickTrackingParams + params.getSearchTab());
        this.dataCallback = callback;
    }

    @Override
    HotFixRequest firstPage() {
        // The one-argument URLEncoder.encode uses the platform's default charset.
        return get(HotFixYtbUrlDef.MOBILE_SEARCH_URL + URLEncoder.encode(params.getSearchKeyword()) + "&pbj=1");
    }

    @Override
    HotFixRequest nextPage(String continuation, String clickTrackingParams) {
        return post(HotFixYtbUrlDef.MOBILE_SEARCH_MORE_URL, continuation);
    }

    @Override
    void reportEnd() {
        // Reached when a "more" page is asked for but no continuation is stored. The data callback
        // then gets an empty, finished list.
        if (dataCallback != null) {
            dataCallback.onResult(new ArrayList<>(), true);
        }
    }

    /**
     * This callback has no error form, so a failure is a last page without items.
     */
    @Override
    public void onFailed(int code, String msg) {
        if (dataCallback != null) {
            dataCallback.onResult(null, true);
        }
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // Only the body string is passed on, and the data callback goes with it, not the null one
        // held by PageTask.
        YtbParserImpl.handleSearchResult(loader, respone.getRespone(), dataCallback, params);
    }
}
