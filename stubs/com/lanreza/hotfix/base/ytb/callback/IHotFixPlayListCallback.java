// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.callback;

import com.lanreza.hotfix.base.ytb.model.YtbPlayList;

public interface IHotFixPlayListCallback {
    void onError(int code, String msg);

    void onResult(YtbPlayList playList, String rawData);
}
