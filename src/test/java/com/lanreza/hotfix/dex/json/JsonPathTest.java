/*
 * Exercises JsonPath.parseInitialPage, which scans a page's text for tokens and writes them into
 * the YtbDataStore singleton. It checks each store key after a full page. It then checks that a
 * page lacking continuation and initial data resets those keys to "", and that a client context is
 * built when none can be parsed. The store is never cleared between the three calls, so each step
 * sees what the earlier ones stored.
 */
package com.lanreza.hotfix.dex.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanreza.hotfix.dex.ytb.parse.YtbDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonPathTest {

    @Test
    public void parseInitialPageStoresTheTokensItFinds() {
        YtbDataStore store = YtbDataStore.getInstance();
        String page = """
                {"continuations":[{"nextContinuationData":{"continuation":"C1","clickTrackingParams":"T1"}}],
                "ID_TOKEN":"tok\\u003d1","SIGNIN_URL":"https:\\/\\/accounts.google.com\\/ServiceLogin?authuser=2&pageid=77&hl=en",
                "INNERTUBE_CONTEXT":{"client":{"hl":"en","gl":"US","visitorData":"VD1","clientVersion":"2.1",
                "osName":"Mac","osVersion":"10","browserName":"Chrome"}},"innertubeApiKey":"KEY1","csn":"CSN1",
                "responseContext":{"serviceTrackingParams":[{"service":"ECATCHER","params":[{"key":"client.version","value":"2.1"}]}],"maxAgeSeconds":300}}
                <script>var ytInitialData = '\\x7b\\x22a\\x22:1\\x7d';</script>""";
        JsonPath.parseInitialPage(page);

        assertEquals("C1", store.get(YtbDataStore.continuation));
        assertEquals("T1", store.get(YtbDataStore.clickTrackingParams));
        assertEquals("tok=1", store.get(YtbDataStore.idToken));
        assertEquals("2", store.get(YtbDataStore.authUser));
        assertEquals("77", store.get(YtbDataStore.pageId));
        assertEquals("VD1", store.get(YtbDataStore.visitorData));
        assertTrue(store.get(YtbDataStore.innertubeContext).toString().contains("\"clientVersion\":\"2.1\""));
        // The innertube API key is stored under postRequestUrlKey.
        assertEquals("KEY1", store.get(YtbDataStore.postRequestUrlKey));
        // the ECATCHER params of the response context become the stored header map
        assertEquals("{client.version=2.1}", store.get(YtbDataStore.headerMapKey).toString());
        String featured = store.get(YtbDataStore.mobileFeaturedResponse).toString();
        // The stored featured response holds the decoded initial data and the page's csn "CSN1".
        assertTrue(featured, featured.contains("{\\\"a\\\":1}") && featured.contains("CSN1"));

        // a page without continuation or initial data clears what the last page stored
        JsonPath.parseInitialPage("<html></html>");
        // These keys are reset to "", not removed.
        assertEquals("", store.get(YtbDataStore.continuation));
        assertEquals("", store.get(YtbDataStore.clickTrackingParams));
        assertEquals("", store.get(YtbDataStore.mobileFeaturedResponse));

        // without a parsable context one is built from the fields found; a last pageid is kept
        JsonPath.parseInitialPage("{\"visitorData\":\"VD2\",\"SIGNIN_URL\":\"https://x/?pageid=78\"}");
        // With no INNERTUBE_CONTEXT, a context is built with clientName WEB from the visitorData
        // found. The pageid comes from this page's SIGNIN_URL, giving 78.
        assertEquals("VD2", store.get(YtbDataStore.visitorData));
        assertTrue(store.get(YtbDataStore.innertubeContext).toString().contains("\"clientName\":\"WEB\""));
        assertEquals("78", store.get(YtbDataStore.pageId));
    }
}
