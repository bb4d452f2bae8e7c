/*
 * Extends VideoIntermediateFiles with an sp string that starts empty, not null, until setSp
 * replaces it.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

public class DexVideoIntermediateFiles extends VideoIntermediateFiles{

    private String sp = "";

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }
}
