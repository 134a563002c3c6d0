/*
 * Configures one SpeechSynthesizer for online speech with lip data, links it to a Unity character
 * view, and serves as the listener for both the synthesizer and the Unity/H5 side. Call
 * initTts(context) first, then setUnitityPlugin(player). Methods such as pause and stopTts use
 * both lateinit objects. Synthesizer playback callbacks go straight to TtsManager on the calling
 * thread, and the finish event also goes to one optional registered listener. Unity/H5 callbacks
 * that act on TtsManager are posted to a main-looper handler, so that work runs on the main
 * thread.
 */
package com.baidu.voice.assistant.sdk.tts

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy
import com.baidu.tts.client.SpeechError
import com.baidu.tts.client.SpeechSynthesizer
import com.baidu.tts.client.SpeechSynthesizerListener
import com.baidu.tts.client.TtsMode
import com.baidu.tts.unitity3d.UnitityPlugin
import com.baidu.tts.webview.JSListener
import com.baidu.voice.assistant.config.DebugModeConfig
import com.baidu.voice.assistant.config.TtsConstant
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.unity3d.player.UnityPlayer

object TtsSdkManager : SpeechSynthesizerListener, JSListener {
    /**
     * tts 的自定义监听
     */
    interface TtsSdkListener {
        /**
         * Called from onSpeechFinish with the synthesizer's utteranceId, not with the spoken text.
         */
        fun onSpeechFinish(content: String)
    }

    private val tag = "TtsSdkManager"
    lateinit var context: Context
    val MODEL_NAME = TtsConstant.MODELNAME
    /**
     * Never reassigned in this object, so getPersonVersion always returns this initial value.
     */
    private var PERSON_MODEL_VERSION = "1.0.0.0"
    fun getPersonVersion(): String {
        return PERSON_MODEL_VERSION
    }

    /**
     * Assigned only in initTts; any method below that uses it throws
     * UninitializedPropertyAccessException if called before initTts(context).
     */
    lateinit var mSpeechSynthesizer: SpeechSynthesizer
    /**
     * Assigned only in setUnitityPlugin. initPerson, loadPerson, pause, stopTts,
     * setAniamtionStatus and the other Unity helpers throw UninitializedPropertyAccessException if
     * called before it.
     */
    lateinit var unitityPlugin: UnitityPlugin
    /**
     * Bound to the main looper, so every runnable posted by the Unity/H5 callbacks below runs on
     * the main thread, whatever thread delivered the callback.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Holds the argument of the last speak call. It is only read for the log line in
     * onSpeechFinish.
     */
    private var mCurText: String? = null

    var ttsSdkListener: TtsSdkListener? = null

    /**
     * Only one listener is kept. Registering again replaces the previous one instead of adding to
     * it.
     */
    fun registerTtsSdkListener(ttsSdkListener: TtsSdkListener) {
        this.ttsSdkListener = ttsSdkListener
    }

    fun unRegisterTtsSdkListener() {
        this.ttsSdkListener = null
    }

    fun initTts(context: Context) {
        this.context = context
        initTts()
    }

