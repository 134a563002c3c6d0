/*
 * Backs the star UI with two observable results: the star status and the outcome of picking up a
 * star. Each request builds a one-shot coroutine LiveData that emits start, then success or error,
 * then complete. That LiveData feeds a MediatorLiveData until the complete value arrives. Incoming
 * IM messages for the star contact trigger a status refresh, with the pushed status as fallback.
 * The IM registration made in init is removed in onCleared.
 */
package com.baidu.voice.assistant.ui.star

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.im.CONTACT_STAR_STATUS
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.GsonUtils

// 攒货 intent id
const val ACTION_ID_PIG_BANK = "pigbank"

// 存货 intent id
const val ACTION_ID_COLLECT_STARS = "collect_stars"

class StarViewModel : ViewModel() {

    /**
     * Set before a pick-up request and cleared only after its complete value is emitted, so at
     * most one pick-up runs at a time.
     */
    private var isRunningPickUpStar = false

    private val starContact = CONTACT_STAR_STATUS
    private val HEADER_TYPE_CONTENT = "Content-Type"
    private val HEADER_CONTENT_FORM = "application/x-www-form-urlencoded"
    private val PARAM_QUERY_T = "t"
    private val PARAM_QUERY_SIGN = "sign"

    init {
        IMManager.registerContacter(starContact, object : IMObserver {
            override fun onReceiveIM(data: MutableList<out ChatMsg>?) {
                // Only the first message of a batch is parsed, and a null link anywhere in the
                // chain below skips the refresh.
                if (data.isNullOrEmpty().not()) {
                    val content = GsonUtils.fromJson(data?.get(0)?.jsonContent, IMStarWrapper::class.java)
                    content?.ext?.dxxExt?.let {
                        it.newStatus?.let { newStatus ->
                            getStarStatus(newStatus)
                        }
                    }
                }
            }
        })
    }

    /**
     * Created lazily, on the first request.
     */
    private val mApiCmd by lazy { DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, StarApiServer::class.java) }

    private val _observableBizData = MediatorLiveData<StarResult<BizDataDTO>>()
    val observableBizDataDTO: LiveData<StarResult<BizDataDTO>>
        get() = _observableBizData

    private val _observableBizDataStatus = MediatorLiveData<StarResult<StarActionEntity>>()
    val observableStarStatus: LiveData<StarResult<StarActionEntity>>
        get() = _observableBizDataStatus


    /**
     * defStatus is the fallback reported whenever the server call fails or returns no pigbank
     * action.
     */
    fun getStarStatus(defStatus: Int) {
        val resultLiveData = liveData(viewModelScope.coroutineContext) {
            emit(StarResult.start())

            var responseException: ResponseException? = null
            val response = mApiCmd.getStarStatusAsync()
            val result = response.withServerCatch {
                responseException = it
            }

            // A server failure still emits success with the fallback, so observers of this stream
            // never receive an error.
            if (responseException != null) {
                emit(StarResult.success(StarActionEntity(defStatus)))
            } else {
                val starStatus = result?.data?.actions?.let {
                    it.parseActionById("pigbank", StarActionEntity::class.java)
                } ?: StarActionEntity(defStatus)
                emit(StarResult.success(starStatus))
            }
            emit(StarResult.complete())
        }

        // Each call adds its own source. Detaching it on COMPLETE before setting the value still
        // delivers the complete result and leaves the mediator ready for the next call.
        _observableBizDataStatus.addSource(resultLiveData, object : Observer<StarResult<StarActionEntity>> {
            override fun onChanged(result: StarResult<StarActionEntity>) {
                if (result.status == StarResult.Status.COMPLETE) {
                    _observableBizDataStatus.removeSource(resultLiveData)
                }
                _observableBizDataStatus.value = result
            }
        })
    }

    /**
     * 发起拾取小星星请求
     */
    fun pickUpStar() {
        if (isRunningPickUpStar) {
            return
        }
        isRunningPickUpStar = true

        val resultLiveData = liveData(viewModelScope.coroutineContext) {
            emit(StarResult.start())

            var responseException: ResponseException? = null
            val response = mApiCmd.pickUpStarAsync(getFormHeaders(), getQueryParams())
            val result = response.withServerCatch {
                responseException = it
            }

            // A missing result or missing data counts as an error even without an exception, in
            // which case the message is null.
            if (responseException != null || result == null || result.data == null) {
                emit(StarResult.error(responseException?.msg))
            } else {
                emit(StarResult.success(result.data))
            }
            emit(StarResult.complete())
            isRunningPickUpStar = false
        }

        _observableBizData.addSource(resultLiveData, object : Observer<StarResult<BizDataDTO>> {
            override fun onChanged(result: StarResult<BizDataDTO>) {
                if (result.status == StarResult.Status.COMPLETE) {
                    _observableBizData.removeSource(resultLiveData)
                }
                _observableBizData.value = result
            }
        })
    }

    /**
     * Unregistering here stops IM pushes from calling into a cleared ViewModel.
     */
    override fun onCleared() {
        super.onCleared()
        IMManager.unregisterContacter(starContact)
    }

    private fun getFormHeaders(): Map<String, String> {
        val header = mutableMapOf<String, String>()
        header.put(HEADER_TYPE_CONTENT, HEADER_CONTENT_FORM)
        return header
    }

    private fun getQueryParams(): Map<String, String> {
        // The timestamp is in seconds, so 12345678 ms becomes "12345". The sign is the SHA-256 of
        // this same string, so both values must come from one timestamp.
        val t = (System.currentTimeMillis() / 1000).toString()
        val query = mutableMapOf<String, String>()
        query.put(PARAM_QUERY_T, t)
        query.put(PARAM_QUERY_SIGN, AssistantEncryptUtils.encryptSHA256(t))
        return query
    }
}
