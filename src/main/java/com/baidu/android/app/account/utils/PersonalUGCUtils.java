/*
 * Caches two personal-center UGC settings, the jump scheme and whether the UGC entry shows, in the
 * default shared preferences under fixed keys.
 */
package com.baidu.android.app.account.utils;

import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;

public class PersonalUGCUtils {

    public static final String PREF_PERSONAL_UGC_SCHEME = "pref_personal_ugc_scheme";
    public static final String PREF_PERSONAL_UGC_IS_SHOW = "pref_personal_ugc_is_show";

    /**
     * 缓存个人中心UGC的跳转scheme
     *
     * @param scheme 跳转scheme
     */
    public static void savePersonalUgcScheme(String scheme) {
        DefaultSharedPrefsWrapper.getInstance().putString(PREF_PERSONAL_UGC_SCHEME, scheme);
    }

    /**
     * 获取个人中心UGC的跳转scheme
     *
     * @return scheme
     */
    public static String getPersonalUgcScheme() {
        // Returns an empty string, not null, when no scheme has been saved.
        return DefaultSharedPrefsWrapper.getInstance().getString(PREF_PERSONAL_UGC_SCHEME, "");
    }

    /**
     * 保存个人中心UGC是否展示
     *
     * @param isShow true 展示 false 不展示
     */
    public static void saveIsShowUGCAuth(boolean isShow) {
        DefaultSharedPrefsWrapper.getInstance().putBoolean(PREF_PERSONAL_UGC_IS_SHOW, isShow);
    }

    /**
     * 个人中心UGC是否展示
     *
     * @return true 展示 false 不展示
     */
    public static boolean isShowUGCAuth() {
        // Defaults to false, so the entry stays hidden until true is saved.
        return DefaultSharedPrefsWrapper.getInstance().getBoolean(PREF_PERSONAL_UGC_IS_SHOW, false);
    }
}
