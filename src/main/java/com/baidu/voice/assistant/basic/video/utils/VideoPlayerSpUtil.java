/*
 * Stores video-player settings in key-value storage and exposes them as static getters and
 * setters. Auto-play flags live in QuickPersistConfig under separate Wi-Fi and cellular keys. The
 * network-aware methods choose between those keys from the current NetWorkUtils network type. Most
 * other switches go through a SharedPrefsWrapper built fresh with an empty name on each call. The
 * last-video, lottie-style and 1080p values go through the single instance bound to SP_FILE_NAME,
 * and each getter shown with a setter uses the same route as its pair.
 */
package com.baidu.voice.assistant.basic.video.utils;

import android.text.TextUtils;

import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.android.util.sp.SharedPrefsWrapper;
import com.baidu.searchbox.config.QuickPersistConfig;

/**
 * Extending the wrapper lets the singleton read and write the SP_FILE_NAME store directly, while
 * the static helpers below provide the typed accessors.
 */
public class VideoPlayerSpUtil extends SharedPrefsWrapper {
    /**
     * PCDN keys: the main switch is stored as an int that defaults to 0. The force, ad and search
     * switches are booleans. White lists and time configs are strings that default to empty.
     */
    public static final String KEY_AD_PCDN_SWITCH = "ad_pcdn_switch";
    public static final String KEY_AD_PCDN_TIME_CONFIG = "ad_pcdn_time_config";
    public static final String KEY_VIDEO_PCDN_SWITCH = "video_pcdn_switch";
    public static final String KEY_VIDEO_PCDN_SWITCH_FORCE = "video_pcdn_switch_force";
    public static final String KEY_AD_PCDN_WHITE_LIST = "ad_pcdn_white_list";
    public static final String KEY_VIDEO_PCDN_WHITE_LIST = "video_pcdn_white_list";
    public static final String KEY_VIDEO_PCDN_START_TIME = "video_pcdn_start_time";
    public static final String KEY_VIDEO_PCDN_END_TIME = "video_pcdn_end_time";
    public static final String KEY_PCDN_TIME_CONFIG = "video_pcdn_time_config";

    public static final String KEY_CLARITY_1080P = "clarity1080";

    /**
     * Name of the store behind getInstance(); only calls routed through the singleton use it, not
     * the helpers that build a wrapper with an empty name.
     */
    public static final String SP_FILE_NAME = "com.baidu.searchbox_videoplayer";
    public static final String KEY_CURRENT_VIDEO_NID_UFO = "key_current_video_nid_ufo";
    public static final String KEY_CURRENT_VIDEO_URL_UFO = "key_current_video_url_ufo";
    public static final String KEY_CHANNEL_BARRAGE_ENABLE = "key_channel_barrage_enable";
    public static final String KEY_SEARCH_LANDING_BARRAGE_ENABLE = "key_search_landing_barrage_enable";
    public static final String KEY_VIDEO_LANDING_BARRAGE_ENABLE = "key_video_landing_barrage_enable";
    public static final String KEY_VIDEO_DEFAULT_CLARITY = "video_clarity_Android";
    public static final String KEY_VIDEO_CONTINUE_PLAY_NOT_WIFI = "video_continue_play_not_wifi";
    public static final String KEY_VIDEO_PERSON_ID_PREFIX = "prefix";
    public static final String KEY_VIDEO_SEARCH_PCDN_SWITCH = "video_search_pcdn_switch";
    public static final String KEY_PLAYER_DEBUG_CONFIG = "video_player_debug_enable";
    public static final String KEY_MULTIPLE_PROCESS_SWITCH = "video_player_multiple_enable";
    public static final String KEY_VIDEO_PRE_CONNECT = "video_pre_connect_enable";
    public static final String KEY_VIDEO_PRE_CREATE = "video_pre_create_enable";
    public static final String KEY_SHOW_NET_TIPS_TOAST = "no_wifi_tips_toast_Android";
    public static final String KEY_VIDEO_PIPELINE_OPT = "video_pipeline_opt";
    public static final String KEY_PLAY_BTN_LOTTIE_STYLE = "key_play_btn_lottie_style";
    public static final String KEY_VIDEO_GOODS_BTN_BUBBLE = "key_video_goods_btn_bubble";
    public static final String KEY_VIDEO_MUTE_BTN_BUBBLE = "key_video_mute_btn_bubble";
    // 用于判断是否展示开关，前置判断条件
    @Deprecated
    public static final String KEY_VIDEO_AUTO_PLAY_SWITCH = "key_video_auto_play_switch";
    @Deprecated
    public static final String KEY_AUTO_PLAY = "pref_wifi_auto_play";
    // 用于用户手动点击切换开关
    public static final String KEY_AUTO_PLAY_IN_WIFI = "pref_wifi_auto_play_in_wifi";
    /**
     * Cellular counterpart of the Wi-Fi key; isAutoPlay and setAutoPlay use it for 2G through 5G,
     * and both keys default to true when unset.
     */
    public static final String KEY_AUTO_PLAY_IN_GPRS = "pref_gprs_auto_play_in_gprs";
    // 连播
    @Deprecated
    public static final String KEY_CONTINUE_PLAY = "video_continue_play";

