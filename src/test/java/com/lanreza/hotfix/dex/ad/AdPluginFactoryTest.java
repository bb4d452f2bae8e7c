/*
 * Exercises AdPluginFactory and the native plug-ins it creates. It checks which plug-in class each
 * platform key and ad type yields and the exact request each plug-in sends: method, URL, headers,
 * and query or JSON body. It also checks how each plug-in reports a failed request and unusable
 * answers through the request's callback. FakeHttp is both HTTP client and log, and a fixed getter
 * supplies the user agent and GAID that show up in the requests.
 */
package com.lanreza.hotfix.dex.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Build;

import com.google.gson.JsonParser;
import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.INativeAdPlugin;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.base.ytb.analysis.ITag;
import com.lanreza.hotfix.dex.FakeHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdPluginFactoryTest {

    /** Test stand-in for the host's getter: a user agent and a GAID, nothing else is called. */
    static class Getter implements IHotFixGetter {
        /**
         * Only getUserAgent and getGaid return data. The other methods give null, false, the
         * default value or nothing.
         */
        final String gaid;
        Getter(String gaid) { this.gaid = gaid; }
        public String getUserAgent() { return "Mozilla/5.0 (Linux)"; }
        public String getGaid() { return gaid; }
        public String callJsFunction(String script, String key) { return null; }
        public String getConfig(String key, String defaultVal) { return defaultVal; }
        public boolean isEnvDebug() { return false; }
        public ITag getItag(String id) { return null; }
        public String getRuntime(String key) { return null; }
        public boolean isChanged(String script) { return false; }
        public String keyLength(String str) { return null; }
        public void getVideoSign(String key, String videoId) { }
    }

    private static INativeAdPlugin create(FakeHttp http, String gaid, String platform, String type) {
        // The factory takes the FakeHttp twice, as HTTP client and as log, so sent requests and
        // logged events are both recorded.
        return new AdPluginFactory(http, http, new Getter(gaid)).createAdPlugin(platform, type);
    }

    /** Sends the test's request through the platform's native plug-in; returns "code msg" per callback. */
    private static List<String> send(FakeHttp http, String gaid, String platform, String extra) {
        List<String> outcomes = new ArrayList<>();
        // The request carries a callback that records "code msg", the unit id "unit-7", an ad
        // count of 3, a package name and the extra JSON. These values reappear in the queries, for
        // example unit-7 as id, unit_id or placement_id and 3 as cnt, ad_num or r_num.
        create(http, gaid, platform, "native").request(new AdPluginRequest(
                (code, msg) -> outcomes.add(code + " " + msg), "unit-7", 3, "com.example.app", extra));
        // The list is read after request returns, which works because FakeHttp answers
        // synchronously inside request.
        return outcomes;
    }

    private static Map<String, String> map(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Pairs are read two at a time. An odd number of arguments throws
        // ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** Checks method, User-Agent header and base URL, and returns the query parameters. */
    private static Map<String, String> query(HotFixRequest request, String base) {
        assertEquals(HotFixRequestMethod.GET, request.getMethod());
        // The header map must be exactly the user agent; any extra header fails the check.
        assertEquals(map("User-Agent", "Mozilla/5.0 (Linux)"), request.getHeader());
        // The URL is split at its first "?" only. A URL without a query makes parts[1] throw.
        String[] parts = request.getUrl().split("\\?", 2);
        assertEquals(base, parts[0]);
        // Splitting on both "&" and "=" gives alternating keys and values for map(). Encoded
        // values such as Mozilla%2F5.0+%28Linux%29 contain neither character, so they stay whole.
        return map(parts[1].split("[&=]"));
    }

    @Test
    public void createAdPluginGivesEachPlatformItsPluginByType() {
        FakeHttp http = FakeHttp.answering("");
        // Platform keys paired with the simple class name each should give; the first two keys
        // share one plug-in class.
        String[][] table = {{"adyoumi", "YouAppiPlugin"}, {"youappi", "YouAppiPlugin"},
                {"appnext", "AppnextPlugin"}, {"mobpower", "MobPowerPlugin"}, {"mintegral", "MintegralPlugin"}};
        for (String type : new String[]{"native", "interstitial", "banner"}) {
            for (String[] row : table) {
                INativeAdPlugin plugin = create(http, "g", row[0], type);
                // Native and interstitial are served for every key, banner only for the last key
                // in the table. Otherwise the factory must give null.
                boolean served = !type.equals("banner") || row[0].equals("mintegral");
                assertEquals(type + " " + row[0], served ? row[1] : null,
                        plugin == null ? null : plugin.getClass().getSimpleName());
            }
        }
        // An empty, null or unknown platform key, or an empty, null or unknown type, gives null.
        for (String[] pair : new String[][]{{"", "native"}, {null, "native"}, {"other", "native"},
                {"mintegral", ""}, {"mintegral", null}, {"mintegral", "video"}}) {
            assertNull(create(http, "g", pair[0], pair[1]));
        }
    }

    @Test
    public void appnextSendsOfferWallQuery() {
        FakeHttp http = FakeHttp.answering("");
        send(http, "gaid-1", "appnext", "");
        // The expected query: did carries the getter's GAID, id the unit, and cnt the requested
        // count.
        assertEquals(map("tid", "API", "did", "gaid-1", "id", "unit-7", "m", "1", "pimp", "1", "cnt", "3",
                "s2s", "1"), query(http.last(), "https://global.appnext.com/offerWallApi.aspx"));
    }

    @Test
    public void mintegralSendsAdsQueryWithEncodedAgentAndDefaultScreen() {
        FakeHttp http = FakeHttp.answering("");
        send(http, "gaid-1", "mintegral", "");
        // The user agent arrives form-encoded, and os_version is whatever Build.VERSION.RELEASE
        // reports under Robolectric. The expected screen size is a fixed 1080x1920.
        assertEquals(map("sign", "YOUR_MINTEGRAL_SIGN", "http_req", "2", "app_id", "YOUR_MINTEGRAL_APP_ID",
                "package_name", "com.example.app", "unit_id", "unit-7", "platform", "1",
                "os_version", Build.VERSION.RELEASE, "useragent", "Mozilla%2F5.0+%28Linux%29",
                "orientation", "1", "screen_size", "1080x1920", "gaid", "gaid-1", "ad_num", "3"),
                query(http.last(), "https://online.rayjump.com/openapi/ads"));
    }

    @Test
    public void mobpowerSendsOnlineQuery() {
        FakeHttp http = FakeHttp.answering("");
        send(http, "gaid-1", "mobpower", "");
        assertEquals(map("system", "1", "appid", "YOUR_MOBPOWER_APP_ID", "code", "YOUR_MOBPOWER_APP_SECRET",
                "r_num", "3", "req_https", "1", "noticetype", "1", "placement_id", "unit-7",
                "os_v", Build.VERSION.RELEASE, "app_pname", "com.example.app", "adid", "gaid-1"),
                query(http.last(), "https://api.mcoreads.com/online/v1"));
    }

    @Test
    public void youappiPostsJsonBodyAndFallsBackToFixedGaid() {
        FakeHttp http = FakeHttp.answering("");
        send(http, "gaid-1", "youappi", "");
        // The second request is sent with an empty GAID. Its body must fall back to the fixed
        // device id checked below.
        send(http, "", "youappi", "");
        HotFixRequest request = http.requests.get(0);
        assertEquals(HotFixRequestMethod.POST, request.getMethod());
        assertEquals("https://onlineapi.youappi.com/online", request.getUrl());
        assertEquals(map("content-type", "application/json", "User-Agent", "Mozilla/5.0 (Linux)"),
                request.getHeader());
        // A body template with single quotes. Gson's parseString is lenient and accepts them, and
        // comparing parsed trees ignores key order and spacing.
        String body = "{'requestId':'YOUR_YOUAPPI_ID','requestType':'client',"
                + "'app':{'packageName':'com.example.app','storeName':'com.lanreza.vidmate'},"
                + "'device':{'device':{'gaid':'%s','deviceIdType':''}},'adUnits':[{'adUnitId':'unit-7',"
                + "'adUnitType':'image','adUnitNum':3,'adProperties':{'instl':1,'imageDimensions':'1200x627'}}]}";
        assertEquals(JsonParser.parseString(String.format(body, "gaid-1")),
                JsonParser.parseString(request.getRequestBody().getBodyJson()));
        assertEquals(JsonParser.parseString(String.format(body, "485acb6c-8250-4838-8272-466f7722cb6a")),
                JsonParser.parseString(http.last().getRequestBody().getBodyJson()));
        // The extra JSON's imageSize replaces the default imageDimensions 1200x627 in the body.
        send(http, "gaid-1", "youappi", "{'imageSize':'320x50'}");
        assertEquals(JsonParser.parseString(String.format(body, "gaid-1").replace("1200x627", "320x50")),
                JsonParser.parseString(http.last().getRequestBody().getBodyJson()));
    }

    @Test
    public void eachCallbackReportsFailureEmptyUnparsedAndParsedBodies() {
        // Every plug-in that sends a request must report outcomes the same way.
        for (String platform : new String[]{"appnext", "mintegral", "mobpower", "youappi"}) {
            FakeHttp failing = new FakeHttp(request -> null);
            List<String> failed = send(failing, "g", platform, "");
            // A failed request passes FakeHttp's code 404 and message through unchanged, in
            // exactly one callback.
            assertEquals(platform, List.of("404 no answer for " + failing.last().getUrl()), failed);
            // A body that is empty or only spaces gives 8001. Text that is not JSON gives 8002.
            // JSON without usable ads gives 8004.
            String[][] answers = {{"", "8001 response failed"}, {"  ", "8001 response failed"},
                    {"not json", "8002 json parse failed"}, {"{\"status\":1}", "8004 ad invalid"}};
            for (String[] answer : answers) {
                assertEquals(platform + " '" + answer[0] + "'", List.of(answer[1]),
                        send(FakeHttp.answering(answer[0]), "g", platform, ""));
            }
        }
    }
}
