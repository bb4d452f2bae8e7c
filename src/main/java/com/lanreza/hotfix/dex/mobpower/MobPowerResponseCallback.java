/*
 * Turns the HTTP outcome of a mobpower request into a call on the caller's IAdPluginCallback.
 * Transport failures pass through with their own code and message. A response body always ends in
 * onFailure: 8001 when the body is empty or parses to null, 8002 when parsing throws, and 8004
 * otherwise. Each of these is skipped when the callback is null.
 */
package com.lanreza.hotfix.dex.mobpower;

import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.utils.GsonUtils;
import com.lanreza.hotfix.dex.mobpower.response.MobPowerResponse;

final class MobPowerResponseCallback implements IHotFixResponeCallBack {

    private IAdPluginCallback callback;

    private AdPluginRequest adRequest;

    private MobPowerPlugin plugin;

    MobPowerResponseCallback(MobPowerPlugin mobPowerPlugin, IAdPluginCallback adPluginCallback, AdPluginRequest adapterRequest) {
        this.plugin = mobPowerPlugin;
        this.callback = adPluginCallback;
        this.adRequest = adapterRequest;
    }

    @Override
    public final void onFailed(int requestCode, String requestMessage) {
        if (callback != null) {
            callback.onFailure(requestCode, requestMessage);
        }
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        String bodyString = respone.getRespone();
        if (!TextUtils.isEmpty(bodyString)) {
            MobPowerResponse mobPowerResponse;
            try {
                // A parse exception is reported as 8002 rather than propagated.
                mobPowerResponse = GsonUtils.parseJsonObject(bodyString,MobPowerResponse.class);
            } catch(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(8002, "json parse failed");
                }
                return;
            }
            // A parse that yields null counts as a failed response, code 8001.
            if (mobPowerResponse == null) {
                if (callback != null) {
                    callback.onFailure(8001, "response failed");
                }
                return;
            }
            // MobPowerResponse has no fields to check, so any successfully parsed body is reported
            // as 8004 "ad invalid".
            if (callback != null) {
                callback.onFailure(8004, "ad invalid");
            }
        } else {
            // A null or empty body gets the same 8001 as a null parse.
            if (callback != null) {
                callback.onFailure(8001, "response failed");
            }
        }
    }
}
