// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.callback;

public interface IHotFixYtbAccountCallBack {
    void onError(int code, String msg);

    void onResult(int code, String info);
}
