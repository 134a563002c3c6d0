/*
 * Network-quality callback that remembers the statistic type and, once the quality check delivers
 * its result, forwards both to LaunchTipsUBCHelper.report(type, networkType).
 */
package com.baidu.swan.apps.core.launchtips;

import com.baidu.swan.apps.network.SwanAppNetworkUtils;

/**
 * 网络质量检测完成后按检测结果上报统计
 *
 */
public final class LaunchTipsUBCHelper$1 implements SwanAppNetworkUtils.NetworkQualityCallback {

    public final String val$type;

    public LaunchTipsUBCHelper$1(String type) {
        val$type = type;
    }

    @Override
    public void onResult(int networkType) {
        LaunchTipsUBCHelper.report(val$type, networkType);
    }
}
