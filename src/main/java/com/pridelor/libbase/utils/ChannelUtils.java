/*
 * Resolves the app's distribution channel string and tests it against seven fixed channel
 * constants. getChannel asks ChannelReader first and reads the QNET_CHANNEL manifest meta-data
 * only when that gives null or empty. Each predicate calls getChannel again, so nothing is cached
 * between calls.
 */
package com.pridelor.libbase.utils;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import channel.ChannelReader;

public class ChannelUtils {
  public static final String CHANNEL_GOOGLE = "en_google";
  public static final String CHANNEL_MI = "en_mi";
  public static final String CHANNEL_HUAWEI = "en_huawei";
  public static final String CHANNEL_OPPO = "en_oppo";
  public static final String CHANNEL_VIVO = "en_vivo";
  public static final String CHANNEL_SAMSUNG = "en_samsung";
  public static final String CHANNEL_TRANSSION = "en_transsion";

  // 获取渠道，读取不到时使用 meta-data 中的 QNET_CHANNEL
  public static String getChannel(Context context) {
    String channel = ChannelReader.getChannel(context.getApplicationContext());
    if (TextUtils.isEmpty(channel)) {
      channel = PackageUtils.getMetaData(context.getApplicationContext(), "QNET_CHANNEL");
    }
    return channel;
  }

  // 是否是已知渠道
  public static boolean isKnownChannel(Context context) {
    final String channel = getChannel(context);
    // The constant is always the receiver of equals, so a null channel from both lookups returns
    // false instead of throwing.
    return CHANNEL_GOOGLE.equals(channel)
        || CHANNEL_HUAWEI.equals(channel)
        || CHANNEL_MI.equals(channel)
        || CHANNEL_OPPO.equals(channel)
        || CHANNEL_VIVO.equals(channel)
        || CHANNEL_SAMSUNG.equals(channel)
        || CHANNEL_TRANSSION.equals(channel);
  }

  // 是否是华为下载渠道
  public static boolean isHuaweiChannel(Context context) {
    final String channel = getChannel(context);
    // True only for an exact, case-sensitive match; a channel read as null gives false.
    return CHANNEL_HUAWEI.equals(channel);
  }

  // 是否是google下载渠道
  public static boolean isGoogleChannel(Context context) {
    final String channel = getChannel(context);
    return CHANNEL_GOOGLE.equals(channel);
  }
}
