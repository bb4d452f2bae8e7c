/*
 * Public-field holder for one caption entry, with its URL, language code, CaptionsName and vssId.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

public class Captions {
    public String baseUrl;
    public String languageCode;
    public CaptionsName captionsName;
    public String isTranslatable;
    public String vssId;
}
