/*
 * Wraps travel-related server endpoints in suspend functions, each building its request from
 * TravelUrlConstant and sending it through a lazily created TravelApi service. Each reply goes to
 * withServerCatch together with the caller's onError callback. When that yields a model, most
 * functions pass it, with one of the action id constants and a target class, to parseActionById
 * and return the result; a null model makes them return null. updateGuideStage returns the model
 * without that step, getAfterTravelAsync also pushes a coin value to the home screen, and
 * requestTravelIdleModelAsync returns nothing and forwards TTS actions to a callback. No state is
 * kept between calls besides the service instance.
 */
package com.baidu.voice.assistant.ui.travel.data

import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.cloud.model.BaseModel
import com.baidu.voice.assistant.cloud.model.BizDataDTO
import com.baidu.voice.assistant.cloud.model.TtsActionData
import com.baidu.voice.assistant.cloud.model.getUpateDataAction
import com.baidu.voice.assistant.cloud.model.handleTtsAction
import com.baidu.voice.assistant.cloud.model.parseActionById
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.network.ResponseException
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.travel.api.TravelApi
import com.baidu.voice.assistant.ui.travel.api.TravelUrlConstant
import com.baidu.voice.assistant.ui.travel.model.AfterTravelDataBean
import com.baidu.voice.assistant.ui.travel.model.RequireItem
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsDataModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsStatusModel
import com.baidu.voice.assistant.ui.travel.model.SyncSuitcaseDataModel
import com.baidu.voice.assistant.ui.travel.model.SyncSuitcaseModel
import com.baidu.voice.assistant.ui.travel.model.TravelMsgBoard
import com.baidu.voice.assistant.ui.travel.model.TravelMsgDesc
import com.baidu.voice.assistant.ui.travel.model.TravelMsgInfo
import com.baidu.voice.assistant.ui.travel.model.TravelMsgStatusList
import com.baidu.voice.assistant.ui.travel.model.TravelMsgUpload
import com.baidu.voice.assistant.ui.travel.model.TravelStateModel
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.UrlUtils

/**
 * A singleton object, so every caller shares the one API service below.
 */
object TravelDataManager {
    /**
     * Each function passes the id of the action it reads to parseActionById; getTravelState,
     * loadTravelSuitcase, syncSuitcase, startTravel and postTravelIMReady all use
     * ACTION_ID_TRAVEL, while the message functions each use their own id, e.g. getTravelMsgBoard
     * uses ACTION_ID_TRAVEL_MSG_BOARD.
     */
    const val ACTION_ID_TRAVEL = "travel"
    const val ACTION_ID_AFTER_TRAVEL = "travel_finished"
    const val ACTION_ID_TRAVEL_MISS_YOU = "travel_missyou"
    const val ACTION_ID_TRAVEL_IM_PUSH = "travel_impush"
    const val ACTION_ID_TRAVEL_MSG_BOARD = "travel_msgboard"
    const val ACTION_ID_TRAVEL_MSG_STATUS = "travel_msgstatus"
    const val ACTION_ID_TRAVEL_MSG_UPLOAD = "travel_msgupload"
    const val ACTION_ID_TRAVEL_MSG_PROBE = "travel_msgprobe"

    /**
     * Built on the first call of any function here, not when the object is loaded; Kotlin's
     * default lazy is synchronized, so concurrent first calls still create only one service.
     */
    private val mTravelApi by lazy {
        DuHttpManager.createAPIService(DuHostImpl.DuXiaoXiao, TravelApi::class.java)
    }

