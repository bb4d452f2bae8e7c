// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.lanreza.hotfix.base.ytb.parser;

import com.lanreza.hotfix.base.IHotFixBase;
import com.lanreza.hotfix.base.ytb.callback.IHotFixPlayListCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbAccountCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbBusinessCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbDataCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbStopRecordHistoryCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbSubscribeCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbTokenCallBack;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoDetailWithPlayListCallback;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbVideoUrlParseCallback;
import com.lanreza.hotfix.base.ytb.model.HotFixYtbParam;

import java.util.List;
import java.util.Map;

public interface IHotFixYtbParser extends IHotFixBase {
    void logoutYtb(HotFixYtbParam param, IHotFixYtbAccountCallBack callback);

    void requestAccountByRedirect(HotFixYtbParam param, IHotFixYtbAccountCallBack callback);

    void requestClearMemoryCache();

    List requestLocalYtbGuideInfo(String responseHtml);

    List requestLocalYtbInfo(int action, String responseHtml);

    List requestLocalYtbSubscriptionInfo(String responseHtml);

    List requestMobileChannelLocalInfo(int action, String responseHtml);

    void requestMobileFeaturedList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestMobileGamingChannelList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    List requestMobileLocalInfo(int action, String responseHtml);

    void requestMobileMusicChannelList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestMobileNewsChannelList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestMobileSearch(HotFixYtbParam param, IHotFixYtbDataCallBack callback);

    void requestMobileSportsChannelList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestMobileWatchLater(HotFixYtbParam param, IHotFixYtbBusinessCallback callback);

    void requestPlayListDetail(HotFixYtbParam param, String playListId, IHotFixPlayListCallback callback);

    void requestYtbAccountInfo(HotFixYtbParam param, IHotFixYtbAccountCallBack callback);

    void requestYtbChannelList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbCleanHistory(HotFixYtbParam param, IHotFixYtbBusinessCallback callback);

    void requestYtbFeaturedList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbGamingList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbGuideList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbHistoryList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbHomePage(HotFixYtbParam param, IHotFixYtbTokenCallBack callback);

    void requestYtbLike(HotFixYtbParam param, IHotFixYtbBusinessCallback callback);

    void requestYtbMusicList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbMusicWithPlayList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbNewsList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbPlayList(HotFixYtbParam param, IHotFixYtbVideoDetailCallback callback);

    void requestYtbRemoveSingleVideoHistory(HotFixYtbParam param, IHotFixYtbBusinessCallback callback);

    void requestYtbSportsList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbStopRecordHistory(HotFixYtbParam param, IHotFixYtbStopRecordHistoryCallback callback);

    void requestYtbSubscribe(HotFixYtbParam param, IHotFixYtbSubscribeCallback callback);

    void requestYtbSubscriptionList(HotFixYtbParam param, IHotFixYtbCallBack callback);

    void requestYtbUnSubscribe(HotFixYtbParam param, IHotFixYtbSubscribeCallback callback);

    Map requestYtbVideoDetailInfo(String responseHtml);

    void requestYtbVideoDetailInfo(HotFixYtbParam param, IHotFixYtbVideoDetailCallback callback);

    void requestYtbVideoDetailInfo(HotFixYtbParam param, IHotFixYtbVideoDetailWithPlayListCallback callback);

    void requestYtbVideoInfo(HotFixYtbParam param, IHotFixYtbVideoUrlParseCallback callback);

    void requestYtbWatchLater(HotFixYtbParam param, IHotFixYtbBusinessCallback callback);

    void requestYtbWatchLaterList(HotFixYtbParam param, IHotFixYtbCallBack callback);
}
