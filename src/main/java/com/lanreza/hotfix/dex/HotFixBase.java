/*
 * Holds the log and HTTP request interfaces, which subclasses such as the ad plugin factory read
 * through these public fields.
 */
package com.lanreza.hotfix.dex;

import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;

/**
 * hotfix基础类
 */
public class HotFixBase {

    public IHotFixLog mLog;
    public IHotFixHttpRequest mRequestCallback;


    public HotFixBase(IHotFixLog log, IHotFixHttpRequest request) {
        mLog = log;
        mRequestCallback = request;
    }

}
