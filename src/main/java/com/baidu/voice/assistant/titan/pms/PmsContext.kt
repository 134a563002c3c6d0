/*
 * Implements IPmsContext by building registration RequestParams for a run type, allowing every
 * channel, and returning null for the long-connect params and the statistic callback.
 */
package com.baidu.voice.assistant.titan.pms

import com.baidu.searchbox.pms.IPmsContext
import com.baidu.searchbox.pms.init.RequestParams
import com.baidu.searchbox.pms.statistic.StatisticCallback
import com.baidu.voice.assistant.titan.TitanPatchChannel

class PmsContext : IPmsContext {

    override fun getRegisterParams(runType: String): RequestParams {
        val params = RequestParams().apply {
            setRunType(runType)
        }

        // Only run type "0" gets a TitanPatchChannel; any other run type gets params with just the
        // run type set.
        if ("0" == runType) {
            params.addChannel(TitanPatchChannel())
        }
        return params
    }

    override fun checkChannelAllow(channelName: String, runType: String): Boolean {
        return true
    }

    override fun getLongConnectParams(): MutableList<RequestParams.Channel>? {
        return null
    }

    override fun getStatisticCallback(): StatisticCallback? {
        return null
    }
}
