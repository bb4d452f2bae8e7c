// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base;

import com.lanreza.hotfix.base.http.HotFixRespone;

public interface IHotFixResponeCallBack {
    void onFailed(int code, String msg);

    void onRespone(HotFixRespone respone);
}
