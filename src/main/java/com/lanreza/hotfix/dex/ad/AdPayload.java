/*
 * Supplies ad-request helpers: an orientation code read from the device configuration and a
 * query-string builder, plus payload getters that all return null.
 */
package com.lanreza.hotfix.dex.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.lanreza.hotfix.dex.json.JsonPath;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

public class AdPayload {

  /**
   * Returns "2" only when the context reports landscape. A missing context, any other orientation,
   * or any error thrown while reading it yields "1".
   */
  public static String getOrientation() {
    Context mContext = JsonPath.getContext();

    if (mContext != null) {
      try {
        int orientation = mContext.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
          return "2";
        }
      } catch (Throwable e) {
        //ignore
      }
    }

    return "1";
  }

  public String getTitle() {
    return null;
  }

  public String getPackageName() {
    return null;
  }

  public String getDescription() {
    return null;
  }

  public String getIconUrl() {
    return null;
  }

  public String getCtaText() {
    return null;
  }

  public String getLogoUrl() {
    return null;
  }


  @Override public String toString() {
    return "MintegralAd{" +
        "id=" + 0 +
        "title=" + getTitle() +
        "package_name=" + getPackageName() +
        "desc=" + getDescription() +
        "sub_category_name=" + "null" +
        "icon_url=" + getIconUrl() +
        "ctatext=" + getCtaText() +
        "rating=" + 0.0 +
        "logo_url=" + getLogoUrl() +
        "image_url=" + null +
        "video_url=" + null +
        "video_length=" + null +
        "video_size=" + null +
        "video_resolution=" + null +
        "impression_url=" + null +
        "click_url=" + null +
        "ad_tracking=" + "null" +
        '}';
  }

  public static String appendQuery(String url, HashMap<String, String> map) {
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (map.size() == 0) {
      return url;
    }
    StringBuilder paramsBuilder = new StringBuilder(url);
    paramsBuilder.append("?");

    Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
    while (iterator.hasNext()) {
      Entry<String, String> entry = iterator.next();
      paramsBuilder.append(entry.getKey());
      paramsBuilder.append("=");
      paramsBuilder.append(entry.getValue());
      paramsBuilder.append("&");
    }
    // Drops the trailing '&' left after the last pair. The map is non-empty here, so at least one
    // '&' exists.
    paramsBuilder.deleteCharAt(paramsBuilder.length() - 1);
    return paramsBuilder.toString();
  }
}
