/*
 * Supplies the metadata parsing that YtbJsonParser builds on: config-driven extraction through
 * JsonPath, a videoDetails fallback read from the page HTML, caption parsing, and fixed watch and
 * thumbnail URLs. parse maps the extracted JSON onto DexVideoIntermediateInfo with a shared Gson
 * instance, then calls populateInfo. The subclass also calls fillVideoDetails and populateInfo
 * directly.
 */
package com.lanreza.hotfix.dex.ytb.parse.video;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateInfo;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseVideoParser implements VideoParser {
    private static Gson gson;
    /**
     * Captures from the opening brace after videoDetails": up to the first closing brace that
     * follows isLiveContent", and the capture ends at that brace.
     */
    private static final Pattern videoDetailsPattern = Pattern.compile("videoDetails\":(\\{.*?isLiveContent\".+?\\})");
    /**
     * Captures the caption array text up to the first "]," after the key.
     */
    private static final Pattern captionTracksPattern = Pattern.compile("\"captionTracks\":(.+?\\]),");

    public BaseVideoParser() {
    }

    protected static JSONObject fillVideoDetails(JSONObject info, String html) throws JSONException {
        Matcher matcher = videoDetailsPattern.matcher(html);
        if (matcher.find()) {
            String detailsJson = matcher.group(1);
            JSONObject details = new JSONObject(detailsJson);
            info.put("author", details.optString("author"));
            info.put("view_count", details.optString("viewCount"));
            info.put("title", details.optString("title"));
            info.put("duration", details.optString("lengthSeconds"));
            // An isLiveContent of "true" in any letter case maps to "1"; anything else, including
            // a missing key, maps to "0".
            info.put("livestream", "true".equalsIgnoreCase(details.optString("isLiveContent")) ? "1" : "0");
        }

        return info;
    }

    /**
     * Failures are swallowed, and the raw caption string stays set even when Gson fails to map it.
     */
    private void parseCaptions(DexVideoIntermediateInfo info, String html) {
        try {
            Matcher matcher = captionTracksPattern.matcher(html);
            if (matcher.find()) {
                info.mStringCaptions = matcher.group(1);
                if (info != null && !TextUtils.isEmpty(info.mStringCaptions)) {
                    Type type = (new CaptionsTypeToken(this)).getType();
                    // The captions are embedded as escaped JSON; unescape quotes and slashes first
                    String captionsJson = info.mStringCaptions.replaceAll("\\\\\"", "\"");
                    captionsJson = captionsJson.replaceAll("\\\\/", "/");
                    info.mCaptions = (new GsonBuilder()).disableHtmlEscaping().create().fromJson(captionsJson, type);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public DexVideoIntermediateInfo parse(String videoId, String html, JSONObject config) {
        DexVideoIntermediateInfo result = null;

        try {
            JSONObject infoJson = JsonPath.extractJsonByPatterns(html, config);
            // videoDetails is read only when config extraction produced no duration; a null result
            // from JsonPath leaves result null.
            if (infoJson != null && TextUtils.isEmpty(infoJson.optString("duration"))) {
                infoJson = fillVideoDetails(infoJson, html);
            }

            if (infoJson != null) {
                // Gson fills fields whose names match the JSON keys; any exception makes the
                // method return null.
                DexVideoIntermediateInfo info = gson.fromJson(infoJson.toString(), DexVideoIntermediateInfo.class);
                this.populateInfo(videoId, info, html);
                result = info;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    protected final void populateInfo(String videoId, DexVideoIntermediateInfo info, String html) {
        this.parseCaptions(info, html);
        // With an empty videoId, captions are still parsed but the URL fields are left as they
        // were.
        if (!TextUtils.isEmpty(videoId)) {
            info.url = "https://www.youtube.com/watch?v=" + videoId;
            info.defImgUrl = "http://i4.ytimg.com/vi/" + videoId + "/default.jpg";
            info.bigImgUrl = "http://i4.ytimg.com/vi/" + videoId + "/mqdefault.jpg";
        }

    }

    static {
        gson = (new GsonBuilder()).disableHtmlEscaping().create();
    }
}
