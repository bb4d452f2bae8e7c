/*
 * Holds the per-unit ad properties that YouAppiPlugin sets: the interstitial flag and the image
 * dimensions string.
 */
package com.lanreza.hotfix.dex.youappi.request;

public final class AdProperties {

    private int instl;

    private String imageDimensions;

    // the argument is ignored; instl is always set to 1
    public final void setInstl(int instl) {
        this.instl = 1;
    }

    public final void setImageDimensions(String imageDimensions) {
        this.imageDimensions = imageDimensions;
    }

    @Override
    public final String toString() {
        // Prints fixed zeros for video settings this class has no fields for, then the real instl
        // and imageDimensions values.
        return "AdProperties{minDuration=0, maxDuration=0, minBitrate=0, maxBitrate=0, startDelay=0, playbackMethod=0, skippable=0, playerWidth=0, playerHeight=0, instl=" + this.instl + ", imageDimensions='" + this.imageDimensions + "\'}";
    }
}
