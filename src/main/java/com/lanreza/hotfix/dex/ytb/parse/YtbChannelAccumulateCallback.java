package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;
import com.lanreza.hotfix.base.ytb.callback.IHotFixYtbCallBack;
import com.lanreza.hotfix.base.ytb.model.YtbChannel;
import com.lanreza.hotfix.dex.ytb.parse.browse.MusicChannelParser;

import java.util.Collections;
import java.util.List;

/**
 * 累计获取playlist数据。
 */
final class YtbChannelAccumulateCallback implements IHotFixResponeCallBack {

    /**
     * Collects one entry per answered request until the count matches expected. The channels list
     * is shared by all requests and filled in place.
     */
    private YtbParserImpl loader;
    private List channels;
    private List expected;
    private IHotFixYtbCallBack callback;

    YtbChannelAccumulateCallback(YtbParserImpl loader, List channels, List expected, IHotFixYtbCallBack callback) {
        this.loader = loader;
        this.channels = channels;
        this.expected = expected;
        this.callback = callback;
    }

    /**
     * A failed request is answered as an empty page: it gives no channel but still counts toward
     * expected, so the batch is delivered once every request is in.
     */
    @Override
    public final void onFailed(int code, String msg) {
        onRespone(new HotFixRespone(code, ""));
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        try {
            YtbChannel result = MusicChannelParser.getInstance().parseChannelPlaylist(respone.getRespone());
            // A null parse result is added too, as a placeholder, so that every answer counts.
            channels.add(result);
            // The callback fires only when the count equals expected exactly. For example, with 3
            // expected it fires on the third answer, and the placeholders are dropped then.
            if (channels.size() == expected.size() && callback != null) {
                channels.removeAll(Collections.singleton(null));
                // The end of the list is judged from the music continuation.
                String continuation = (String) YtbDataStore.getInstance().get(YtbDataStore.musicContinuation);
                boolean isReachEnd = TextUtils.isEmpty(continuation) ? true : false;
                callback.onResult(channels, isReachEnd, "");
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(null, true, "");
            }
            e.printStackTrace();
        }
    }
}
