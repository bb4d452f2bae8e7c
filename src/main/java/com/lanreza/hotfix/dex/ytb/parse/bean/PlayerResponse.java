package com.lanreza.hotfix.dex.ytb.parse.bean;

/**
 * The player response fields that are read, filled by Gson. All values are raw strings.
 */
public class PlayerResponse {
    /**
     * Gson leaves a member null when its key is absent, so every nested object here may be null.
     */
    public PlayabilityStatus playabilityStatus;
    public VideoDetails videoDetails;
    public StreamingData streamingData;

    public static class PlayabilityStatus {
        public String status;
    }

    public static class VideoDetails {
        public String title;
        public String author;
        public String lengthSeconds;
        public String viewCount;
    }
}
