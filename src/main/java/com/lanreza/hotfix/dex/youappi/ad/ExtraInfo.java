package com.lanreza.hotfix.dex.youappi.ad;

/**
 * The request's extra, parsed with Gson. YouAppiPlugin reads the image size from it.
 */
public class ExtraInfo {

    /**
     * Gson fills this by field name; it stays null when the extra has no imageSize.
     */
    private String imageSize;

    public String getImageSize() {
        return imageSize;
    }
}
