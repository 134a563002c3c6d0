/*
 * Sends typed input to a server command endpoint and republishes each request's progress as Result
 * values, requests surprise awards and turns them into display beans, and runs task actions by id.
 * submitInput builds a coroutine-backed LiveData that emits start, then success or error, then
 * complete, and attaches it to a mediator until the complete status arrives. getAward posts the
 * current time in seconds together with its SHA-256 signature, and on status 0 merges the award
 * and update_data actions into one AwardVo. The mediator's current data is reused for error and
 * complete results, so the last action group is kept after a failed request.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope

import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.AwardActionData
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.DxxTaskData
import com.baidu.voice.assistant.cloud.model.SurpriseActionData
import com.baidu.voice.assistant.cloud.model.UpdateDataActionData
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.task.DxxTaskActionUtils
import com.baidu.voice.assistant.textmode.action.ActionGroup
import com.baidu.voice.assistant.textmode.action.BizContext
import com.baidu.voice.assistant.textmode.model.Result
import com.baidu.voice.assistant.textmode.server.ApiCmd
import com.baidu.voice.assistant.textmode.server.CmdCtl
import com.baidu.voice.assistant.ui.decoration.bean.MaskMsgBean
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.DuHostImpl

import kotlinx.coroutines.launch

/**
 * Bundle extra keys; submitInput writes literal strings equal to these three values.
 */
const val BIZ_EXT_KEY_REQ_TIME = "reqTime"

const val BIZ_EXT_KEY_RES_TIME = "resTime"

const val BIZ_EXT_KEY_INPUT = "input"

class TextModeViewModel : ViewModel() {

