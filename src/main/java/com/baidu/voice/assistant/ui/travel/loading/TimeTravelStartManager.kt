package com.baidu.voice.assistant.ui.travel.loading

import android.view.ViewGroup
import com.baidu.voice.assistant.behavior.AssistantModelUpdate
import com.baidu.voice.assistant.behavior.AssistantTimetravelModelUpdate
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import org.json.JSONObject

/**
 * Gets the time-travel scene ready before the page shows: downloads the model when it is missing or has an
 * update, loads it into the avatar engine, and drives the loading view through each step. The page hears the
 * end through LoadTimeTrvalCallBack: success once the view has faded out, failure when the user leaves.
 */
object TimeTravelStartManager {

    const val TAG = "TimeTravelStartManager"

    /** The keys of the errors the loading view shows. */
    const val ERROR_NOT_WIFI = "not_wifi"
    const val ERROR_DOWNLOAD = "download_failed"
    const val ERROR_LOAD = "load_failed"

    /** The type setTotalLength gets: the download of the model, or its load into the engine. */
    const val TYPE_LOAD = 0
    const val TYPE_DOWNLOAD = 1

    private const val DOWNLOAD_TIME_OUT = 30_000L
    private const val LOAD_TIME_OUT = 20_000L

    enum class ModelState {
        INIT,
        NOTWIFI,
        DOWNLOADING,
        DOWNLOADINTERYUPT,
        DOWNLOADDFAILED,
        DOWNLOADSUCCESS,
        LOADING,
        LOADINGINTERYUPT,
        LOADFAILED,
        LOADSUCCESS
    }

    interface LoadTimeTrvalCallBack {
        fun loadTimeSuccess()
        fun loadTimeFailed()
    }

    var loadModelState = ModelState.INIT
    val modelUpdateManager = AssistantTimetravelModelUpdate()
    var landingStateCb: ILandingState? = null
    var downLoadUrl: String? = null
    var downLoadProcess: Long = 0
    var netSpeedProcess: Long = 0
    var totalLen: Long = 0
    var isPreLoading = false

    private var firstDownLoad = false
    val isFirstDownLoad: Boolean
        get() = firstDownLoad

    private var loadCallBack: LoadTimeTrvalCallBack? = null
    private val downLoadTimer = TimerManager()
    private val loadTimer = TimerManager()

    fun setFirstDownLoad(first: Boolean) {
        firstDownLoad = first
    }

