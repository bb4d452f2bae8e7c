/*
 * Public string fields describing a channel; subscribers is kept as unparsed text.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

public class YoutubeChannel {
    public String id;
    public String avatar;
    public String link;
    public String subscribers;
    public String author;
}
