/*
 * Top-level youappi request body. YouAppiPlugin fills it through setters only and serializes it
 * with GsonUtils.toJson. The device field takes an AdDeviceWrapper, not an AdDevice. The unit list
 * built by YouAppiPlugin always holds exactly one AdUnit.
 */
package com.lanreza.hotfix.dex.youappi.request;

import java.util.List;

public final class AdRequest {

    private String requestId;

    private String requestType;

    private AdApp app;

    private AdDeviceWrapper device;

    private List<AdUnit> adUnits;

    public final void setApp(AdApp app) {
        this.app = app;
    }

    public final void setDevice(AdDeviceWrapper device) { this.device = device; }

    public final void setRequestId(String requestId) { this.requestId = requestId; }

    public final void setAdUnits(List<AdUnit> adUnits) { this.adUnits = adUnits; }

    public final void setRequestType(String requestType) { this.requestType = requestType; }
}
