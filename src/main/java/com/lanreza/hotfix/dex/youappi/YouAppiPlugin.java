/*
 * Requests native image ads from the youappi platform with one JSON POST. request() builds an
 * AdRequest tree, with app, device wrapper and a single AdUnit with its AdProperties, from the
 * caller's unit id, extra, max count and package name plus the gaid from the IHotFixGetter.
 * GsonUtils.toJson serializes the tree as the request body. The response goes to a
 * YouAppiResponseCallback holding the caller's IAdPluginCallback.
 */
package com.lanreza.hotfix.dex.youappi;

import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.AdPluginRequest;
import com.ixnobex.feature.ad.plugin.IAdPluginCallback;
import com.ixnobex.feature.ad.plugin.INativeAdPlugin;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.http.HotFixRequest;
import com.lanreza.hotfix.base.http.HotFixRequestMethod;
import com.lanreza.hotfix.base.utils.GsonUtils;
import com.lanreza.hotfix.dex.youappi.ad.ExtraInfo;
import com.lanreza.hotfix.dex.youappi.request.AdApp;
import com.lanreza.hotfix.dex.youappi.request.AdDevice;
import com.lanreza.hotfix.dex.youappi.request.AdDeviceWrapper;
import com.lanreza.hotfix.dex.youappi.request.AdProperties;
import com.lanreza.hotfix.dex.youappi.request.AdRequest;
import com.lanreza.hotfix.dex.youappi.request.AdUnit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class YouAppiPlugin implements INativeAdPlugin {

    /**
     * The fields adType, marketType and imageSize are set in the constructor but not read here.
     */
    private final String adType;

    private final String marketType;

    private final String imageSize;

    /**
     * Supplies the User-Agent header and the device gaid on each request.
     */
    private IHotFixGetter hotFixGetter;

    /**
     * May be null; request then builds the body but never sends it.
     */
    private IHotFixHttpRequest hotFixHttpRequest;

    public YouAppiPlugin(IHotFixGetter hotFixGetter, IHotFixHttpRequest hotFixHttpRequest) {
        this.marketType = "market";
        this.adType = "INSTALL";
        this.imageSize = "1200x627";
        this.hotFixGetter = hotFixGetter;
        this.hotFixHttpRequest = hotFixHttpRequest;
    }

    /**
     * An extra that parses to an ExtraInfo with an image size gives that size; any other extra
     * gives "1200x627".
     */
    private static String resolveImageSize(String string) {
        String dimensions;
        if (TextUtils.isEmpty(string)) {
            dimensions = "1200x627";
        } else {
            ExtraInfo extraInfo;
            try {
                extraInfo = GsonUtils.parseJsonObject(string, ExtraInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
                extraInfo = null;
            }
            if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getImageSize())) {
                return extraInfo.getImageSize();
            }
            dimensions = "1200x627";
        }
        return dimensions;
    }

    @Override
    public final String getPlatform() {
        return "youappi";
    }

    @Override
    public final void request(AdPluginRequest pluginRequest) {
        // A null request is ignored, and no callback is fired.
        if (pluginRequest != null) {
            IAdPluginCallback callback = pluginRequest.getCallback();
            HotFixRequest hotFixRequest = new HotFixRequest(HotFixRequestMethod.POST);
            hotFixRequest.setUrl("https://onlineapi.youappi.com/online");
            Map<String,String> headerMap = new HashMap<>();
            // Marks the body as JSON, matching the serialized AdRequest set below.
            headerMap.put("content-type", "application/json");
            headerMap.put("User-Agent", hotFixGetter.getUserAgent());
            hotFixRequest.setHeader(headerMap);
            HotFixRequest.HotFixRequestBody requestBody = new HotFixRequest.HotFixRequestBody();
            String unitId = pluginRequest.getUnitid();
            String unitExtra = pluginRequest.getExtra();
            int unitCount = pluginRequest.getMaxCount();
            String packageName = pluginRequest.getPackageName();
            AdRequest request = new AdRequest();
            request.setRequestId("YOUR_YOUAPPI_ID");
            request.setRequestType("client");
            AdApp app = new AdApp();
            app.setPackageName(packageName);
            app.setStoreName("com.lanreza.vidmate");
            request.setApp(app);
            AdDeviceWrapper deviceWrapper = new AdDeviceWrapper();
            AdDevice device = new AdDevice();
            device.setDeviceIdType("");
            // When the getter's gaid is null or empty, a fixed id string is sent in its place.
            if (TextUtils.isEmpty(hotFixGetter.getGaid())) {
                device.setGaid("485acb6c-8250-4838-8272-466f7722cb6a");
            } else {
                device.setGaid(hotFixGetter.getGaid());
            }
            deviceWrapper.setDevice(device);
            request.setDevice(deviceWrapper);
            ArrayList<AdUnit> units = new ArrayList<>();
            AdUnit unit = new AdUnit();
            unit.setAdUnitId(unitId);
            unit.setAdUnitType("image");
            // The unit asks for as many ads as the caller's max count.
            unit.setAdUnitNum(unitCount);
            AdProperties properties = new AdProperties();
            // The extra is parsed here only for its image size; nothing else in it is used.
            properties.setImageDimensions(resolveImageSize(unitExtra));
            properties.setInstl(1);
            unit.setAdProperties(properties);
            units.add(unit);
            request.setAdUnits(units);
            requestBody.setBodyJson(GsonUtils.toJson(request));
            hotFixRequest.setRequestBody(requestBody);
            if (hotFixHttpRequest != null) {
                // Unlike the mobpower callback, this one receives only the plugin and the
                // IAdPluginCallback, not the request.
                hotFixHttpRequest.request(hotFixRequest, new YouAppiResponseCallback(this, callback));
            }
        }
    }
}
