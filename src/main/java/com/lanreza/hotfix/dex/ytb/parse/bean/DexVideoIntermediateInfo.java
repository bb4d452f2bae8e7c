/*
 * Extends VideoIntermediateInfo with captions kept both as one string and as a raw List.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

import java.util.List;

public class DexVideoIntermediateInfo extends VideoIntermediateInfo {
    public String mStringCaptions;
    public List mCaptions;
}
