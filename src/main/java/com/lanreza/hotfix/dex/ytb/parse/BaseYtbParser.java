package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.dex.HotFixBase;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.parse.header.HeaderBuilder;
import com.lanreza.hotfix.dex.ytb.parse.homepage.HomePageRequestManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * What the request methods, tasks and callbacks of YtbParserImpl share: headers, request bodies,
 * the reload count and the stored continuation of a page.
 */
public abstract class BaseYtbParser extends HotFixBase {

    /**
     * How many answers in a row asked for a reload. Any other answer sets it back to 0.
     */
    final AtomicInteger mReloadCount = new AtomicInteger(0);

    /**
     * URL and theme values put into the next youtubei body.
     */
    final Map<String, String> mUrlParams = new HashMap<>();
    /**
     * Both maps are read again each time a body is built. Entries stay until removed, so they
     * apply to every later body.
     */
    final Map<String, String> mThemeParams = new HashMap<>();

    BaseYtbParser(IHotFixLog log, IHotFixHttpRequest request) {
        super(log, request);
    }

    /**
     * True when the site answers {"reload":"now"} instead of the page, as it does when the client
     * version sent is out of date.
     */
    final boolean needsReload(String response) {
        // A null response counts as no reload and resets the count. The match is on this exact
        // compact text, so a space after the colon does not match.
        if (response != null && response.contains("\"reload\":\"now\"")) {
            mReloadCount.incrementAndGet();
            return true;
        }
        mReloadCount.set(0);
        return false;
    }

    final Map<String, String> buildHeaders(HotfixYtbParamProxy param) {
        return HeaderBuilder.build(param, null, null);
    }

    /**
     * The headers come first. Nothing reads the second value, so it is left null.
     */
    final Pair<Map<String, String>, String> buildHeaderPair(HotfixYtbParamProxy param) {
        return new Pair<>(buildHeaders(param), null);
    }

    /**
     * A youtubei body: the innertube context stored under contextKey, with the URL values in its
     * client and the theme values beside it, and the continuation when there is one.
     */
    final String buildBodyJson(HotfixYtbParamProxy param, String continuation, String contextKey) {
        String stored = (String) YtbDataStore.getInstance().get(contextKey);
        // A missing or empty stored context starts from {}. A stored value that is not a JSON
        // object makes getAsJsonObject throw, and that exception leaves this method.
        JsonObject context = TextUtils.isEmpty(stored) ? new JsonObject() : JsonParser.parseString(stored).getAsJsonObject();
        if (!context.has("client")) {
            context.add("client", new JsonObject());
        }
        JsonObject body = new JsonObject();
        body.add("context", context);
        // URL values replace same-named keys already in the stored client. Example: a stored
        // client {"hl":"en"} with hl=fr in mUrlParams gives the client {"hl":"fr"}.
        for (Map.Entry<String, String> entry : mUrlParams.entrySet()) {
            context.getAsJsonObject("client").addProperty(entry.getKey(), entry.getValue());
        }
        // A theme key named context would replace the context added above. The continuation added
        // below replaces a theme key of that name.
        for (Map.Entry<String, String> entry : mThemeParams.entrySet()) {
            body.addProperty(entry.getKey(), entry.getValue());
        }
        if (!TextUtils.isEmpty(continuation)) {
            body.addProperty("continuation", continuation);
        }
        return body.toString();
    }

    static String buildAuthorization(HotfixYtbParamProxy param) {
        // The origin is fixed to the desktop site, whatever host the request then goes to.
        return JsonPath.buildSapisidHash("https://www.youtube.com", param.getCookie());
    }

    /**
     * Drops what this process keeps in memory: the tokens and continuations in YtbDataStore. The
     * home-page manager is reset too, so the next token-dependent request fetches them again.
     */
    final void clearCache() {
        YtbDataStore.getInstance().clear();
        HomePageRequestManager.getInstance().reset();
    }

    /**
     * Stores the next continuation and its click-tracking params of a page, or "" for both when
     * the page is the last one.
     */
    final void saveContinuationParams(String response, String tokenKey, String paramsKey) {
        String continuation = "";
        String clickTrackingParams = "";
        // This takes the text after the key up to the first closing brace, so that brace is added
        // back below. Example: {"continuation":"A","clickTrackingParams":"B"} is rebuilt whole. A
        // nested object ends the text early, and the parse fails.
        String data = JsonPath.substringBetween(response, "\"nextContinuationData\":", "}");
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject continuationData = new JSONObject(data + "}");
                continuation = continuationData.optString("continuation");
                clickTrackingParams = continuationData.optString("clickTrackingParams");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Both keys are always written, so a page without continuation data overwrites the values
        // of the page before.
        YtbDataStore.getInstance().put(tokenKey, continuation);
        YtbDataStore.getInstance().put(paramsKey, clickTrackingParams);
    }
}
