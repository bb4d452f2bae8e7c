/*
 * Receives the HTTP result of an ad request and reports it to the ad callback. Upstream failures
 * pass through with their code and message, and response bodies are parsed into the response
 * model. All outcomes end in onFailure, and nothing is reported when the callback is null.
 */
package com.lanreza.hotfix.dex.ad.mintegral;

import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.utils.GsonUtils;
import com.lanreza.hotfix.dex.mintegral.response.MintegralResponse;

final class MintegralCallback implements IHotFixResponeCallBack {

  private MintegralPlugin plugin;
  private IAdPluginCallback callback;
  private AdPluginRequest request;

  MintegralCallback(MintegralPlugin mintegralPlugin,
      IAdPluginCallback adCallback, AdPluginRequest adRequest) {
    this.plugin = mintegralPlugin;
    this.callback = adCallback;
    this.request = adRequest;
  }

  @Override public final void onFailed(int errorCode, String msg) {
    if (callback != null) {
      callback.onFailure(errorCode, msg);
    }
  }

  /**
   * An empty body or a null parse result gives 8001, a parse exception gives 8002, and a parsed
   * object gives 8004.
   */
  @Override public final void onRespone(HotFixRespone respone) {
    String responseStr = respone.getRespone();
    if (TextUtils.isEmpty(responseStr)) {
      if (callback != null) {
        callback.onFailure(8001, "response failed");
      }
    } else {
      MintegralResponse mintegralResponse;
      try {
        mintegralResponse = GsonUtils.parseJsonObject(responseStr, MintegralResponse.class);
      } catch (Exception e) {
        e.printStackTrace();
        if (callback != null) {
          callback.onFailure(8002, "json parse failed");
        }
        // The early return stops a parse failure from also reaching the null check and being
        // reported twice.
        return;
      }
      if (mintegralResponse == null) {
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
