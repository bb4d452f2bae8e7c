/*
 * Reads and writes strings in one private SharedPreferences file, opened lazily from the context
 * supplied by JsonPath.getContext(). Writes use apply(), so getString sees them at once while
 * saving to disk happens in the background.
 */
package com.lanreza.hotfix.dex.ytb.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lanreza.hotfix.dex.json.JsonPath;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PreferencesHelper {

    /**
     * Unbounded queue means the pool never grows past its one core thread, despite the maximum of
     * two.
     */
    static ExecutorService executor = new ThreadPoolExecutor(1, 2, 0L, TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<Runnable>(), new PrefThreadFactory());

    private static SharedPreferences prefs = null;

    public static String getString(String key) {
        // Returns null when the key is absent.
        return getPreferences().getString(key, null);
    }

    public static void putString(final String key, final String value) {

        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static SharedPreferences getPreferences() {
        // With no context, prefs stays null and this returns null; the lookup is retried on the
        // next call.
        if (prefs == null) {
            Context context = JsonPath.getContext();
            if (context == null) {
                prefs = null;
                Log.d("PreferencesHelper", "context can not be null");
            } else {
                prefs = context.getSharedPreferences("horfix_sp", Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }
}
