// Stands in for the host app's API, which is not in this tree: the members the plug-in calls,
// plus what the host needs to build or read it.
package com.ixnobex.feature.ad.plugin;

/**
 * What the host asks an ad plug-in for, and where the outcome goes.
 */
public class AdPluginRequest {
    private IAdPluginCallback callback;
    private String unitid;
    private int maxCount;
    private String packageName;
    private String extra;

    public AdPluginRequest(IAdPluginCallback callback, String unitid, int maxCount, String packageName,
                           String extra) {
        this.callback = callback;
        this.unitid = unitid;
        this.maxCount = maxCount;
        this.packageName = packageName;
        this.extra = extra;
    }

    public IAdPluginCallback getCallback() {
        return callback;
    }

    public String getUnitid() {
        return unitid;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getExtra() {
        return extra;
    }
}
