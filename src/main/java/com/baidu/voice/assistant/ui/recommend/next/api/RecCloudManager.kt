/*
 * Fetches recommendation lists and posts interest choices through one recommend API service, and
 * can hand the reply's TTS action to the home fragment for playback. Each call passes the caller's
 * onError to withServerCatch, then reads the business value and TTS data from the reply. The two
 * fetch methods also parse the "na" action into NaActionData.
 */
package com.baidu.voice.assistant.ui.recommend.next.api

import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.getTtsAction
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.recommend.next.model.NaActionData
import com.baidu.voice.assistant.utils.DuHostImpl

object RecCloudManager {

    /**
     * The service is built lazily, so it is only created when the first request is made.
     */
    private val mRecommendApi  by lazy {  DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, RecommendApi::class.java) }

    //新tab拉取结果 playTts:是否直接播报
    suspend fun getTabAndList (tab: String?, mode: String?, playTts: Boolean, onError: ((ResponseException) -> Unit)? = null): NaActionData? {
        val model = mRecommendApi.getRecData(tab = tab, mode = mode).withServerCatch(onError)
        if (model != null){
            if (playTts){
                val tts = model.getTtsAction()
                // Playback starts even when modelcontrol is null; getList skips that case.
                HomeFragment.getHomeFragment()?.handleTts((model.data as? BizDataDTO)?.business, tts?.modelcontrol?.toString(), tts?.tag, false)
            }
        }
        // This returns null when the request failed and model is null.
        return model?.parseActionById("na", NaActionData::class.java)
    }

    //拉取推荐结果 只有返回modelcontrol时才播报
    suspend fun getList(interact: String?, tab: String?, playTts: Boolean, onError: ((ResponseException) -> Unit)? = null): NaActionData? {
        // Unlike getTabAndList, this call sends action "rec" and an interact value but no mode.
        val model = mRecommendApi.getRecData(action = "rec", interact = interact, tab = tab).withServerCatch(onError)
        if (model != null){
            if (playTts){
                val tts = model.getTtsAction()
                val business = (model.data as? BizDataDTO?)?.business
                val modelControl = tts?.modelcontrol?.toString()
                // A reply with no modelcontrol stays silent here.
                if (modelControl != null) {
                    HomeFragment.getHomeFragment()?.handleTts(business, modelControl, tts?.tag, false)
                }
            }
        }
        return model?.parseActionById("na", NaActionData::class.java)
    }

    suspend fun updateInterest(timeStamp: String?, sign: String?, chosenType: String?, click: String?, playTts: Boolean,  onError: ((ResponseException) -> Unit)? = null) {
        val model = mRecommendApi.postInterest(timeStamp, sign, chosenType, click).withServerCatch(onError)
        // This check runs even when the request failed, so handleTts then gets a null business,
        // control and tag.
        if (playTts){
            val tts = model?.getTtsAction()
            HomeFragment.getHomeFragment()?.handleTts((model?.data as? BizDataDTO?)?.business, tts?.modelcontrol?.toString(), tts?.tag, false)
        }
    }
}