    /**
     * The steps run in this order: logging flag, synthesizer instance, context, listener,
     * parameters, auth, then engine init. The parameters are set before auth and
     * initTts(TtsMode.ONLINE) are called.
     */
    private fun initTts() {

        /**
         * 日志打印在logcat中
         */
        if (DebugModeConfig.DEBUG) {
            LoggerProxy.printable(true)
        } else {
            LoggerProxy.printable(false)
        }

        mSpeechSynthesizer = SpeechSynthesizer.getInstance()
        // The argument is only stored in context; the synthesizer is given the application object
        // instead.
        mSpeechSynthesizer.setContext(ApplicationDelegate.getApplication())
        mSpeechSynthesizer.setSpeechSynthesizerListener(this)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_PRODUCT_ID, TtsConstant.PID)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_KEY, TtsConstant.KEY)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, TtsConstant.SPEAKER)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_LIP_CTRL, "test")
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_LIP_ENABLE, "1")
        mSpeechSynthesizer.setParam(
            SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK
        )
        mSpeechSynthesizer.setParam(
            SpeechSynthesizer.PARAM_MIX_MODE_TIMEOUT, SpeechSynthesizer.PARAM_MIX_TIMEOUT_TWO_SECOND
        )
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_VOLUME, TtsConstant.VOLUME)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, TtsConstant.SPEED)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_URL, TtsConstant.LIPURL)
        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_OPEN_XML, "1")

        // Auth runs in online mode, the same mode later passed to initTts.
        val authInfo = mSpeechSynthesizer.auth(TtsMode.ONLINE)

        // A failed auth is only logged. Execution continues and the engine is still initialised
        // below.
        if (authInfo.isSuccess) {
            AppLogger.d(tag, "auth success")
        } else {
            val errorMsg = authInfo.ttsError.detailMessage
            AppLogger.d(tag, "auth failed errorMsg=" + errorMsg)
        }

        mSpeechSynthesizer.initTts(TtsMode.ONLINE)

    }

    /**
     * Needs initTts to have run, because mSpeechSynthesizer is used here. The plugin gets this
     * object as its listener and is handed to the synthesizer as the lip view.
     */
    fun setUnitityPlugin(player: UnityPlayer) {
        unitityPlugin = UnitityPlugin(player)
        unitityPlugin.setUnityListener(this)
        mSpeechSynthesizer.setLipUnityview(unitityPlugin)
    }

    /**
     * Passes the data string to the plugin's clothes-changing call, the same call that
     * unityPlayerChangingClothes makes. The only difference is the log text.
     */
    fun initPerson(data: String) {
        AppLogger.d(tag, "初始化服饰" + data)
        unitityPlugin.unityPlayerChangingClothes(data)
    }

    fun loadPerson(path: String) {
        AppLogger.d(tag, "加载人物模型路径" + path)
        unitityPlugin.unityLoadPlayerModel(path)
    }

    override fun onSynthesizeStart(utteranceId: String) {
        AppLogger.d(tag, "onSynthesizeStart =" + utteranceId)
    }

    override fun onSynthesizeDataArrived(utteranceId: String, bytes: ByteArray, progress: Int, engineType: Int) {
    }

    override fun onSynthesizeFinish(utteranceId: String) {
        //合成结束
        AppLogger.d(tag, "onSynthesizeFinish")
    }

    override fun onSpeechStart(utteranceId: String) {
        //播放开始
        AppLogger.d(tag, "onSpeechStart")
        // Forwarded on the thread the synthesizer used for the callback. It is not posted through
        // mHandler.
        TtsManager.getInstance().onSpeechStart(utteranceId)
    }

    override fun onSpeechProgressChanged(utteranceId: String, progress: Int) {
        //播放进度回调
        TtsManager.getInstance().onSpeechProgressChanged(utteranceId, progress)

    }

    /**
     * mCurText is only logged here; listeners receive the callback's own argument utteranceId.
     */
    override fun onSpeechFinish(utteranceId: String) {
        //播放结束
        AppLogger.d(tag,"onSpeechFinish =" + mCurText)

        TtsManager.getInstance().onSpeechFinish(utteranceId)

        // Skipped when no listener is registered. Otherwise the listener is called after
        // TtsManager has been told.
        ttsSdkListener?.apply {
            this.onSpeechFinish(utteranceId)
        }
    }

    override fun onLipDataArrived(utteranceId: String, lipData: ByteArray) {
        //数据回调 只是回调，不需要处理什么
        AppLogger.d(tag, "onLipDataArrived")
    }

    override fun onError(utteranceId: String, speechError: SpeechError) {
        //发生错误
        AppLogger.d(tag, "onError")
        TtsManager.getInstance().onError(utteranceId, speechError)
    }

    override fun h5ModelReady(s: String) {
        AppLogger.d(tag, "h5ModelReady = " + s)
    }

    override fun h5PageReady(s: String) {
    }

    override fun h5EmitEvent(eventname: String, params: String) {
        AppLogger.d(tag, "h5EmitEvent = " + eventname)
    }

    override fun logByh5(message: String) {
    }

    override fun onJsError(message: String) {
    }

    override fun speakerByH5(message: String) {
        // Posting moves the TtsManager call onto the main thread. The callback returns before the
        // speech is started.
        mHandler.post(object : Runnable {
            override fun run() {
                TtsManager.getInstance().speak(message)
            }
        })
    }

    override fun onLoadPlayerCompleted() {
        mHandler.post(object : Runnable {
            override fun run() {
                // Reports a finished model load to TtsManager's model load manager on the main
                // thread. onLoadPlayerFail below passes its possibly null message through
                // unchanged.
                TtsManager.getInstance().modelLoadManager.onLoadPersonSuccess()
            }
        })
    }

    override fun onLoadPlayerFail(message: String?) {
        mHandler.post(object : Runnable {
            override fun run() {
                TtsManager.getInstance().modelLoadManager.onLoadPersonFail(message)
            }
        })
    }

    override fun onLoadTimeTrvalCompleted() {
    }

    override fun onLoadTimeTrvalFail(message: String?) {
    }

    override fun onUnityCoinsFlyOnBeginStarCallBack() {
    }

    override fun onUnityCoinsFlyOnFinishStarCallBack() {
    }

    override fun onUnityLog(message: String) {
    }

    override fun initClothCompleted() {
        mHandler.post(object : Runnable {
            override fun run() {
                // initClothCompleted is the completion signal for
                // initPerson/unityPlayerChangingClothes and is reported as initPersonSuccess.
                TtsManager.getInstance().modelLoadManager.initPersonSuccess()
            }
        })
    }

    override fun playAudioByH5(message: String?) {
    }

    override fun stopSpeakByH5() {
        mHandler.post(object : Runnable {
            override fun run() {
                // An H5 stop request goes through TtsManager.stopTts, not straight to this
                // object's stopTts.
                TtsManager.getInstance().stopTts()
            }
        })
    }

    override fun stopAudioByH5() {
    }

    override fun eventListClearByH5() {
        AppLogger.d(tag, "------------eventListClearByH5")
        mHandler.post(object : Runnable {
            override fun run() {
                // The H5 event-list clear is turned into TtsManager.finishModelData, run on the
                // main thread.
                TtsManager.getInstance().finishModelData()
            }
        })

    }

    override fun unityFrameRate(data: String) {
    }

    /**
     * unity player api
     */


    fun unityPlayerChangingClothes(data: String) {
        AppLogger.d(tag, "更换服饰" + data)
        unitityPlugin.unityPlayerChangingClothes(data)
    }

    fun deleteSceneElement(name: String?) {
        AppLogger.d(tag, "删除服饰" + name)
        unitityPlugin.deleteSceneElement(name)
    }

    fun setAnimateEvent(data: String) {
        AppLogger.d(tag, "tts 最终数据 = " + data)
        unitityPlugin.setAnimateEvent(data)
    }

    /**
     * 普通api
     */
    fun speak(text: String) {
        // mCurText is updated only after the synthesizer call returns, so a throwing speak leaves
        // the previous text in place.
        mSpeechSynthesizer.speak(text)
        mCurText = text
    }

    /**
     * Pausing acts on both the synthesizer and the Unity animation.
     */
    fun pause() {
        mSpeechSynthesizer.pause()
        unitityPlugin.pauseAnimate()
    }

    fun resume() {
        // Only the synthesizer is resumed. No plugin call is made here.
        mSpeechSynthesizer.resume()
    }

    /**
     * Stops speech first, then the Unity animation. Both lateinit objects must be set.
     */
    fun stopTts() {
        mSpeechSynthesizer.stop()
        unitityPlugin.stopAnimate()
    }


    fun destory() {
        // Releases only the synthesizer. The plugin and the registered listener are left as they
        // are.
        mSpeechSynthesizer.release()
    }

    fun setAniamtionStatus(status: Int) {
        unitityPlugin.setAniamtionStatus(status)
    }


}
