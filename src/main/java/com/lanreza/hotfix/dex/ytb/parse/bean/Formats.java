package com.lanreza.hotfix.dex.ytb.parse.bean;

/**
 * One progressive format entry of the streaming data, filled by Gson. All values are raw strings.
 */
public class Formats {
    /**
     * Field names must match the JSON keys for Gson to fill them, and an absent key leaves null.
     */
    public String itag;
    public String contentLength;
    public String url;
}
