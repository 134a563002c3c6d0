/*
 * Hosts the mic icon and the expanded voice interaction panel, and wires them to the shared
 * recognition, wake-up and TTS managers. A mic press or a wake word goes through pressDown.
 * pressDown checks the network and the microphone permission, swaps the icon for the panel and
 * starts recognition with the stored config params. Recognition events return through the
 * VoiceRecognizeCallback methods, which update the panel and pass each event to the most recently
 * added recognize callback. resetVoiceInteraction folds the panel back into the icon and cancels
 * recognition.
 */
package com.baidu.voice.assistant.ui.voice

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.callback.IVoiceSearchMicView
import com.baidu.voice.assistant.config.VoiceErrorMappingConstant
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.sdk.MMSBaseVoiceRecognitionManager
import com.baidu.voice.assistant.sdk.api.VoiceRecognizeCallback
import com.baidu.voice.assistant.sdk.tts.ModelSceneTimer
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.sdk.wakeup.VoiceWakeUpManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.guide.view.GuidePmsTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.PermissionPopupWindow
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.PermissionManager
import com.baidu.voice.assistant.utils.SearchSpeedTracker
import com.baidu.voice.assistant.utils.UbcManager

import kotlinx.android.synthetic.main.view_voice_assistant.view.*

import org.json.JSONObject

const val TAG = "VoiceAssistantView"

