// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base;

import java.util.Map;

public interface IHotFixLog {
    void log(String event, Object[] keyValues);

    void log(String event, int type, Map<String, String> data);
}
