package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

/**
 * A mobile channel feed: its channel page first, then its load-more page for the stored
 * continuation. Each feed hands the answer to its own handler in YtbParserImpl.
 */
abstract class MobileChannelTask extends PageTask {
    /**
     * Both URLs are fixed for each feed by the subclass constructor.
     */
    private final String url;
    private final String moreUrl;

    MobileChannelTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback,
                      String url, String moreUrl, String continuationKey, String clickTrackingKey) {
        super(loader, name, params, callback, continuationKey, clickTrackingKey);
        this.url = url;
        this.moreUrl = moreUrl;
    }

    @Override
    final HotFixRequest firstPage() {
        return get(url);
    }

    @Override
    final HotFixRequest nextPage(String continuation, String clickTrackingParams) {
        // The stored values are joined as they are, without URL encoding. Everything before the
        // continuation comes from moreUrl.
        return get(moreUrl + continuation + "&itct=" + clickTrackingParams + "&pbj=1");
    }
}
