/*
 * Assembles a GET ad request for a fixed endpoint from the ad request, the getter, and build and
 * display information, then sends it through the supplied HTTP interface with a callback that
 * reports the outcome. Orientation and the query string come from the shared payload helper.
 * Screen size falls back to fixed values when no context or window service is available.
 */
package com.lanreza.hotfix.dex.ad.mintegral;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.ixnobex.feature.ad.plugin.INativeAdPlugin;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.dex.ad.AdPayload;
import com.lanreza.hotfix.dex.json.JsonPath;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class MintegralPlugin implements INativeAdPlugin {

  private final String browserType;
  private final String marketType;
  private IHotFixHttpRequest httpRequest;
  private IHotFixGetter getter;

  public MintegralPlugin(IHotFixGetter getter, IHotFixHttpRequest httpRequest) {
    this.browserType = "browser";
    this.marketType = "market";
    this.getter = getter;
    this.httpRequest = httpRequest;
  }

  @Override public String getPlatform() {
    return "mintegral";
  }

  @Override public void request(AdPluginRequest adRequest) {
    if (adRequest != null) {
      IAdPluginCallback adCallback = adRequest.getCallback();
      HotFixRequest http = new HotFixRequest(HotFixRequestMethod.GET);
      Map<String, String> headers = new HashMap<>();
      // A null getter throws here, before the HTTP interface is checked.
      headers.put("User-Agent", getter.getUserAgent());
      http.setHeader(headers);

      HashMap<String, String> httpMap = new HashMap<>();
      httpMap.put("sign", "YOUR_MINTEGRAL_SIGN");
      httpMap.put("http_req", "2");
      httpMap.put("app_id", "YOUR_MINTEGRAL_APP_ID");
      httpMap.put("package_name", adRequest.getPackageName());
      httpMap.put("unit_id", adRequest.getUnitid());
      httpMap.put("platform", "1");
      httpMap.put("os_version", Build.VERSION.RELEASE);
      // The user agent is URL-encoded here because the query builder appends values as they are.
      // If encoding throws, the useragent parameter is left out.
      try {
        httpMap.put("useragent", URLEncoder.encode(getter.getUserAgent(), "utf-8"));
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
      httpMap.put("orientation", AdPayload.getOrientation());

      StringBuilder mBuilder = new StringBuilder();
      Context mContext = JsonPath.getContext();
      // Width and height are looked up separately, and each keeps its default when the context or
      // window service is null. Example: no context gives "1080x1920", while a 720 by 1280 display
      // gives "720x1280".
      int screenWidth = 1080;
      if (mContext != null) {
        WindowManager systemService =
            (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        if (systemService != null) {
          screenWidth = systemService.getDefaultDisplay().getWidth();
        }
      }

      mBuilder.append(screenWidth).append("x");
      int screenHeight = 1920;
      Context mContext2 = JsonPath.getContext();
      if (mContext2 != null) {
        WindowManager systemService =
            (WindowManager) mContext2.getSystemService(Context.WINDOW_SERVICE);
        if (systemService != null) {
          screenHeight = systemService.getDefaultDisplay().getHeight();
        }
      }

      mBuilder.append(screenHeight);
      httpMap.put("screen_size", mBuilder.toString());
      httpMap.put("gaid", getter.getGaid());
      // ad_num carries the requested maximum count as text.
      httpMap.put("ad_num", String.valueOf(adRequest.getMaxCount()));
      http.setUrl(AdPayload.appendQuery("https://online.rayjump.com/openapi/ads", httpMap));
      // Without an HTTP interface the request is dropped and the ad callback is never called.
      if (httpRequest != null) {
        httpRequest.request(http, new MintegralCallback(this, adCallback, adRequest));
      }
    }
  }
}
