/*
 * Describes one requested ad unit: its id, a type that YouAppiPlugin sets to "image", the number
 * of ads wanted, and its AdProperties.
 */
package com.lanreza.hotfix.dex.youappi.request;

public final class AdUnit {

    private AdProperties adProperties;

    private String adUnitId;

    private String adUnitType;

    private int adUnitNum;

    public final void setAdUnitNum(int adUnitNum) {
        this.adUnitNum = adUnitNum;
    }

    public final void setAdProperties(AdProperties adProperties) {
        this.adProperties = adProperties;
    }

    public final void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public final void setAdUnitType(String adUnitType) {
        this.adUnitType = adUnitType;
    }

    @Override
    public final String toString() {
        // Embeds AdProperties.toString and always prints ads=null, a field this class does not
        // have.
        return "AdUnit{adUnitId=\'" + this.adUnitId + "\', adUnitType=\'" + this.adUnitType + "\', adProperties=" + this.adProperties + ", adUnitNum=" + this.adUnitNum + ", ads=" + null + '}';
    }
}
