/*
 * Fetches screen-idle guide words and reports guide settings through the lazily built HomeApi,
 * inside viewModelScope. getGuideData turns the response into a BubbleData, and syncGuideInfo
 * turns its outcome into a Result; each is posted to its own LiveData.
 */
package com.baidu.voice.assistant.home

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.GsonUtils
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch

const val BIZ_SCREEN_IDLE = "screen_idle"

class HomeViewModel : ViewModel() {

    /**
     * Built on first use, so the Retrofit service is only created once a request is made.
     */
    private val mHomeApi by lazy {
        DuHttpManager.createAPIService(
            DuHostImpl.DuXiaoXiao,
            HomeApi::class.java
        )
    }

    /**
     * Each getGuideData call sets this once on every branch; viewModelScope runs on the main
     * thread, so value can be assigned directly.
     */
    var observableGuideData: MutableLiveData<BubbleData> = MutableLiveData()

    fun getGuideData() {
        viewModelScope.launch {
            val data = mHomeApi.getScreenIdleDataAsync().withServerCatch()
            // A null response or any status other than 0 goes to the failure branch below.
            if (data?.status == 0) {
                if (TextUtils.equals(data.data?.business, BIZ_SCREEN_IDLE)) {
                    // Only the first action whose id is guides is parsed, with its data JSON read
                    // as List<GuideWord>; null actions or no match leave list null.
                    val list = data.data?.actions?.run {
                        var guideWords: List<GuideWord>? = null
                        for (bizAction in this) {
                            if (TextUtils.equals(bizAction.id, "guides")) {
                                guideWords =
                                    GsonUtils.fromJson(
                                        bizAction.data,
                                        object : TypeToken<List<GuideWord>>() {}.type
                                    )
                                break
                            }
                        }
                        guideWords
                    }
                    // A null or empty list posts BubbleData with false and empty text; otherwise
                    // the list is serialized back to JSON as the bubble's text.
                    if (list.isNullOrEmpty()) {
                        observableGuideData.value = BubbleData(false, BIZ_SCREEN_IDLE, "")
                    } else {
                        observableGuideData.value =
                            BubbleData(true, BIZ_SCREEN_IDLE, GsonUtils.toJson(list))
                    }
                } else {
                    AppLogger.w("wrong business = ${data.data?.business}")
                    observableGuideData.value = BubbleData(false, BIZ_SCREEN_IDLE, "")
                }

            } else {
                AppLogger.w("request server failed: info = ${GsonUtils.toJson(data)}")
                observableGuideData.value = BubbleData(false, BIZ_SCREEN_IDLE, "")
            }
        }
    }

    var observableGuideInfo: MutableLiveData<Result<Int>> = MutableLiveData()

    fun syncGuideInfo(name: String, character: String, t: String, act: String, sign: String) {
        // Set by the withServerCatch callback; if it is non-null after the call, the request
        // failed.
        var exception: ResponseException? = null
        viewModelScope.launch {
            val data = mHomeApi.syncGuideInfo(t = t, act = act, sign = sign, name = name, character = character).withServerCatch { exception = it }
            if (exception != null) {
                observableGuideInfo.value = Result.error(null, exception?.msg)
            } else {
                // A null response with no recorded exception is reported as status -1.
                observableGuideInfo.value = Result.success(data?.status ?: -1)
            }
        }
    }
}
