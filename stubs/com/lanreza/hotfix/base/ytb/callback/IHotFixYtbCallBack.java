// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.callback;

public interface IHotFixYtbCallBack {
    void onError(int code, String msg);

    void onReload(boolean needRetry);

    void onResult(Object obj, boolean isReachEnd, String rawData);
}
