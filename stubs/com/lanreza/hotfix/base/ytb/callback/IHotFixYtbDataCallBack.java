// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.callback;

import java.util.List;

public interface IHotFixYtbDataCallBack {
    void onResult(List list, boolean isReachEnd);
}
