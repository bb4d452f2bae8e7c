/*
 * Static helpers that pull values out of page text and JSON responses and leave them in a shared
 * singleton store. The entry point parseInitialPage normalizes the page and cuts fields out of it
 * with substringBetween, extractBetween and getJsonObjectAfter. It then writes continuation data,
 * identity token, sign-in parameters, client context, API key and featured data into YtbDataStore,
 * each section guarded on its own so that one failure does not stop the rest. Dot-separated path
 * lookups go through getJsonValue, which handles org.json objects, Gson objects and raw JSON
 * strings. The two account parsers reduce different response shapes to one result built by
 * buildAccountResponse. Most helpers swallow exceptions and return null, an empty string or zero
 * instead of throwing.
 */
package com.lanreza.hotfix.dex.json;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.lanreza.hotfix.base.utils.GsonUtils;
import com.lanreza.hotfix.base.ytb.model.HotFixYtbParam;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.browse.VideoFeedParser;
import com.lanreza.hotfix.dex.ytb.util.Logger;

import java.io.StringReader;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.page.text.PageTextNormalizer;

public class JsonPath {
    /**
     * The result lies in [min, max), so randomInt(3, 5) gives 3 or 4; max must exceed min because
     * nextInt rejects a bound of zero or less.
     */
    public static int randomInt(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    /**
     * Skips spaces from the given index; returns the index of the first other character
     * if it opens a JSON object or array, else -1.
     */
    private static int indexOfJsonStart(String str, int i) {
        // The loop stops only at a non-space character, so the text must hold one at or after i or
        // charAt throws; only plain spaces are skipped, not tabs or newlines.
        boolean isJsonStart = false;
        while (true) {
            char charAt = str.charAt(i);
            if (charAt != ' ') {
                if (charAt == '{' || charAt == '[') {
                    isJsonStart = true;
                }
                if (!isJsonStart) {
                    i = -1;
                }
                return i;
            }
            i++;
        }
    }

    /**
     * Calls the named static method without arguments.
     */
    public static Object invokeStatic(Class clazz, String methodName, Class[] parameterTypes, Object[] args) {
        Object result = null;
        try {
            // The parameterTypes and args arguments are never passed on: the lookup and the call
            // always use no parameters, and any reflection failure leaves the result null.
            result = clazz.getMethod(methodName, null).invoke(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getCountryCode(HotFixYtbParam hotFixYtbParam) {
        String country = hotFixYtbParam.getCountry();
        // The comparison ignores case, so "ml" and "ML" both map to "FR"; a null country is
        // returned unchanged.
        if (country == null || !country.equalsIgnoreCase("ml")) {
            return country;
        }
        return "FR";
    }

    public static String extractPathString(String path, Object root) {
        try {
            Object obj = root;
            // Each key is looked up in the value reached by the previous key; once a step produces
            // an empty string, later steps no longer replace it, so the result stays empty.
            for (String key : path.split("\\.")) {
                Object value = getJsonValue(key, obj);
                if (obj != null && (!(obj instanceof String) || !TextUtils.isEmpty((CharSequence) obj))) {
                    obj = value;
                }
            }
            // A thrown exception, including a JSONException from an array element that is not an
            // object, yields an empty string rather than an error.
            return obj.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String parseAccountInfo(String response, String defaultIdToken) {
        String result = null;
        if (!TextUtils.isEmpty(response)) {
            // Drops the four-character ")]}'" prefix some responses carry before the JSON itself.
            String json = response.startsWith(")]}'") ? response.substring(4) : response;
            try {
                // The outer call takes the first action of data.actions and follows the menu path
                // to its sections; any missing step gives null here and a NullPointerException
                // below, which the catch turns into a null result.
                JSONArray sections = getJsonArrayByPath("getMultiPageMenuAction.menu.multiPageMenuRenderer.sections",
                        getJsonArrayByPath("data.actions", new JSONObject(json)).optJSONObject(0));
                JSONArray contents = getJsonArrayByPath("accountItemSectionRenderer.contents",
                        getJsonArrayByPath("accountSectionListRenderer.contents", sections.optJSONObject(0)).optJSONObject(0));
                JSONObject selectedAccount = null;
                // Picks the first account item flagged isSelected; items without an accountItem
                // key are skipped.
                for (int i = 0; i < contents.length(); i++) {
                    JSONObject accountItem = contents.optJSONObject(i).optJSONObject("accountItem");
                    if (accountItem != null && accountItem.optBoolean("isSelected")) {
                        selectedAccount = accountItem;
                        break;
                    }
                }
                if (selectedAccount != null) {
                    String simpleName = selectedAccount.optJSONObject("accountName").optString("simpleText");
                    // Uses simpleText when present, otherwise the text of the first run; for
                    // example runs [{"text":"Ann"}] gives "Ann".
                    String accountName = TextUtils.isEmpty(simpleName)
                            ? selectedAccount.optJSONObject("accountName").optJSONArray("runs").optJSONObject(0)
                            .optString("text") : simpleName;
                    String photo = selectedAccount.optJSONObject("accountPhoto").optJSONArray("thumbnails").optJSONObject(0)
                            .optString("url");
                    JSONObject listRenderer = sections.optJSONObject(0).optJSONObject("accountSectionListRenderer");
                    // The email comes from the header of the first section's list renderer, and
                    // "Unknown Email" is used when that renderer has no header.
                    result = buildAccountResponse(defaultIdToken, accountName,
                            listRenderer.has("header")
                            ? listRenderer.optJSONObject("header").optJSONObject("googleAccountHeaderRenderer")
                            .optJSONObject("email").optString("simpleText") : "Unknown Email", photo);
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String matchGroup(String regex, String input, int group) throws Exception {
        // Compiles the pattern on every call; throws when there is no match, as findGroup does.
        return findGroup(Pattern.compile(regex), input, group);
    }

    /**
     * Decrypts Base64 AES/CBC content and cuts the result at the first zero byte.
     */
    public static String decryptAes(String content, String secretKey, String initVector) {
        // Stays null for empty content or any failure, for example bad Base64 or a key or IV of
        // the wrong length.
        String decrypted = null;
        if (!TextUtils.isEmpty(content)) {
            try {
                byte[] decode = Base64.decode(content, Base64.DEFAULT);
                // With NoPadding the decoded input length must be a multiple of the 16-byte AES
                // block, or doFinal throws.
                Cipher instance = Cipher.getInstance("AES/CBC/NoPadding");
                // Key and IV bytes come from the platform default charset; AES needs a 16-, 24- or
                // 32-byte key and the IV must be 16 bytes.
                instance.init(Cipher.DECRYPT_MODE, new SecretKeySpec(secretKey.getBytes(), "AES"), new IvParameterSpec(initVector.getBytes()));
                byte[] doFinal = instance.doFinal(decode);
                if (doFinal == null) {
                    decrypted = "";
                } else {
                    int length = doFinal.length;
                    int i = 0;
                    // Counts bytes up to the first zero, so trailing zero fill is dropped;
                    // plaintext "ab" followed by fourteen zero bytes decodes to "ab".
                    while (i < length && doFinal[i] != 0) {
                        i++;
                    }
                    decrypted = new String(doFinal, 0, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return decrypted;
    }

    /**
     * 提取包含在一批字符之间的字符串
     */
    public static String extractBetween(String text, String startTag, String endTag, String defaultValue) {
        int i = -1;
        int length = startTag.length();
        // An empty startTag means the text is taken from the start; a null startTag fails at the
        // length call above before this check.
        int indexOf = isNullOrEmpty(startTag) ? 0 : text.indexOf(startTag);
        if (indexOf >= 0) {
            if (!isNullOrEmpty(endTag)) {
                // The end tag is searched only after the start tag. For "a[b]c" with "[" and "]",
                // indexOf gives 1, the end is found at 3, and the result is "b".
                i = text.indexOf(endTag, indexOf + length);
            }
            if (i >= 0) {
                defaultValue = text.substring(startTag.length() + indexOf, i);
            }
            else {
                // With no end tag, or an end tag not found, everything after the start tag is
                // returned; if the start tag itself is missing, defaultValue comes back unchanged.
                defaultValue = text.substring(startTag.length() + indexOf);
            }
        }
        return defaultValue;
    }

    public static String appendGlParam(String origin, String param, boolean isNeedGlPrefix) {
        // Nothing is appended when either string is null or empty, or when isNeedGlPrefix is
        // false; "/watch" with "us" becomes "/watch?gl=US" and "/watch?v=1" becomes
        // "/watch?v=1&gl=US".
        if (!(origin == null || origin.equals("") || param == null || param.equals(""))) {
            String upperCase = param.toUpperCase();
            if (isNeedGlPrefix) {
                if (origin.contains("?")) {
                    origin = origin + "&gl=" + upperCase;
                } else {
                    origin = origin + "?gl=" + upperCase;
                }
            }
        }
        return origin;
    }

    private static String findGroup(Pattern pattern, String str, int i) throws Exception {
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            return matcher.group(i);
        }
        // Inputs longer than 1024 characters are left out of the message so it stays short; only
        // the pattern is reported.
        if (str.length() > 1024) {
            throw new Exception("failed to find pattern \"" + pattern.pattern());
        }
        throw new Exception("failed to find pattern \"" + pattern.pattern() + " inside of " + str + "\"");
    }

    /**
     * Builds an object holding, for each key of {@code patterns}, the regex captures taken from the input.
     */
    public static JSONObject extractJsonByPatterns(String json_input, JSONObject patterns) {
        if (TextUtils.isEmpty(json_input) || patterns == null) {
            return null;
        }
        JSONObject result = new JSONObject();
        Iterator keys = patterns.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                String value = patterns.getString(key);
                // A value containing "split" is read as a JSON array of rules, each with pattern,
                // split and file fields. The rule pattern is matched against the whole input, its
                // capture is split, and every file pattern is applied to each piece, giving one
                // object per piece.
                if (value.contains("split")) {
                    JSONArray rules = new JSONArray(value);
                    JSONArray items = new JSONArray();
                    for (int i = 0; i < rules.length(); i++) {
                        JSONObject rule = rules.getJSONObject(i);
                        // Patterns are written with one wrapping character on each side, such as
                        // "/id=(\\d+)/"; the substring strips both before compiling.
                        String pattern = rule.getString("pattern").substring(1, rule.getString("pattern").length() - 1);
                        String[] parts = null;
                        String matched = findFirstGroup(json_input, pattern);
                        if (!TextUtils.isEmpty(matched)) {
                            parts = matched.split(rule.getString("split"));
                        }
                        if (parts != null) {
                            for (int j = 0; j < parts.length; j++) {
                                JSONObject item = new JSONObject();
                                JSONObject fileRules = rule.getJSONObject("file");
                                Iterator fileKeys = fileRules.keys();
                                while (fileKeys.hasNext()) {
                                    String fileKey = (String) fileKeys.next();
                                    String filePattern = fileRules.getString(fileKey);
                                    // File patterns of two characters or fewer are skipped, since
                                    // stripping the wrappers would leave nothing to match.
                                    if (!(TextUtils.isEmpty(filePattern) || filePattern.length() <= 2)) {
                                        item.put(fileKey, findFirstGroup(parts[j], filePattern.substring(1, filePattern.length() - 1)));
                                    }
                                }
                                items.put(item);
                            }
                        }
                    }
                    result.put(key, items);
                } else if (value.startsWith("/")) {
                    // A slash-wrapped value becomes the first capture group found in the input, or
                    // "" when it does not match.
                    result.put(key, findFirstGroup(json_input, value.substring(1, value.length() - 1)));
                } else {
                    result.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 解析初始页面
     */
    public static void parseInitialPage(String str) {
        String page = PageTextNormalizer.normalize(str);
        String continuationKey = YtbDataStore.continuation;
        String clickTrackingParamsKey = YtbDataStore.clickTrackingParams;
        if (!TextUtils.isEmpty(page)) {
            // Takes the text between the marker and the first "}]"; when the marker is missing,
            // both stored values are reset to empty so stale ones from an earlier page are not
            // kept.
            String continuationData = substringBetween(page, "\"nextContinuationData\":", "}]");
            if (!TextUtils.isEmpty(continuationData)) {
                try {
                    JSONObject continuationObject = new JSONObject(continuationData);
                    String continuation = extractPathString("continuation", continuationObject);
                    String clickTrackingParams = extractPathString("clickTrackingParams", continuationObject);
                    if (!TextUtils.isEmpty(continuation)) {
                        YtbDataStore.getInstance().put(continuationKey, continuation);
                    }
                    if (!TextUtils.isEmpty(clickTrackingParams)) {
                        YtbDataStore.getInstance().put(clickTrackingParamsKey, clickTrackingParams);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                YtbDataStore.getInstance().put(continuationKey, "");
                YtbDataStore.getInstance().put(clickTrackingParamsKey, "");
            }
            // Falls back to the header-style form of the token when the config form is absent;
            // escapes such as backslash-u003d are decoded before the token is stored.
            String idToken = substringBetween(page, "\"ID_TOKEN\":\"", "\"");
            if (TextUtils.isEmpty(idToken)) {
                idToken = substringBetween(page, "X-YouTube-Identity-Token': \"", "\"");
            }
            YtbDataStore.getInstance().put(YtbDataStore.idToken, decodeUnicodeSequences(idToken));
            String responseContext = substringBetween(page, "\"responseContext\":", ",\"maxAgeSeconds\"");
            if (!TextUtils.isEmpty(responseContext)) {
                // The cut stops just before the maxAgeSeconds field, leaving the object unclosed,
                // so a closing brace is appended before it is handed to the tracking header
                // loader.
                VideoFeedParser.getInstance().loadTrackingHeaders(responseContext + "}", "serviceTrackingParams");
            }
        }
        try {
            // The page text is run through the sign-in step even when it was empty above; a
            // missing SIGNIN_URL gives "" and both values are then stored empty.
            String signInUrl = decodeUnicodeSequences(URLDecoder.decode(substringBetween(page, "\"SIGNIN_URL\":\"", "\""), "UTF-8"));
            // Both authUser and pageId are cleared before parsing, so a URL without them leaves
            // empty strings instead of old values.
            YtbDataStore.getInstance().put(YtbDataStore.authUser, "");
            if (signInUrl.contains("authuser=")) {
                // Takes the text after "authuser=" up to the next "&"; for
                // "...?authuser=1&pageid=7" this gives "1" and, below, pageId "7".
                String[] parts = signInUrl.split("authuser=");
                if (parts.length > 1) {
                    String authUser = parts[1];
                    if (authUser.contains("&")) {
                        authUser = authUser.split("&")[0];
                    }
                    YtbDataStore.getInstance().put(YtbDataStore.authUser, authUser);
                }
            }
            YtbDataStore.getInstance().put(YtbDataStore.pageId, "");
            if (signInUrl.contains("pageid=")) {
                String pageIdPart = signInUrl.split("pageid=")[1];
                if (pageIdPart.contains("&")) {
                    pageIdPart = pageIdPart.split("&")[0];
                }
                YtbDataStore.getInstance().put(YtbDataStore.pageId, pageIdPart);
            }
        } catch (Exception e) {
            Logger.error("HotFixYtbInfoParserBase token", Log.getStackTraceString(e));
        }
        try {
            // Parsing the object after the marker is tried first; the fallback cut to "}};" drops
            // the two closing braces, so they are added back.
            JsonObject contextObject = getJsonObjectAfter(page, "\"INNERTUBE_CONTEXT\":");
            String innertubeContext;
            if (contextObject != null) {
                innertubeContext = contextObject.toString();
            } else {
                innertubeContext = substringBetween(page, "\"INNERTUBE_CONTEXT\":", "}};");
                if (!TextUtils.isEmpty(innertubeContext)) {
                    innertubeContext += "}}";
                }
            }
            String visitorData;
            // When a context string exists, visitorData and the os and browser fields are read
            // from its client object, and visitorData is "" when that object lacks it.
            if (!TextUtils.isEmpty(innertubeContext)) {
                JSONObject client = new JSONObject(innertubeContext).getJSONObject("client");
                client.optString("gl");
                client.optString("hl");
                visitorData = client.optString("visitorData");
                client.optString("clientVersion");
                Map contextMap = GsonUtils.parseJsonMap(innertubeContext, String.class, Object.class);
                Map clientMap = (Map) contextMap.get("client");
                String osName = (String) clientMap.getOrDefault("osName", "");
                String osVersion = (String) clientMap.getOrDefault("osVersion", "");
                String browserName = (String) clientMap.getOrDefault("browserName", "");
                contextMap.get("request");
                YtbDataStore.getInstance().put(YtbDataStore.osName, osName);
                YtbDataStore.getInstance().put(YtbDataStore.osVersion, osVersion);
                YtbDataStore.getInstance().put(YtbDataStore.browserName, browserName);
            } else {
                // Without a context object on the page, each client field is cut out of the page
                // text on its own, and the block below fills empty ones with fixed values before
                // the context object is built by hand.
                String gl = substringBetween(page, "\"gl\":\"", "\"");
                String hl = substringBetween(page, "\"hl\":\"", "\"");
                visitorData = substringBetween(page, "\"visitorData\":\"", "\"");
                String clientVersion = substringBetween(page, "\"clientVersion\":\"", "\"");
                String remoteHost = substringBetween(page, "\"remoteHost\":\"", "\"");
                String deviceMake = substringBetween(page, "\"deviceMake\":\"", "\"");
                String deviceModel = substringBetween(page, "\"deviceModel\":\"", "\"");
                String clientName = substringBetween(page, "\"clientName\":\"", "\"");
                String osName = substringBetween(page, "\"osName\":\"", "\"");
                String osVersion = substringBetween(page, "\"osVersion\":\"", "\"");
                String originalUrl = substringBetween(page, "\"originalUrl\":\"", "\"");
                String screenPixelDensity = substringBetween(page, "\"screenPixelDensity\":", ",");
                String platform = substringBetween(page, "\"platform\":\"", "\"");
                String clientFormFactor = substringBetween(page, "\"clientFormFactor\":\"", "\"");
                String screenDensityFloat = substringBetween(page, "\"screenDensityFloat\":", ",");
                String browserName = substringBetween(page, "\"browserName\":\"", "\"");
                String browserVersion = substringBetween(page, "\"browserVersion\":\"", "\"");
                if (TextUtils.isEmpty(remoteHost)) {
                    remoteHost = "203.0.113.94";
                }
                if (TextUtils.isEmpty(deviceMake)) {
                    deviceMake = "Apple";
                }
                if (TextUtils.isEmpty(visitorData)) {
                    visitorData = "CgtuYWpLMkZVc2Y2byi8n_mIBg%3D%3D";
                }
                if (TextUtils.isEmpty(clientName)) {
                    clientName = "WEB";
                }
                if (TextUtils.isEmpty(clientVersion)) {
                    clientVersion = "2.20210818.00.00";
                }
                if (TextUtils.isEmpty(osName)) {
                    osName = "Macintosh";
                }
                if (TextUtils.isEmpty(osVersion)) {
                    osVersion = "10_13_6";
                }
                if (TextUtils.isEmpty(originalUrl)) {
                    originalUrl = "https://www.youtube.com/";
                }
                if (TextUtils.isEmpty(screenPixelDensity)) {
                    screenPixelDensity = "2";
                }
                if (TextUtils.isEmpty(platform)) {
                    platform = "DESKTOP";
                }
                if (TextUtils.isEmpty(clientFormFactor)) {
                    clientFormFactor = "UNKNOWN_FORM_FACTOR";
                }
                if (TextUtils.isEmpty(screenDensityFloat)) {
                    screenDensityFloat = "2.0";
                }
                if (TextUtils.isEmpty(browserName)) {
                    browserName = "Chrome";
                }
                if (TextUtils.isEmpty(browserVersion)) {
                    browserVersion = "87.0.4280.88";
                }
                JsonObject clientObject = new JsonObject();
                clientObject.addProperty("hl", hl);
                clientObject.addProperty("gl", gl);
                clientObject.addProperty("remoteHost", remoteHost);
                clientObject.addProperty("deviceMake", deviceMake);
                clientObject.addProperty("deviceModel", deviceModel);
                clientObject.addProperty("visitorData", visitorData);
                clientObject.addProperty("clientName", clientName);
                clientObject.addProperty("clientVersion", clientVersion);
                clientObject.addProperty("osName", osName);
                clientObject.addProperty("osVersion", osVersion);
                clientObject.addProperty("originalUrl", originalUrl);
                clientObject.addProperty("screenPixelDensity", screenPixelDensity);
                clientObject.addProperty("platform", platform);
                clientObject.addProperty("clientFormFactor", clientFormFactor);
                clientObject.addProperty("screenDensityFloat", screenDensityFloat);
                clientObject.addProperty("browserName", browserName);
                clientObject.addProperty("browserVersion", browserVersion);
                String lockedSafetyMode = substringBetween(page, "\"lockedSafetyMode\":", "},");
                JsonObject userObject = new JsonObject();
                // Empty text gives false, and any text other than "true" (ignoring case) also
                // gives false.
                userObject.addProperty("lockedSafetyMode", parseBoolean(lockedSafetyMode, false));
                String useSsl = substringBetween(page, "\"useSsl\":", ",");
                if (TextUtils.isEmpty(useSsl)) {
                    useSsl = "true";
                }
                JsonObject requestObject = new JsonObject();
                requestObject.addProperty("useSsl", useSsl);
                String clickTrackingParams = substringBetween(page, "\"clickTrackingParams\":\"", "\"");
                if (TextUtils.isEmpty(clickTrackingParams)) {
                    clickTrackingParams = "IhMI06rMjt7R7QIVC75YCh1PVwWD";
                }
                JsonObject clickTrackingObject = new JsonObject();
                clickTrackingObject.addProperty("clickTrackingParams", clickTrackingParams);
                JsonObject contextJson = new JsonObject();
                contextJson.add("client", clientObject);
                contextJson.add("user", userObject);
                contextJson.add("request", requestObject);
                contextJson.add("clickTracking", clickTrackingObject);
                innertubeContext = contextJson.toString();
            }
            // Reached from either branch, so visitorData and the context string are always stored
            // together unless something above threw.
            YtbDataStore.getInstance().put(YtbDataStore.visitorData, visitorData);
            YtbDataStore.getInstance().put(YtbDataStore.innertubeContext, innertubeContext);
        } catch (Exception e) {
            Logger.error("HotFixYtbInfoParserBase", "innertubeContext: " + Logger.stackTraceToString(e));
        }
        try {
            String apiKey = substringBetween(page, "\"innertubeApiKey\":\"", "\"");
            // The API key is stored as it is found, or as "" when the marker is absent.
            YtbDataStore.getInstance().put(YtbDataStore.postRequestUrlKey, apiKey);
        } catch (Exception e) {
            Logger.error("HotFixYtbInfoParserBase config", Log.getStackTraceString(e));
        }
        try {
            // Stores a JSON string with response, csn and xsrf_token, or "" when no object follows
            // the marker or any step fails.
            JsonObject initialData = getJsonObjectAfter(page, "var ytInitialData = '");
            if (initialData == null) {
                YtbDataStore.getInstance().put(YtbDataStore.mobileFeaturedResponse, "");
            } else {
                String csn = substringBetween(page, "\"csn\":\"", "\"");
                String xsrfToken = substringBetween(page, "\"XSRF_TOKEN\":\"", "\"");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("response", initialData.toString());
                hashMap.put("csn", csn);
                hashMap.put("xsrf_token", xsrfToken);
                YtbDataStore.getInstance().put(YtbDataStore.mobileFeaturedResponse, GsonUtils.toJson(hashMap));
            }
        } catch (Exception e) {
            Logger.error("HotFixYtbInfoParserBase", "featuredResponse: " + Logger.stackTraceToString(e));
            YtbDataStore.getInstance().put(YtbDataStore.mobileFeaturedResponse, "");
        }
    }

    public static boolean parseBoolean(String str, boolean bool) {
        try {
            // Boolean.parseBoolean does not throw, so the catch is never reached and the second
            // argument never reaches the result: empty or null text gives false, and anything
            // other than "true" in any case also gives false.
            boolean parsed = false;
            if (!TextUtils.isEmpty(str)) {
                parsed = Boolean.parseBoolean(str);
            }
            bool = parsed;
        } catch (NumberFormatException e) {
        }
        return bool;
    }

    /**
     * Parses counts such as "12K" or "3M"; returns 0 when the text cannot be parsed.
     */
    public static long parseAbbreviatedCount(String str) {
        long count = 0;
        if (!TextUtils.isEmpty(str)) {
            try {
                // Group 2 is the suffix letter, "null" when there is none. With "3.4M" the digits
                // give 3.4 and the result is 3.4 × 1000000 = 3400000.
                String suffix = String.valueOf(matchGroup("[\\d]+([\\.,][\\d]+)*([KMBkmb])?", str, 2));
                // Commas are removed before conversion, so "1,234" becomes 1234. The regex does
                // not tell thousands separators from decimal commas, so "3,4K" reads as 34 and
                // yields 34000.
                BigDecimal number = new BigDecimal(matchGroup("(([\\d]+[\\.,]?)+)", str, 1).replace(",", ""));
                if ("K".equals(suffix.toUpperCase(Locale.US))) {
                    number = number.movePointRight(3);
                } else if ("M".equals(suffix.toUpperCase(Locale.US))) {
                    number = number.movePointRight(6);
                } else if ("B".equals(suffix.toUpperCase(Locale.US))) {
                    number = number.movePointRight(9);
                }
                // longValue drops any fraction left after the shift; "1.2345K" gives 1234.
                count = number.longValue();
            } catch (Exception e) {
            }
        }
        return count;
    }

    public static Context getContext() {
        Context contextFromHotFix = getContextFromHotFix();
        // Falls back to the second source only when the first returns null; the result is null if
        // both reflective lookups fail.
        return contextFromHotFix == null ? getContextFromDecrypter() : contextFromHotFix;
    }

    /**
     * 获取json string的值。
     */
    private static Object getJsonValue(String str, Object obj) throws JSONException {
        int i = 0;
        if (obj == null) {
            return "";
        } else if (obj instanceof JSONArray) {
            JSONArray array = (JSONArray) obj;
            while (true) {
                if (i >= array.length()) {
                    break;
                } else if (array.getJSONObject(i) != null && array.getJSONObject(i).has(str)) {
                    return array.getJSONObject(i).get(str);
                } else {
                    i++;
                }
            }
        } else if (obj instanceof JSONObject) {
            JSONObject object = (JSONObject) obj;
            if (object.has(str)) {
                return object.get(str);
            } else {
                return "";
            }
        } else if (obj instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) obj;
            if (jsonObject.has(str)) {
                JsonElement jsonElement = jsonObject.get(str);
                // Gson primitives come back as plain strings and other elements as the element
                // itself, so later path steps see a String or a JsonObject.
                if (jsonElement.isJsonPrimitive()) {
                    return jsonElement.getAsString();
                }
                return jsonObject.get(str);
            }
            return "";
        } else if ((obj instanceof JsonArray) || !(obj instanceof String)) {
            return "";
        } else {
            // A string value is parsed again as JSON, so a nested object held as text can still be
            // walked; text starting with "[" is searched like an array.
            if (((String) obj).startsWith("[")) {
                JSONArray stringArray = !TextUtils.isEmpty((String) obj) ? new JSONArray((String) obj) : null;
                while (true) {
                    if (i >= stringArray.length()) {
                        break;
                    } else if (stringArray.getJSONObject(i) != null && stringArray.getJSONObject(i).has(str)) {
                        return stringArray.getJSONObject(i).get(str);
                    } else {
                        i++;
                    }
                }
            } else {
                try {
                    JSONObject parsed;
                    if (!TextUtils.isEmpty((String) obj)) {
                        parsed = new JSONObject((String) obj);
                    } else {
                        parsed = null;
                    }
                    if (parsed == null || !parsed.has(str)) {
                        return "";
                    }
                    return parsed.get(str);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A string that is not valid JSON is returned unchanged rather than as "".
                    return obj;
                }
            }
        }
        return "";
    }

    public static String parseAccountFromJson(String response, String defaultIdToken) {
        String result = null;
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject json = new JSONObject(response);
                // All three values go through extractPathString, so any missing step yields ""
                // rather than an error.
                String accountName = extractPathString("actions.openPopupAction.popup.multiPageMenuRenderer.header.activeAccountHeaderRenderer.accountName.simpleText", json);
                String email = extractPathString("actions.openPopupAction.popup.multiPageMenuRenderer.header.activeAccountHeaderRenderer.email.simpleText", json);
                // The thumbnails step is an array, so "url" is looked up in its first element that
                // has that key.
                result = buildAccountResponse(defaultIdToken, accountName, email, extractPathString("actions.openPopupAction.popup.multiPageMenuRenderer.header.activeAccountHeaderRenderer.accountPhoto.thumbnails.url", json));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return result;
    }

    /**
     * 获取包含在一批字符之间的字符串
     */
    public static String substringBetween(String text, String startTag, String endTag) {
        // Returns "" when the start tag is not found.
        return extractBetween(text, startTag, endTag, "");
    }

    private static String buildAccountResponse(String defaultIdToken, String accountName, String email, String photo) throws JSONException {
        // Builds {"result":"ok","content":{"user_list":[account]},"id_token":...} with a single
        // account marked selected and an empty switcher_url.
        JSONObject response = new JSONObject();
        JSONObject account = new JSONObject();
        account.put("thumbnail", photo);
        account.put("gaia_email", email);
        account.put("account_name", accountName);
        account.put("switcher_url", "");
        account.put("is_selected", true);
        JSONArray userList = new JSONArray();
        userList.put(account);
        JSONObject content = new JSONObject();
        content.put("user_list", userList);
        response.put("result", "ok");
        response.put("content", content);
        response.put("id_token", defaultIdToken);
        return response.toString();
    }

    /**
     * Follows a dot-separated path and returns the array found at its end, or null.
     */
    public static JSONArray getJsonArrayByPath(String path, JSONObject obj) {
        Object value = obj;
        try {
            for (String key : path.split("\\.")) {
                // Unlike extractPathString, each step here replaces the value even when it is "",
                // so a missing key ends the walk with a non-array and the method returns null.
                value = getJsonValue(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On a JSONException the value reached so far is kept, so the result is null unless the
        // walk had already ended on an array.
        return !(value instanceof JSONArray) ? null : (JSONArray) value;
    }

    private static Context getContextFromHotFix() {
        Context context = null;
        try {
            // Reflective lookup; a missing class or method leaves the context null.
            context = (Context) invokeStatic(Class.forName("com.lanreza.vidmate.hotfix.HotFixGetter"), "getContext", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * 计算sapsidHash
     */
    public static String buildSapisidHash(String origin, String cookie) {
        // The hash covers whole seconds, and the same value appears in the returned header, so
        // both sides must use the one timestamp.
        long currentTimeSeconds = System.currentTimeMillis() / 1000;
        String token = "";
        // Cookies are split on single spaces. The substring drops the 8-character "SAPISID="
        // prefix and a trailing ";", so "SAPISID=abc;" and a last "SAPISID=abc" both yield "abc".
        // The token stays empty when no such cookie exists.
        for (String cookiePart : cookie.split(" ")) {
            if (cookiePart.startsWith("SAPISID=")) {
                token = cookiePart.substring(8, cookiePart.length() - (cookiePart.endsWith(";") ? 1 : 0));
                break;
            }
        }
        // Hashed input is "<seconds> <token> <origin>", for example "100 abc https-origin"; cookie
        // must be non-null, since split would otherwise throw outside the try.
        String input = currentTimeSeconds + " " + token + " " + origin;
        token = "";
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-1");
            instance.reset();
            instance.update(input.getBytes("UTF-8"));
            Formatter formatter = new Formatter();
            byte[] digest = instance.digest();
            int length = digest.length;
            int i = 0;
            while (i < length) {
                // Each digest byte becomes two lowercase hex digits, so the 20-byte SHA-1 digest
                // gives 40 characters.
                formatter.format("%02x", digest[i]);
                i++;
            }
            token = formatter.toString();
            formatter.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With seconds 100 the result reads "SAPISIDHASH 100_" followed by the hex digest; if
        // hashing fails the part after the underscore is empty.
        return "SAPISIDHASH " + currentTimeSeconds + "_" + token;
    }

    /**
     * 判断目标字符串是否为空。目标字符串等于null或者目标字符串的长度为0，都判Null。
     */
    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 解析string为int
     */
    public static int parseIntSafe(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Non-numeric text and values outside the int range, such as "2147483648", throw
                // here and fall through to 0.
                return Integer.parseInt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static Context getContextFromDecrypter() {
        Context context = null;
        try {
            // Tried only when the first context source returned null; reflection failures are
            // printed and give null.
            context = (Context) invokeStatic(Class.forName("com.lanreza.vidmate.player.decrypt.NativeDecrypter"), "getContext", null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    /**
     * 返回包含在一批字符之后的JsonElement对象
     */
    public static JsonElement parseJsonAfter(String text, String marker) {
        String compactMarker;
        String substring;
        int indexOf = text.indexOf(marker);
        if (indexOf < 0) {
            // When the marker is not found as given, it is retried with spaces removed, so "\"x\":
            // " also matches "\"x\":"; a marker of only spaces becomes "" and matches at index 0.
            if (TextUtils.isEmpty(marker)) {
                compactMarker = "";
            } else {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < marker.length(); i++) {
                    char charAt = marker.charAt(i);
                    if (charAt != ' ') {
                        stringBuffer.append(charAt);
                    }
                }
                compactMarker = stringBuffer.length() > 0 ? stringBuffer.toString() : "";
            }
            indexOf = text.indexOf(compactMarker);
            if (indexOf < 0) {
                return null;
            }
            marker = compactMarker;
        }
        // Starts just past the marker; only an object or array, after optional spaces, is
        // accepted.
        indexOf = indexOfJsonStart(text, marker.length() + indexOf);
        if (indexOf < 0) {
            return null;
        }
        substring = text.substring(indexOf);
        JsonReader jsonReader = new JsonReader(new StringReader(substring));
        try {
            // Reads one JSON value from the reader and stops, so any text after the closing
            // bracket is left unread.
            return new JsonParser().parse(jsonReader);
        } catch (JsonIOException e) {
            e.printStackTrace();
            return null;
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 返回包含在一批字符之后的JsonObject对象
     */
    public static JsonObject getJsonObjectAfter(String text, String marker) {
        JsonElement element = parseJsonAfter(text, marker);
        // A JSON array after the marker makes getAsJsonObject throw IllegalStateException, which
        // the callers here catch.
        return element == null ? null : element.getAsJsonObject();
    }

    public static String decodeUnicodeEscape(String str) {
        StringBuffer stringBuffer = new StringBuffer();
        // Splitting on backslash-u drops any text before the first escape; each later piece must
        // be pure hex. For example backslash-u0041 splits into "" and "0041", giving 'A'; a
        // non-hex piece throws NumberFormatException.
        String[] split = str.split("\\\\u");
        for (int i = 1; i < split.length; i++) {
            stringBuffer.append((char)Integer.parseInt(split[i], 16));
        }
        return stringBuffer.toString();
    }

    /**
     * Replaces backslash-u escape sequences in the text with the characters they stand for.
     */
    public static String decodeUnicodeSequences(String str) {
        // Matches one to four hex digits after backslash-u, taking as many as possible; text
        // between matches is copied as is, so "a" + backslash-u0042 + "c" becomes "aBc".
        Matcher matcher = Pattern.compile("\\\\u[a-f0-9A-F]{1,4}").matcher(str);
        int length = str.length();
        StringBuffer stringBuffer = new StringBuffer();
        int i = 0;
        while (matcher.find()) {
            String group = matcher.group();
            String decoded = decodeUnicodeEscape(group);
            int start = matcher.start();
            stringBuffer.append(str.substring(i, start));
            stringBuffer.append(decoded);
            // Moves past the whole escape so the next copy starts right after it.
            i = group.length() + start;
        }
        stringBuffer.append(str.substring(i, length));
        return stringBuffer.toString();
    }

    private static String findFirstGroup(String input, String regex) {
        List matches = findGroupMatches(input, regex);
        // Returns "" when there is no match, so callers cannot tell "no match" from an empty
        // capture.
        return matches.size() > 0 ? (String) matches.get(0) : "";
    }

    private static List findGroupMatches(String input, String regex) {
        Matcher matcher = Pattern.compile(regex).matcher(input);
        List matches = new ArrayList();
        if (matcher.find()) {
            // Only the first match is taken, so the list holds at most one element; the regex must
            // contain a capture group or group(1) throws.
            matches.add(matcher.group(1));
        }
        return matches;
    }

    public String getAds() {
        return null;
    }

    @Override
    public String toString() {
        return "MintegralData{ads=" + "null" + '}';
    }
}
