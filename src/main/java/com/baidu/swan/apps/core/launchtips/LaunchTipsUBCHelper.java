/*
 * Sends launch-tips statistics events under one fixed event id. Every report overload ends in
 * report(type, networkStatus, request), which fills an event with the app id, the network state
 * text, an optional request state text and whether the toast quota still allows a toast. Callers
 * can pass the state as text or as a RequestAndNetworkStatus bit field. They can also call
 * report(type), which runs an asynchronous network quality check whose result arrives through
 * LaunchTipsUBCHelper$1 and is mapped to text by report(type, int).
 */
package com.baidu.swan.apps.core.launchtips;

import android.text.TextUtils;

import com.baidu.swan.apps.network.SwanAppNetworkUtils;
import com.baidu.swan.apps.runtime.Swan;
import com.baidu.swan.apps.statistic.SwanAppUBCStatistic;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;

/**
 * 小程序 tips 类使用的 UBC 统计
 *
 */
public class LaunchTipsUBCHelper {
    public static final String UBC_ID = "1619";

    // common ext keys
    public static final String EXT_SHOW_TOAST_OR_NOT = "isShow";
    public static final String EXT_NETWORK_STATUS = "network_status";
    public static final String EXT_REQUEST = "request";

    // ext keys end

    // type
    public static final String TYPE_SKELETON = "skeleton";
    public static final String TYPE_WHITE_SCREEN = "white_screen";
    public static final String TYPE_WHITE_SCREEN_L1 = "whiteScreen_L1";
    public static final String TYPE_WHITE_SCREEN_L2 = "whiteScreen_L2";
    public static final String TYPE_WHITE_SCREEN_L3 = "whiteScreen_L3";
    public static final String TYPE_EXIT_SKELETON = "exit_skeleton";
    public static final String TYPE_EXIT_WHITE_SCREEN_L1 = "exit_whiteScreen_L1";
    public static final String TYPE_EXIT_WHITE_SCREEN_L2 = "exit_whiteScreen_L2";
    public static final String TYPE_EXIT_WHITE_SCREEN_L3 = "exit_whiteScreen_L3";
    public static final String TYPE_REQUEST_SLOW = "request_slow";
    public static final String TYPE_REQUEST_FAIL = "request_fail";
    public static final String TYPE_DOWNLOAD_PKG = "pms_downloadPkg";
    public static final String TYPE_GET_PKG = "pms_getPkg";
    public static final String TYPE_FCP_TIMEOUT = "fcp_timeout";
    public static final String TYPE_DATA_INIT = "data_init";


    // network status
    public static final String NETWORK_STATUS_GOOD = "good";
    public static final String NETWORK_STATUS_BAD = "bad";
    public static final String NETWORK_STATUS_OFFLINE = "offline";
    public static final String NETWORK_STATUS_UNKNOWN = "unknown";

    // request status
    public static final String REQUEST_OK = "ok";
    public static final String REQUEST_SLOW = "slow";
    public static final String REQUEST_FAIL_RATE = "failRate";

    public static final String REQUEST_UNKNOWN = "unknown";

    public LaunchTipsUBCHelper() {

    }

    public static void report(String type, String networkStatus, String request) {

        SwanAppUBCBaseEvent event = new SwanAppUBCBaseEvent();
        event.mFrom = "swan";
        event.mType = type;
        // The app id is read from the current Swan runtime when the event is built.
        event.addExt("appid", Swan.get().getAppId());
        event.addExt(EXT_NETWORK_STATUS, networkStatus);
        // The request ext is added only when it is non-empty, so the two-argument overload, which
        // passes null, leaves it out.
        if (!TextUtils.isEmpty(request)) {
            event.addExt(EXT_REQUEST, request);
        }
        // isShow is 1 while canShowToast is true, that is, while fewer than two toasts have been
        // admitted. It reflects the toast counter at the moment of reporting, not whether this
        // event showed a toast.
        event.addExt(EXT_SHOW_TOAST_OR_NOT, LaunchTipsToastHelper.canShowToast() ? "1" : "0");

        SwanAppUBCStatistic.onEvent(UBC_ID, event);
    }

    public static void report(String type, String networkStatus) {
        report(type, networkStatus, null);
    }

    /**
     * Translates the bit-field status into text. For example, mStatus 9 yields NETWORK_BAD (9 & 3
     * = 1) and REQUEST_SLOW (9 & 12 = 8), giving report(type, "bad", "slow").
     */
    public static void report(String type, RequestAndNetworkStatus status) {

        String netWorkStatus;
        switch (status.getNetworkStatus()) {
            case RequestAndNetworkStatus.NETWORK_BAD:
                netWorkStatus = NETWORK_STATUS_BAD;
                break;
            case RequestAndNetworkStatus.NETWORK_OFFLINE:
                netWorkStatus = NETWORK_STATUS_OFFLINE;
                break;
            case RequestAndNetworkStatus.NETWORK_UNKNOWN:
                netWorkStatus = NETWORK_STATUS_UNKNOWN;
                break;
            // NETWORK_GOOD and any value not listed both map to good.
            case RequestAndNetworkStatus.NETWORK_GOOD:
            default:
                netWorkStatus = NETWORK_STATUS_GOOD;
                break;
        }

        String requestStatus;
        switch (status.getRequestStatus()) {
            // A failed request state is reported as failRate.
            case RequestAndNetworkStatus.REQUEST_FAIL:
                requestStatus = REQUEST_FAIL_RATE;
                break;
            case RequestAndNetworkStatus.REQUEST_SLOW:
                requestStatus = REQUEST_SLOW;
                break;
            case RequestAndNetworkStatus.REQUEST_OK:
                requestStatus = REQUEST_OK;
                break;
            case RequestAndNetworkStatus.REQUEST_UNKNOWN:
            // REQUEST_UNKNOWN and any unlisted value are both reported as unknown.
            default:
                requestStatus = REQUEST_UNKNOWN;
                break;
        }
        report(type, netWorkStatus, requestStatus);
    }

    /**
     * 统计入口，先检测网络质量再上报
     *
     * @param type 统计类型
     */
    public static void report(String type) {
        // Returns before anything is sent; the event is emitted later, when the quality check
        // invokes the callback with its result.
        SwanAppNetworkUtils.checkNetworkQuality(new LaunchTipsUBCHelper$1(type));
    }

    /**
     * @param type            type
     * @param networkType     网络质量检测回调的结果
     */
    public static void report(String type, int networkType) {
        // Maps the quality check's result code: 1 gives good, 2 bad, 3 offline, and anything else
        // unknown.
        String netWorkState;
        switch (networkType) {
            case 1:
                netWorkState = NETWORK_STATUS_GOOD;
                break;
            case 2:
                netWorkState = NETWORK_STATUS_BAD;
                break;
            case 3:
                netWorkState = NETWORK_STATUS_OFFLINE;
                break;
            default:
                netWorkState = NETWORK_STATUS_UNKNOWN;
                break;
        }

        report(type, netWorkState);
    }
}