    // 用于上报，视频进度更新
    // 百分比进度
    public static final String KEY_COMMENT_PLAY_PERCENT = "play_percent";
    // 评论上限
    public static final String KEY_LIMIT_PER_SESSION = "limit_per_session";
    public static final String KEY_LIMIT_PER_VIDEO = "limit_per_sv";
    public static final String KEY_WORD_LIMIT = "word_limit";

    public static final String VIDEO_CHANNEL_TITLE_MOVE_DOWN_IN_DEBUG = "video_channel_title_move_down_in_debug";

    public static final String VIDEO_AUTO_PLAY_SWITCH_IN_DEBUG = "auto_play_video_switch_in_debug";
    public static final String VIDEO_MUTE_AUTO_PLAY_SWITCH = "auto_mute_play_video_switch";
    public static final String VIDEO_CHANNEL_TITLE_MOVE_DOWN = "video_channel_title_move_down";

    /**
     * Sentinel checked by saveCurVideoNidOrUrl: playing this address clears the stored last video
     * instead of recording it.
     */
    public static final String DEFAULT_VIDEO_URL = "https://searchvideo.cdn.bcebos.com/default/default.mp4";


    public static final  String KEY_VIDEO_P2P_SWITCH = "video_p2p_switch";
    public static final String KEY_AD_P2P_SWITCH = "ad_p2p_switch";

    public static final String KEY_VIDEO_NET_TIP_PERIOD_IS_SHOW = "video_net_tip_period_is_show";
    public static final String KEY_VIDEO_LAST_TIME_PLAY_NID = "key_video_last_time_play_nid";
    public static final String KEY_VIDEO_NET_TIP_PERIOD_TEXT = "video_net_tip_period_text";
    public static final String KEY_VIDEO_NET_TIP_PERIOD_DAYS = "video_net_tip_period_days";

    public static final String KEY_H5_NEW_PLAYER_SWITCH = "video_h5_new_player_switch";

    public static final String BARRAGE_DEFAULT_STATE_SWITCH = "barrage_default_state_switch";
    public static final String VIDEO_DETAIL_FRAGMENT_SWITCH = "video_detail_fragment_switch";

    /**
     * Holder idiom: INSTANCE is created when getInstance() first touches Holder, and JVM class
     * initialization guarantees that happens once.
     */
    private static final class Holder {
        private static final VideoPlayerSpUtil INSTANCE = new VideoPlayerSpUtil();
    }

    private VideoPlayerSpUtil() {
        super(SP_FILE_NAME);
    }

    /**
     * Returns the one instance; the private constructor prevents any other from existing.
     */
    public static VideoPlayerSpUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Reads the auto-play flag for the current network. Wi-Fi uses the Wi-Fi key, 2G to 5G use the
     * cellular key, and no network or any other type returns false. Example: on 4G with nothing
     * stored, the cellular key defaults to true, so this returns true.
     */
    @Deprecated
    public static boolean isAutoPlay() {
        NetWorkUtils.NetType netType = NetWorkUtils.getNetworkType();
        switch (netType) {
            case NONE:
                return false;
            case WIFI:
                return isAutoPlayInWifi();
            case _2G:
            case _3G:
            case _4G:
            case _5G:
                return isAutoPlayInGPRS();
            default:
                break;
        }
        return false;
    }