    /**
     * Shows the loading view in container and gets the scene ready; a scene loaded before is reported at once.
     */
    fun startTimeTravel(container: ViewGroup, callBack: LoadTimeTrvalCallBack) {
        loadCallBack = callBack
        isPreLoading = false
        if (loadModelState == ModelState.LOADSUCCESS) {
            callBack.loadTimeSuccess()
            return
        }
        TimeTravelSpeedTracker.ubcFlowEventStart()
        TtsManager.getInstance().loadTimeTrvalCallBack = TimeTravelPreLoadingCallBack()
        val layout = TimeTravelLoadingLayout(container.context)
        container.addView(layout, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        landingStateCb = layout
        layout.init(true)
    }

    /** The loading view has faded in: the download or the load starts. */
    fun initAnimComplete() {
        loadModelState = ModelState.INIT
        val needUpdate = modelUpdateManager.getInfo(AssistantTimetravelModelUpdate.PREFERENCES_NEEDUPDATE) == "1"
        val modelDir = modelUpdateManager.assistantModelDir
        if (modelDir != null && !needUpdate) {
            startLoadModel()
        } else {
            startDownLoad(modelDir)
        }
    }

    private fun startDownLoad(modelDir: String?) {
        val infos = modelUpdateManager.getInfo(AssistantTimetravelModelUpdate.PREFERENCES_UPDATEINFOS)
        val link = try {
            JSONObject(infos ?: "").optString(AssistantModelUpdate.BASICMODELURL)
        } catch (e: Exception) {
            ""
        }
        when {
            // No update to fetch: the model at hand is loaded.
            link.isEmpty() && modelDir != null -> startLoadModel()
            link.isEmpty() -> loadModelState = ModelState.DOWNLOADDFAILED
            !NetWorkUtils.isNetworkConnected(ApplicationDelegate.getApplication()) -> loadModelState = ModelState.NOTWIFI
            else -> {
                downLoadUrl = link
                downLoadProcess = 0
                loadModelState = ModelState.DOWNLOADING
                TimeTravelSpeedTracker.ubcFlowSlotStart("down_model")
                startDownLoadTimer()
                val callBack = TimeTravelDownloadCallBack(link)
                modelUpdateManager.downloadModel(link, object : AssistantDownloadManager.DownloadProgressCallback by callBack {
                    override fun downloadSucceed(filePath: String) {
                        callBack.downloadSucceed(filePath)
                        updateTimeTraverState()
                    }
                })
                return
            }
        }
        updateTimeTraverState()
    }

    private fun startLoadModel() {
        loadModelState = ModelState.LOADING
        TimeTravelSpeedTracker.ubcFlowSlotStart("load_model")
        loadTimer.schedule(LOAD_TIME_OUT, LoadTimerAction)
        if (!TtsManager.getInstance().modelLoadManager.isInitPersonModel()) {
            // The scene is loaded once the person model is there (TimeTravelLoadModelCallBack).
            TtsManager.getInstance().modelLoadManager.addLoadSubListener(TimeTravelLoadModelCallBack())
        }
        landingStateCb?.setTotalLength(0, TYPE_LOAD)
    }

    /**
     * Moves the loading view and the flow on from the current state.
     */
    fun updateTimeTraverState() {
        AppLogger.d(TAG, "updateTimeTraverState $loadModelState")
        when (loadModelState) {
            ModelState.DOWNLOADING ->
                landingStateCb?.updateLandingProgess(downLoadProcess, netSpeedProcess, false)
            ModelState.DOWNLOADSUCCESS -> startLoadModel()
            ModelState.NOTWIFI -> showError(ERROR_NOT_WIFI, ErrorViewCallBackTwo())
            ModelState.DOWNLOADDFAILED -> showError(ERROR_DOWNLOAD, ErrorViewCallBackOne())
            ModelState.LOADFAILED -> showError(ERROR_LOAD, ErrorViewCallBackThree())
            ModelState.LOADSUCCESS -> {
                TimeTravelSpeedTracker.ubcFlowEventEnd()
                landingStateCb?.exitAnim()
            }
            else -> {
            }
        }
    }

    private fun showError(error: String, clickCb: TimeTravelErrorLayout.ClickButtonCb) {
        cancelDownLoadTimer()
        cancelLoadTimer()
        landingStateCb?.setClickCb(clickCb)
        landingStateCb?.showError(error)
    }

    /** The loading view has faded out after a successful load. */
    fun exitAnimFinish() {
        val callBack = loadCallBack
        closeLoadingView()
        callBack?.loadTimeSuccess()
    }

    /** The user leaves while loading: a running download or load is dropped. */
    fun exitTimeTraval() {
        when (loadModelState) {
            ModelState.DOWNLOADING -> {
                loadModelState = ModelState.DOWNLOADINTERYUPT
                downLoadUrl?.let { modelUpdateManager.cancelTask(it) }
            }
            ModelState.LOADING -> loadModelState = ModelState.LOADINGINTERYUPT
            else -> {
            }
        }
        cancelDownLoadTimer()
        cancelLoadTimer()
        loadCallBack?.loadTimeFailed()
    }

    /** Retries the download from the start. */
    fun updataModelForce() {
        downLoadUrl?.let { modelUpdateManager.cancelTask(it) }
        loadModelState = ModelState.INIT
        startDownLoad(null)
    }

    fun startDownLoadTimer() {
        downLoadTimer.schedule(DOWNLOAD_TIME_OUT, DownLoadTimerAction)
    }

    fun cancelDownLoadTimer() {
        downLoadTimer.cancel()
    }

    fun cancelLoadTimer() {
        loadTimer.cancel()
    }

    fun closeLoadingView() {
        cancelDownLoadTimer()
        cancelLoadTimer()
        (landingStateCb as? TimeTravelLoadingLayout)?.let { layout ->
            (layout.parent as? ViewGroup)?.removeView(layout)
        }
        landingStateCb?.onDestory()
        landingStateCb = null
        loadCallBack = null
    }
}
