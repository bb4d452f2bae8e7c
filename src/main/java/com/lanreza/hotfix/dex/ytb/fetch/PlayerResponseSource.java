package com.lanreza.hotfix.dex.ytb.fetch;

import com.google.gson.JsonObject;

/**
 * One strategy for obtaining a player response; null means this source produced nothing.
 */
public interface PlayerResponseSource {
    JsonObject fetchPlayerResponse(String videoId, String embedPageHtml);
}
