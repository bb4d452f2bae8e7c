package com.lanreza.hotfix.dex.ytb.parse;

import com.lanreza.hotfix.base.http.HotFixRespone;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last response body of each type, such as the home page, until logout clears them.
 */
public final class ResponseStore {
    /**
     * Static, so all instances share one map, and a newer response of the same type replaces the
     * older one. ConcurrentHashMap throws on a null body.
     */
    private static final Map<String, String> responses = new ConcurrentHashMap<>();

    public void cacheResponse(HotFixRespone response, String type) {
        responses.put(type, response.getRespone());
    }

    public static void clear() {
        responses.clear();
    }
}
