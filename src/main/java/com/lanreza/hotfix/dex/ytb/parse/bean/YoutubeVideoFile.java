/*
 * Holds the details of one stream entry as a plain mutable bean. Each private field is reached
 * only through its matching getter and setter, which store and return values as given, with no
 * validation, copying or derived values. Until a caller fills it, each string reads null and each
 * number reads 0, so readers must treat those as unset.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

public class YoutubeVideoFile {

    private String url;

    private String url_audio;

    private String title;

    private long length;

    private String format;

    private int height;

    private int width;

    private long audio_size;

    private String src_format;

    private String s;

    private String f_id;

    private int quality;

    private int itag;

    private String info_from;

    private int priority;


    /**
     * Returns 0 both when the size was never set and when it was set to 0, so the two cases cannot
     * be told apart here.
     */
    public long getAudio_size() {
        return audio_size;
    }

    public String getF_id() {
        return f_id;
    }

    public String getFormat() {
        return format;
    }

    public int getHeight() {
        return height;
    }

    public String getInfo_from() {
        return info_from;
    }

    public int getItag() {
        return itag;
    }

    public long getLength() {
        return length;
    }

    public int getPriority() {
        return priority;
    }

    public int getQuality() {
        return quality;
    }

    public String getS() {
        return s;
    }

    public String getSrc_format() {
        return src_format;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_audio() {
        return url_audio;
    }

    public int getWidth() {
        return width;
    }

    public void setAudio_size(long audio_size) {
        this.audio_size = audio_size;
    }

    public void setF_id(String f_id) {
        this.f_id = f_id;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Height and width are set independently and nothing keeps them consistent, so one may stay 0
     * while the other is filled.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setInfo_from(String info_from) {
        this.info_from = info_from;
    }

    public void setItag(int itag) {
        this.itag = itag;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setSrc_format(String src_format) {
        this.src_format = src_format;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Overwrites any earlier value; null is stored as is and later returned by getUrl.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrl_audio(String url_audio) {
        this.url_audio = url_audio;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
