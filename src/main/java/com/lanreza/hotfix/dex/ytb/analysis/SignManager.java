package com.lanreza.hotfix.dex.ytb.analysis;

import com.lanreza.hotfix.base.IHotFixBase;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.dex.HotFixBase;

/**
 * Signature manager handed out by the factory. It keeps the host's request, getter and log.
 */
public class SignManager extends HotFixBase implements IHotFixBase {

    public IHotFixGetter mGetter;

    /**
     * The request comes first here, unlike UrlAnalyzer and NativeUrlAnalyzer, which take the
     * getter first. The base class receives only the log and request.
     */
    public SignManager(IHotFixHttpRequest request, IHotFixGetter getter, IHotFixLog log) {
        super(log, request);
        mGetter = getter;
    }
}
