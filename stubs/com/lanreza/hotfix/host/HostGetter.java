// Stands in for the host app's getter, which is not in this tree: plain answers from system
// properties and defaults, so that the plug-in's code runs.
package com.lanreza.hotfix.host;

import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.ytb.analysis.ITag;

public class HostGetter implements IHotFixGetter {

    @Override
    public String callJsFunction(String script, String key) {
        return null;
    }

    /**
     * A config value is the system property of that key, else the default.
     */
    @Override
    public String getConfig(String key, String defaultVal) {
        return System.getProperty(key, defaultVal);
    }

    /**
     * Debug logging follows the system property hotfix.debug.
     */
    @Override
    public boolean isEnvDebug() {
        return Boolean.getBoolean("hotfix.debug");
    }

    @Override
    public String getGaid() {
        return "";
    }

    @Override
    public ITag getItag(String id) {
        return null;
    }

    @Override
    public String getRuntime(String key) {
        return System.getProperty(key);
    }

    @Override
    public String getUserAgent() {
        return System.getProperty("http.agent", "");
    }

    @Override
    public boolean isChanged(String script) {
        return false;
    }

    @Override
    public String keyLength(String str) {
        return null;
    }

    @Override
    public void getVideoSign(String key, String videoId) {
    }
}
