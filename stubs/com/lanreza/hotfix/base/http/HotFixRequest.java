// Stands in for the host app's API, which is not in this tree: the members the plug-in calls,
// plus what the host needs to build or read it.
package com.lanreza.hotfix.base.http;

import java.util.Map;

/**
 * A request the plug-in builds and the host's HTTP client sends. The getters are for the host.
 */
public class HotFixRequest {
    private HotFixRequestMethod method;
    private String url;
    private Map<String, String> header;
    private HotFixRequestBody requestBody;
    private boolean homeYtbPage;

    public HotFixRequest(HotFixRequestMethod method) {
        this.method = method;
    }

    public HotFixRequestMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeader() {
        return header;
    }

    public void setHeader(Map<String, String> header) {
        this.header = header;
    }

    public HotFixRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(HotFixRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    public boolean isHomeYtbPage() {
        return homeYtbPage;
    }

    public void setHomeYtbPage(boolean homeYtbPage) {
        this.homeYtbPage = homeYtbPage;
    }

    /**
     * The body of a POST: either JSON text or form parameters.
     */
    public static class HotFixRequestBody {
        private String bodyJson;
        private Map<String, String> bodyParams;

        public String getBodyJson() {
            return bodyJson;
        }

        public void setBodyJson(String bodyJson) {
            this.bodyJson = bodyJson;
        }

        public Map<String, String> getBodyParams() {
            return bodyParams;
        }

        public void setBodyParams(Map<String, String> bodyParams) {
            this.bodyParams = bodyParams;
        }
    }
}
