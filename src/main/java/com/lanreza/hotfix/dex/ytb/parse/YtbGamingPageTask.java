/*
 * Builds and sends the GET request for the gaming feed. A first page requests a fixed channel URL
 * with pbj=1; a further page builds a browse_ajax query from the continuation and click tracking
 * values stored in YtbDataStore. The country parameter is added by appendGlParam and headers come
 * from the loader.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.json.NamedTask;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

import java.util.ArrayList;

final class YtbGamingPageTask extends NamedTask {

    final YtbParserImpl loader;
    final HotfixYtbParamProxy params;
    final IHotFixYtbCallBack callback;

    YtbGamingPageTask(YtbParserImpl loader, String name, HotfixYtbParamProxy params, IHotFixYtbCallBack callback) {
        super(name);
        this.loader = loader;
        this.params = params;
        this.callback = callback;
    }


    @Override
    public final void run() {
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        String query = "";
        if (params.isRequestMore()) {
            String continuation = (String) YtbDataStore.getInstance().get(YtbDataStore.gameContinuation);
            String clickTrackingParam = (String) YtbDataStore.getInstance().get(YtbDataStore.gameClickTrackingParams);
            // With a callback set, a missing or empty continuation or click tracking value ends
            // paging with an empty list and sends no request.
            if ((TextUtils.isEmpty(continuation) || TextUtils.isEmpty(clickTrackingParam)) && callback != null) {
                callback.onResult(new ArrayList<>(), true, "");
                return;
            }
            // The continuation appears twice, as ctoken and as continuation; for continuation C
            // and tracking value T the URL ends in ctoken=C&continuation=C&itct=T.
            query = continuation + "&continuation=" + continuation + "&itct=" + clickTrackingParam;
        }

        String origin = params.isRequestMore() ?
                "https://www.youtube.com/browse_ajax?ctoken=" + query :
                "https://www.youtube.com/channel/UCOpNcN46UbXVtpKMrmU4Abg?pbj=1";
        String url = JsonPath.appendGlParam(origin, params.getCountry(), params.isCountryExist());
        request.setUrl(url);
        // The response goes to YtbGamingPageCallback, which reads this task's params and
        // callback.
        request.setHeader(loader.buildHeaders(params));
        loader.mRequestCallback.request(request, new YtbGamingPageCallback(this));
    }
}
