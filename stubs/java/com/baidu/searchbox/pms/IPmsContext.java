/*
 * Stand-in for the package-management SDK's IPmsContext: which package channels the app asks the
 * server for. Plug-in packages are not rebuilt, so nothing asks.
 */
package com.baidu.searchbox.pms;

import com.baidu.searchbox.pms.init.RequestParams;
import com.baidu.searchbox.pms.statistic.StatisticCallback;

import java.util.List;

public interface IPmsContext {
    RequestParams getRegisterParams(String runType);

    boolean checkChannelAllow(String channelName, String runType);

    List<RequestParams.Channel> getLongConnectParams();

    StatisticCallback getStatisticCallback();
}
