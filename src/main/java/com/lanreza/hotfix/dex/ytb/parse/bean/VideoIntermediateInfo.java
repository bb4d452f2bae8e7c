/*
 * Mutable holder for one video's parsed details. All fields are Strings except the channel and two
 * raw Lists of file entries. Counts such as view_count stay text, so callers parse them; nothing
 * here validates values or fills defaults.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

import java.util.List;

public class VideoIntermediateInfo {
    public String url;
    public String title;
    public String defImgUrl;
    public String bigImgUrl;
    public String duration;
    public String nl;
    public String status;
    public String reason;
    public String livestream;
    public String sts;
    public List files;
    public List playerResponseFiles;
    public YoutubeChannel channel;
    public String view_count;
    public String like;
    public String dislike;
    public String author;
    public String xb;
}
