/*
 * Wraps an IHotFixGetter so callers can use it even when it is null; each method then returns null
 * or false, or does nothing, instead of throwing. Otherwise calls pass straight through. The
 * exceptions are getConfig, which catches Throwable until one call has succeeded, and isEnvDebug,
 * which always catches it.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.ytb.analysis.ITag;

public class HotFixGetterProxy implements IHotFixGetter {
    private IHotFixGetter hotFixGetter;
    /**
     * Static, so one successful getConfig through any proxy instance skips the try/catch for later
     * calls on every instance.
     */
    private static boolean sGetConfigExist;

    public HotFixGetterProxy(IHotFixGetter hotFixGetter) {
        this.hotFixGetter = hotFixGetter;
    }

    @Override
    public String callJsFunction(String script, String key) {
        if(hotFixGetter == null) return null;
        return hotFixGetter.callJsFunction(script,key);
    }

    @Override
    public String getConfig(String key, String defaultVal) {

        if(hotFixGetter == null) {
            return null;
        }
        // Once the flag is set, exceptions from the wrapped getConfig reach the caller.
        if (sGetConfigExist) {
            return hotFixGetter.getConfig(key, defaultVal);
        } else {
            // Until a call has succeeded, any Throwable is swallowed and null is returned, not
            // defaultVal; the flag stays false, so the next call tries again.
            try {
                String ret = hotFixGetter.getConfig(key, defaultVal);
                sGetConfigExist = true;
                return ret;
            } catch (Throwable e) {
                sGetConfigExist = false;
            }
        }
        return null;
    }

    @Override
    public boolean isEnvDebug() {
        // Stays false both for a null getter and when the wrapped call throws.
        boolean isEnvDebug = false;
        if (hotFixGetter != null) {
            try {
                isEnvDebug = hotFixGetter.isEnvDebug();
            } catch (Throwable ignore) {
            }
        }
        return isEnvDebug;
    }

    @Override
    public String getGaid(){
        if(hotFixGetter == null) return null;
        return hotFixGetter.getGaid();
    }
    @Override
    public ITag getItag(String id){
        if(hotFixGetter == null) return null;
        return hotFixGetter.getItag(id);
    }

    @Override
    public String getRuntime(String key){
        if(hotFixGetter==null) return null;
        return hotFixGetter.getRuntime(key);
    }
    @Override
    public String getUserAgent(){
        if(hotFixGetter==null) return null;
        return hotFixGetter.getUserAgent();
    }

    @Override
    public boolean isChanged(String script){
        // A null getter reports no change.
        if(hotFixGetter==null) return false;
        return hotFixGetter.isChanged(script);
    }

    @Override
    public String keyLength(String str){
        if(hotFixGetter==null) return null;
        return hotFixGetter.keyLength(str);
    }
    @Override
    public void getVideoSign(String key, String videoId) {
       if(hotFixGetter == null) return;
       hotFixGetter.getVideoSign(key,videoId);
    }
}
