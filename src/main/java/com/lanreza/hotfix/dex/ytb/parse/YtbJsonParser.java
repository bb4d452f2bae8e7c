/*
 * Turns a watch page's HTML and its loaded player response into a DexVideoIntermediateInfo holding
 * the stream list and video metadata. parse asks PlayerResponseLoader for the player JSON and
 * collects each usable entry from streamingData.formats and then adaptiveFormats through
 * parseFiles and parseCipher. It fills metadata only when at least one stream is found. Metadata
 * is layered: config-driven patterns first, then the videoDetails block in the HTML, then channel
 * fragments, then regex and format-duration fallbacks for fields still empty. A non-OK status
 * yields an info carrying only status and reason.
 */
package com.lanreza.hotfix.dex.ytb.parse;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lanreza.hotfix.dex.json.JsonPath;
import com.lanreza.hotfix.dex.ytb.fetch.PlayerResponseLoader;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateFiles;
import com.lanreza.hotfix.dex.ytb.parse.bean.DexVideoIntermediateInfo;
import com.lanreza.hotfix.dex.ytb.parse.bean.YoutubeChannel;
import com.lanreza.hotfix.dex.ytb.parse.video.BaseVideoParser;
import com.lanreza.hotfix.dex.ytb.util.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class YtbJsonParser extends BaseVideoParser {
    /**
     * Matches the title inside JSON that the page embeds as a string, where quotes appear as
     * backslash-quote; it captures the shortest text between \"title\":\" and the next \",
     * sequence.
     */
    private static final Pattern titlePattern = Pattern.compile("\\\\\"title\\\\\":\\\\\"(.+?)\\\\\\\",");
    /**
     * Same escaped form for the author field; both patterns serve only as last-resort fallbacks in
     * parse.
     */
    private static final Pattern authorPattern = Pattern.compile("\\\\\"author\\\\\":\\\\\"(.+?)\\\\\\\",");

    public YtbJsonParser() {
    }

    // Takes approxDurationMs of the first format and converts it to seconds
    private String parseDuration(JsonArray formats, JsonArray adaptiveFormats) {
        // formats is tried before adaptiveFormats; a missing key yields null and an absent or
        // empty array yields "", and both count as empty here.
        String duration = this.getApproxDuration(formats);
        if (TextUtils.isEmpty(duration)) {
            duration = this.getApproxDuration(adaptiveFormats);
        }

        if (!TextUtils.isEmpty(duration)) {
            long millis = 0L;

            // If parsing fails, millis stays 0 and the raw millisecond string is returned
            // unconverted.
            try {
                millis = Long.parseLong(duration);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Integer division truncates, so "213450" becomes "213"; a value of "0" is returned as
            // is.
            if (millis > 0L) {
                duration = String.valueOf(millis / 1000L);
            }
        }

        return duration;
    }

    /**
     * Returns null only when the key is absent; numeric values come back as their text, so an itag
     * of 18 gives "18".
     */
    private static String getJsonString(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null) {
            return null;
        } else {
            String value = element.getAsString();
            // Decoding is tried only on non-empty text; if JsonPath.decodeUnicodeSequences throws,
            // the undecoded string is kept.
            if (!TextUtils.isEmpty(value)) {
                try {
                    value = JsonPath.decodeUnicodeSequences(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return value;
        }
    }

    /**
     * Null or empty input gives "", never null.
     */
    private static String urlDecode(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        } else {
            try {
                // Two decoding passes are made, so "%253D" becomes "%3D" and then "="; the result
                // is assigned only if both passes succeed, so any failure returns the input
                // unchanged.
                value = URLDecoder.decode(URLDecoder.decode(value, "utf-8"), "utf-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return value;
        }
    }

    private static String findGroup(String text, Pattern pattern) {
        Matcher matcher = pattern.matcher(text);
        // Only the first match counts; no match gives "" so callers can test the result with
        // TextUtils.isEmpty.
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Returns null for a null array and otherwise a list, which is empty when no entry qualifies.
     */
    private List parseFiles(JsonArray formats) {
        ArrayList filesList = null;
        if (formats != null) {
            filesList = new ArrayList();

            for (int i = 0; i < formats.size(); ++i) {
                JsonObject format = formats.get(i).getAsJsonObject();
                DexVideoIntermediateFiles files;
                if (format == null) {
                    files = null;
                } else {
                    files = new DexVideoIntermediateFiles();
                    files.itag = getJsonString(format, "itag");
                    files.length = getJsonString(format, "contentLength");
                    files.sourceType = getJsonString(format, "type");
                    Logger.debug("hotfix", "parseVideoFiles sourceType: " + files.sourceType);
                    // The key "cipher" is preferred; "signatureCipher" is read only when cipher is
                    // absent or empty.
                    String cipher = getJsonString(format, "cipher");
                    if (TextUtils.isEmpty(cipher)) {
                        cipher = getJsonString(format, "signatureCipher");
                    }

                    this.parseCipher(files, cipher);
                    // Plain url and s are read only when the cipher supplied no url; s then
                    // becomes "" if the format has none, since urlDecode never returns null.
                    if (TextUtils.isEmpty(files.url)) {
                        files.url = urlDecode(getJsonString(format, "url"));
                        files.s = urlDecode(getJsonString(format, "s"));
                    }

                    // An entry with neither itag nor url is dropped rather than added as an empty
                    // record.
                    if (TextUtils.isEmpty(files.itag) && TextUtils.isEmpty(files.url)) {
                        files = null;
                    }
                }

                if (files != null) {
                    filesList.add(files);
                }
            }
        }

        return filesList;
    }

    // The cipher is a query string carrying the s, sp and url parameters
    private void parseCipher(DexVideoIntermediateFiles files, String cipher) {
        if (!TextUtils.isEmpty(cipher)) {
            String[] params = cipher.split("&");
            if (params != null && params.length > 0) {
                for (int i = 0; i < params.length; ++i) {
                    String[] pair = params[i].split("=");
                    // Only pairs that split into exactly two parts are used, so a value holding a
                    // raw "=" or a bare key is skipped; key matching ignores case.
                    if (pair.length == 2) {
                        if ("s".equalsIgnoreCase(pair[0])) {
                            files.s = urlDecode(pair[1]);
                        } else if ("sp".equalsIgnoreCase(pair[0])) {
                            // sp is stored as given, without URL decoding, unlike s and url.
                            files.setSp(pair[1]);
                        } else if ("url".equalsIgnoreCase(pair[0])) {
                            files.url = urlDecode(pair[1]);
                        }
                    }
                }

            }
        }
    }

    private String getApproxDuration(JsonArray formats) {
        // Only the first entry is read; a null or empty array gives "" while a missing key gives
        // null.
        return formats != null && formats.size() > 0 ? getJsonString(formats.get(0).getAsJsonObject(), "approxDurationMs") : "";
    }

    @Override
    public final DexVideoIntermediateInfo parse(String videoId, String html, JSONObject config) {
        // Stays null for empty HTML or when an OK response yields no stream entries.
        DexVideoIntermediateInfo result = null;
        if (!TextUtils.isEmpty(html)) {
            DexVideoIntermediateInfo info = new DexVideoIntermediateInfo();
            JsonObject playerResponse = PlayerResponseLoader.getInstance().loadPlayerResponse(videoId, html);
            if (playerResponse == null) {
                return null;
            }
            // A non-OK status skips all stream and metadata parsing: the returned info carries
            // only status and reason.
            info.status = playerResponse.get("status").getAsString();
            if ("OK".equalsIgnoreCase(info.status)) {
                JsonObject response = playerResponse.getAsJsonObject("response");
                if (response != null) {
                    JsonObject streamingData = response == null ? null : response.getAsJsonObject("streamingData");
                    JsonArray formats = streamingData == null ? null : streamingData.getAsJsonArray("formats");
                    JsonArray adaptiveFormats = streamingData == null ? null : streamingData.getAsJsonArray("adaptiveFormats");
                    if (formats != null || adaptiveFormats != null) {
                        ArrayList allFiles = new ArrayList();
                        // Muxed formats are added before adaptive ones, so the files list keeps
                        // that order.
                        List parsedFiles = this.parseFiles(formats);
                        if (parsedFiles != null) {
                            allFiles.addAll(parsedFiles);
                        }

                        parsedFiles = this.parseFiles(adaptiveFormats);
                        if (parsedFiles != null) {
                            allFiles.addAll(parsedFiles);
                        }

                        if (!allFiles.isEmpty()) {
                            info.files = allFiles;
                            // Pattern-extracted values come first; fillVideoDetails runs only when
                            // duration is still empty and, if the videoDetails block is found,
                            // overwrites author, view_count, title, duration and livestream, using
                            // "" where a key is missing.
                            JSONObject infoJson = JsonPath.extractJsonByPatterns(html, config);
                            // Without a config nothing is extracted; the page and HTML fallbacks
                            // below fill the fields then.
                            if (infoJson == null) {
                                infoJson = new JSONObject();
                            }
                            if (TextUtils.isEmpty(infoJson.optString("duration"))) {
                                try {
                                    infoJson = fillVideoDetails(infoJson, html);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            YoutubeChannel channel = new YoutubeChannel();
                            info.channel = channel;
                            info.title = infoJson.optString("title");
                            info.author = infoJson.optString("author");
                            // channel.author is copied here, before the regex fallback for author
                            // further down, so it reflects only config or videoDetails values.
                            channel.author = info.author;
                            // channelId comes from the player response rather than from the HTML.
                            String channelId = JsonPath.extractPathString("videoDetails.channelId", response);
                            info.channel.id = channelId;
                            info.channel.link = "https://www.youtube.com/channel/" + channelId;
                            // The url of the first thumbnail after the first "channelThumbnail"
                            // key becomes the avatar.
                            JsonObject fragment = JsonPath.getJsonObjectAfter(html, "\"channelThumbnail\":");
                            if (fragment != null) {
                                info.channel.avatar = fragment.getAsJsonArray("thumbnails").get(0).getAsJsonObject().get("url").getAsString();
                            }
                            fragment = JsonPath.getJsonObjectAfter(html, "\"subscriberCountText\":");
                            if (fragment != null) {
                                JsonPrimitive simpleText = fragment.getAsJsonPrimitive("simpleText");
                                if (simpleText != null) {
                                    // The abbreviated count text is converted by
                                    // JsonPath.parseAbbreviatedCount and stored as its decimal
                                    // string.
                                    info.channel.subscribers = String.valueOf(JsonPath.parseAbbreviatedCount(simpleText.getAsString()));
                                }
                            }

                            info.duration = infoJson.optString("duration");
                            info.like = infoJson.optString("like");
                            info.dislike = infoJson.optString("dislike");
                            info.view_count = infoJson.optString("view_count");
                            info.nl = infoJson.optString("nl");
                            info.xb = infoJson.optString("xb");
                            info.livestream = infoJson.optString("livestream");
                            // Runs after the infoJson fields are copied, adding captions and the
                            // watch and thumbnail URLs.
                            this.populateInfo(videoId, info, html);
                            if (TextUtils.isEmpty(info.duration)) {
                                // Format-based duration is only a fallback, used when neither
                                // config nor videoDetails supplied one.
                                info.duration = this.parseDuration(formats, adaptiveFormats);
                            }

                            if (TextUtils.isEmpty(info.title)) {
                                info.title = findGroup(html, titlePattern);
                            }

                            if (TextUtils.isEmpty(info.author)) {
                                info.author = findGroup(html, authorPattern);
                            }

                            // sts holds the text between the first "STS": and the next comma.
                            info.sts = JsonPath.substringBetween(html, "\"STS\":", ",");
                            Logger.debug("hotfix", "parseVideoInfoWithHtmlFilter sts: " + info.sts);
                            result = info;
                        }
                    }
                }
            } else {
                info.reason = playerResponse.get("reason").getAsString();
                result = info;
            }
        }

        return result;
    }
}
