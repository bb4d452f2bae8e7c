/*
 * Holds the device section of a youappi request: the advertising id, and an id type that
 * YouAppiPlugin sets to "".
 */
package com.lanreza.hotfix.dex.youappi.request;

public final class AdDevice {

    private String gaid;

    private String deviceIdType;

    public final void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public final void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }
}
