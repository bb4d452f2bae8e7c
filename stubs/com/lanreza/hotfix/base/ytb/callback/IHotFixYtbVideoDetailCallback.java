// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.callback;

import java.util.List;
import java.util.Map;

public interface IHotFixYtbVideoDetailCallback {
    void onError(int code, String msg);

    void onResult(Map detail, List videos, String rawData);
}
