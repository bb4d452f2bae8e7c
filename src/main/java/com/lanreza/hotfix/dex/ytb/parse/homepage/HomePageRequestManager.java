/*
 * Holds work back until a single home page fetch finishes. Callers pass tasks to runOrQueue; until
 * tokenReady is true the tasks are pooled, and scheduleRequest posts a delayed request on the main
 * looper. ResponseCallback then either schedules another attempt or calls updateTokenReady, which
 * runs and drops every pooled task whether the fetch succeeded or not. reset restores the starting
 * state.
 */
package com.lanreza.hotfix.dex.ytb.parse.homepage;

import android.os.Handler;
import android.os.Looper;

import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbTokenCallBack;
import com.lanreza.hotfix.dex.config.HotFixGlobals;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.json.NamedTask;
import com.lanreza.hotfix.dex.json.TaskPool;
import com.lanreza.hotfix.dex.ytb.parse.ResponseStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.header.HeaderBuilder;
import com.lanreza.hotfix.dex.ytb.util.Logger;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class HomePageRequestManager {
    private AtomicBoolean tokenReady = new AtomicBoolean(false);

    /**
     * 正在请求
     */
    AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * 缓存响应中的数据
     */
    final ResponseStore responseStore = new ResponseStore();

    /**
     * 用于延迟请求首页
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 请求失败的重试次数
     */
    AtomicInteger retryCount = new AtomicInteger(0);

    /**
     * Created when the first task is queued and set back to null after the tasks run or are
     * cancelled, so null means nothing is waiting.
     */
    private TaskPool pendingTasks;

    public static HomePageRequestManager getInstance() {
        return RequestManagerHolder.instance;
    }

    public static void fakeTokenRequest(IHotFixYtbTokenCallBack callBack) {
        Logger.debug("HomePageRequestManager", "fakeRequest");
        if (callBack != null) {
            callBack.onTokenResult("fakeToken");
        }
    }

    /**
     * 调度请求任务
     */
    final void scheduleRequest(final HotfixYtbParamProxy param) {
        if(tokenReady.get()){
            // token 已经就绪
            return;
        }
        // Only one request may be pending; callbacks clear requesting before calling here,
        // otherwise retries would be dropped.
        if(!requesting.compareAndSet(false, true)){
            // 已经在请求中了
            return;
        }
        // The delay is 2000 ms times retryCount: 0 ms on the first attempt, then 2000, 4000 and
        // 6000 ms.
        handler.postDelayed(new ManagerRunnable(this,param), 2*1000*retryCount.get());
    }

    private void clearPendingTasks() {
        if (pendingTasks != null) {
            pendingTasks.cancelAll();
            pendingTasks = null;
        }
    }

    public final void requestHomePage(HotfixYtbParamProxy param) {
        HotFixRequest request = new HotFixRequest(HotFixRequestMethod.GET);
        String url = JsonPath.appendGlParam("https://www.youtube.com", param.getCountry(),
                param.isCountryExist());
        if (param.isRequestYtbMobilePage()) {
            url = JsonPath.appendGlParam("https://m.youtube.com/", param.getCountry(),
                    param.isCountryExist());
        }
        request.setUrl(url);
        Logger.debug("HomePageRequestManager", "requestYtbHomePage: " + url);
        request.setHomeYtbPage(true);
        Map<String, String> header = HeaderBuilder.build(param,  "homePage", responseStore);
        request.setHeader(header);

        HotFixGlobals.getRequest().request(request, new ResponseCallback(this, param));
    }

    /**
     * Runs the queued tasks even when called with false; the lock keeps runOrQueue from adding a
     * task between runAll and clearing the pool.
     */
    final synchronized void updateTokenReady(boolean newValue) {
        tokenReady.set(newValue);
        if (pendingTasks != null) {
            pendingTasks.runAll();
            clearPendingTasks();
        }
    }

    /**
     * Returns false if the task ran at once on the caller's thread and true if it was queued;
     * checking and adding under one lock keeps updateTokenReady from missing a task.
     */
    public final synchronized boolean runOrQueue(HotfixYtbParamProxy param, NamedTask task) {
        if (tokenReady.get()) {
            task.run();
            return false;
        }
        if (pendingTasks == null) {
            pendingTasks = new TaskPool();
        }
        pendingTasks.add(task);
        scheduleRequest(param);
        return true;
    }

    /**
     * Queued tasks are cancelled, not run; setting retryCount to 0 makes the next request
     * immediate.
     */
    public final synchronized void reset() {
        tokenReady.set(false);
        retryCount.set(0);
        requesting.set(false);
        clearPendingTasks();
    }
}
