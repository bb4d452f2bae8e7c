/*
 * Runnable posted to the main thread by UserAgent.getUserAgent; it loads the WebView agent,
 * escapes it and stores it in the shared cache.
 */
package com.lanreza.hotfix.dex.ytb.util;

final class UserAgentTask implements Runnable {

    private UserAgentCallback callback;

    UserAgentTask(UserAgentCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        UserAgent.userAgent = UserAgent.escapeUnicode(UserAgent.loadWebViewUserAgent());
        if (callback != null) {
            String agent = UserAgent.userAgent;
        }
    }
}
