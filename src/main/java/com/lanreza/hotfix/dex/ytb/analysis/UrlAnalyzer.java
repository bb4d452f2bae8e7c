package com.lanreza.hotfix.dex.ytb.analysis;

import com.lanreza.hotfix.base.IHotFixBase;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.dex.HotFixBase;

/**
 * URL analyzer handed out by the factory. It keeps the host's getter, log and request.
 */
public class UrlAnalyzer extends HotFixBase implements IHotFixBase {

    public IHotFixGetter mGetter;

    /**
     * The order matches NativeUrlAnalyzer: getter, log, request. The getter is kept here, because
     * the base class receives only the log and request.
     */
    public UrlAnalyzer(IHotFixGetter getter, IHotFixLog log, IHotFixHttpRequest request) {
        super(log, request);
        mGetter = getter;
    }
}
