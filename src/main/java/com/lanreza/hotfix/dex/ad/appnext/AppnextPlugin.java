/*
 * Builds a GET request for offers from a fixed endpoint, fills the query parameters from the ad
 * request and the getter, and sends it through the supplied HTTP interface with a callback that
 * reports the result. A null ad request, or a null HTTP interface, sends nothing and leaves the ad
 * callback uncalled.
 */
package com.lanreza.hotfix.dex.ad.appnext;

import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.ixnobex.feature.ad.plugin.INativeAdPlugin;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class AppnextPlugin implements INativeAdPlugin {

  private final String browserType;
  private final String marketType;
  private IHotFixHttpRequest httpRequest;
  private IHotFixGetter getter;

  public AppnextPlugin(IHotFixGetter getter, IHotFixHttpRequest httpRequest) {
    this.browserType = "browser";
    this.marketType = "market";
    this.getter = getter;
    this.httpRequest = httpRequest;
  }

  /**
   * Works like the shared payload helper: an empty url gives "", an empty map returns the url,
   * values are appended unencoded, and the last '&' is removed.
   */
  private static String appendQuery(String url, HashMap<String, String> map) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (map.size() == 0) {
      return url;
    }
    StringBuilder paramsBuilder = new StringBuilder(url);
    paramsBuilder.append("?");

    Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
    while (iterator.hasNext()) {
      Entry<String, String> entry = iterator.next();
      paramsBuilder.append(entry.getKey());
      paramsBuilder.append("=");
      paramsBuilder.append(entry.getValue());
      paramsBuilder.append("&");
    }
    paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
    return paramsBuilder.toString();
  }

  @Override public String getPlatform() {
    return null;
  }

  @Override public void request(AdPluginRequest adRequest) {
    if (adRequest != null) {
      IAdPluginCallback adCallback = adRequest.getCallback();
      HotFixRequest http = new HotFixRequest(HotFixRequestMethod.GET);
      Map<String, String> headers = new HashMap<>();
      // The getter must be non-null, since the user agent and advertising id are read from it
      // before any null check.
      headers.put("User-Agent", getter.getUserAgent());
      http.setHeader(headers);

      HashMap<String, String> httpMap = new HashMap<>();
      httpMap.put("tid", "API");
      httpMap.put("did", getter.getGaid());
      httpMap.put("id", adRequest.getUnitid());
      httpMap.put("m", "1");
      httpMap.put("pimp", "1");
      // The maximum count is sent as text, so 3 becomes cnt=3.
      httpMap.put("cnt", String.valueOf(adRequest.getMaxCount()));
      httpMap.put("s2s", "1");
      http.setUrl(appendQuery("https://global.appnext.com/offerWallApi.aspx", httpMap));
      if (httpRequest != null) {
        httpRequest.request(http, new AppnextCallback(this, adCallback, adRequest));
      }
    }
  }

}
