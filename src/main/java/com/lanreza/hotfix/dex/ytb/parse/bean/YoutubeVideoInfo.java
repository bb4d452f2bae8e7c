/*
 * Carries one parsed video's details in public fields that callers read and write directly, with
 * no accessors or checks.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideoInfo {
    public String  id;

    public String title;

    public long duration = 0;

    public long view_count;

    public String author;

    public long publish_time;

    public String url;

    public String picture_big;

    public String picture_default;

    /**
     * Raw List that starts empty, so element types are unchecked and callers must cast what they
     * read.
     */
    public List files = new ArrayList();

    public String url_cc;

    public YoutubeChannel channel;

    public String check_type;

    public String parse_from;
}
