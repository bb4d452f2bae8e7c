// Stands in for the host app's API, which is not in this tree: only the members the plug-in calls.
package com.ixnobex.feature.ad.plugin;

public interface IAdPluginFactory {
    INativeAdPlugin createAdPlugin(String platform, String type);
}
