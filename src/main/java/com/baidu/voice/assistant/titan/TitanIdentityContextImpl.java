/*
 * Supplies fixed identity values for the stream service: OEM channel "1", type id "0", a null tn,
 * an empty zid, and false for the data-flow pop dialog. It holds no state, so one instance can
 * serve every caller.
 */
package com.baidu.voice.assistant.titan;

import android.content.Context;

import com.baidu.voice.assistant.config.DebugModeConfig;

/**
 * 为串流私有服务SP提供连接服务器需要的参数
 */
public class TitanIdentityContextImpl implements ITitanIdentityContext {

    public final static String TAG = "TitanIdentityCtxImpl";
    public static boolean DEBUG = DebugModeConfig.DEBUG;

    public TitanIdentityContextImpl() {
    }

    @Override
    public String getOEMChannel(Context context) {
        return "1";
    }

    @Override
    public String getSearchBoxTypeId(Context context) {
        return "0";
    }

    @Override
    public String getTn(Context context) {
        return null;
    }

    @Override
    public String getZid() {
        return "";
    }

    @Override
    public boolean isDataFlowPopDialog(Context context) {
        boolean isDataFlowPop = false;
        return isDataFlowPop;
    }
}
