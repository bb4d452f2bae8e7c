/*
 * scheduleRequest posts this to the main-looper Handler; when it fires, it sends one home page
 * request with the parameters captured at scheduling time.
 */
package com.lanreza.hotfix.dex.ytb.parse.homepage;

import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;

final class ManagerRunnable implements Runnable {
    private HomePageRequestManager manager;
    private HotfixYtbParamProxy param;

    ManagerRunnable(HomePageRequestManager manager,
                    HotfixYtbParamProxy param) {
        this.manager = manager;
        this.param = param;
    }

    @Override
    public final void run() {
        manager.requestHomePage(param);
    }
}
