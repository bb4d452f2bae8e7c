/*
 * Turns the HTTP outcome of an ad request into a call on the ad callback. Transport failures are
 * forwarded with their own code and message, while a response body is checked and parsed. Every
 * branch ends in onFailure, and a missing callback makes each branch silent.
 */
package com.lanreza.hotfix.dex.ad.appnext;

import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.utils.GsonUtils;
import com.lanreza.hotfix.dex.ad.appnext.response.AppnextResponse;

final class AppnextCallback implements IHotFixResponeCallBack {

  private AppnextPlugin plugin;
  private IAdPluginCallback callback;
  private AdPluginRequest request;

  AppnextCallback(AppnextPlugin appnextPlugin,
      IAdPluginCallback adCallback, AdPluginRequest adRequest) {
    this.plugin = appnextPlugin;
    this.callback = adCallback;
    this.request = adRequest;
  }

  @Override public final void onFailed(int errorCode, String msg) {
    if (callback != null) {
      callback.onFailure(errorCode, msg);
    }
  }

  /**
   * Codes are 8001 for an empty body or a null parse result, 8002 when parsing throws, and 8004
   * once a response object is obtained.
   */
  @Override public final void onRespone(HotFixRespone respone) {
    String responseStr = respone.getRespone();
    if (TextUtils.isEmpty(responseStr)) {
      if (callback != null) {
        callback.onFailure(8001, "response failed");
      }
    } else {
      AppnextResponse appnextResponse;
      try {
        appnextResponse = GsonUtils.parseJsonObject(responseStr, AppnextResponse.class);
      } catch (Exception e) {
        e.printStackTrace();
        if (callback != null) {
          callback.onFailure(8002, "json parse failed");
        }
        // Returning here keeps the null-result check below from sending a second failure for the
        // same response.
        return;
      }
      if (appnextResponse == null) {
        if (callback != null) {
          callback.onFailure(8001, "response failed");
        }
      } else {
        if (callback != null) {
          callback.onFailure(8004, "ad invalid");
        }
      }
    }
  }
}