    /**
     * Writes only the flag for the network in use, so toggling on Wi-Fi leaves the cellular
     * setting unchanged; with no network or an unlisted type the call does nothing.
     */
    @Deprecated
    public static void setAutoPlay(boolean isOpen) {
        NetWorkUtils.NetType netType = NetWorkUtils.getNetworkType();
        switch (netType) {
            case NONE:
                return;
            case WIFI:
                setAutoPlayInWifi(isOpen);
                return;
            case _2G:
            case _3G:
            case _4G:
            case _5G:
                setAutoPlayInGPRS(isOpen);
                return;
            default:
                return;
        }
    }

    /**
     * Auto-play flags are written through QuickPersistConfig rather than through a
     * SharedPrefsWrapper, so the readers below must use the same config to see them.
     */
    public static void setAutoPlayInWifi(boolean isOpen) {
        QuickPersistConfig.getInstance().putBoolean(KEY_AUTO_PLAY_IN_WIFI, isOpen);
    }

    public static void setAutoPlayInGPRS(boolean isOpen) {
        QuickPersistConfig.getInstance().putBoolean(KEY_AUTO_PLAY_IN_GPRS, isOpen);
    }

    /**
     * Defaults to true, so auto-play counts as on until a user turns it off.
     */
    public static boolean isAutoPlayInWifi() {
        boolean isAutoPlay = QuickPersistConfig.getInstance().getBoolean(KEY_AUTO_PLAY_IN_WIFI, true);
        return isAutoPlay;
    }

    public static boolean isAutoPlayInGPRS() {
        boolean isAutoPlay = QuickPersistConfig.getInstance().getBoolean(KEY_AUTO_PLAY_IN_GPRS, true);
        return isAutoPlay;
    }

    /**
     * Continue-play has no key of its own here; it reads and writes the same per-network auto-play
     * flags as isAutoPlay and setAutoPlay.
     */
    public static boolean getContinuePlay() {
        return isAutoPlay();
    }

    public static void setContinuePlay(boolean isOpen) {
        NetWorkUtils.NetType netType = NetWorkUtils.getNetworkType();
        switch (netType) {
            case NONE:
                return;
            case WIFI:
                setAutoPlayInWifi(isOpen);
                return;
            case _2G:
            case _3G:
            case _4G:
            case _5G:
                setAutoPlayInGPRS(isOpen);
                return;
            default:
                return;
        }
    }

    /**
     * Stored as an int rather than a boolean; 0 is returned when nothing has been saved.
     */
    public static int getPCDNSwitch() {
        return new SharedPrefsWrapper("").getInt(KEY_VIDEO_PCDN_SWITCH, 0);
    }

    /**
     * The fresh wrapper is a plain SharedPrefsWrapper, so this calls the base putInt, not the
     * override at the bottom of this class.
     */
    public static void setPCDNSwitch(int isOpen) {
        new SharedPrefsWrapper("").putInt(KEY_VIDEO_PCDN_SWITCH, isOpen);
    }

    public static int getP2PSwitch() {
        return new SharedPrefsWrapper("").getInt(KEY_VIDEO_P2P_SWITCH, 0);
    }

    public static void setP2PSwitch(int isOpen) {
        new SharedPrefsWrapper("").putInt(KEY_VIDEO_P2P_SWITCH, isOpen);
    }

    public static boolean getPCDNForceSwitch() {
        return new SharedPrefsWrapper("").getBoolean(KEY_VIDEO_PCDN_SWITCH_FORCE, false);
    }

