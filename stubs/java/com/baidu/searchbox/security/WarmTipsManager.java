/*
 * Stand-in for the host framework's WarmTipsManager: whether the user confirmed the privacy terms
 * dialog. In this app that is the stored agreement flag.
 */
package com.baidu.searchbox.security;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;

public final class WarmTipsManager {
    private WarmTipsManager() {
    }

    public static boolean hasConfirmDialog() {
        return DefaultSharedPrefsWrapper.getInstance().getBoolean("is_agreed_privacy_agreement", false);
    }
}
