// Stands in for the host app's HTTP client, which is not in this tree: it sends each request the
// plug-in builds for real, on the calling thread, and answers its callback.
package com.lanreza.hotfix.host;

import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixResponeCallBack;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRespone;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HostHttpRequest implements IHotFixHttpRequest {

    /**
     * When this system property is set, e.g. to http://127.0.0.1:8080, every request goes to that
     * base address instead of the host its URL names; path and query stay.
     */
    public static final String BASE_PROPERTY = "hotfix.http.base";

    @Override
    public void request(HotFixRequest request, IHotFixResponeCallBack callBack) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(rebase(request.getUrl())).openConnection();
            connection.setRequestMethod(request.getMethod().name());
            if (request.getHeader() != null) {
                for (Map.Entry<String, String> header : request.getHeader().entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            HotFixRequest.HotFixRequestBody body = request.getRequestBody();
            if (body != null) {
                String text = body.getBodyJson();
                String type = "application/json";
                if (text == null) {
                    text = formEncode(body.getBodyParams());
                    type = "application/x-www-form-urlencoded";
                }
                if (connection.getRequestProperty("content-type") == null) {
                    connection.setRequestProperty("content-type", type);
                }
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(text.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String respone = "";
            if (in != null) {
                try (InputStream stream = in) {
                    respone = new String(stream.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            callBack.onRespone(new HotFixRespone(code, respone));
        } catch (IOException | IllegalArgumentException e) {
            callBack.onFailed(-1, e.toString());
        }
    }

    static String rebase(String url) {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null || base.isEmpty()) {
            return url;
        }
        URI uri = URI.create(url);
        String origin = uri.getScheme() + "://" + uri.getRawAuthority();
        return base.replaceAll("/+$", "") + url.substring(origin.length());
    }

    private static String formEncode(Map<String, String> params) {
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(param.getKey(), StandardCharsets.UTF_8)).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), StandardCharsets.UTF_8));
            }
        }
        return form.toString();
    }
}
