/*
 * Maps a numeric interface id to a new hot-fix object and passes in whichever of the log, HTTP
 * request and getter each kind takes. Every call builds a fresh instance. Ids outside 258 to 264
 * fall to the empty default and yield null, so callers must check the result.
 */
package com.lanreza.hotfix.dex;

import com.lanreza.hotfix.base.IHotFixBase;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.dex.ad.AdPluginFactory;
import com.lanreza.hotfix.dex.ytb.analysis.NativeUrlAnalyzer;
import com.lanreza.hotfix.dex.ytb.analysis.SignManager;
import com.lanreza.hotfix.dex.ytb.analysis.UrlAnalyzer;
import com.lanreza.hotfix.dex.ytb.fetch.PlayerResponseLoader;
import com.lanreza.hotfix.dex.ytb.parse.YtbJsonParser;
import com.lanreza.hotfix.dex.ytb.parse.YtbParserImpl;
import com.lanreza.hotfix.dex.ytb.parse.video.BaseVideoParser;

/**
 * 根据接口id创建不同的对象
 */

public class HotFixInterfaceFactory {

    /**
     * The log, request and getter are passed through unchecked, so null arguments reach the
     * constructors as null.
     */
    IHotFixBase create(int interfaceId, IHotFixLog log, IHotFixHttpRequest request, IHotFixGetter getter) {
        IHotFixBase hotFixBase = null;
        switch (interfaceId) {
            case 258:
                hotFixBase = new YtbParserImpl(log, request);
                break;
            case 259:
                // This and the 264 parser take no log, request or getter; the 264 case hands the
                // request and log to the player response loader its parser fetches through.
                hotFixBase = new BaseVideoParser();
                break;
            case 260:
                hotFixBase = new NativeUrlAnalyzer(getter, log, request);
                break;
            case 261:
                hotFixBase = new UrlAnalyzer(getter, log, request);
                break;
            case 264:
                // The shared loader is set up with the request and log before the parser is built.
                // Every 264 request sets it up again with the current pair.
                PlayerResponseLoader.getInstance().init(request, log);
                hotFixBase = new YtbJsonParser();
                break;
            case 263:
                hotFixBase = new SignManager(request, getter, log);
                break;
            case 262:
                hotFixBase = new AdPluginFactory(log, request, getter);
                break;
            default:
        }

        return hotFixBase;
    }
}
