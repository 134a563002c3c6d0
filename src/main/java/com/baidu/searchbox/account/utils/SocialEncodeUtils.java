package com.baidu.searchbox.account.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The user key (uk) that social features show in place of the uid: the uid under a key prefix,
 * Base64 (URL-safe) encoded, and back.
 */
public final class SocialEncodeUtils {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

    private SocialEncodeUtils() {
    }

    /** The uk of a uid; null or empty stays as it is. */
    public static String getSocialEncryption(String uid, String key) {
        if (TextUtils.isEmpty(uid)) {
            return uid;
        }
        return Base64.encodeToString((key + uid).getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    /** The uid of a uk; a uk that was not made with this key gives null. */
    public static String getSocialDecrypt(String uk, String key) {
        if (TextUtils.isEmpty(uk)) {
            return null;
        }
        try {
            String text = new String(Base64.decode(uk, FLAGS), StandardCharsets.UTF_8);
            return text.startsWith(key) ? text.substring(key.length()) : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
