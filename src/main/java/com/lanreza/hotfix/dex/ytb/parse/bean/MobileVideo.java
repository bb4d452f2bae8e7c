/*
 * Data model for one list item, extending YtbItem with publish date, durations, channel details,
 * images, endpoints and display flags, all held as plain Strings or booleans. The two constructors
 * fill different subsets of fields, including fields inherited from YtbItem, and the setters fill
 * the rest. No field is parsed, validated or derived from another here, so counts, indexes and
 * durations stay exactly as the text given.
 */
package com.lanreza.hotfix.dex.ytb.parse.bean;

import com.lanreza.hotfix.base.ytb.model.YtbItem;
import com.lanreza.hotfix.base.ytb.parser.IMobileVideo;

/**
 * 视频
 */
public class MobileVideo extends YtbItem implements IMobileVideo {

    /**
     * These labels are exposed as constants; note that the default value of checkType is not one
     * of them.
     */
    public static final String YTB = "ytb";
    public static final String YTB_PLAYLIST = "playlist";
    public static final String YTB_CHANNEL = "channel";

    private String publishedAt;
    private String duration;
    /**
     * The no-arg and second constructors keep this default, while the first constructor overwrites
     * it with its checkType argument, even when that argument is null.
     */
    private String checkType = "youtube";
    /**
     * 当前播放列表视频集的个数
     */
    private String itemCount;
    /**
     * channel的类型
     */
    private String itemType;
    /**
     * channel
     */
    private String channelName;
    private String channelImage;
    //订阅人数
    private String subscriberCount;
    //视频数量
    private String videoCount;
    //进入视频集时的token
    private String nextPageToken;

    //是否为播放列表
    private boolean isPlayList;
    private String channelId;
    /**
     * Both constructors set this flag, unlike nextPageToken and isPlayList, which only their
     * setters change.
     */
    private boolean isSavedToWatchLater;
    private String addPlayList;
    private String index;
    /**
     * seconds and durationSecond are stored independently; nothing here computes either from
     * duration.
     */
    private String seconds;
    private String durationSecond;
    private String notInterestedEndPoint;
    private String watchLaterEndPoint;
    private String imageHQ;
    private String imageMQ;
    private String shortLineText;
    private String channelUrl;
    /**
     * Both display flags start false, and no constructor touches them.
     */
    private boolean requestShowed;
    private boolean viewShowed;

    /**
     * Every field keeps its default, so all are null or false except checkType, which is
     * "youtube".
     */
    public MobileVideo() {
    }

    // itemType, subscriberCount 和 videoCount 参数不会被保存
    public MobileVideo(String title, String image, String viewCount,
                       String id, String url, String des,
                       String csn, String xsrf_token, String serverEndPoint,
                       String publishedAt, String duration, String itemType,
                       String checkType, String itemCount, String subscriberCount,
                       String channelImage, String channelName, String channelId,
                       String addPlayList, String videoCount,
                       String index, String seconds, String shortLineText,
                       String channelUrl, String durationSecond,
                       String notInterestedEndPoint, String watchLaterEndPoint,
                       String imageHQ, String imageMQ, boolean isSavedToWatchLater) {
        // Copies nine inherited YtbItem fields and most of this class's own fields. Apart from the
        // three ignored parameters, nextPageToken, isPlayList, requestShowed and viewShowed stay
        // at their defaults.
        this.title = title;
        this.image = image;
        this.viewCount = viewCount;
        this.id = id;
        this.url = url;
        this.des = des;
        this.csn = csn;
        this.xsrf_token = xsrf_token;
        this.serverEndPoint = serverEndPoint;
        this.publishedAt = publishedAt;
        this.duration = duration;
        this.checkType = checkType;
        this.itemCount = itemCount;
        this.channelImage = channelImage;
        this.channelName = channelName;
        this.channelId = channelId;
        this.addPlayList = addPlayList;
        this.index = index;
        this.seconds = seconds;
        this.shortLineText = shortLineText;
        this.channelUrl = channelUrl;
        this.durationSecond = durationSecond;
        this.notInterestedEndPoint = notInterestedEndPoint;
        this.watchLaterEndPoint = watchLaterEndPoint;
        this.imageHQ = imageHQ;
        this.imageMQ = imageMQ;
        this.isSavedToWatchLater = isSavedToWatchLater;
    }

