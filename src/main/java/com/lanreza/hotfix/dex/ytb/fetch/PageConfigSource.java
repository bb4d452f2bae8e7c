package com.lanreza.hotfix.dex.ytb.fetch;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanreza.hotfix.dex.json.JsonPath;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts the player response from embed-page HTML that the caller passes in; this source makes
 * no network request.
 */
public final class PageConfigSource implements PlayerResponseSource {

    private static final Pattern playerConfigPattern = Pattern.compile("ytplayer.config = (\\{.+?);ytplayer.load = ");
    private static final Pattern initialConfigPattern = Pattern.compile("ytInitialPlayerConfig = (\\{.+?);(\\n*.*)setTimeout\\(function");

    /**
     * A config that has no "args" object is treated as the player response itself. A missing or
     * JSON-null player_response gives null, as does a non-object value (via the catch).
     */
    private static JsonObject extractPlayerResponse(JsonObject player) {
        try {
            JsonObject args = player.getAsJsonObject("args");
            if (args == null)
                return player;
            JsonElement jsonElement = args.get("player_response");
            if(jsonElement == null||jsonElement.isJsonNull())
                return null;
            return jsonElement.getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes only the first match; a non-JSON capture throws to the caller.
     */
    private JsonObject extractFromPattern(String text,Pattern pattern){
        Matcher configMatcher = pattern.matcher(text);
        if (configMatcher.find()) {
            String configJsonText = configMatcher.group(1);
            if (!TextUtils.isEmpty(configJsonText))
                return extractPlayerResponse(new JsonParser().parse(configJsonText).getAsJsonObject());
        }
        return null;
    }

    private JsonObject parseEmbeddedConfig(String text,String key){
        JsonObject jsonObject = JsonPath.getJsonObjectAfter(text, key);
        if (jsonObject != null) {
            jsonObject = extractPlayerResponse(jsonObject);
            if (jsonObject != null)
                return jsonObject;
        }
        return null;
    }

    @Override
    public final JsonObject fetchPlayerResponse(String videoId, String embedPageHtml) {
        if (TextUtils.isEmpty(embedPageHtml)) {
            return null;
        }
        JsonObject playerResponse = parseEmbeddedConfig(embedPageHtml,"ytplayer.config = ");
        if(playerResponse==null)
        {
            playerResponse = extractFromPattern(embedPageHtml,playerConfigPattern);
            if(playerResponse==null)
            {
                playerResponse = parseEmbeddedConfig(embedPageHtml,"ytInitialPlayerConfig = ");
                if(playerResponse==null){
                    playerResponse = extractFromPattern(embedPageHtml,initialConfigPattern);
                    if(playerResponse==null)
                        playerResponse = parseEmbeddedConfig(embedPageHtml,"ytInitialPlayerResponse = ");
                }
            }
        }
        return playerResponse;
    }
}
