/*
 * Chooses an ad plugin from a platform name and an ad type, giving each new plugin the getter held
 * here and the request interface inherited from the base class. Native and interstitial types
 * accept several platforms, banner accepts only "mintegral", and any other combination, or an
 * empty or null argument, yields null.
 */
package com.lanreza.hotfix.dex.ad;

import android.text.TextUtils;

import com.ixnobex.feature.ad.plugin.IAdPluginFactory;
import com.ixnobex.feature.ad.plugin.INativeAdPlugin;
import com.lanreza.hotfix.base.IHotFixBase;
import com.lanreza.hotfix.base.IHotFixGetter;
import com.lanreza.hotfix.base.IHotFixHttpRequest;
import com.lanreza.hotfix.base.IHotFixLog;
import com.lanreza.hotfix.dex.HotFixBase;
import com.lanreza.hotfix.dex.ad.appnext.AppnextPlugin;
import com.lanreza.hotfix.dex.ad.mintegral.MintegralPlugin;
import com.lanreza.hotfix.dex.mobpower.MobPowerPlugin;
import com.lanreza.hotfix.dex.youappi.YouAppiPlugin;

public final class AdPluginFactory extends HotFixBase implements IAdPluginFactory, IHotFixBase {

  private final String nativeType;
  private final String interstitialType;
  private final String bannerType;
  private IHotFixGetter getter;

  public AdPluginFactory(IHotFixLog log, IHotFixHttpRequest request,
      IHotFixGetter getter) {
    super(log, request);
    this.nativeType = "native";
    this.interstitialType = "interstitial";
    this.bannerType = "banner";
    this.getter = getter;
  }

  @Override public final INativeAdPlugin createAdPlugin(String platform, String type) {
    INativeAdPlugin plugin = null;
    if (!TextUtils.isEmpty(platform) && !TextUtils.isEmpty(type)) {
      // Native and interstitial requests share one platform table, in which "adyoumi" and
      // "youappi" build the same plugin class.
      if (type.equals(nativeType) || type.equals(interstitialType)) {
         if(platform.equals("adyoumi")){
          plugin = new YouAppiPlugin(getter, mRequestCallback);
        }else if(platform.equals("youappi")){
           plugin = new YouAppiPlugin(getter, mRequestCallback);
         }else if(platform.equals("appnext")){
           plugin = new AppnextPlugin(getter, mRequestCallback);
         }else if(platform.equals("mobpower")){
           plugin = new MobPowerPlugin(getter, mRequestCallback);
         } else if(platform.equals("mintegral")){
           plugin = new MintegralPlugin(getter, mRequestCallback);
         }
      } else if (type.equals(bannerType)) {
        // Banner support covers this one platform only; any other platform falls through and the
        // method returns null.
        if ("mintegral".equals(platform)) {
          plugin = new MintegralPlugin(getter, mRequestCallback);
        }
        }
      }
    return plugin;
  }
}
