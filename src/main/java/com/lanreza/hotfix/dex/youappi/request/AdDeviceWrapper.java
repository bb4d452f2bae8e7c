/*
 * Wraps one AdDevice, so AdRequest's device field holds this wrapper rather than the device
 * itself.
 */
package com.lanreza.hotfix.dex.youappi.request;

public final class AdDeviceWrapper {

    private AdDevice device;

    public final void setDevice(AdDevice device) {
        this.device = device;
    }
}
