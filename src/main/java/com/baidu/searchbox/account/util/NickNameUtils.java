package com.baidu.searchbox.account.util;

import android.text.TextUtils;

/**
 * The local check of a nickname before it is sent to the account server: it must not be empty or
 * blank, must fit 20 characters (AccountNickNameActivity's limit), and may hold letters, digits,
 * Chinese characters, "_" and "-" only.
 */
public final class NickNameUtils {
    public static final int MAX_LENGTH = 20;

    private NickNameUtils() {
    }

    /** Why the nickname is refused, or null when it may be saved. */
    public static String getNickNameCheckTips(String nickname) {
        if (TextUtils.isEmpty(nickname) || TextUtils.isEmpty(nickname.trim())) {
            return "昵称不能为空";
        }
        if (nickname.codePointCount(0, nickname.length()) > MAX_LENGTH) {
            return "昵称不能超过" + MAX_LENGTH + "个字";
        }
        if (!nickname.matches("[\\p{L}\\p{N}\\u4e00-\\u9fa5_-]+")) {
            return "昵称只能包含中英文、数字、下划线和减号";
        }
        return null;
    }
}
