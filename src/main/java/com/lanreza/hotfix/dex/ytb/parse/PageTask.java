package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.json.NamedTask;
import com.lanreza.hotfix.dex.ytb.constant.HotFixYtbUrlDef;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * A feed page that the home-page manager runs once the home page is in. A first page is asked for
 * as it is. A "more" page needs the continuation the last page stored under the feed's keys;
 * without one the feed is reported finished and nothing is sent. The answer comes back here.
 */
abstract class PageTask extends NamedTask implements IHotFixResponeCallBack {

    /**
     * Shared with subclasses, which hand them to the YtbParserImpl handlers.
     */
    final YtbParserImpl loader;
    final HotfixYtbParamProxy params;
    final IHotFixYtbCallBack callback;
    private final String continuationKey;
    private final String clickTrackingKey;

    PageTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback,
             String continuationKey, String clickTrackingKey) {
        super(name);
        this.loader = loader;
        this.params = params;
        this.callback = callback;
        this.continuationKey = continuationKey;
        this.clickTrackingKey = clickTrackingKey;
    }

    /**
     * The request for the first page, or null when the page was answered without one.
     */
    abstract HotFixRequest firstPage();

    abstract HotFixRequest nextPage(String continuation, String clickTrackingParams);

    @Override
    public final void run() {
        HotFixRequest request;
        String continuation = (String) YtbDataStore.getInstance().get(continuationKey);
        // A first page ignores any stored continuation, so asking for page one again restarts the
        // feed.
        if (!params.isRequestMore()) {
            request = firstPage();
        } else if (TextUtils.isEmpty(continuation)) {
            request = null;
            // The end is reported at once, with no request, so onRespone and onFailed are not
            // called for it.
            reportEnd();
        } else {
            request = nextPage(continuation, (String) YtbDataStore.getInstance().get(clickTrackingKey));
        }
        // firstPage may return null after it has reported by itself, as FeaturedListCallback does
        // with its stored page.
        if (request != null) {
            // The answer comes back to this task's onRespone or onFailed.
            loader.mRequestCallback.request(request, this);
        }
    }

    void reportEnd() {
        if (callback != null) {
            callback.onResult(new ArrayList<>(), true, "");
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }

    /**
     * Called after parsing, so it sees what the parser has just stored under this feed's key.
     */
    final boolean isLastPage() {
        return TextUtils.isEmpty((String) YtbDataStore.getInstance().get(continuationKey));
    }

    /**
     * When the site asks for a reload, the callback hears it instead of a result. A retry is
     * offered only while the reload count is at most 1.
     */
    final boolean reloads(HotFixRespone respone) {
        // needsReload runs first, so the count changes even without a callback. With no callback
        // this returns false, and report goes on to parse the reload answer.
        if (loader.needsReload(respone.getRespone()) && callback != null) {
            // Example: the first reload answer in a row sets the count to 1 and gives
            // onReload(true). A second one sets it to 2 and gives onReload(false).
            callback.onReload(loader.mReloadCount.get() <= 1);
            return true;
        }
        return false;
    }

    /**
     * Lets report take a parser method reference. Anything the parser throws is reported as the
     * end of the feed.
     */
    interface PageParser {
        List parse(String response) throws Exception;
    }

    /**
     * Reports the page the parser makes of the answer. A first page that gave items is handed back
     * raw as well; the feed ends when the parser stored no continuation. The stored one is cleared
     * first, as some parsers store one only when the page holds it.
     */
    final void report(HotFixRespone respone, PageParser parser) {
        try {
            if (reloads(respone)) {
                return;
            }
            YtbDataStore.getInstance().put(continuationKey, "");
            List list = parser.parse(respone.getRespone());
            String rawData = !params.isRequestMore() && list != null && list.size() > 0 ? respone.getRespone() : "";
            if (callback != null) {
                callback.onResult(list, isLastPage(), rawData);
            }
        } catch (Exception e) {
            if (callback != null) {
                // A parse exception ends the feed with a null list. The continuation stays ""
                // unless the parser stored one before it threw.
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }

    final HotFixRequest get(String url) {
        return request(HotFixRequestMethod.GET, url);
    }

    /**
     * A youtubei POST: the stored API key ends the URL and the JSON body carries the continuation.
     */
    final HotFixRequest post(String url, String continuation) {
        String apiKey = (String) YtbDataStore.getInstance().get(YtbDataStore.postRequestUrlKey);
        // The key is appended as it is, with no separator added. A missing key leaves the URL
        // unchanged.
        HotFixRequest request = request(HotFixRequestMethod.POST, url + (apiKey == null ? "" : apiKey));
        HotFixRequest.HotFixRequestBody body = new HotFixRequest.HotFixRequestBody();
        body.setBodyJson(loader.buildBodyJson(params, continuation, YtbDataStore.innertubeContext));
        request.setRequestBody(body);
        return request;
    }

    /**
     * The desktop "more" page of a browse feed.
     */
    final HotFixRequest browseAjax(String continuation, String clickTrackingParams) {
        // The continuation goes in twice: once directly after the base URL, and once as the
        // continuation parameter.
        return get(HotFixYtbUrlDef.URL_YTB_LOAD_MORE + continuation + "&continuation=" + continuation
                + "&itct=" + clickTrackingParams);
    }

    private HotFixRequest request(HotFixRequestMethod method, String url) {
        HotFixRequest request = new HotFixRequest(method);
        // Headers are rebuilt for every request from the same params, and the country goes into
        // the URL through appendGlParam.
        request.setUrl(JsonPath.appendGlParam(url, params.getCountry(), params.isCountryExist()));
        request.setHeader(loader.buildHeaders(params));
        return request;
    }
}
