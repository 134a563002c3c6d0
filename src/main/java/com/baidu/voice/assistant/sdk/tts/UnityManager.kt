/*
 * Bridges app code and a 3D model view in both directions. Outgoing calls are forwarded unchanged
 * to the TtsModelView registered through setWebview. Incoming UnityListener callbacks are
 * re-posted onto the main thread, then routed to TtsManager or its model-load manager. The view is
 * held as lateinit singleton state, so setWebview must run before any forwarding method or Kotlin
 * throws UninitializedPropertyAccessException. loadWebView records the directory it loaded so that
 * reloadWebView can reuse it.
 */
package com.baidu.voice.assistant.sdk.tts

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.tts.TtsModelView
import com.baidu.voice.assistant.ui.tts.Unitityview

object UnityManager : UnityListener {

    private const val TAG = "UnityManager"
    /**
     * Bound to the main looper, so every TtsManager handler reached from a listener callback runs
     * on the main thread, whatever thread delivered the callback.
     */
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Read without an initialization check by every forwarding method below.
     */
    lateinit var ttsModelView: TtsModelView

    /**
     * Load failures and successes both go to the model-load manager, as onJsError and
     * loadBasicModelSuccess, with the raw message passed through.
     */
    override fun loadUnityError(error: String?) {
        mHandler.post {
            TtsManager.getInstance().getModelLoadManager().onJsError(error)
        }
    }

    override fun loadUnityCompleted(message: String?) {
        mHandler.post {
            TtsManager.getInstance().getModelLoadManager().loadBasicModelSuccess(message)
        }
    }

    fun setWebview(view: TtsModelView) {
        ttsModelView = view
    }

    /**
     * Null until the first loadWebView call, and only loadWebView updates it.
     */
    private var curModelLoadDir: String? = null

    fun loadWebView(context: Context, path: String?) {
        ttsModelView.loadUnityView(context, path)
        curModelLoadDir = path
        // openUnityLog is called with "0" only when debug mode is off, and always after the load
        // call.
        if (!DebugModeConfig.DEBUG) {
            ttsModelView.openUnityLog("0")
        }
    }

    fun reloadWebView(context: Context, path: String?) {
        // A null path falls back to the stored directory. For example, after loadWebView(ctx,
        // "a"), reloadWebView(ctx, null) loads "a" again. reloadWebView(ctx, "b") loads "b" but
        // leaves the stored value at "a", so a later null reload still goes back to "a".
        if (path == null) {
            ttsModelView.loadUnityView(context, curModelLoadDir)
        } else {
            ttsModelView.loadUnityView(context, path)
        }
    }

    override fun h5EmitEvent(eventName: String?, param: String?) {
        mHandler.post {
            TtsManager.getInstance().h5EmitEvent(eventName, param)
        }
    }

    fun initModel(jsonStr: String) {
        ttsModelView.initModel(jsonStr)
    }

    fun unityLoadAssesBundleJson(jsonStr: String?) {
        AppLogger.d(TAG, "加载扩展模型文件$jsonStr")
        ttsModelView.unityLoadAssesBundleJson(jsonStr)
    }

    fun deleteScene2Element(name: String?) {
        AppLogger.d(TAG, "删除家具$name")
        ttsModelView.deleteScene2Element(name)
    }

    fun getResVersion(): String = ttsModelView.getResVersion()

    fun setSceneElementOpacity(status: Int, alpha: Float) {
        ttsModelView.setSceneElementOpacity(status, alpha)
    }

    fun setSceneBgColor(color: String) {
        ttsModelView.setSceneBgColor(color)
    }

    fun settingModelRotation(status: Int) {
        ttsModelView.settingModelRotation(status)
    }

    fun transformScene(x: Float, y: Float, z: Float) {
        ttsModelView.transformScene(x, y, z)
    }

    fun loadWeatherVideo(path: String) {
        ttsModelView.unityWeatherVideoLoad(path)
    }

    fun unloadWeatherVideo() {
        ttsModelView.unityWeatherVideoClose()
    }

    /**
     * Maps the flag to the string the view expects: true sends "1" and false sends "0".
     */
    fun openAndCloseModelBG(isOpen: Boolean) {
        if (isOpen) {
            ttsModelView.unityBGOpenOrClose("1")
        } else {
            ttsModelView.unityBGOpenOrClose("0")
        }
    }

    fun openLiveRoom(state: String) {
        ttsModelView.openLiveRoom(state)
    }

    fun closeLiveRoom(state: String) {
        ttsModelView.closeLiveRoom(state)
    }

    fun changeLiveRoomText(text: String) {
        ttsModelView.switchLiveRoomTest(text)
    }

