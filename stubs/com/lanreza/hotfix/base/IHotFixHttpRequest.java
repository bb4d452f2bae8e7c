// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base;

import com.lanreza.hotfix.base.http.HotFixRequest;

public interface IHotFixHttpRequest {
    void request(HotFixRequest request, IHotFixResponeCallBack callBack);
}
