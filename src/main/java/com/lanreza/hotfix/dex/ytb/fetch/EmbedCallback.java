package com.lanreza.hotfix.dex.ytb.fetch;

import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRespone;

import java.util.concurrent.CountDownLatch;

/**
 * Parses the embed page into the owner's baseJs, then releases the waiting thread.
 */
final class EmbedCallback implements IHotFixResponeCallBack {

    private VideoInfoSource owner;
    private CountDownLatch latch;

    EmbedCallback(VideoInfoSource videoInfoSource, CountDownLatch latch) {
        owner = videoInfoSource;
        this.latch = latch;
    }

    @Override
    public final void onFailed(int id, String s) {
        latch.countDown();
    }

    @Override
    public final void onRespone(HotFixRespone respone) {
        // If parseBaseJs throws here, countDown is skipped and the waiter blocks until its 60 s
        // timeout.
        owner.baseJs = VideoInfoSource.parseBaseJs(respone.getRespone());
        latch.countDown();
    }
}
