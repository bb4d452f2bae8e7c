/*
 * Client entry point that stores the log, HTTP request and getter in shared globals and builds
 * hot-fix objects from them through the interface factory. createInterface reads the globals on
 * every call, so the three setters should run first; otherwise the factory receives whatever is
 * stored at that moment.
 */
package com.lanreza.hotfix.dex;

import com.lanreza.hotfix.base.IHotFixBase;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.base.IHotFixProxyInterface;
import com.lanreza.hotfix.dex.config.HotFixGlobals;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotFixGetterProxy;
import com.lanreza.hotfix.dex.ytb.util.Logger;

/**
 * 客户端代理类
 */

public class HotFixProxyClient implements IHotFixProxyInterface {

    private HotFixInterfaceFactory mInterfaceFactory = new HotFixInterfaceFactory();

    /**
     * 创建接口
     * @param interfaceId 需要创建的接口类型
     */
    @Override
    public IHotFixBase createInterface(int interfaceId) {

        //从静态变量中获取所需的参数
        IHotFixLog log = HotFixGlobals.getLog();
        IHotFixHttpRequest request = HotFixGlobals.getRequest();
        IHotFixGetter getter = HotFixGlobals.getGetter();

        return mInterfaceFactory.create(interfaceId, log, request, getter);
    }


    /**
     * 设置getter
     */
    @Override
    public void setGetter(IHotFixGetter getter) {
        // The getter is wrapped in a proxy before it is stored, and debug logging follows the
        // getter's environment flag. A null getter throws here.
        HotFixGlobals.setGetter(new HotFixGetterProxy(getter));
        Logger.setEnabled(getter.isEnvDebug());
    }


    /**
     * 设置网络请求接口
     */
    @Override
    public void setHttp(IHotFixHttpRequest hotFixHttpRequest) {
        HotFixGlobals.setRequest(hotFixHttpRequest);
    }


    /**
     * 设置日志接口
     */
    @Override
    public void setLog(IHotFixLog hotFixLog) {
        HotFixGlobals.setLog(hotFixLog);
    }
}
