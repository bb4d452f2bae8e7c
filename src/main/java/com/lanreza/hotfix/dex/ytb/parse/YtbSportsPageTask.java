/*
 * Desktop sports channel task. The first page is a GET of the sports URL. "More" pages are
 * youtubei POSTs to the same endpoint the featured feed uses, with the stored API key on the URL
 * and the continuation in the JSON body.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.browse.RichGridParser;

/**
 * The desktop sports channel, parsed by RichGridParser (local action 261). Its "more" pages are
 * youtubei browse POSTs.
 */
final class YtbSportsPageTask extends PageTask {

    YtbSportsPageTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(loader, name, params, callback, YtbDataStore.sportsContinuation, YtbDataStore.sportsClickTrackingParams);
    }

    @Override
    HotFixRequest firstPage() {
        return get(HotFixYtbUrlDef.URL_YTB_SPORTS);
    }

    @Override
    HotFixRequest nextPage(String continuation, String clickTrackingParams) {
        return post(HotFixYtbUrlDef.URL_YTB_POST_REQUEST_MORE, continuation);
    }

    @Override
    public void onRespone(HotFixRespone respone) {
        // report blanks sportsContinuation before parsing, so the feed ends unless the chosen
        // parser stores a new continuation.
        report(respone, params.isRequestMore() ? RichGridParser.getInstance()::parseRichGridContinuation
                : RichGridParser.getInstance()::parseRichGridPage);
    }
}
