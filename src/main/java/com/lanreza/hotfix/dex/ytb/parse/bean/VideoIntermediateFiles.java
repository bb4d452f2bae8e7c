/*
 * Mutable all-String holder for one file entry; itag and length are kept as unparsed text.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

public class VideoIntermediateFiles {
    public String url;
    public String itag;
    public String signature;
    public String length;
    public String s;
    public String sourceType;
}
