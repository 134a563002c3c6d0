/*
 * Stand-in for the common library's DeviceId: the device's CUID, an upper-case MD5 of its Android ID
 * (or of an id made once and kept in the app's preferences when there is none).
 */
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public final class DeviceId {
    private static String sCuid;

    private DeviceId() {
    }

    public static synchronized String getCUID(Context context) {
        if (sCuid == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
                id = prefs.getString("uuid", null);
                if (id == null) {
                    id = UUID.randomUUID().toString();
                    prefs.edit().putString("uuid", id).apply();
                }
            }
            sCuid = md5(id);
        }
        return sCuid;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return text;
        }
    }
}
