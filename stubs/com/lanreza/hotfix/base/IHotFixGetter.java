// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base;

import com.lanreza.hotfix.base.ytb.analysis.ITag;

public interface IHotFixGetter {
    String callJsFunction(String script, String key);

    String getConfig(String key, String defaultVal);

    boolean isEnvDebug();

    String getGaid();

    ITag getItag(String id);

    String getRuntime(String key);

    String getUserAgent();

    boolean isChanged(String script);

    String keyLength(String str);

    void getVideoSign(String key, String videoId);
}
