package com.lanreza.hotfix.example;

import com.lanreza.hotfix.base.ytb.parser.IHotFixYtbParser;
import com.lanreza.hotfix.dex.HotFixProxyClient;
import com.lanreza.hotfix.host.HostGetter;
import com.lanreza.hotfix.host.HostHttpRequest;
import com.lanreza.hotfix.host.HostLog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The example: the host's part. It hands HotFixProxyClient a log that prints, the HTTP client and a
 * getter, creates the YouTube parser (id 258) and prints what requestYtbVideoDetailInfo gives for
 * the watch page saved in the file that main's argument names. It runs under Robolectric, the
 * Android host here; the file name crosses into its sandbox as the system property example.page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    public static void main(String[] args) {
        // This must be set before JUnitCore runs the class, because the test reads the path back
        // from this property. With no argument, example/watch.json is used.
        System.setProperty("example.page", args.length > 0 ? args[0] : "example/watch.json");
        // JUnitCore honours @RunWith, so the test runs inside Robolectric. Calling
        // printVideoDetails directly would skip it.
        Result result = JUnitCore.runClasses(ExampleHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 1 if the test failed or threw, and 0 otherwise.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void printVideoDetails() throws Exception {
        HotFixProxyClient client = new HotFixProxyClient();
        client.setLog(new HostLog());
        client.setHttp(new HostHttpRequest());
        client.setGetter(new HostGetter());
        IHotFixYtbParser parser = (IHotFixYtbParser) client.createInterface(258);

        String page = new String(Files.readAllBytes(Paths.get(System.getProperty("example.page"))),
                StandardCharsets.UTF_8);
        Map<?, ?> details = parser.requestYtbVideoDetailInfo(page);
        System.out.println("Video details of " + System.getProperty("example.page") + ":");
        // TreeMap sorts the entries by key, so the printout has a stable order. A null key, or
        // keys that are not mutually comparable, make this throw.
        for (Map.Entry<?, ?> entry : new TreeMap<>(details).entrySet()) {
            System.out.println("  " + entry.getKey() + " = " + entry.getValue());
        }
    }
}
