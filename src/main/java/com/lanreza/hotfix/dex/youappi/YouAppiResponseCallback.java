/*
 * Turns the HTTP outcome of a youappi request into a call on the caller's IAdPluginCallback.
 * Transport failures pass through unchanged. A response body always ends in onFailure: 8001 for an
 * empty body or a null parse, 8002 when parsing throws, and 8004 otherwise.
 */
package com.lanreza.hotfix.dex.youappi;

import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.utils.GsonUtils;
import com.lanreza.hotfix.dex.youappi.response.YouappiResponse;

final class YouAppiResponseCallback implements IHotFixResponeCallBack {

    private IAdPluginCallback callback;

    private YouAppiPlugin plugin;

    YouAppiResponseCallback(YouAppiPlugin youAppiPlugin, IAdPluginCallback adPluginCallback) {
        this.plugin = youAppiPlugin;
        this.callback = adPluginCallback;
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
            YouappiResponse youappiResponse;
            try {
                // A parse exception is reported as 8002 and stops further handling.
                youappiResponse = GsonUtils.parseJsonObject(bodyString, YouappiResponse.class);
            } catch(Exception e) {
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(8002, "json parse failed");
                }
                return;
            }
            if (youappiResponse == null) {
                if (callback != null) {
                    callback.onFailure(8001, "response failed");
                }
                return;
            }
            // Any successfully parsed body ends here as 8004 "ad invalid"; no field of it is read.
            if (callback != null) {
                callback.onFailure(8004, "ad invalid");
            }
        } else {
            // A null or empty body is reported as 8001, the same as a null parse.
            if (callback != null) {
                callback.onFailure(8001, "response failed");
            }
        }
    }
}