    public static void setPCDNForceSwitch(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_VIDEO_PCDN_SWITCH_FORCE, isOpen);
    }

    public static boolean getH5NewPlayerSwitch() {
        return new SharedPrefsWrapper("").getBoolean(KEY_H5_NEW_PLAYER_SWITCH, false);
    }

    public static void setH5NewPlayerSwitch(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_H5_NEW_PLAYER_SWITCH, isOpen);
    }

    public static boolean getAdPCDNSwitch() {
        return new SharedPrefsWrapper("").getBoolean(KEY_AD_PCDN_SWITCH, false);
    }

    public static void setAdPCDNSwitch(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_AD_PCDN_SWITCH, isOpen);
    }

    public static boolean getAdP2PSwitch() {
        return new SharedPrefsWrapper("").getBoolean(KEY_AD_P2P_SWITCH, false);
    }

    public static void setAdP2PSwitch(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_AD_P2P_SWITCH, isOpen);
    }

    public static void setAdPCDNWhiteList(String whiteList) {
        new SharedPrefsWrapper("").putString(KEY_AD_PCDN_WHITE_LIST, whiteList);
    }

    public static String getAdPCDNWhiteList() {
        return new SharedPrefsWrapper("").getString(KEY_AD_PCDN_WHITE_LIST, "");
    }

    public static String getPCDNWhiteList() {
        return new SharedPrefsWrapper("").getString(KEY_VIDEO_PCDN_WHITE_LIST, "");
    }

    public static void setPCDNWhiteList(String whiteList) {
        new SharedPrefsWrapper("").putString(KEY_VIDEO_PCDN_WHITE_LIST, whiteList);
    }

    /**
     * No setter for the start and end time keys appears here; both return an empty string when
     * unset.
     */
    public static String getPCDNStartTime() {
        return new SharedPrefsWrapper("").getString(KEY_VIDEO_PCDN_START_TIME, "");
    }

    public static String getPCDNEndTime() {
        return new SharedPrefsWrapper("").getString(KEY_VIDEO_PCDN_END_TIME, "");
    }

    /**
     * 设置视频PCDN时间配置服务
     */
    public static void setPCDNTimeConfig(String timeConfig) {
        new SharedPrefsWrapper("").putString(KEY_PCDN_TIME_CONFIG, timeConfig);
    }

    /**
     * 获取视频PCDN时间配置服务
     */
    public static String getPCDNTimeConfig() {
        return new SharedPrefsWrapper("").getString(KEY_PCDN_TIME_CONFIG, "");
    }

    /**
     * 设置视频AD PCDN时间配置服务
     */
    public static void setAdPCDNTimeConfig(String timeConfig) {
        new SharedPrefsWrapper("").putString(KEY_AD_PCDN_TIME_CONFIG, timeConfig);
    }

    /**
     * 获取视频AD PCDN时间配置服务
     */
    public static String getAdPCDNTimeConfig() {
        return new SharedPrefsWrapper("").getString(KEY_AD_PCDN_TIME_CONFIG, "");
    }


    /**
     * 是否展示自动播放开关
     */
    public static boolean enableAutoPlayShow() {
        // Reads a deprecated key that still gates whether the auto-play switch is shown; it
        // defaults to true.
        return new SharedPrefsWrapper("").getBoolean(KEY_VIDEO_AUTO_PLAY_SWITCH, true);
    }

    /**
     * 保存上次的videoid
     *
     * @param videoid
     * @param videoUrl
     */
    public static void saveCurVideoNidOrUrl(String videoid, String videoUrl) {
        // Playback of the default URL wipes both values. Otherwise each value is written only when
        // non-empty, so saving an id of 123 with an empty URL keeps the previous URL beside the
        // new id. The stored id and URL can therefore come from different calls.
        if (DEFAULT_VIDEO_URL.equals(videoUrl)) {
            getInstance().putString(KEY_CURRENT_VIDEO_NID_UFO, "");
            getInstance().putString(KEY_CURRENT_VIDEO_URL_UFO, "");
        } else {
            if (!TextUtils.isEmpty(videoid)) {
                getInstance().putString(KEY_CURRENT_VIDEO_NID_UFO, videoid);
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                getInstance().putString(KEY_CURRENT_VIDEO_URL_UFO, videoUrl);
            }
        }

    }

    /**
     * Empty string when nothing was saved or after a default-URL playback cleared it.
     */
    public static String getLastVideoNid() {
        return getInstance().getString(KEY_CURRENT_VIDEO_NID_UFO, "");
    }

    public static String getLastVideoUrl() {
        return getInstance().getString(KEY_CURRENT_VIDEO_URL_UFO, "");
    }

    /**
     * 是否含有连续播放
     */
    public static boolean enableVideoContinuePlayNotWifi() {
        // Only the exact string "1" counts as enabled; a missing key falls back to "0", and values
        // such as "true" also give false.
        return "1".equals(new SharedPrefsWrapper("").getString(KEY_VIDEO_CONTINUE_PLAY_NOT_WIFI, "0"));
    }

    /**
     * 设置连续播放
     */
    public static void setVideoContinuePlayNotWifi(String cotrol) {
        // Callers must pass "1" to enable; any other string makes the check above return false.
        new SharedPrefsWrapper("").putString(KEY_VIDEO_CONTINUE_PLAY_NOT_WIFI, cotrol);
    }

    /**
     * 是否需要连播
     *
     * @return true:需要连播，false:不需要
     */
    public static boolean isNeedAutoPlayNextVideo() {
        // Mirrors only the non-Wi-Fi continue-play config and does not consult the auto-play
        // flags.
        return enableVideoContinuePlayNotWifi();
    }

    /**
     * 是否需要拦截用户的行为，非全流&关闭自动播放
     */
    public static boolean isInterceptFeedAutoPlay() {
        // True when off Wi-Fi without the "1" continue config, or when the current network's
        // auto-play flag is off. Example: on 4G with the config at "0", the first clause is true,
        // so this intercepts even if cellular auto-play is on. On Wi-Fi only the Wi-Fi flag
        // decides.
        return (!NetWorkUtils.isWifiNetworkConnected() && !enableVideoContinuePlayNotWifi()) || !isAutoPlay();
    }


    public static boolean getSearchPCDNSwitch() {
        return new SharedPrefsWrapper("").getBoolean(KEY_VIDEO_SEARCH_PCDN_SWITCH, false);
    }

    public static void setSearchPCDNSwitch(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_VIDEO_SEARCH_PCDN_SWITCH, isOpen);
    }

    /**
     * Debug, multi-process, net-tip toast, pre-create, pre-connect and pipeline switches are
     * booleans in the empty-name wrapper. All default to false except the multi-process switch,
     * which defaults to true.
     */
    public static void setPlayerDebugEnable(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_PLAYER_DEBUG_CONFIG, isOpen);
    }

    public static boolean getPlayerDebugEnable() {
        return new SharedPrefsWrapper("").getBoolean(KEY_PLAYER_DEBUG_CONFIG, false);
    }

    public static void setMultipleProcessEnable(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_MULTIPLE_PROCESS_SWITCH, isOpen);
    }

    public static boolean getMultipleProcessEnable() {
        return new SharedPrefsWrapper("").getBoolean(KEY_MULTIPLE_PROCESS_SWITCH, true);
    }

    public static void setVideoNetTipToastEnable(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_SHOW_NET_TIPS_TOAST, isOpen);
    }

    public static boolean getVideoNetTipToastEnable() {
        return new SharedPrefsWrapper("").getBoolean(KEY_SHOW_NET_TIPS_TOAST, false);
    }


    public static void setVideoPreCreateEnable(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_VIDEO_PRE_CREATE, isOpen);
    }

    public static boolean getVideoPreCreateEnable() {
        return new SharedPrefsWrapper("").getBoolean(KEY_VIDEO_PRE_CREATE, false);
    }

    public static void setVideoPreConnectEnable(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_VIDEO_PRE_CONNECT, isOpen);
    }

    public static boolean getVideoPreConnectEnable() {
        return new SharedPrefsWrapper("").getBoolean(KEY_VIDEO_PRE_CONNECT, false);
    }

    public static void setPipelineOpt(boolean isOpen) {
        new SharedPrefsWrapper("").putBoolean(KEY_VIDEO_PIPELINE_OPT, isOpen);
    }

    public static boolean getPipelineOpt() {
        return new SharedPrefsWrapper("").getBoolean(KEY_VIDEO_PIPELINE_OPT, false);
    }

    public static void setPlayBtnLottieStyleEnable(boolean isOpen) {
        // Lottie style and 1080p clarity are kept in the SP_FILE_NAME store through the singleton,
        // not the empty-name wrapper used by the switches above; both default to false.
        VideoPlayerSpUtil.getInstance().putBoolean(KEY_PLAY_BTN_LOTTIE_STYLE, isOpen);
    }

    public static boolean getPlayBtnLottieStyleEnable() {
        return VideoPlayerSpUtil.getInstance().getBoolean(KEY_PLAY_BTN_LOTTIE_STYLE, false);
    }

    public static boolean getClarity1080pEnable() {
        return VideoPlayerSpUtil.getInstance().getBoolean(KEY_CLARITY_1080P, false);
    }

    public static void setClarity1080pEnable(boolean isOpen) {
        VideoPlayerSpUtil.getInstance().putBoolean(KEY_CLARITY_1080P, isOpen);
    }

    /**
     * Sends every int write made through this class's instance to the holder's editor and commits
     * it with apply(). The static helpers call putInt on plain SharedPrefsWrapper objects, so they
     * never reach this override.
     */
    @Override
    public void putInt(String key, int value) {
        Holder.INSTANCE.edit().putInt(key, value).apply();
    }
}
