/*
 * Stores and reads the settings of an avatar campaign in the app's default shared preferences: a
 * time window in seconds, an on/off switch, an activity id, banner and widget URLs, a banner
 * scheme and a source string. isValid combines the current account's user type, the stored window
 * and the switch to decide whether the campaign applies, and isDotCanShow gates a per-activity dot
 * flag on that result.
 */
package com.baidu.android.app.account.utils;

import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;

public class AvatarBusinessUtils {
    public static String AVATAR_BUSINESS_START_TIME = "avatar_business_start_time";
    public static String AVATAR_BUSINESS_END_TIME = "avatar_business_end_time";
    public static String AVATAR_BUSINESS_ACTIVITY_ID = "avatar_business_avtivity_id";
    /**
     * The key is built once, when the class loads, from the stored activity id, so a later
     * setActivityId changes the key only after the class is loaded again. It depends on
     * AVATAR_BUSINESS_ACTIVITY_ID being declared above, because static fields initialize in order.
     */
    public static String AVATAR_BUSINESS_AVATAR_DOT_SHOW = "avatar_business_avatar_dot_show_" + getActivityId();
    public static String AVATAR_BUSINESS_BANNER_URL = "avatar_business_banner_url";
    public static String AVATAR_BUSINESS_BANNER_SCHEME = "avatar_business_banner_scheme";
    public static String AVATAR_BUSINESS_WIDGET_URL = "avatar_business_widget_url";
    public static String AVATAR_BUSINESS_SWITCH = "avatar_business_switch";
    public static String AVATAR_SOURCE = "avatar_source";

    /**
     * Returns false for a present account whose user type is not "0". A missing account still
     * passes this check.
     */
    public static boolean isValid() {
        BoxAccountManager accountManager = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
        BoxAccount account = accountManager.getBoxAccount();
        if (account != null && !TextUtils.equals(account.getUserType(), "0")) {
            return false;
        }
        // The window bounds are compared in seconds and are inclusive: start 1000, end 2000 and
        // now 1500 passes when the switch is on. With nothing stored, both bounds default to 0, so
        // the check fails.
        long currentTime = System.currentTimeMillis() / 1000;
        if (getStartTime() <= currentTime && currentTime <= getEndTime()
                && getAvatarBusinessSwitch()) {
            return true;
        }
        return false;
    }

    //控制小圆点是否展示
    public static boolean isDotCanShow() {
        if (isValid()) {
            // Defaults to true, so the dot shows for each new activity id until
            // setDotCanShow(false) is stored under that id's key.
            return DefaultSharedPrefsWrapper.getInstance().getBoolean(AVATAR_BUSINESS_AVATAR_DOT_SHOW, true);
        }
        return false;
    }

    public static void setDotCanShow(boolean canShow) {
        DefaultSharedPrefsWrapper.getInstance().putBoolean(AVATAR_BUSINESS_AVATAR_DOT_SHOW, canShow);
    }

    public static long getStartTime() {
        return DefaultSharedPrefsWrapper.getInstance().getLong(AVATAR_BUSINESS_START_TIME, 0);
    }

    public static void setStartTime(long startTime) {
        DefaultSharedPrefsWrapper.getInstance().putLong(AVATAR_BUSINESS_START_TIME, startTime);
    }

    public static long getEndTime() {
        return DefaultSharedPrefsWrapper.getInstance().getLong(AVATAR_BUSINESS_END_TIME, 0);
    }

    public static void setEndTime(long endTime) {
        DefaultSharedPrefsWrapper.getInstance().putLong(AVATAR_BUSINESS_END_TIME, endTime);
    }

    /**
     * Returns an empty string when no id is stored, which gives the dot key an empty suffix.
     */
    public static String getActivityId() {
        return DefaultSharedPrefsWrapper.getInstance().getString(AVATAR_BUSINESS_ACTIVITY_ID, "");
    }

    public static void setActivityId(String activityId) {
        DefaultSharedPrefsWrapper.getInstance().putString(AVATAR_BUSINESS_ACTIVITY_ID, activityId);
    }

    public static String getAvatarWidgetUrl() {
        return DefaultSharedPrefsWrapper.getInstance().getString(AVATAR_BUSINESS_WIDGET_URL, "");
    }

    public static void setAvatarWidgetUrl(String widgetUrl) {
        DefaultSharedPrefsWrapper.getInstance().putString(AVATAR_BUSINESS_WIDGET_URL, widgetUrl);
    }

    public static String getEditBannerUrl() {
        return DefaultSharedPrefsWrapper.getInstance().getString(AVATAR_BUSINESS_BANNER_URL, "");
    }

    public static void setEditBannerUrl(String bannerUrl) {
        DefaultSharedPrefsWrapper.getInstance().putString(AVATAR_BUSINESS_BANNER_URL, bannerUrl);
    }

    public static void setEditBannerScheme(String bannerScheme) {
        DefaultSharedPrefsWrapper.getInstance().putString(AVATAR_BUSINESS_BANNER_SCHEME, bannerScheme);
    }

    public static String getEditBannerScheme() {
        return DefaultSharedPrefsWrapper.getInstance().getString(AVATAR_BUSINESS_BANNER_SCHEME, "");
    }

    public static void setAvatarBusinessSwitch(String avatarBusinessSwitch) {
        // Only the exact string "1" turns the switch on; null, "true" or any other value stores
        // false.
        DefaultSharedPrefsWrapper.getInstance().putBoolean(AVATAR_BUSINESS_SWITCH,
                TextUtils.equals(avatarBusinessSwitch, "1"));
    }

    public static boolean getAvatarBusinessSwitch() {
        return DefaultSharedPrefsWrapper.getInstance().getBoolean(AVATAR_BUSINESS_SWITCH,
                false);
    }

    public static void setAvatarSource(String source) {
        DefaultSharedPrefsWrapper.getInstance().putString(AVATAR_SOURCE, source);
    }

    public static String getAvatarSource() {
        return DefaultSharedPrefsWrapper.getInstance().getString(AVATAR_SOURCE, "");
    }

    /**
     * In Android's 4x5 color matrix this halves red, green and blue and keeps alpha unchanged,
     * dimming an image for night mode.
     */
    public static ColorMatrixColorFilter createNightColorFilter() {
        return new ColorMatrixColorFilter(new float[]{0.5f, 0, 0, 0, 0, 0, 0.5f, 0,
                0, 0, 0, 0, 0.5f, 0, 0, 0, 0, 0, 1f, 0});
    }
}