    /**
     * Takes its parameters in a different order, starting with id, url and title; since nearly all
     * are Strings, swapped arguments still compile. It leaves des, serverEndPoint, itemCount,
     * itemType, subscriberCount, videoCount, addPlayList, index, seconds and shortLineText unset,
     * and keeps checkType at "youtube".
     */
    public MobileVideo(String id, String url, String title,
                       String image, String viewCount, String csn,
                       String xsrf_token, String publishedAt, String duration,
                       String channelImage, String channelName,
                       String channelId, String channelUrl, String durationSecond,
                       String notInterestedEndPoint, String watchLaterEndPoint,
                       String imageHQ, String imageMQ, boolean isSavedToWatchLater) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.url = url;
        this.csn = csn;
        this.xsrf_token = xsrf_token;
        this.viewCount = viewCount;
        this.publishedAt = publishedAt;
        this.duration = duration;
        this.channelImage = channelImage;
        this.channelName = channelName;
        this.channelId = channelId;
        this.channelUrl = channelUrl;
        this.durationSecond = durationSecond;
        this.notInterestedEndPoint = notInterestedEndPoint;
        this.watchLaterEndPoint = watchLaterEndPoint;
        this.imageHQ = imageHQ;
        this.imageMQ = imageMQ;
        this.isSavedToWatchLater = isSavedToWatchLater;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Only the first constructor or this setter fills seconds; the second constructor leaves it
     * null.
     */
    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    /**
     * Returns "youtube" unless the first constructor or setCheckType replaced it.
     */
    public String getCheckType() {
        return checkType;
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    /**
     * itemCount stays a String; only the first constructor and this setter fill it.
     */
    public String getItemCount() {
        return itemCount;
    }

    public void setItemCount(String itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * Only setItemType stores a value; the first constructor accepts an itemType argument but does
     * not store it.
     */
    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getChannelImage() {
        return channelImage;
    }

    public void setChannelImage(String channelImage) {
        this.channelImage = channelImage;
    }

    /**
     * Null unless setSubscriberCount was called, even when the first constructor was given a
     * count.
     */
    public String getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(String subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    /**
     * As with subscriberCount, only this setter's counterpart stores videoCount; no constructor
     * does.
     */
    public String getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(String videoCount) {
        this.videoCount = videoCount;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Only the setter fills nextPageToken; neither constructor takes one.
     */
    public String getNextPageToken() {
        return nextPageToken;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    /**
     * Defaults to false; no constructor sets it, so only setPlayList changes it.
     */
    public boolean isPlayList() {
        return isPlayList;
    }

    public void setPlayList(boolean playList) {
        isPlayList = playList;
    }

    public boolean isSavedToWatchLater() {
        return isSavedToWatchLater;
    }

    public void setSavedToWatchLater(boolean savedToWatchLater) {
        isSavedToWatchLater = savedToWatchLater;
    }

    /**
     * Filled by the first constructor or the setter; the second constructor leaves it null.
     */
    public String getAddPlayList() {
        return addPlayList;
    }

    public void setAddPlayList(String addPlayList) {
        this.addPlayList = addPlayList;
    }

    /**
     * index is text, not an int, so callers must parse it before using it as a position.
     */
    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getNotInterestedEndPoint() {
        return notInterestedEndPoint;
    }

    public void setNotInterestedEndPoint(String notInterestedEndPoint) {
        this.notInterestedEndPoint = notInterestedEndPoint;
    }

    public String getWatchLaterEndPoint() {
        return watchLaterEndPoint;
    }

    public void setWatchLaterEndPoint(String watchLaterEndPoint) {
        this.watchLaterEndPoint = watchLaterEndPoint;
    }

    public String getImageHQ() {
        return imageHQ;
    }

    public void setImageHQ(String imageHQ) {
        this.imageHQ = imageHQ;
    }

    public String getImageMQ() {
        return imageMQ;
    }

    public void setImageMQ(String imageMQ) {
        this.imageMQ = imageMQ;
    }

    public String getShortLineText() {
        return shortLineText;
    }

    public void setShortLineText(String shortLineText) {
        this.shortLineText = shortLineText;
    }

    public String getChannelUrl() {
        return channelUrl;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    /**
     * Returned exactly as stored, with no conversion from duration or seconds.
     */
    public String getDurationSecond() {
        return durationSecond;
    }

    public void setDurationSecond(String durationSecond) {
        this.durationSecond = durationSecond;
    }

    /**
     * requestShowed and viewShowed are plain flags that change only through their setters.
     */
    public boolean isRequestShowed() {
        return requestShowed;
    }

    public void setRequestShowed(boolean requestShowed) {
        this.requestShowed = requestShowed;
    }

    public boolean isViewShowed() {
        return viewShowed;
    }

    public void setViewShowed(boolean viewShowed) {
        this.viewShowed = viewShowed;
    }
}
