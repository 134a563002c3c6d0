/*
 * Reports the active connection in two encodings read from ConnectivityManager's active
 * NetworkInfo. getNetwork builds an "access code_subtype" string, using apnIdMap to turn a mobile
 * APN name into a code. getNetStatus sorts the connection into a NetState generation, and netState
 * returns that state's name. No state is shared apart from apnIdMap, which the static block fills
 * once and nothing changes afterwards.
 */
package com.baidu.voice.assistant.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baidu.voice.assistant.log.AppLogger;

import java.util.HashMap;
import java.util.Map;

/**
 * <p/>
 * 取得当前的网络状态 2_7,用按照用户接入方式和接入点名称来用数字标识 <p/>主要提供两个接口： 获取网络类型和获取网络状态
 */
public class NetUtils {

  // 接入点名称到接入方式编号的映射
  private static Map<String, Integer> apnIdMap = new HashMap<String, Integer>();

  static {
    // Keys are matched by exact HashMap lookup, so an APN name in another letter case, or one not
    // listed here, yields access code 0.
    apnIdMap.put("3gnet", 21);
    apnIdMap.put("3gwap", 22);
    apnIdMap.put("cmnet", 31);
    apnIdMap.put("uninet", 32);
    apnIdMap.put("ctnet", 33);
    apnIdMap.put("cmwap", 41);
    apnIdMap.put("uniwap", 42);
    apnIdMap.put("ctwap", 43);
  }

  // 返回 "接入方式_网络子类型"，如 1_0、31_13，取不到时为 0_0
  public static String getNetwork(Context context) {
    // Example: Wi-Fi with subtype 0 gives "1_0", and mobile on APN "cmnet" with subtype 13 gives
    // "31_13". A connected network that is neither Wi-Fi nor mobile keeps access code 0 but still
    // reports its subtype.
    if (context == null) {
      return "0_0";
    }
    try {
      int visitType = 0;
      int netType = 0;
      ConnectivityManager connMan =
              (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo info = connMan.getActiveNetworkInfo();
      if (info != null && info.isConnectedOrConnecting()) {
        // wifi
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
          visitType = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
          // getExtraInfo may be null; HashMap.get(null) then finds no entry, so apid stays 0.
          final String apname = info.getExtraInfo();
          int apid = 0;
          if (apnIdMap.get(apname) != null) {
            apid = apnIdMap.get(apname).intValue();
          }
          visitType = apid;
        }
        netType = info.getSubtype();
      }

      return visitType + "_" + netType;
    } catch (Exception e) {
      AppLogger.e("exception: ", e);
    }
    return "0_0";
  }

  public static String netState(Context context) {
    //net_no : 无网络，2_0 ：2G， 3_0 ：3G， 4_0 ：4G，1_0 ：wifi
    return getNetStatus(context).getName();
  }

  public enum NetState {
    //net_no : 无网络，2_0 ：2G， 3_0 ：3G， 4_0 ：4G，1_0 ：wifi
    NET_NO("net_no"),
    NET_2G("2_0"),
    NET_3G("3_0"),
    NET_4G("4_0"),
    NET_WIFI("1_0"),
    NET_UNKNOWN("net_unknown");

    private String name;

    NetState(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  /**
   * Returns NET_UNKNOWN for a null context and NET_NO when there is no active network or it is
   * neither connected nor connecting; otherwise it classifies by network type and mobile subtype.
   * Unlike getNetwork, it does not catch exceptions from the system service.
   */
  public static NetState getNetStatus(Context context) {
    if (context == null) {//上下文为空，状态未知
      return NetState.NET_UNKNOWN;
    }
    NetState state = NetState.NET_NO;

    ConnectivityManager connMan = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = connMan.getActiveNetworkInfo();
    if (info != null && info.isConnectedOrConnecting()) {

      switch (info.getType()) {
        case ConnectivityManager.TYPE_WIFI://wifi 有网
          state = NetState.NET_WIFI;
          break;

        case ConnectivityManager.TYPE_MOBILE://手机流量网络
          int networkType = info.getSubtype();
          // Only LTE maps to NET_4G, and any subtype not listed here falls to NET_UNKNOWN.
          switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
              state = NetState.NET_UNKNOWN;
              break;

            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
              state = NetState.NET_2G;
              break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
              state = NetState.NET_3G;
              break;

            case TelephonyManager.NETWORK_TYPE_LTE:
              state = NetState.NET_4G;
              break;
            default:
              state = NetState.NET_UNKNOWN;
              break;
          }
          break;

        default:
          state = NetState.NET_UNKNOWN;
          break;
      }
    }

    return state;
  }
}
