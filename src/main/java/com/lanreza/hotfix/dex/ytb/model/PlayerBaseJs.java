package com.lanreza.hotfix.dex.ytb.model;

/**
 * Holds the player script URL and the sts value parsed from an embed page; sts is "" when the page
 * had none.
 */
public final class PlayerBaseJs {

    private String jsUrl;
    private String sts;

    public PlayerBaseJs(String jsUrl,String sts){
        this.jsUrl = jsUrl;
        this.sts = sts;
    }

    public final String getSts(){
        return sts;
    }
}