class VoiceAssistantView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                   defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr), IVoiceSearchMicView, VoiceRecognizeCallback,
        VoiceInteractionView.VoiceInteractionCallback {
    // define callbacks start
    private val voiceRecognizeCallbacks = ArrayList<VoiceRecognizeCallback>()
    /**
     * Pages that host this view. Only the last element is ever called, so the most recently added
     * page can take over a press and is told when the panel opens or closes.
     */
    private val voiceAssistantViewCallbacks = ArrayList<VoiceAssistantViewCallback>()
    // define callbacks end

    var isVoiceClosing = false
    /**
     * Set by the first intermediate result after the panel opens, so the speed tracker switches
     * slots once per session.
     */
    private var isFirstUpScreen = false

    //语音引导窗
    var modelPmsPopupWindow = GuidePmsTipPopupWindow(context)
    var permissionPopupWindow = PermissionPopupWindow(context)
    //无网窗口
    var noWifiPopupWindow = AnimTipPopupWindow(context, 4)
    //点击关闭按钮
    var isClickClose = false
    /**
     * Set when recognition ends because no speech was heard, and cleared again in
     * showVoiceInteraction.
     */
    var noRecode = false
    /**
     * Anchor for the guide popup and the microphone permission popup; while it is null, pressDown
     * shows neither.
     */
    var parentView: View? = null
    val permissionManager = PermissionManager()

    /**
     * Passed to every startVoiceRecognitionShot call; setConfigParams replaces its whole content.
     */
    private var configParams = HashMap<String, Any>()

    /**
     * The wake word starts a voice query as a press on the mic does.
     */
    private val wakeUpCallback = object : VoiceWakeUpManager.WakeUpCallback {
        override fun wakeUpStarted() {
        }

        override fun wakeUpSuccess(text: String?) {
            pressDown()
        }

        override fun wakeUpError() {
        }
    }

    init {
        // Inflates the layout into this FrameLayout and registers this view as the callback of
        // both child views.
        LayoutInflater.from(context).inflate(R.layout.view_voice_assistant, this, true)
        v_voice_icon.voiceIconViewCallBack = this
        v_voice_interaction.voiceInteractionCallback = this
    }

    /**
     * 添加语音助手依赖页面接口
     *
     * @param voiceAssistantViewCallback
     */
    fun addVoiceAssistantViewCallback(voiceAssistantViewCallback: VoiceAssistantViewCallback) {
        voiceAssistantViewCallbacks.add(voiceAssistantViewCallback)
    }

    /**
     * 移除语音助手依赖页面接口
     *
     * @param voiceAssistantViewCallback
     */
    fun removeVoiceAssistantViewCallback(voiceAssistantViewCallback: VoiceAssistantViewCallback) {
        voiceAssistantViewCallbacks.remove(voiceAssistantViewCallback)
    }

    /**
     * Folds the panel back into the mic icon and cancels recognition at once, without waiting for
     * the animation. Does nothing unless the panel is visible. isVoiceClosing is set first, so
     * isVoiceInteractionShow already returns false while the out animation runs.
     */
    fun resetVoiceInteraction(isAnim: Boolean) {
        if (v_voice_interaction.visibility != VISIBLE) {
            return
        }
        isVoiceClosing = true
        if (isAnim) {
            val voiceInteractionOut = AnimationUtils.loadAnimation(context, R.anim.voice_interaction_out)
            voiceInteractionOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    v_voice_icon.visibility = View.VISIBLE
                }

                // The resize waits for the animation end so the panel keeps full width while it
                // animates out; the top page gets isClickClose to learn whether the user closed
                // it.
                override fun onAnimationEnd(animation: Animation) {
                    v_voice_interaction.visibility = GONE
                    ModelSceneTimer.startTimer()
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.voice_icon_width)
                    if (!voiceAssistantViewCallbacks.isEmpty()) {
                        voiceAssistantViewCallbacks[voiceAssistantViewCallbacks.size - 1]
                                .resetVoiceInteraction(isClickClose)
                    }
                    isVoiceClosing = false
                }

                override fun onAnimationRepeat(animation: Animation) {
                }
            })
            v_voice_interaction.startAnimation(voiceInteractionOut)
        } else {
            // Without animation the same steps are posted and run after this call returns. On this
            // path isVoiceClosing stays true until the next showVoiceInteraction.
            this.post {
                v_voice_icon.visibility = View.VISIBLE
                v_voice_interaction.clearAnimation()
                v_voice_interaction.visibility = GONE
                ModelSceneTimer.startTimer()
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                layoutParams.width = context.resources.getDimensionPixelSize(R.dimen.voice_icon_width)
                if (!voiceAssistantViewCallbacks.isEmpty()) {
                    voiceAssistantViewCallbacks[voiceAssistantViewCallbacks.size - 1]
                            .resetVoiceInteraction(isClickClose)
                }
            }
        }
        MMSBaseVoiceRecognitionManager.getSharedInstance().cancelVoiceRecognition()
    }

    /**
     * True only while the panel is visible and not closing; canback, by contrast, ignores
     * isVoiceClosing.
     */
    fun isVoiceInteractionShow(): Boolean {
        if (v_voice_interaction.visibility == View.VISIBLE) {
            return !isVoiceClosing
        } else {
            return false
        }
    }

    /**
     * Resets the per-session flags, starts the speed-tracking flow, and widens the view to full
     * width to show the panel in ready status. It also stops the model scene timer, which
     * resetVoiceInteraction restarts when the panel folds away.
     */
    fun showVoiceInteraction() {
        noRecode = false
        isVoiceClosing = false
        isClickClose = false
        isFirstUpScreen = false
        SearchSpeedTracker.ubcFlowEventStart()
        SearchSpeedTracker.ubcFlowSlotStart("press_upscreen")
        if (!voiceAssistantViewCallbacks.isEmpty()) {
            voiceAssistantViewCallbacks[voiceAssistantViewCallbacks.size - 1].showVoiceInteraction()
        }
        ModelSceneTimer.cancelTimer()
        v_voice_interaction.visibility = View.VISIBLE
        v_voice_icon.visibility = View.INVISIBLE
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        v_voice_interaction.changeToReadyStatus()
        v_voice_interaction.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.voice_interaction_in))
        v_voice_interaction.currentTitleTip = v_voice_interaction.TITLE_TIP_DEFAULT
    }

    fun getVoiceIconView(): VoiceIconView = v_voice_icon

    fun setVoiceAssistantViewCallback(voiceAssistantViewCallback: VoiceAssistantViewCallback) =
        addVoiceAssistantViewCallback(voiceAssistantViewCallback)

    fun getVoiceIconLocationOnScreen():IntArray {
        val location = IntArray(2)
        v_voice_icon.getLocationOnScreen(location)
        return location
    }


    // IVoiceSearchMicView implement start

    override fun shortPress() {
    }

    /**
     * If a page callback returns true, it has taken the press and nothing else happens here. With
     * a network, RECORD_AUDIO is requested from the top fragment: when granted, the panel opens
     * and a recognition shot starts; when denied, the microphone popup appears. With no network,
     * only the no-network popup shows.
     */
    override fun pressDown() {
        if (!voiceAssistantViewCallbacks.isEmpty()) {
            val clickVoice = voiceAssistantViewCallbacks[voiceAssistantViewCallbacks.size - 1].pressDown()
            if (clickVoice) {
                return
            }
        }
        if (NetWorkUtils.isNetworkConnected(context)) {
            parentView?.let {
                // The guide popup needs both a parentView and a non-null
                // HomeFragment.getHomeFragment(); it is dismissed once the permission result
                // arrives.
                if(HomeFragment.getHomeFragment() != null){
                    modelPmsPopupWindow.showSync(
                            it,
                            context.resources.getString(R.string.permission_voice_tip)
                    )
                }
            }
            // PermissionX needs a fragment, so with none on the stack the press is dropped after
            // the guide popup is hidden.
            if (ActivityStack.getTopFragment() == null) {
                modelPmsPopupWindow.dismissSync()
                return
            }
            PermissionX.init(ActivityStack.getTopFragment()!!)
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    ?.request(RequestCallback { allGranted, grantedList, deniedList ->
                        modelPmsPopupWindow.dismissSync()
                        if (allGranted) {
                            TtsManager.getInstance().isHomeResume = true
                            showVoiceInteraction()
                            MMSBaseVoiceRecognitionManager.getSharedInstance() .startVoiceRecognitionShot(this@VoiceAssistantView, configParams)
                        } else {
                            parentView?.let { permissionPopupWindow.showMicrophone(it) }
                        }
                    })
        } else {
            noWifiPopupWindow.show(this)
        }
    }

    /**
     * Copies the entries into the held map, so later changes to the caller's map do not reach it.
     */
    fun setConfigParams(params: HashMap<String, Any>) {
        configParams.clear()
        configParams.putAll(params)
    }

    fun clearConfigParams() {
        configParams.clear()
    }

    override fun longPress() {
    }
    // IVoiceSearchMicView implement end

    // MicView  start
    override fun reTry() {
        // A retry puts the panel in recognition status and restarts with
        // retryVoiceRecognitionLong, not the shot mode that pressDown uses.
        v_voice_interaction.changeToRecognitionStatus()
        MMSBaseVoiceRecognitionManager.getSharedInstance().retryVoiceRecognitionLong(this)
    }

    override fun close() {
        // Marks the close as the user's, so the top page callback receives true from
        // resetVoiceInteraction.
        isClickClose = true
        resetVoiceInteraction(true)
    }
    // MicView end

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event?.let {
            if (it.action == MotionEvent.ACTION_DOWN) {
                // A touch while the panel is visible, in status 3 and showing a non-default title
                // tip, calls stopInputRecognition.
                if (v_voice_interaction.visibility == View.VISIBLE && v_voice_interaction.currentStatus == 3 &&
                        v_voice_interaction.currentTitleTip != v_voice_interaction.TITLE_TIP_DEFAULT) {
                    MMSBaseVoiceRecognitionManager.getSharedInstance().stopInputRecognition()
                }
            }
        }
        // Whether the touch is consumed depends on GuideManager.guideStatus, not on the event.
        return GuideManager.guideStatus
    }

    //region VoiceRecognizeCallback implement start

    override fun onRecognationStatusChanged(stat: Stat) {
        AppLogger.d("VoiceAssistantView", "stats: ${stat.mCurrentStat}")
        // The panel update is posted, but the forwarding below runs at once, so the outside
        // callback sees the status before the panel changes. Codes 1 and 3 change nothing, and
        // unknown codes return to ready. Example: with the default title tip, status 5 only folds
        // the panel; with any other tip it also sets noRecode and asks TtsManager for the norecord
        // prompt.
        this@VoiceAssistantView.post {
            when (stat.mCurrentStat) {
                1 -> {}
                3 -> {}
                2 -> v_voice_interaction.changeToReadyStatus()
                // Status 4 moves to recognition status only after the title tip has left its
                // default.
                4 -> {
                    if (v_voice_interaction.currentTitleTip == v_voice_interaction.TITLE_TIP_DEFAULT) {
                        return@post
                    }
                    v_voice_interaction.changeToRecognitionStatus()
                }
                5 -> {
                    if (v_voice_interaction.currentTitleTip == v_voice_interaction.TITLE_TIP_DEFAULT) {
                        resetVoiceInteraction(true)
                        return@post
                    }
                    noRecode = true
                    resetVoiceInteraction(true)
                    TtsManager.getInstance().setModelData("norecord")
                }
                else -> v_voice_interaction.changeToReadyStatus()
            }
        }
        // Only the most recently added recognize callback receives the status.
        if (voiceRecognizeCallbacks.isNotEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onRecognationStatusChanged(stat)
        }
    }

    override fun onIntermediateResultChanged(text: String) {
        // The first intermediate result ends the press_upscreen slot and starts upscreen_vadend.
        if (!isFirstUpScreen) {
            SearchSpeedTracker.ubcFlowSlotEnd("press_upscreen")
            SearchSpeedTracker.ubcFlowSlotStart("upscreen_vadend")
            isFirstUpScreen = true
        }
        v_voice_interaction.updateRecognationTitle(text)
        // Non-empty text while in status 2 switches the panel to speaking; empty text only updates
        // the title.
        if (text.isNotEmpty() && v_voice_interaction.currentStatus == 2) {
            v_voice_interaction.changeToSpeakingStatus()
        }
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onIntermediateResultChanged(text)
        }
    }

    override fun onFinishSelf() {
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onFinishSelf()
        }
    }

    override fun onErrorByJumpBaiduBox() {
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onErrorByJumpBaiduBox()
        }
    }

    override fun onVolumeChange(volume: Double, duration: Long) {
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onVolumeChange(volume, duration)
        }
    }

    override fun onMicInitializingBegin() {
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onMicInitializingBegin()
        }
    }

    override fun onMicInitializeFailed(errorCode: Int) {
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onMicInitializeFailed(errorCode)
        }
    }

    override fun onMicInitializeSuccess() {
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onMicInitializeSuccess()
        }
    }

    override fun onMicReleased() {
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onMicReleased()
        }
    }

    /**
     * Folds the panel first, then picks a TTS prompt tag by testing the error code in order. A
     * local network timeout gets its own prompt only when the title tip is not the default;
     * otherwise it falls through to the later checks. Network errors show the no-network popup and
     * play no prompt.
     */
    override fun onVoiceRecogError(errorCode: String?) {
        resetVoiceInteraction(true)
        // tag of the tts prompt played after the error, if any
        var ttsTag: String? = null
        if (VoiceErrorMappingConstant.ERROR_CODE_LOCAL_NETWORK_TIMEOUT == errorCode
                && v_voice_interaction.currentTitleTip != v_voice_interaction.TITLE_TIP_DEFAULT) {
            ttsTag = "locak_network_timeout"
        } else if (VoiceErrorMappingConstant.ERROR_CODE_SPEECH_TOO_LONG == errorCode) {
            ttsTag = "overrecord_error"
        } else if (VoiceErrorMappingConstant.isNetError(errorCode)) {
            noWifiPopupWindow.show(this)
        } else if (VoiceErrorMappingConstant.isNoSpeechError(errorCode)) {
            noRecode = true
            ttsTag = "norecord"
        } else {
            ttsTag = "unknown_error"
        }
        if (!ttsTag.isNullOrBlank()) {
            // The prompt is handed to TtsManager 300 ms later; ttsTag is null only on the
            // network-error branch.
            postDelayed({ TtsManager.getInstance().setModelData(ttsTag) }, 300L)
        }
        UbcManager.voiceError(errorCode)
        if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].onVoiceRecogError(errorCode)
        }
    }

    //endregion VoiceRecognizeCallback implement end

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The wake word is heard only while the view is attached; onDetachedFromWindow unregisters
        // the same callback object.
        VoiceWakeUpManager.getInstance().registerWakeUpCallback(wakeUpCallback)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        VoiceWakeUpManager.getInstance().unRegisterWakeUpCallback(wakeUpCallback)
    }

    fun addVoiceRecognizeCallback(voiceRecognizeCallback: VoiceRecognizeCallback) {
        voiceRecognizeCallbacks.add(voiceRecognizeCallback)
    }

    fun removeVoiceRecognizeCallback(voiceRecognizeCallback: VoiceRecognizeCallback) {
        voiceRecognizeCallbacks.remove(voiceRecognizeCallback)
    }

    /**
     * If the panel was still visible, puts it back to ready and starts a new recognition shot with
     * the same config params.
     */
    fun onResume() {
        if (v_voice_interaction.visibility == View.VISIBLE) {
            v_voice_interaction.changeToReadyStatus()
            MMSBaseVoiceRecognitionManager.getSharedInstance().startVoiceRecognitionShot(this, configParams)
        }
    }

    fun onPause() {
        // Folds the panel at once without animation; the layout work is posted.
        resetVoiceInteraction(false)
    }

    fun onDestroy() {
        // Folds the panel without animation, then hides the whole view.
        resetVoiceInteraction(false)
        visibility = View.GONE
    }

    fun canback(): Boolean {
        // True whenever the panel is visible, even during the close animation, so a back press
        // goes to goBack.
        return v_voice_interaction.visibility == View.VISIBLE
    }

    fun goBack() {
        isClickClose = true
        resetVoiceInteraction(true)
    }

    override fun executeWiseSearch(voiceItems: MutableList<String>?, jsonCommand: JSONObject?, bundle: Bundle?): Boolean {
        // Ends the vadend_serverresult tracker slot and starts serverresult_loadurl. The last
        // recognize callback handles the command, or CommandPrase.parseCommand does when none is
        // registered.
        SearchSpeedTracker.ubcFlowSlotEnd("vadend_serverresult")
        SearchSpeedTracker.ubcFlowSlotStart("serverresult_loadurl")
        return if (!voiceRecognizeCallbacks.isEmpty()) {
            voiceRecognizeCallbacks[voiceRecognizeCallbacks.size - 1].executeWiseSearch(voiceItems, jsonCommand, bundle)
        } else {
            CommandPrase.parseCommand(voiceItems, jsonCommand, bundle)
        }
    }

    fun showVoiceAssistantView() {
        // Shows the view with its mic icon; hideVoiceAssistantView hides only the container and
        // leaves the children's visibility as it was.
        this.visibility = View.VISIBLE
        v_voice_icon.visibility = View.VISIBLE
    }

    fun hideVoiceAssistantView() {
        this.visibility = View.GONE
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)

        // Every visibility change logs the current call stack at error level under the stacktrace
        // tag.
        AppLogger.e("stacktrace", Log.getStackTraceString(RuntimeException()))
    }

    /**
     * Implemented by pages that host this view; pressDown returning true means the page handled
     * the press itself.
     */
    interface VoiceAssistantViewCallback {
        /**
         * pressDown
         *
         * @return
         */
        fun pressDown(): Boolean

        /**
         * resetVoiceInteraction
         *
         * @param isClose
         */
        fun resetVoiceInteraction(isClose: Boolean)

        /**
         * showVoiceInteraction
         */
        fun showVoiceInteraction()
    }
}
