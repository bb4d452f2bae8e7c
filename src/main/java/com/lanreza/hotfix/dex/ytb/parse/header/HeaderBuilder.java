package com.lanreza.hotfix.dex.ytb.parse.header;

import android.text.TextUtils;

import com.lanreza.hotfix.dex.ytb.parse.ResponseStore;
import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;
import com.lanreza.hotfix.dex.ytb.parse.bean.HotfixYtbParamProxy;
import com.lanreza.hotfix.dex.ytb.util.UserAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the headers of a request to the site from the param and from what earlier responses left
 * in YtbDataStore: the visitor id and the build fields of the stored header map.
 */
public final class HeaderBuilder {

    /**
     * The "homePage" type sends the cookie the host keeps for the home page, when it has one.
     * Nothing cached in the response store changes the headers yet.
     */
    public static Map<String, String> build(HotfixYtbParamProxy param, String type, ResponseStore store) {
        Map<String, String> headers = new HashMap<>();
        boolean mobile = param.isRequestYtbMobilePage();
        // Only the "homePage" type reads the home-page cookie. When that cookie is empty, and for
        // every other type, the param's general cookie is sent.
        String homePageCookie = "homePage".equals(type) ? param.getHomePageCookie() : null;
        putIfSet(headers, "Cookie", TextUtils.isEmpty(homePageCookie) ? param.getCookie() : homePageCookie);
        // The mobile site gets the device's own agent, the desktop site a desktop one.
        putIfSet(headers, "User-Agent", mobile ? UserAgent.getUserAgent(null) : UserAgent.buildRandomUserAgent());
        putIfSet(headers, "Accept-Language", param.getLanguage());
        putIfSet(headers, "X-YouTube-Identity-Token", param.getUserToken());
        // The visitor id exists only after an earlier response has stored it. Until then this
        // header is left out.
        putIfSet(headers, "X-Goog-Visitor-Id", (String) YtbDataStore.getInstance().get(YtbDataStore.visitorData));
        // The client name is always sent: 2 for the mobile site and 1 for the desktop site.
        headers.put("X-YouTube-Client-Name", mobile ? "2" : "1");
        Map<String, String> build = (Map<String, String>) YtbDataStore.getInstance().get(YtbDataStore.headerMapKey);
        // With no stored header map, every build field below is empty. Then only the client
        // version is sent, and it falls back to the API version.
        if (build == null) {
            build = new HashMap<>();
        }
        String clientVersion = build.get(YtbDataStore.clientVersionKey);
        headers.put("X-YouTube-Client-Version", TextUtils.isEmpty(clientVersion) ? YtbDataStore.apiVersion : clientVersion);
        putIfSet(headers, "X-YouTube-Page-CL", build.get(YtbDataStore.buildChangelistKey));
        putIfSet(headers, "X-YouTube-Page-Label", build.get(YtbDataStore.buildLabelKey));
        putIfSet(headers, "X-YouTube-Variants-Checksum", build.get(YtbDataStore.buildVariantsChecksumKey));
        return headers;
    }

    /**
     * Null and empty values are skipped, so no header is ever sent blank.
     */
    private static void putIfSet(Map<String, String> headers, String name, String value) {
        if (!TextUtils.isEmpty(value)) {
            headers.put(name, value);
        }
    }
}
