// Stands in for the host app's API, which is not in this tree: the members the plug-in calls,
// plus what the host needs to build or read it.
package com.lanreza.hotfix.base.http;

/**
 * What the host's HTTP client hands back: the status code and the body text.
 */
public class HotFixRespone {
    private int code;
    private String respone;

    public HotFixRespone(int code, String respone) {
        this.code = code;
        this.respone = respone;
    }

    public int getCode() {
        return code;
    }

    public String getRespone() {
        return respone;
    }
}
