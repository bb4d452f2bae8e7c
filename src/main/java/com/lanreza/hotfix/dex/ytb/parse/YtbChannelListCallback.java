/*
 * Converts the subscription list result into guide beans and hands them to the owning task's
 * callback, forwarding errors and reload requests to that callback unchanged.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.base.ytb.model.YouTubeChannelBean;
import com.lanreza.hotfix.base.ytb.model.YouTubeGuideBean;
import com.lanreza.hotfix.dex.json.JsonPath;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求订阅列表成功
 */
final class YtbChannelListCallback implements IHotFixYtbCallBack {

    private YtbChannelListTask task;

    YtbChannelListCallback(YtbChannelListTask task) {
        this.task = task;
    }

    @Override
    public void onError(int code, String msg) {
        if (task.callback != null) {
            task.callback.onError(code, msg);
        }
    }

    @Override
    public void onReload(boolean needRetry) {
        if (task.callback != null) {
            task.callback.onReload(needRetry);
        }
    }

    @Override
    public void onResult(Object obj, boolean isReachEnd, String rawData) {
        // Assumes obj is a non-null List of YouTubeChannelBean; the cast is unchecked, so a wrong
        // element type fails only when the loop reads that element.
        List<YouTubeChannelBean> subscribeList = (List<YouTubeChannelBean>) obj;
        List<YouTubeGuideBean> guideBeans = new ArrayList<>(subscribeList.size());
        for (YouTubeChannelBean channelBean : subscribeList) {
            YouTubeGuideBean guideBean = new YouTubeGuideBean();
            guideBean.setCount(JsonPath.parseAbbreviatedCount(channelBean.getVideoCount()));
            guideBean.setUserIcon(channelBean.getUserIcon());
            guideBean.setChannelId(channelBean.getChannelId());
            guideBean.setChannelUrl(channelBean.getChannelUrl().substring("https://www.youtube.com".length()));
            guideBeans.add(guideBean);
        }
        // The end is always reported here, since the converted list is delivered as a single page.
        if (task.callback != null) {
            task.callback.onResult(guideBeans, true, "");
        }
    }
}
