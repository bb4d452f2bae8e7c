/*
 * Requests native ads from the mobpower platform with one GET call. request() puts the caller's
 * unit id, max count and package name into query parameters, along with the OS release and the
 * user agent and gaid from the IHotFixGetter. appendParams attaches these to a fixed endpoint, and
 * the result goes to the IHotFixHttpRequest. The outcome reaches the caller through a
 * MobPowerResponseCallback, which wraps the request's IAdPluginCallback.
 */
package com.lanreza.hotfix.dex.mobpower;

import android.os.Build;
import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.ixnobex.feature.ad.plugin.INativeAdPlugin;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;

import java.util.HashMap;
import java.util.Map;

public final class MobPowerPlugin implements INativeAdPlugin {

    private final String marketName = "market";

    private final String browserName = "browser";

    /**
     * Supplies the User-Agent header and the adid parameter each time request runs.
     */
    private IHotFixGetter hotFixGetter;

    /**
     * May be null; request then builds the request but never sends it.
     */
    private IHotFixHttpRequest hotFixHttpRequest;

    public MobPowerPlugin(IHotFixGetter hotFixGetter, IHotFixHttpRequest hotFixHttpRequest) {
        this.hotFixGetter = hotFixGetter;
        this.hotFixHttpRequest = hotFixHttpRequest;
    }

    private static String appendParams(String url, HashMap<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            if (params.size() == 0) {
                return url;
            } else {
                StringBuilder builder = new StringBuilder(url);
                builder.append("?");
                for (Map.Entry<String, String> entry:params.entrySet()) {
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(entry.getValue());
                    builder.append("&");
                }
                // Drops the "&" left after the last pair.
                builder.deleteCharAt(builder.length() - 1);
                return builder.toString();
            }
        }
    }

    @Override
    public final String getPlatform() {
        return "mobpower";
    }

    @Override
    public final void request(AdPluginRequest pluginRequest) {
        // A null request is ignored, and no callback is fired.
        if (pluginRequest != null) {
            IAdPluginCallback callback = pluginRequest.getCallback();
            HotFixRequest hotFixRequest = new HotFixRequest(HotFixRequestMethod.GET);
            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("User-Agent", hotFixGetter.getUserAgent());
            hotFixRequest.setHeader(headerMap);
            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("system", "1");
            paramsMap.put("appid", "YOUR_MOBPOWER_APP_ID");
            paramsMap.put("code", "YOUR_MOBPOWER_APP_SECRET");
            // r_num carries the caller's maximum ad count as a decimal string.
            paramsMap.put("r_num", String.valueOf(pluginRequest.getMaxCount()));
            paramsMap.put("req_https", "1");
            paramsMap.put("noticetype", "1");
            paramsMap.put("placement_id", pluginRequest.getUnitid());
            paramsMap.put("os_v", Build.VERSION.RELEASE);
            paramsMap.put("app_pname", pluginRequest.getPackageName());
            paramsMap.put("adid", hotFixGetter.getGaid());
            hotFixRequest.setUrl(appendParams("https://api.mcoreads.com/online/v1", paramsMap));
            // With no HTTP requester, nothing is sent and the caller's callback is never invoked.
            if (hotFixHttpRequest != null) {
                hotFixHttpRequest.request(hotFixRequest, new MobPowerResponseCallback(this, callback, pluginRequest));
            }
        }
    }
}
