/*
 * Decides which third-party login buttons show from a bitmask stored under KEY_ACCOUNT_THIRD_LOGIN
 * in default shared preferences. Bit 0 enables QQ, bit 1 WeChat and bit 2 Weibo, and THIRD_SWTICH
 * (0x7) sets all three and is the default when nothing readable is stored. Static slots also hand
 * a login bridge and a dialog login listener from one caller to another.
 */
package com.baidu.android.app.account.utils;

import android.util.Log;

import com.baidu.android.app.account.BoxLoginBridge;
import com.baidu.android.app.account.IBoxLoginBridge;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登录相关的工具类
 */
public class ThirdLoginUtils {
    private static final String TAG = "ThirdLoginUtils";

    private static final boolean DEBUG = AppConfig.isDebug();

    public static final int THIRD_SWTICH = 0x7;
    public static final String KEY_ACCOUNT_THIRD_LOGIN = "account_third_login_switch";

    public static final String MENU_SHOW = "show_menu";             // 第三方登录按钮展示
    public static final String MENU_ITEM_CLK = "item_clk";          // 第三方登录按钮点击
    public static final String MENU_ITEM_WECHAT = "wechat";         // 微信按钮
    public static final String MENU_ITEM_QQ = "qq_h5";              // QQ登录
    public static final String MENU_ITEM_WEIBO = "weibo_h5";        // 微博登录

    public static final int THIRD_SINA_SWTICH = 0x0;
    // isShow(int)中qq的位置
    private static final int QQ_INDEX = 1;
    // isShow(int)中微信的位置
    private static final int WECHAT_INDEX = 0;
    // isShow(int)中新浪微博的位置
    private static final int SINA_INDEX = 2;

    private static Map<String, IBoxLoginBridge> sWechatLoginBrigeMap = new HashMap<>();

    private static IBoxLoginBridge sLoginBridge;

    private static BoxLoginBridge.DialogLoginListener mListener;

    /**
     * Returns false when none of the three low bits is set. If an int mask is stored, the boolean
     * read of the same key throws ClassCastException and the result is true. If a boolean is
     * stored, getUpdateThirdSwitch falls back to 0x7 and that boolean is returned.
     */
    public static final boolean isShow() {
        boolean isClose = (getUpdateThirdSwitch() & THIRD_SWTICH) == 0;
        if (isClose) {
            return false;
        } else {
            try {
                return DefaultSharedPrefsWrapper.getInstance().getBoolean(KEY_ACCOUNT_THIRD_LOGIN, true);
            } catch (ClassCastException e) {
                return true;
            }
        }
    }

    /**
     * Position 0 calls isWeChatShow (bit 1), 1 calls isQQShow (bit 0) and 2 calls isSinaShow (bit
     * 2), and any other position gives false. With mask 0x5 (binary 101), position 0 gives false
     * while positions 1 and 2 give true.
     */
    public static boolean isShow(int position) {
        boolean result = false;
        switch (position) {
            case WECHAT_INDEX:
                result = isWeChatShow();
                break;
            case QQ_INDEX:
                result = isQQShow();
                break;
            case SINA_INDEX:
                result = isSinaShow();
                break;
        }
        return result;
    }

    public static final boolean isQQShow() {
        int qqSwitch = (getUpdateThirdSwitch() >> 0) & 0x1;
        return qqSwitch != 0;
    }

    public static final boolean isWeChatShow() {
        int wechatSwitch = (getUpdateThirdSwitch() >> 1) & 0x1;
        return wechatSwitch != 0;
    }

    public static final boolean isSinaShow() {
        int sinaSwitch = (getUpdateThirdSwitch() >> 2) & 0x1;
        return sinaSwitch != 0;
    }

    /**
     * Any exception while reading the key, such as a non-int value stored there, keeps the default
     * 0x7, so all buttons show.
     */
    private static int getUpdateThirdSwitch() {
        int account_third_login_switch = THIRD_SWTICH;
        try {
            account_third_login_switch = DefaultSharedPrefsWrapper.getInstance().getInt(KEY_ACCOUNT_THIRD_LOGIN, THIRD_SWTICH);
        } catch (Exception e) {
            if (AppConfig.isDebug()) {
                Log.i(TAG, "isShow e:" + e);
            }
        }

        return account_third_login_switch;
    }

    /**
     * Ignores bridgeKey and returns the bridge from the most recent putWechatLoginBridge call, or
     * null if none was put.
     */
    public static IBoxLoginBridge getWeChatLoginBrige(String bridgeKey) {
        return sLoginBridge;
    }

    /**
     * Each call replaces the single current bridge and records it in the map under bridgeKey. Both
     * are static, so they outlive the caller.
     */
    public static void putWechatLoginBridge(String bridgeKey, IBoxLoginBridge loginBridge) {
        sLoginBridge = loginBridge;
        sWechatLoginBrigeMap.put(bridgeKey, loginBridge);
    }

    public static void setDialogLoginListener(BoxLoginBridge.DialogLoginListener listener) {
        mListener = listener;
    }

    /**
     * The listener is handed over once and cleared on read, so a second call returns null until
     * setDialogLoginListener runs again.
     */
    public static BoxLoginBridge.DialogLoginListener getDialogLoginListener() {
        BoxLoginBridge.DialogLoginListener listener = mListener;
        mListener = null;
        return listener;
    }
}
