/*
 * Supplies user-agent strings: a randomized desktop Chrome-style string, and the device's WebView
 * agent cached in the static userAgent field. getUserAgent returns the cache if set, otherwise
 * asks WebSettings (API 21 and up) or the http.agent property. If both are empty it creates a
 * WebView inline on the main thread, or from another thread posts UserAgentTask to fill the cache
 * later. Stored values pass through escapeUnicode, and the "; wv" marker is removed only from what
 * is returned.
 */
package com.lanreza.hotfix.dex.ytb.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lanreza.hotfix.dex.json.JsonPath;

public final class UserAgent {

    /**
     * Empty means not loaded yet; it holds the escaped agent with any "; wv" marker still in it.
     */
    static String userAgent = "";


    static public String buildRandomUserAgent() {
        // Each version component is drawn separately, so results vary per call and the Safari
        // number need not match the AppleWebKit one.
        return "Mozilla/5.0 (Macintosh; Intel Mac OS X " + JsonPath.randomInt(8, 11)
                + "_" + JsonPath.randomInt(4, 13) + "_" + JsonPath.randomInt(1, 6)
                + ") AppleWebKit/" + JsonPath.randomInt(500, 550) + "." + JsonPath.randomInt(30, 35) + " (KHTML, like Gecko) Chrome/" + JsonPath.randomInt(57, 85)
                + "." + JsonPath.randomInt(0, 10) + "." + JsonPath.randomInt(1000, 3072) + "." + JsonPath.randomInt(70, 120) + " Safari/" + JsonPath.randomInt(500, 550) + "."
                + JsonPath.randomInt(30, 35);
    }


    static public String getUserAgent(final UserAgentCallback callback) {
        if (!TextUtils.isEmpty(userAgent)) {
            return stripWebViewMarker(userAgent);
        }
        String userAgent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            userAgent = getWebViewUserAgent();
        } else {
            userAgent = System.getProperty("http.agent");
        }
        if (TextUtils.isEmpty(userAgent)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                userAgent = loadWebViewUserAgent();
            } else {
                // This call does not wait for the task; it goes on with the empty value, and only
                // later calls can see what the task stores.
                new Handler(Looper.getMainLooper()).post(new UserAgentTask(null));
            }
        }

        // A null agent returns "" without caching, so the lookup runs again next time.
        if (userAgent == null) {
            return "";
        }
        UserAgent.userAgent = escapeUnicode(userAgent);
        return stripWebViewMarker(UserAgent.userAgent);
    }


    private static String stripWebViewMarker(String raw) {
        // e.g. "(Linux; Android 10; wv)" becomes "(Linux; Android 10)".
        if (raw != null && raw.contains("; wv")) {
            return raw.replace("; wv", "");
        }
        return raw;
    }


    static private String getWebViewUserAgent() {
        // Any exception from WebSettings falls back to the http.agent property, as a missing
        // context does.
        try {
            Context context = JsonPath.getContext();
            if (context == null) {
                return System.getProperty("http.agent");
            }
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.getProperty("http.agent");
    }


    static String escapeUnicode(String s) {
        if (s == null) {
            return "";
        }

        StringBuffer stringbuffer = new StringBuffer();
        int unicode, strLen = s.length();

        for (int i = 0; i < strLen; i++) {
            if (((unicode = s.charAt(i)) <= 31) || (unicode >= 127)) {
                stringbuffer.append(String.format("\\u%04x", unicode));
            } else {
                stringbuffer.append((char) unicode);
            }
        }
        return stringbuffer.toString();
    }

    static String loadWebViewUserAgent() {
        Context context = JsonPath.getContext();
        if (context != null) {
            // A WebView must be created on the main thread, which is why getUserAgent calls this
            // inline only there.
            WebView webView = new WebView(context);
            String agent = webView.getSettings().getUserAgentString();
            webView.destroy();
            return agent;
        }
        return "";
    }

}