    fun changeLiveRoomPic(image: String) {
        ttsModelView.switchLiveRoomPic(image)
    }

    /**
     * Uses the no-argument overload of loadingRoomCard, while the method below passes a card name.
     */
    fun changeRoomCard() {
        ttsModelView.loadingRoomCard()
    }

    fun loadingRoomCard(cardName: String) {
        ttsModelView.loadingRoomCard(cardName)
    }

    fun unityCameraViewPort(scale: String) {
        ttsModelView.unityCameraViewPort(scale)
    }

    fun unityBaoBaoOpenOrClose(data: String) {
        ttsModelView.unityBaoBaoOpenOrClose(data)
    }

    fun unityTimeTravelProgress(data: String) {
        ttsModelView.unityTimeTravelProgress(data)

    }

    fun unityTimeTravelOpen(
        type: Unitityview.AnimatorTypeEnum,
        state: Unitityview.AnimatorStateEnum
    ) {
        ttsModelView.unityTimeTravelOpen(type, state)

    }

    fun unityCloseTimeTravel() {
        ttsModelView.unityCloseTimeTravel()

    }

    fun unityOpenTimeTravelPhoto() {
        ttsModelView.unityOpenTimeTravelPhoto()

    }

    fun unityReadyTravelCloseJumpTravelCabin() {
        ttsModelView.unityReadyTravelCloseJumpTravelCabin()

    }

    fun onClearAllUnusedBgObject() {
        ttsModelView.onClearAllUnusedBgObject()
    }

    fun unityOpenSwitchClothBG() {
        ttsModelView.unityOpenSwitchClothBG()
    }

    fun unityCloseSwitchClothBG() {
        ttsModelView.unityCloseSwitchClothBG()

    }


    /**
     * Time-travel completion and progress reach TtsManager unchanged, including a null animator
     * type.
     */
    override fun onPlayTimeTravelCompleted(type: Unitityview.AnimatorTypeEnum?) {
        mHandler.post {
            TtsManager.getInstance().onPlayTimeTravelCompleted(type)
        }
    }

    override fun onPlayTimeTravelProgress(
        type: Unitityview.AnimatorTypeEnum?,
        progress: Float
    ) {
        mHandler.post {
            TtsManager.getInstance().onPlayTimeTravelProgress(type, progress)
        }
    }

    fun unityEnterDressFinish() {
        ttsModelView.unityFinishPlayChangViewAnimator()
    }

    fun unityCoinsFlyOnSetCurrentPigStatue(state: String) {
        AppLogger.d(TAG, "unityCoinsFlyOnSetCurrentPigStatue $state")
        ttsModelView.unityCoinsFlyOnSetCurrentPigStatue(state)
    }

    fun unityCoinsFlyPlayEffectLogic(info: String) {
        ttsModelView.unityCoinsFlyPlayEffectLogic(info)
    }

    fun unityCoinsFlyChangePigAnimator(name: String) {
        ttsModelView.unityCoinsFlyChangePigAnimator(name)
    }

    fun unityLoadTimeTrval(path: String?) {
        ttsModelView.unityLoadTimeTrval(path)
    }

    fun unityDeleteTimeTrval() {
        ttsModelView.unityDeleteTimeTrval()
    }

    override fun onLoadTimeTravelCompleted() {
        mHandler.post {
            // The callback is nullable, so when none is registered the success and failure results
            // are dropped.
            TtsManager.getInstance().loadTimeTrvalCallBack?.loadTimeSuccess()
        }
    }

    override fun onLoadTimeTravelFail(error: String?) {
        mHandler.post {
            // A null error is replaced with a fixed default message, so loadTimeFailed always
            // receives a non-null string.
            val msgError = error ?: "时光旅行模型加载失败"
            TtsManager.getInstance().loadTimeTrvalCallBack?.loadTimeFailed(msgError)
        }
    }

    override fun onUnityLog(errorMessage: String?) {
        // Null messages are dropped before anything is posted. Non-null ones are logged at info
        // level on the main thread.
        errorMessage?.let {
            mHandler.post {
                AppLogger.i("3641", "TtsManager", it)
            }
        }

    }

    override fun onUnityCoinsFlyOnFinishStarCallBack() {
        mHandler.post {
            TtsManager.getInstance().onUnityCoinsFlyOnFinishStarCallBack()
        }
    }

    override fun onUnityCoinsFlyOnBeginStarCallBack() {
        mHandler.post {
            TtsManager.getInstance().onUnityCoinsFlyOnBeginStarCallBack()
        }
    }

    override fun unityFrameRate(frameStr: String?) {
        mHandler.post {
            // The frame-rate string is handed over unparsed, and may be null.
            TtsManager.getInstance().setFramesNum(frameStr)
        }
    }

}
