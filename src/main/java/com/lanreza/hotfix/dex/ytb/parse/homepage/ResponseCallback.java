/*
 * Handles the result of one home page request for HomePageRequestManager, choosing between another
 * attempt and ending the wait. Each path first clears requesting so that the follow-up
 * scheduleRequest can claim it again. Failures, bad responses and exceptions share one rule: while
 * retryCount is below 3 it is incremented and a new request is scheduled; otherwise
 * updateTokenReady(false) releases the queued tasks.
 */
package com.lanreza.hotfix.dex.ytb.parse.homepage;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.util.Logger;

final class ResponseCallback implements IHotFixResponeCallBack {

    private HomePageRequestManager manager;
    private HotfixYtbParamProxy param;

    ResponseCallback(HomePageRequestManager manager,
                     HotfixYtbParamProxy param) {
        this.manager = manager;
        this.param = param;
    }

    @Override
    public final void onFailed(int code, String errMsg) {
        Logger.debug("HomePageRequestManager", "request: onFailed - code: "
                + code + ", errMsg: " + errMsg);
        // 处理异常情况，重新进行请求，
        manager.requesting.set(false);
        // If every attempt fails, retryCount goes 0, 1, 2, 3 across four requests, and the fourth
        // failure ends the wait.
        if (manager.retryCount.get() < 3) {
            // 不够3次时，继续请求
            manager.retryCount.addAndGet(1);
            manager.scheduleRequest(param);
        } else {
            // 超过3次时，认为请求失败
            manager.updateTokenReady(false);
        }
    }

    @Override
    public final void onRespone(HotFixRespone hotFixRespone) {
        manager.requesting.set(false);
        try {
            int code = hotFixRespone.getCode();
            String respone = hotFixRespone.getRespone();
            // Success needs status 200 and a non-empty body; anything else counts as a failed
            // attempt.
            if (code == 200 && !TextUtils.isEmpty(respone)) {
                // 请求成功
                manager.responseStore.cacheResponse(hotFixRespone, "typeHomePage");

                Logger.debug("HomePageRequestManager", "request: response - "
                        + respone);
                // Parsing fills YtbDataStore, from which idToken is read next. Any Exception
                // thrown here, including a ClassCastException from the cast, falls to the retry
                // logic in the catch.
                JsonPath.parseInitialPage(respone);
                String idToken = (String) YtbDataStore.getInstance().get(YtbDataStore.idToken);
                Logger.debug("HomePageRequestManager", "request onResponse: idToken - " + idToken);
                // 已登录但没有拿到 idToken 时重试，否则直接就绪
                if (param.isLogin()
                        && TextUtils.isEmpty(idToken) && manager.retryCount.get() < 3) {
                    manager.retryCount.addAndGet(1);
                    manager.scheduleRequest(param);
                } else {
                    // Also reached when the user is logged in but idToken is still empty after
                    // three retries.
                    manager.updateTokenReady(true);
                }
            } else {
                // 网络请求异常
                if (manager.retryCount.get() < 3) {
                    // 不够3次时，继续请求
                    manager.retryCount.addAndGet(1);
                    manager.scheduleRequest(param);
                } else {
                    // 超过3次时，认为请求失败
                    manager.updateTokenReady(false);
                }
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            if (manager.retryCount.get() < 3) {
                // 不够3次时，继续请求
                manager.retryCount.addAndGet(1);
                manager.scheduleRequest(param);
            } else {
                // 超过3次时，认为请求失败
                manager.updateTokenReady(false);
            }
        }
    }
}