    /**
     * 服务端接口调用
     */
    private val mApiCmd: ApiCmd by lazy {
        // Built lazily, so the API service is only created on the first request.
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, ApiCmd::class.java)
    }

    /**
     * 语音服务端返回数据，并对数据进行封装，对外暴露成LiveData
     */
    private var _observableBizData = MediatorLiveData<Result<ActionGroup>>()
    /**
     * Read-only view of the mediator; observers see the start, success or error, and complete
     * results of every submitInput call.
     */
    val observableActionGroup: LiveData<Result<ActionGroup>>
        get() = _observableBizData

    /**
     * 奖励数据
     */
    val observableAwardData = MutableLiveData<AwardVo>()

    /**
     * 提交用户输入请求服务端获取数据并刷新UI
     */
    fun submitInput(input: String, from: String) {
        // Tied to viewModelScope's context, so the block is cancelled with the ViewModel, and it
        // only starts once the mediator that uses it as a source is observed.
        val data = liveData(viewModelScope.coroutineContext) {
            val reqTime = System.currentTimeMillis()
            emit(Result.start())
            val deferred = mApiCmd.parseInputCmdAsync(CmdCtl.TXT_MODE.ctl, input)
            var responseException: ResponseException? = null
            // The callback records any ResponseException so the branch below can tell a failure
            // from a success.
            val result = deferred.withServerCatch {
                responseException = it
            }
            val resTime = System.currentTimeMillis()
            // On failure the group currently held by the mediator is passed into the error result,
            // so the UI keeps what it last showed.
            if (responseException != null) {
                // emit error message
                emit(Result.error(_observableBizData.value?.data, responseException?.msg))
            } else {
                // Request and response times let consumers measure the round trip, e.g. reqTime
                // 1000 and resTime 1350 give 350 ms.
                val bizContext =
                    BizContext(from, Bundle().apply {
                        putString("input", input)
                        putLong("reqTime", reqTime)
                        putLong("resTime", resTime)
                    })
                // emit bizData
                val actionGroup = ActionGroup(
                    bizContext,
                    result?.data as BizDataDTO?
                )
                emit(Result.success(actionGroup))
            }
            // Complete is always the last emission and reuses the mediator's current group rather
            // than building a new one.
            emit(Result.complete(_observableBizData.value?.data))
        }
        // Add the new live data to this as a source
        _observableBizData.addSource(data) {
            // Each call adds a fresh source, and COMPLETE detaches only that one; overlapping
            // calls can each update the mediator until they finish.
            if (it.status == Result.Status.COMPLETE) {
                // after that we don't want to react on new data
                _observableBizData.removeSource(data)
            }
            // set the value of our mediator live data to emit the result to the ui.
            _observableBizData.value = it
        }
    }

    /**
     * 请求惊喜奖励
     */
    fun getAward(surpriseActionData: SurpriseActionData) {
        viewModelScope.launch {
            // Milliseconds are divided down to whole seconds, e.g. 12345678 ms gives "12345", and
            // the same string is the input for the SHA-256 sign.
            val seconds = "${System.currentTimeMillis() / 1000}"
            val baseModel = mApiCmd.postSurpriseAsync(
                t = seconds,
                sign = AssistantEncryptUtils.encryptSHA256(seconds),
                data = surpriseActionData
            ).withServerCatch { e ->
                AppLogger.w(SearchResultViewModel::class.java, "postSurpriseAsync failed: $e")
            }
            // A null response or any status other than 0 leaves observableAwardData unchanged.
            if (baseModel != null && baseModel.status == 0) {
                val awardActionData = baseModel.parseActionById("award",
                    AwardActionData::class.java)
                val updateDataActionData = baseModel.parseActionById("update_data",
                    UpdateDataActionData::class.java
                )
                // Either action may be absent, which leaves the coin count or the mask bean null.
                observableAwardData.value = AwardVo(
                    userCoinNumber = updateDataActionData?.user_coin,
                    maskMsgBean = convertAwardActionData2Vo(awardActionData)
                )
                AppLogger.d(SearchResultViewModel::class.java, "handle surprise finished")
            }
        }
    }

    /**
     * 处理dxx任务
     * @param dxxTaskData task id
     */
    fun handleDXXActivityTask(dxxTaskData: DxxTaskData) {
        // Ids are handled one after another, in list order, on the calling thread.
        dxxTaskData.ids.forEach {
            AppLogger.d("task id : $it")
            DxxTaskActionUtils.doActionWithId(it)
        }
    }

    /**
     * Returns null when there is no award; null fields otherwise become 0 or an empty string.
     */
    private fun convertAwardActionData2Vo(awardActionData: AwardActionData?): MaskMsgBean? {
        if (awardActionData == null) {
            return null
        }
        return MaskMsgBean().apply {
            typeId = awardActionData.typeId ?: 0
            resType = awardActionData.resType ?: ""
            num = awardActionData.resNum ?: 0
            uri = awardActionData.resImg ?: ""
            name = awardActionData.resName ?: ""
            rarity = awardActionData.quality ?: ""
            id = awardActionData.resId ?: 0
            description = awardActionData.description ?: ""
            // A manual award wins over typeId, e.g. "house" with isManual false and typeId 6 opens
            // the raw material page, and "dress" with typeId 8 opens the clothes material page;
            // other resType values leave page unset.
            when (resType) {
                "house" -> {
                    page = when {
                        awardActionData.isManual == true -> MaskMsgBean.MatePage.OBTAIN_DECOR_BOOK
                        typeId == 6 -> MaskMsgBean.MatePage.OBTAIN_RAW_MATERIAL_PAGE
                        else -> MaskMsgBean.MatePage.OBTAIN_ITEM_PAGE
                    }
                }
                "dress" -> {
                    page = when {
                        awardActionData.isManual == true -> MaskMsgBean.MatePage.OBTAIN_CLOTHES_BOOK
                        typeId == 8 -> MaskMsgBean.MatePage.OBTAIN_CLOTHES_MATERIAL
                        else -> MaskMsgBean.MatePage.OBTAIN_CLOTHES
                    }
                }
            }
        }
    }
}
