/*
 * Creates threads for PreferencesHelper.executor, naming each after the pool's current size and
 * giving it maximum priority.
 */
package com.lanreza.hotfix.dex.ytb.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

final class PrefThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = new Thread(r);
        // getPoolSize is read before this thread joins the pool, so the first thread gets suffix
        // 0.
        thread.setName("ytb-ana-pref" + ((ThreadPoolExecutor) PreferencesHelper.executor).getPoolSize());
        thread.setPriority(Thread.MAX_PRIORITY);
        return thread;
    }
}