    /**
     * Requests the status URL with no parameters or body; onError is handed to withServerCatch,
     * and a null model from it makes this return null.
     */
    suspend fun getTravelState(onError: ((ResponseException) -> Unit)? = null):
            TravelStateModel? {
        val response = mTravelApi.loadTravelStateAsync(TravelUrlConstant.getStatusUrl())
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL, TravelStateModel::class.java)
    }

    /**
     * goodsType and requireItem go into the query map together with the fixed value 20500001
     * passed as a string; a null requireItem is forwarded to the map builder unchanged.
     */
    suspend fun loadTravelSuitcase(
        goodsType: String, requireItem: RequireItem?,
        onError: ((ResponseException) -> Unit)? = null
    ): SuitcaseGoodsDataModel? {
        val response = mTravelApi.loadTravelSuitcaseAsync(
            TravelUrlConstant.getSuitcaseUrl(),
            TravelUrlConstant.getSuitcaseQueryMap(
                goodsType,
                requireItem,
                20500001.toString()
            )
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL, SuitcaseGoodsDataModel::class.java)
    }

    /**
     * Posts the stage as a form body with form headers and the common query params, and returns
     * the wrapped BaseModel itself, so callers get the whole reply rather than one parsed action.
     */
    suspend fun updateGuideStage(
        stage: String,
        onError: ((ResponseException) -> Unit)? = null
    ): BaseModel<BizDataDTO>? {
        val response = mTravelApi.updateGuideStageAsync(
            TravelUrlConstant.getUpdateGuideStageUrl(),
            TravelUrlConstant.getFormHeaders(),
            TravelUrlConstant.getQueryParams(),
            TravelUrlConstant.getUpdateGuideStageBody(stage)
        )
        return response.withServerCatch(onError)
    }

    /**
     * Posts goods as JSON through the same body builder that startTravel uses; the two differ in
     * URL, in startTravel also sending the common query params, and in the type the reply is
     * parsed into.
     */
    suspend fun syncSuitcase(
        goods: MutableList<SyncSuitcaseModel>,
        onError: ((ResponseException) -> Unit)? = null
    ): SyncSuitcaseDataModel? {
        val response = mTravelApi.syncSuitcaseAsync(
            TravelUrlConstant.getSyncSuitcaseUrl(),
            TravelUrlConstant.getJsonHeaders(),
            TravelUrlConstant.getSyncSuitcaseBody(goods)
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL, SyncSuitcaseDataModel::class.java)
    }

    suspend fun startTravel(
        goods: MutableList<SyncSuitcaseModel>,
        onError: ((ResponseException) -> Unit)? = null
    ): SuitcaseGoodsStatusModel? {
        val response = mTravelApi.startTravelAsync(
            TravelUrlConstant.getStartTravelUrl(),
            TravelUrlConstant.getJsonHeaders(),
            TravelUrlConstant.getQueryParams(),
            TravelUrlConstant.getSyncSuitcaseBody(goods)
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL, SuitcaseGoodsStatusModel::class.java)
    }

    /**
     * travelId is nullable and passed unchanged to the query builder.
     */
    suspend fun getTravelMsgBoard(
        travelId: Int?,
        onError: ((ResponseException) -> Unit)? = null
    ): TravelMsgBoard? {
        val response = mTravelApi.getTravelMsgBoardAsync(
            TravelUrlConstant.getTravelMsgBoardUrl(),
            TravelUrlConstant.getTravelMsgBoardQueryParams(travelId)
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL_MSG_BOARD, TravelMsgBoard::class.java)
    }

    /**
     * clickTimes and travelId both go into the query, and the reply is read under
     * ACTION_ID_TRAVEL_MISS_YOU.
     */
    suspend fun getTravelMissYou(
        clickTimes: Int,
        travelId: Int,
        onError: ((ResponseException) -> Unit)? = null
    ): TravelMsgDesc? {
        val response = mTravelApi.getTravelMissYouAsync(
            TravelUrlConstant.getTravelMissYouUrl(),
            TravelUrlConstant.getTravelMissYouQueryParams(clickTimes, travelId)
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL_MISS_YOU, TravelMsgDesc::class.java)
    }

    /**
     * bodyMap is built by the caller and posted as JSON as given; getTravelMsgProbe and
     * uploadTravelMsgStatus post their maps the same way and differ only in URL, action id and
     * result type.
     */
    suspend fun getTravelMsgStatus(
        bodyMap: Map<String, Any?>,
        onError: ((ResponseException) -> Unit)? = null
    ): TravelMsgStatusList? {
        val response = mTravelApi.getTravelMsgStatusAsync(
            TravelUrlConstant.getTravelMsgStatus(),
            TravelUrlConstant.getJsonHeaders(),
            bodyMap
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL_MSG_STATUS, TravelMsgStatusList::class.java)
    }

    suspend fun getTravelMsgProbe(
        bodyMap: Map<String, Any?>,
        onError: ((ResponseException) -> Unit)? = null
    ): TravelMsgInfo? {
        val response = mTravelApi.getTravelMsgProbeAsync(
            TravelUrlConstant.getTravelMsgProbe(),
            TravelUrlConstant.getJsonHeaders(),
            bodyMap
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL_MSG_PROBE, TravelMsgInfo::class.java)
    }

    /**
     * The map built from travelId is sent in the body position with JSON headers, and the reply is
     * parsed into the same TravelStateModel type that getTravelState returns.
     */
    suspend fun postTravelIMReady(
        travelId: Int,
        onError: ((ResponseException) -> Unit)? = null
    ): TravelStateModel? {
        val response = mTravelApi.uploadTravelIMReadyAsync(
            TravelUrlConstant.uploadTravelIMReady(),
            TravelUrlConstant.getJsonHeaders(),
            TravelUrlConstant.getTravelIMReadyQueryParams(travelId)
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL, TravelStateModel::class.java)
    }

    suspend fun uploadTravelMsgStatus(
        bodyMap: Map<String, Any?>,
        onError: ((ResponseException) -> Unit)? = null
    ): TravelMsgUpload? {
        val response = mTravelApi.uploadTravelMsgStatusAsync(
            TravelUrlConstant.uploadTravelMsgStatus(),
            TravelUrlConstant.getJsonHeaders(),
            bodyMap
        )
        val model = response.withServerCatch(onError)
        return model?.parseActionById(ACTION_ID_TRAVEL_MSG_UPLOAD, TravelMsgUpload::class.java)
    }

    suspend fun getAfterTravelAsync(onError: ((ResponseException) -> Unit)? = null):
            AfterTravelDataBean? {
        val response = mTravelApi.getAfterDataAsync(TravelUrlConstant.getAfterTravelUrl())
        val model = response.withServerCatch(onError)
        // Before parsing, an update-data action in the reply, if present, sets the home fragment's
        // star number from user_coin; when there is no such action or getHomeFragment returns
        // null, the update is skipped and parsing still runs.
        model?.getUpateDataAction()?.let { data ->
            HomeFragment.getHomeFragment()?.setStarNumber(data.user_coin)
        }
        return model?.parseActionById(ACTION_ID_AFTER_TRAVEL, AfterTravelDataBean::class.java)
    }

    /**
     * Returns nothing; each TTS action reached by handleTtsAction is passed to handle, and a null
     * handle or a null model means nothing is invoked.
     */
    suspend fun requestTravelIdleModelAsync(
        handle: ((TtsActionData) -> Unit)? = null,
        onError: ((ResponseException) -> Unit)? = null
    ) {
        // Uses a fixed URL from UrlUtils instead of TravelUrlConstant and sends no query, headers
        // or body.
        val response = mTravelApi.requestTravelIdleModelAsync(UrlUtils.SCREEN_TRAVEL_IDLE_URL)
        val model = response.withServerCatch(onError)
        model?.handleTtsAction { handle?.invoke(it) }
    }
}
