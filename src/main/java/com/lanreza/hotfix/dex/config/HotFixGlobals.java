/*
 * Static slots for the host's log, HTTP request and getter, shared by the whole process. Each
 * getter returns null until its setter has run, so the host must set all three before any code
 * reads them.
 */
package com.lanreza.hotfix.dex.config;

import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;

/**
 * Holds the log, network request and getter that the host app hands to HotFixProxyClient.
 */
public class HotFixGlobals {

    /**
     * One slot per service. A later set replaces the earlier value with no check.
     */
    private static IHotFixLog sLog;
    private static IHotFixHttpRequest sRequest;
    private static IHotFixGetter sGetter;

    public static IHotFixLog getLog() {
        return sLog;
    }

    public static void setLog(IHotFixLog log) {
        sLog = log;
    }

    public static IHotFixHttpRequest getRequest() {
        return sRequest;
    }

    public static void setRequest(IHotFixHttpRequest request) {
        sRequest = request;
    }

    public static IHotFixGetter getGetter() {
        return sGetter;
    }

    public static void setGetter(IHotFixGetter getter) {
        sGetter = getter;
    }
}
