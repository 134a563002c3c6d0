/*
 * A RelativeLayout that drives the topic-chat screen in three modes held by TopicChatManager:
 * "voice_chat", "video_chat" and "babysit". The manager reports speech states, pictures and answer
 * templates through the callback overrides. These are mostly posted to the UI thread and become
 * visibility switches among listen, speak, recognize, TTS and exception looks. Babysit mode moves
 * babysitCurStep from PERMISSION through age selection to GUIDE and IN_TOPIC. It returns to
 * UNUSABLE on quit, and touch, back, pause and resume handling all branch on that step. A small
 * camera window is added and removed around video and babysit sessions. Quitting cancels the chat,
 * resets the views and notifies the host.
 */
package com.baidu.voice.assistant.ui.topicchat

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.searchbox.config.QuickPersistConfig
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.ui.chat.ChatPicLandingView
import com.baidu.voice.assistant.ui.chat.ChatPicView
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.mutexview.MutexViewManager
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareFragment
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatShareManager
import com.baidu.voice.assistant.ui.topicchat.babysit.BabysitAgePopupWindow
import com.baidu.voice.assistant.ui.topicchat.babysit.BabysitGuideManager
import com.baidu.voice.assistant.ui.topicchat.babysit.BabysitGuidesPopWindow
import com.baidu.voice.assistant.ui.topicchat.babysit.IBabysitTopicChatCallback
import com.baidu.voice.assistant.ui.topicchat.babysit.component.BabysitFixedSkillComponent
import com.baidu.voice.assistant.ui.topicchat.babysit.component.BabysitPictureSwitchComponent
import com.baidu.voice.assistant.ui.topicchat.babysit.component.BabysitPictureViewComponent
import com.baidu.voice.assistant.ui.topicchat.babysit.component.BabysitSkillEndResultComponent
import com.baidu.voice.assistant.ui.topicchat.babysit.component.BabysitSkillEndTestComponent
import com.baidu.voice.assistant.ui.topicchat.component.BaseViewComponent
import com.baidu.voice.assistant.ui.topicchat.component.GuessPictureComponent
import com.baidu.voice.assistant.ui.topicchat.component.GuessPictutreResultComponent
import com.baidu.voice.assistant.ui.topicchat.constant.SkillConstant
import com.baidu.voice.assistant.ui.topicchat.controller.ComponentController
import com.baidu.voice.assistant.ui.topicchat.model.PopoverBean
import com.baidu.voice.assistant.ui.topicchat.model.QuitSkillBean
import com.baidu.voice.assistant.ui.chat.ChatFeedBackView
import org.json.JSONArray
import org.json.JSONObject
import com.baidu.voice.assistant.ui.topicchat.babysit.BabysitQuitPopupWindow
import com.baidu.voice.assistant.ui.topicchat.video.SmallCameraWindow
import com.baidu.voice.assistant.ui.topicchat.video.camera.BaseCameraManager
import com.baidu.voice.assistant.ui.webview.TtsWebView
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.AudioController
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.PermissionManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.ViewUtils
import kotlinx.android.synthetic.main.view_topic_chat_interaction.view.*

class TopicChatInteractionView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, ChatPicLandingView.TopicChatCallback,
        ChatPicView.ChatModeCallback, IBabysitTopicChatCallback, BabysitAgePopupWindow.BabysitAgeCallback,
        BabysitGuideManager.BabysitGuideCallback, BabysitQuitPopupWindow.BabysitQuitCallback,
        SmallCameraWindow.CameraWindowCallback, BaseCameraManager.CameraManagerCallback,
        TtsWebView.BabySitClickCallback {

    val TAG = "TopicChatInteractionView"

    // Host listener; only quitTopicChat calls it, and a null value simply skips the notice.
    var topicChatInteractionCallback: TopicChatInteractionCallback? = null

    // Created on first need and reused afterwards; both showVideoChatView and openCameraWindow add
    // this same instance.
    var cameraWindow: SmallCameraWindow? = null
    // True while cameraWindow is attached as a child. The two openers check it so the window is
    // added at most once, and removeCameraWindow sets it back to false.
    var hasCameraWindow: Boolean = false
    // Obtained once per view; init points its callback at this view, so cameraReady and capturePic
    // arrive here.
    var cameraManager = BaseCameraManager.CameraManagerProxy.obtainCameraManager()
    // Shared manager from TopicChatManager.get(); init registers this view as its callback, so
    // every chat event comes back through the override methods below.
    var topicChatManager: TopicChatManager

    // Shown when a click, back press or netError finds no network connection.
    var noWifiPopWindow: AnimTipPopupWindow
    // Shown by showVolumnPopWindow when AudioController reports the volume as not valid.
    var volumnPopWindow: AnimTipPopupWindow

    // changeCamera clears this and cameraReady sets it again, so a second switch request is
    // dropped until the camera reports ready.
    var canSwitchCamera = true
    // Set by changeCamera so the next cameraReady only changes the manager's camera instead of
    // starting a new video chat.
    var isSwitchCapture = false
    // The picture view most recently filled. Speech states cancel or start its dismiss timer, and
    // it stays null until a picture arrives.
    var curChatPic: ChatPicView? = null
    // Kept by showVideoChatView so cameraReady can pass it to startTopicChat once the preview is
    // up.
    private var mVideoCallServer: CallServer? = null

    // Built on the first voice-chat entry; it advances the two-bubble guide as TTS scenes finish
    // and unregisters itself at the end.
    var topicChatTtsSubListener: TtsManager.TtsSubListener? = null
    // Stays true until startTopicChat ends or skips the guide. While true outside babysit mode,
    // clicks are ignored and touches are swallowed without changing state.
    var isTopicChatGuiding = true
    // Both bubbles are created only on the first-entry path of startTopicChat; reset dismisses
    // whichever exists.
    var topicChatGuideBubble1: BasePopupWindow? = null
    var topicChatGuideBubble2: BasePopupWindow? = null

    var babysitGuideManager: BabysitGuideManager
    var babysitAgePopupWindow: BabysitAgePopupWindow
    var babysitQuitPopupWindow: BabysitQuitPopupWindow
    var babysitPermissionManager: PermissionManager
    // Set by showBabysitView; when true, selectAgeOrStartGuide goes straight to the guide without
    // the age popup.
    private var isHasAge: Boolean = false
    // CheckIsFirstTtsListener removes this from TtsManager once the babysit first-entry speech has
    // finished.
    var babySitTtsSubListener: TtsManager.TtsSubListener? = null
    // Current babysit stage; onBackPress, onPause and onResume branch on it, and isInBabysitTopic
    // requires IN_TOPIC.
    var babysitCurStep = BabysitStep.UNUSABLE
    // Persisted preference, defaulting to true. checkIsFirst reads it, and CheckIsFirstTtsListener
    // sets it false after the first-entry speech, so later entries skip that speech.
    var isBabysitFirstEnter by DelegatesExt.preference(AppRuntime.getAppContext(),
            "topic_chat_key_first_babysit", true)
    // Persisted preference, defaulting to true; while true, startBabysit asks for camera
    // permission before continuing.
    var isFirstRequestCamera by DelegatesExt.preference(AppRuntime.getAppContext(),
            "is_first_request_camera", true)

    // Inflates first so the synthetic view references below resolve, then wires every manager,
    // popup and camera callback to this view. The properties declared without initializers must
    // all be assigned here for the class to compile.
    init {
        // Attaching to this (true) makes the layout's views children of this view, which the
        // synthetic accessors such as lav_listen_state rely on.
        LayoutInflater.from(context).inflate(R.layout.view_topic_chat_interaction, this, true)
        cameraManager.mCameraManagerCallback = this
        cv_topic_chat_landing_pic.topicChatCallback = this
        cv_topic_chat_big_pic.mChatModeCallback = this
        topicChatManager = TopicChatManager.get()
        topicChatManager.setCallback(this)
        babysitGuideManager = BabysitGuideManager()
        babysitGuideManager.mGuideCallback = this
        babysitAgePopupWindow = BabysitAgePopupWindow(context)
        babysitAgePopupWindow.mAgeCallback = this
        babysitQuitPopupWindow = BabysitQuitPopupWindow(context)
        babysitQuitPopupWindow.mQuitCallback = this
        babysitPermissionManager = PermissionManager()
        noWifiPopWindow = AnimTipPopupWindow(context, 4)
        volumnPopWindow = AnimTipPopupWindow(context, 5)

        // Runs here and again each time the view becomes visible through setVisibility.
        setUserPortrait()
        lav_listen_state.setOnClickListener(this)
        tv_recognition_result.setOnClickListener(this)
        lav_speaking_state.setOnClickListener(this)
        tv_retry.setOnClickListener(this)
        iv_baby_sit_quit.setOnClickListener(this)
        ll_long_speech_interaction.setOnClickListener(this)
        ll_baby_sit_title_area.setOnClickListener(this)
        // This button has its own listener instead of onClick, so closing works even during the
        // guide or while offline.
        iv_chat_quit.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_CLOSE)
                quitTopicChat()
            }
        })
        ll_topic_chat_share.setOnClickListener(this)
    }

    // Loads the portrait only for a logged-in user whose account is non-null; otherwise the image
    // keeps whatever it showed. The three animation views get hardware rendering on every call.
    private fun setUserPortrait() {
        if (AccountManager.isLogin()) {
            var boxAccount = AccountManager.getAccount()
            boxAccount?.let {
                ViewUtils.loadImageUri(sdv_portrait, it.portrait)
            }
        }
        lav_listen_state?.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE)
        lav_speaking_state?.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE)
        lav_recognition_state?.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE)
    }

    // Shared handler for the views registered in init. The guide check runs first so the
    // first-entry guide cannot be cut short. The network check runs next so that offline, only the
    // no-wifi tip appears and no manager call is made.
    override fun onClick(v: View?) {
        if (isTopicChatGuiding && !isBabySitMode()) {
            return
        }
        if (!NetWorkUtils.isNetworkConnected(getContext())) {
            noWifiPopWindow.show(this)
            return
        }

        when (v?.id) {
            R.id.lav_listen_state -> {
                // Passes the click to the manager and switches to the recognize look at once,
                // without waiting for onStatusChanged.
                topicChatManager.voiceWaveBodyClick(true)
                castToRecognizeState()
            }

            R.id.tv_recognition_result -> {
            }

            R.id.lav_speaking_state -> {
                topicChatManager.voiceWaveBodyClick(true)
            }

            // The retry button in the exception area restarts voice input.
            R.id.tv_retry -> {
                topicChatManager.startVoice()
            }

            R.id.ll_long_speech_interaction -> {
            }

            R.id.ll_baby_sit_title_area -> {
            }

            // Goes through interceptBabysitQuit, which shows the quit question instead of leaving
            // right away.
            R.id.iv_baby_sit_quit -> {
                UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_CLOSE)
                interceptBabysitQuit()
            }
            R.id.ll_topic_chat_share -> {
                // Voice input is stopped before the share page opens with the chat history and the
                // current mode.
                topicChatManager.stopVoice()
                DuRouter.open(
                        ActivityStack.getTopHostActivity(),
                        TopicChatShareFragment.buildIntent(
                                TopicChatShareManager.getHistory(),
                                topicChatManager.getCurrMode()))
                // Logged only for "voice_chat" and "video_chat", since ubcEventShareEnter ignores
                // every other mode.
                ubcEventShareEnter(topicChatManager.getCurrMode(), UbcManager.UBC_TYPE_CLICK)

            }
            else -> {
            }
        }
    }

    // Only ACTION_DOWN is examined. Babysit mode during IN_TOPIC returns false so the touch is not
    // consumed; every other path returns true. Outside babysit mode a tap advances by state: TTS
    // goes to listen, listening goes to recognize, and speaking or recognizing only notifies the
    // manager.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            if (isBabySitMode()) {
                if (isInBabysitTopic) {
                    return false
                }
            } else {
                // isBabySitMode is already false here, so this only tests isTopicChatGuiding.
                // While guiding, the touch is consumed with no state change.
                if (isTopicChatGuiding && !isBabySitMode()) {
                    return true
                } else if (topicChatManager.getCurrStat() == TopicChatConstant.TOPIC_CHAT_STAT_TTS) {
                    topicChatManager.voiceWaveBodyClick(false)
                    castToListenState()
                } else if (topicChatManager.getCurrStat() == TopicChatConstant.TOPIC_CHAT_STAT_LISTENING) {
                    topicChatManager.voiceWaveBodyClick(false)
                    castToRecognizeState()
                } else if (topicChatManager.getCurrStat() == TopicChatConstant.TOPIC_CHAT_STAT_SPEAKING || topicChatManager.getCurrStat() == TopicChatConstant.TOPIC_CHAT_STAT_RECOGNIZE) {
                    topicChatManager.voiceWaveBodyClick(false)
                }
            }
        }
        return true
    }

    // A tap on the model clears the picture timer, the recognized text and the speech panel before
    // the manager handles the click.
    override fun modelClick() {
        UbcManager.ubcTopicChatClickEvent(UbcManager.UBC_EXT_TOPIC_BODY)
        resetChatPicAndInteractView()
        topicChatManager.clickFeedBack()
    }

    // True only in babysit mode once the guide has finished and babysitCurStep is IN_TOPIC.
    val isInBabysitTopic: Boolean
        get() = topicChatManager.getCurrMode() == "babysit" && babysitCurStep == BabysitStep.IN_TOPIC

    // Every castTo method sets the same set of views so that looks never mix. This one also
    // empties the recognized text so the next utterance starts blank.
    internal fun castToListenState() {
        ll_long_speech_interaction.visibility = View.VISIBLE
        tv_recognition_result.visibility = View.GONE
        tv_recognition_result.text = ""
        ll_long_speech_user_bubble.visibility = View.VISIBLE
        ll_exception.visibility = View.GONE
        lav_listen_state.visibility = View.VISIBLE
        lav_speaking_state.visibility = View.GONE
        lav_recognition_state.visibility = View.GONE
    }

    private fun castToSpeakState() {
        ll_long_speech_interaction.visibility = View.VISIBLE
        tv_recognition_result.visibility = View.VISIBLE
        ll_long_speech_user_bubble.visibility = View.VISIBLE
        ll_exception.visibility = View.GONE
        lav_listen_state.visibility = View.GONE
        lav_speaking_state.visibility = View.VISIBLE
        lav_recognition_state.visibility = View.GONE
    }

    private fun castToRecognizeState() {
        ll_long_speech_interaction.visibility = View.VISIBLE
        tv_recognition_result.visibility = View.VISIBLE
        ll_long_speech_user_bubble.visibility = View.VISIBLE
        ll_exception.visibility = View.GONE
        lav_listen_state.visibility = View.GONE
        lav_speaking_state.visibility = View.GONE
        lav_recognition_state.visibility = View.VISIBLE
    }

    // With blank recognized text the whole user bubble is hidden and its inner views are left as
    // they were. With text, the bubble stays and its animations and error area are hidden. For
    // example, text "  " trims to empty, so the bubble goes GONE.
    internal fun castToTtsState() {
        ll_long_speech_interaction.visibility = View.VISIBLE
        tv_recognition_result.visibility = View.VISIBLE
        if (tv_recognition_result.text.trim().isEmpty()) {
            ll_long_speech_user_bubble.visibility = View.GONE
        } else {
            ll_long_speech_user_bubble.visibility = View.VISIBLE
            ll_exception.visibility = View.GONE
            lav_listen_state.visibility = View.GONE
            lav_speaking_state.visibility = View.GONE
            lav_recognition_state.visibility = View.GONE
        }
    }

    // Shows the error area, which holds tv_retry, and hides the recognized text and all three
    // animations.
    private fun castToExceptionState() {
        ll_long_speech_interaction.visibility = View.VISIBLE
        tv_recognition_result.visibility = View.GONE
        ll_long_speech_user_bubble.visibility = View.VISIBLE
        ll_exception.visibility = View.VISIBLE
        lav_listen_state.visibility = View.GONE
        lav_speaking_state.visibility = View.GONE
        lav_recognition_state.visibility = View.GONE
    }

    // Entry point for voice chat. It marks that there is no camera window and routes through
    // startTopicChat, which may play the first-time guide; from is passed on as the skill.
    fun showLongSpeechChatView(from: String?, callServer: CallServer?) {
        UbcManager.ubcTopicChatTimeEvent(false)
        hasCameraWindow = false
        visibleAndKeepScreenOn()
        startTopicChat("voice_chat", from, callServer)
    }

    // Entry point for video chat. It switches the manager to "video_chat" and adds the camera
    // window with its preview. The chat itself starts only later, in cameraReady, using the server
    // saved here.
    fun showVideoChatView(callServer: CallServer?) {
        UbcManager.ubcTopicChatTimeEvent(false)

        mVideoCallServer = callServer

        visibleAndKeepScreenOn()
        topicChatManager.changeTopicChatMode("video_chat")

        // The check and set of hasCameraWindow share the lock, so a second call finds the window
        // already attached and skips it.
        synchronized(this) {
            if (!hasCameraWindow) {
                if (cameraWindow == null) {
                    cameraWindow = SmallCameraWindow(context)
                    cameraWindow?.mCameraWindowCallback = this
                }
                addView(cameraWindow)
                cameraManager.startPreview()
                hasCameraWindow = true
            }
        }
    }

    // On the very first entry, the persisted "topic_chat_key_first_voice" flag is cleared at once,
    // so the guide plays only once even if left early. That path shows bubble 1 and sets the
    // "longvoice_firstentry1" scene, and the listener chains from there. Any later entry ends
    // guiding, starts the chat and checks the volume immediately.
    private fun startTopicChat(mode: String, skill: String? = null, server: CallServer?) {
        if (QuickPersistConfig.getInstance().getBoolean("topic_chat_key_first_voice", true)) {
            QuickPersistConfig.getInstance().putBoolean("topic_chat_key_first_voice", false)
            // Bubbles and listener are built only when no listener exists yet.
            if (topicChatTtsSubListener == null) {
                topicChatGuideBubble1 = object : BasePopupWindow(context) {
                    override fun inflateLayout(): Int {
                        return R.layout.popwindow_topic_chat_guide_1
                    }

                    override fun initView(context: Context) {
                        setFocusable(false)
                    }

                    // Sized to the anchor's width and centred, it fades in and grows from half
                    // size over 320 ms, with BezierInterpolator easing on the scale.
                    override fun show(anchor: View) {
                        setWidth(anchor.width)
                        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        showAtLocation(anchor, Gravity.CENTER, 0, 0)

                        val interpolator = BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)
                        val alpha = 0.0f
                        val alphaEnter = ObjectAnimator.ofFloat(contentView, "alpha", alpha, 1f)
                        val scaleX = 0.5f
                        val scaleXEnter = ObjectAnimator.ofFloat(contentView, "scaleX", scaleX, 1.0f)
                        val scaleY = 0.5f
                        val scaleYEnter = ObjectAnimator.ofFloat(contentView, "scaleY", scaleY, 1.0f)
                        scaleXEnter.interpolator = interpolator
                        scaleYEnter.interpolator = interpolator
                        val animatorSetEnter = AnimatorSet()
                        animatorSetEnter.duration = 320
                        animatorSetEnter.playTogether(alphaEnter, scaleXEnter, scaleYEnter)
                        animatorSetEnter.start()
                    }
                }
                topicChatGuideBubble2 = object : BasePopupWindow(context) {
                    override fun inflateLayout(): Int {
                        return R.layout.popwindow_topic_chat_guide_2
                    }

                    override fun initView(context: Context) {
                        setFocusable(false)
                    }

                    // Placed at the bottom, 68 dp up. Its content gets immersive full-screen
                    // layout flags, and it slides left while fading in and growing.
                    override fun show(anchor: View) {
                        setWidth(anchor.width)
                        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                        val decorView = contentView
                        decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        showAtLocation(anchor, Gravity.BOTTOM, 0, DeviceUtils.dip2px(context, 68))

                        // Worked example: on a 1080 px wide screen where dip2px gives 399 px for
                        // 133 dp and 504 px for 168 dp, center is 540. That makes startX 141 and
                        // endX 36, so the bubble slides 105 px left.
                        val center = (DeviceUtils.getDisplayWidth(context) / 2).toFloat()

                        val startX = center - 1f * DeviceUtils.dip2px(context, 133)
                        val endX = center - 1f * DeviceUtils.dip2px(context, 168)

                        val interpolator = BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)
                        val alpha = 0.0f
                        val alphaEnter = ObjectAnimator.ofFloat(contentView, "alpha", alpha, 1f)
                        val scaleX = 0.5f
                        val scaleXEnter = ObjectAnimator.ofFloat(contentView, "scaleX", scaleX, 1.0f)
                        val scaleY = 0.5f
                        val scaleYEnter = ObjectAnimator.ofFloat(contentView, "scaleY", scaleY, 1.0f)
                        val translationXEnter = ObjectAnimator.ofFloat(contentView, "translationX", startX, endX)
                        scaleXEnter.interpolator = interpolator
                        scaleYEnter.interpolator = interpolator
                        translationXEnter.interpolator = interpolator
                        val animatorSetEnter = AnimatorSet()
                        animatorSetEnter.duration = 320
                        animatorSetEnter.playTogether(alphaEnter, scaleXEnter, scaleYEnter, translationXEnter)
                        animatorSetEnter.start()
                    }
                }
                topicChatTtsSubListener = object : TtsManager.TtsSubListener {
                    override fun onSpeechStart(event: String?) {

                    }

                    // Scene tags drive the guide. Finishing "longvoice_firstentry1" swaps bubble 1
                    // for bubble 2 and queues "longvoice_firstentry2". Finishing that second scene
                    // ends guiding, starts the real chat with the captured mode, skill and server,
                    // and unregisters this listener.
                    override fun onSpeechFinish(event: String?) {
                        if (ModelSceneManager.getCurSceneTag().equals("longvoice_firstentry1")) {
                            topicChatGuideBubble1?.dismiss()
                            topicChatGuideBubble2?.show(rootView)
                            castToListenState()
                            TtsManager.getInstance().setModelData("longvoice_firstentry2")
                        } else if (ModelSceneManager.getCurSceneTag().equals("longvoice_firstentry2")) {
                            castToTtsState()
                            topicChatGuideBubble2?.dismiss()
                            isTopicChatGuiding = false
                            topicChatManager.startTopicChat(mode, skill, server)
                            showVolumnPopWindow()
                            TtsManager.getInstance().removeTtsSubListener(topicChatTtsSubListener)
                        }
                    }

                    override fun onSpeechInterrupt(event: String?) {
                        // An interruption in the "normal_stand" scene unregisters the listener, so
                        // no further guide steps follow.
                        if (ModelSceneManager.getCurSceneTag().equals("normal_stand")) {
                            TtsManager.getInstance().removeTtsSubListener(topicChatTtsSubListener)
                        }
                    }

                }
                TtsManager.getInstance().addTtsSubListener(topicChatTtsSubListener)
            }
            // The listener above reacts when this scene's speech finishes; bubble 1 stays up until
            // then.
            TtsManager.getInstance().setModelData("longvoice_firstentry1")
            topicChatGuideBubble1?.show(rootView)
        } else {
            isTopicChatGuiding = false
            topicChatManager.startTopicChat(mode, skill, server)
            showVolumnPopWindow()
        }
    }

    // Assigning visibility goes through the overridden setVisibility, so this also reloads the
    // portrait and hides the other icons.
    private fun visibleAndKeepScreenOn() {
        visibility = View.VISIBLE
        keepScreenOn = true
    }

    private fun showVolumnPopWindow() {
        // A fresh AudioController is made per check; the popup appears only when the volume is
        // reported as not valid.
        if (!AudioController(getContext()).isValidVolumn(false)) {
            volumnPopWindow.show(rootView)
        }
    }

    // camera callback
    override fun cameraReady() {
        // Called by the camera manager when the preview is ready, and it always re-enables
        // switching. Babysit mode returns here because its chat starts elsewhere. After a switch,
        // only the manager's camera is changed; otherwise the video chat starts now.
        canSwitchCamera = true
        if (topicChatManager.getCurrMode() == "babysit") {
            return
        }
        if (isSwitchCapture) {
            topicChatManager.changeCamera()
            isSwitchCapture = false
        } else {
            startTopicChat("video_chat", null, mVideoCallServer)
        }
    }

    override fun capturePic(base64Pic: String, regType: String) {
        // The captured picture, as base64, goes to the manager with the recognition type that
        // recognizePic requested.
        topicChatManager.recognizePic(regType, base64Pic)
    }

    // camera window callback
    override fun removeCameraWindow(isCleanCameraState: Boolean) {
        // Always resets to the front camera and stops the preview before detaching. reset, onPause
        // and showBabysitView pass true, which leaves the manager untouched. With false, the
        // manager's camera is also closed and any small picture moves to the left slot.
        cameraManager.mIsCameraFront = true
        cameraManager.stopPreview()
        hasCameraWindow = false
        removeView(cameraWindow)
        if (!isCleanCameraState) {
            topicChatManager.closeCamera()
            changeSmallPicLoc()
        }
    }

    override fun changeCamera() {
        // Ignored while a switch is pending; cameraReady ends the pending state.
        if (!canSwitchCamera) {
            return
        }
        canSwitchCamera = false
        isSwitchCapture = true
        cameraManager.switchCamera()
    }

    // Once the camera window is gone, a visible right-hand small picture is copied into the left
    // slot with the manager's current image. That image info must be non-null here or !! throws.
    // The left copy starts its dismiss timer only if the manager is already listening.
    private fun changeSmallPicLoc() {
        if (cv_topic_chat_small_pic.visibility == View.VISIBLE) {
            cv_topic_chat_small_pic.cancelDismissTimer()
            curChatPic = cv_topic_chat_small_left_pic
            cv_topic_chat_small_left_pic.visibility = View.VISIBLE
            cv_topic_chat_small_left_pic.setImageContent(topicChatManager.getCurrImageInfo()!!, cv_topic_chat_landing_pic)
            if (topicChatManager.getCurrStat() == TopicChatConstant.TOPIC_CHAT_STAT_LISTENING) {
                cv_topic_chat_small_left_pic.startDismissTimer()
            }
        }
    }

    // TopicChatCallback method
    override fun netError() {
        // Shows the no-wifi tip and the exception look, from which tv_retry restarts voice.
        noWifiPopWindow.show(this)
        castToExceptionState()
    }

    fun showChatDate(picImageInfo: ChatPicView.PicImageInfo?) {
        // A missing image, an empty one or the literal text "null" only cancels the current
        // picture's timer; nothing new is shown.
        if (picImageInfo == null || picImageInfo.img.isNullOrEmpty() || picImageInfo.img == "null") {
            curChatPic?.cancelDismissTimer()
            return
        }
        // Posted to the UI thread. "big" fills the big picture. "small" goes beside the camera
        // window when one is shown, else to the left slot. Any other type is ignored.
        post(object : Runnable {
            override fun run() {
                when (picImageInfo.type) {
                    "big" -> {
                        curChatPic = cv_topic_chat_big_pic
                        cv_topic_chat_big_pic.visibility = View.VISIBLE
                        cv_topic_chat_big_pic.setImageContent(picImageInfo, cv_topic_chat_landing_pic)
                    }
                    "small" -> {
                        if (hasCameraWindow) {
                            curChatPic = cv_topic_chat_small_pic
                            cv_topic_chat_small_pic.visibility = View.VISIBLE
                            cv_topic_chat_small_pic.setImageContent(picImageInfo, cv_topic_chat_landing_pic)
                        } else {
                            curChatPic = cv_topic_chat_small_left_pic
                            cv_topic_chat_small_left_pic.visibility = View.VISIBLE
                            cv_topic_chat_small_left_pic.setImageContent(picImageInfo, cv_topic_chat_landing_pic)
                        }
                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun onIntermediateResultChanged(text: String?) {
        text ?: return
        // Drops the "SEPARATOR_UNCERTAIN_ITEM" marker and converts full-width characters to
        // half-width before display.
        val str = ViewUtils.fullWidth2halfWidth(text.replace("SEPARATOR_UNCERTAIN_ITEM", ""))
        tv_recognition_result.text = str
        // Tests the raw text, so a non-empty partial result hides the recommendation bubble even
        // if it held only the marker.
        if (text.isNotEmpty()) {
            cv_topic_chat_rec_bubble.startExitAnimal()
        }
    }

    override fun cleanPreDate() {
        // Called before new data arrives so the old picture's dismiss timer cannot fire on it.
        curChatPic?.cancelDismissTimer()
    }

    override fun onStatusChanged(stat: Int) {
        // Posted to the UI thread. In babysit mode, looks change only during IN_TOPIC, so the
        // permission, age and guide steps keep their layout.
        post {
            if (isBabySitMode() && !isInBabysitTopic) {
                return@post
            }
            when (stat) {
                TopicChatConstant.TOPIC_CHAT_STAT_SPEAKING -> castToSpeakState()
                TopicChatConstant.TOPIC_CHAT_STAT_RECOGNIZE -> castToRecognizeState()
                TopicChatConstant.TOPIC_CHAT_STAT_TTS -> castToTtsState()
                TopicChatConstant.TOPIC_CHAT_STAT_LISTENING -> {
                    castToListenState()
                    if (!isBabySitMode()) {
                        // Outside babysit mode, the shown picture starts its dismiss timer once
                        // the manager is listening.
                        curChatPic?.startDismissTimer()
                    }
                }
                TopicChatConstant.TOPIC_CHAT_STAT_EXCEPTION -> castToExceptionState()
                else -> {
                }
            }
        }
    }

    override fun setVisibility(visibility: Int) {
        // Becoming visible refreshes the portrait and hides other icons before showing. Hiding
        // calls super first and then shows the icons again.
        when (visibility) {
            View.VISIBLE -> {
                setUserPortrait()
                MutexViewManager.dismissAllIcon()
                super.setVisibility(visibility)
            }

            View.INVISIBLE, View.GONE -> {
                super.setVisibility(visibility)
                MutexViewManager.showAllIcon()
            }

            else -> {
            }
        }
    }

    override fun closeTopicChat() {
        // A close requested by the manager takes the same path as the close button.
        quitTopicChat()
    }

    override fun recognizePic(regType: String) {
        // The captured result comes back through capturePic.
        cameraManager.capture(regType)
    }

    // Order: cancel the manager's chat, reset the views, hide the view (which restores other
    // icons), then notify the host.
    private fun quitTopicChat() {
        topicChatManager.cancelTopicChat()
        reset()
        visibility = View.GONE
        topicChatInteractionCallback?.quitTopicChat()
    }

    // Returns the view to its idle layout. It turns screen-on off and removes the camera window
    // without telling the manager. It also hides the guide bubbles and babysit views and destroys
    // every answer component.
    private fun reset() {
        keepScreenOn = false
        resetChatPicAndInteractView()
        cv_topic_chat_landing_pic.visibility = View.GONE
        removeCameraWindow(true)
        iv_chat_quit.visibility = View.VISIBLE
        cv_topic_chat_rec_bubble.visibility = View.GONE
        topicChatGuideBubble1?.dismiss()
        topicChatGuideBubble2?.dismiss()

        ll_baby_sit_title_area.visibility = View.GONE
        iv_baby_sit_quit.visibility = View.GONE
        cv_topic_chat_feedback.visibility = View.GONE
        // Because the popup is lazy, this dismiss creates it if it was never shown.
        babysitGuidesPopWindow.dismiss()
        componentController.destroy()
    }

    // Cancels the picture timer, empties the recognized text and hides the speech panel; the
    // pictures themselves stay.
    private fun resetChatPicAndInteractView() {
        curChatPic?.cancelDismissTimer()
        tv_recognition_result.text = ""
        ll_long_speech_interaction.visibility = View.GONE
    }

    override fun reStartListening() {
        topicChatManager.startVoice()
    }

    override fun stopListening() {
        topicChatManager.stopVoice()
    }

    fun handleTopicChat(json: String) {
        topicChatManager.handleTopicChat(json)
    }

    fun handleTopicChatGuide(recWords: List<RecommendWordModel>, scene: String?) {
        // Each tapped word reports its index to the manager; the bubble animates in before the
        // manager receives the words and scene.
        cv_topic_chat_rec_bubble.setRecWords(recWords.toMutableList()) { index, _ -> topicChatManager.clickGuides(index) }
        cv_topic_chat_rec_bubble.startShowAnimal()
        topicChatManager.handleTopicChatGuide(recWords, scene)
    }

    fun handleTopicChatDirective(assetId: String, answer: String): Boolean {
        return topicChatManager.handleTopicChatDirective(assetId, answer)
    }

    // In babysit mode, back during GUIDE or IN_TOPIC opens the quit question, or the no-wifi tip
    // when offline; other steps ignore it. In other modes, a visible landing picture handles back
    // first, else the chat quits.
    fun onBackPress() {
        if (isBabySitMode()) {
            when (babysitCurStep) {
                BabysitStep.GUIDE, BabysitStep.IN_TOPIC -> {
                    if (!NetWorkUtils.isNetworkConnected(getContext())) {
                        noWifiPopWindow.show(this)
                    } else {
                        interceptBabysitQuit()
                    }
                }
                else -> {
                }
            }
        } else {
            if (cv_topic_chat_landing_pic.visibility == View.VISIBLE) {
                cv_topic_chat_landing_pic.onBackPress()
            } else {
                quitTopicChat()
            }
        }
    }

    // Babysit mode keeps the session and stops only what runs at the current step. That means
    // speech on FIRST_ENTER, or the guide, camera and quit popup on GUIDE. IN_TOPIC stops the
    // chat, speech, panel, camera and quit popup. Voice and video modes quit the chat entirely.
    fun onPause() {
        if (isBabySitMode()) {
            when (babysitCurStep) {
                BabysitStep.FIRST_ENTER -> {
                    TtsManager.getInstance().stop()
                }
                BabysitStep.AGE_SELECT -> {

                }
                BabysitStep.GUIDE -> {
                    babysitGuideManager.onStop()
                    removeCameraWindow(true)
                    babysitQuitPopupWindow.forceDismiss()
                }
                BabysitStep.IN_TOPIC -> {
                    topicChatManager.cancelTopicChat()
                    TtsManager.getInstance().stop()
                    resetChatPicAndInteractView()
                    removeCameraWindow(true)
                    babysitQuitPopupWindow.forceDismiss()
                }
                else -> {
                }
            }
        } else {
            quitTopicChat()
        }
    }

    fun onResume() {
        // Posted so it runs on the UI thread. Babysit FIRST_ENTER replays the first-entry check,
        // GUIDE reopens the camera and guide, and IN_TOPIC reopens the camera and restarts the
        // babysit chat. Other modes just restart listening.
        post {
            if (isBabySitMode()) {
                when (babysitCurStep) {
                    BabysitStep.FIRST_ENTER -> checkIsFirst()
                    else -> {
                        when (babysitCurStep) {
                            BabysitStep.GUIDE -> {
                                openCameraWindow()
                                babysitGuideManager.onResume()
                            }
                            BabysitStep.IN_TOPIC -> {
                                openCameraWindow()
                                topicChatManager.startTopicChat("babysit", null, null)
                            }
                            else -> {
                            }
                        }
                    }
                }
            } else {
                topicChatManager?.startVoice()
            }
        }
    }

    // On the first camera request it asks for permission and hands the result to
    // BabysitPermissionResultCallback; later entries go straight to checkIsFirst.
    private fun startBabysit() {
        babysitCurStep = BabysitStep.PERMISSION
        if (isFirstRequestCamera) {
            babysitPermissionManager.handlePermission(context, 10006,
                    PermissionManager.CAMERA_REQUEST_PERMISSION,
                    BabysitPermissionResultCallback(this),
                    false)
        } else {
            checkIsFirst()
        }
    }

    // On a first babysit entry a CheckIsFirstRunnable is posted. CheckIsFirstTtsListener, which
    // holds such a runnable, later calls selectAgeOrStartGuide; otherwise that is called directly.
    internal fun checkIsFirst() {
        if (isBabysitFirstEnter) {
            post(CheckIsFirstRunnable(this))
        } else {
            selectAgeOrStartGuide()
        }
    }

    // Without a saved age, the age popup is shown unless babyAgeSkipNum is at least 2. For
    // example, after two skips the guide starts without asking.
    internal fun selectAgeOrStartGuide() {
        if (!isHasAge) {
            if (babysitAgePopupWindow.babyAgeSkipNum >= 2) {
                startBabysitGuide()
            } else {
                babysitCurStep = BabysitStep.AGE_SELECT
                babysitAgePopupWindow.show(rootView)
            }
        } else {
            startBabysitGuide()
        }
    }

    // Entry point for babysit mode. It cancels any running chat and removes the camera window
    // before switching the mode, so no earlier session carries over. It then clears the
    // guide-finished flag and starts at PERMISSION.
    fun showBabysitView(hasAge: Boolean) {
        UbcManager.ubcTopicChatTimeEvent(false)
        isHasAge = hasAge
        visibleAndKeepScreenOn()
        resetChatPicAndInteractView()

        iv_chat_quit.visibility = View.GONE
        ll_baby_sit_title_area.visibility = View.VISIBLE

        topicChatManager.cancelTopicChat()
        removeCameraWindow(true)
        topicChatManager.changeTopicChatMode("babysit")

        babysitGuideManager.isGuideFinished = false
        babysitCurStep = BabysitStep.PERMISSION

        startBabysit()
    }

    // The age is saved only when both parts are given; a skip with nulls still moves on to the
    // guide.
    override fun ageSelected(month: String?, age: Int?) {
        if (month != null && age != null) {
            topicChatManager.saveBabyAge(month, age)
        }
        startBabysitGuide()
    }

    // The step becomes GUIDE at once, so onPause and onResume see it. The quit button, guide and
    // camera are set up on the next UI pass.
    private fun startBabysitGuide() {
        babysitCurStep = BabysitStep.GUIDE
        post {
            iv_baby_sit_quit.visibility = View.VISIBLE
            babysitGuideManager.startGuide(this)
            openCameraWindow();
        }
    }

    // Does nothing without camera permission. If the window is already attached it only hides the
    // switch icon; an existing window is reused even if showVideoChatView built it. Otherwise it
    // forces the front camera, adds the window and starts the preview.
    private fun openCameraWindow() {
        if (babysitPermissionManager.isGranted(getContext(), PermissionManager.CAMERA_REQUEST_PERMISSION)) {
            synchronized(this) {
                if (hasCameraWindow) {
                    cameraWindow?.showChangeIcon(false)
                    return
                }

                cameraManager.mIsCameraFront = true
                if (cameraWindow == null) {
                    cameraWindow = SmallCameraWindow(context, false)
                    cameraWindow?.mCameraWindowCallback = this
                }
                addView(cameraWindow)

                cameraManager.startPreview()
                hasCameraWindow = true
            }
        }
    }

    override fun isBabySitMode(): Boolean {
        return topicChatManager.getCurrMode() == "babysit"
    }

    // IN_TOPIC is set immediately, so onStatusChanged starts updating the looks before the posted
    // chat start runs.
    override fun babysitGuideFinish() {
        babysitCurStep = BabysitStep.IN_TOPIC
        post {
            topicChatManager.startTopicChat("babysit", null, null)
        }
    }

    // The popup is shown first, then filled with the question sent by the manager.
    override fun showBabyExitTest(numLeft: String, numRight: String, operate: String) {
        babysitQuitPopupWindow.show(rootView)
        babysitQuitPopupWindow.showQuestion(numLeft, numRight, operate)
    }

    override fun showQuitError() {
        // Shows the popup's retry state; retry then asks the manager for a new question.
        babysitQuitPopupWindow.showRetry()
    }

    override fun hideGuides() {
        cv_topic_chat_rec_bubble.startExitAnimal()
    }

    override fun showShareEntry() {
        // Logs the show event only when the entry changes from hidden to visible, so repeated
        // calls count once.
        if (ll_topic_chat_share.visibility == View.VISIBLE) {
            return
        }
        ll_topic_chat_share.visibility = View.VISIBLE
        ubcEventShareEnter(topicChatManager.getCurrMode(), UbcManager.UBC_TYPE_SHOW)

    }

    override fun hideShareEntry() {
        ll_topic_chat_share.visibility = View.GONE
    }

    override fun checkAnswer(answer: Int): Boolean {
        return topicChatManager.checkAnswer(answer)
    }

    override fun repeatLastTTS() {
        // After the guide the manager repeats its last speech; during the guide the guide manager
        // resumes instead.
        if (babysitGuideManager.isGuideFinished) {
            topicChatManager.repeatTTS()
        } else {
            babysitGuideManager.onResume()
        }
    }

    override fun retry() {
        topicChatManager.askBabyQuitData()
    }

    // Does nothing while the quit popup is showing, so repeated taps do not fetch again. It stops
    // the chat speech after the guide, or the guide itself before it. It then asks the manager for
    // the quit question, which arrives through showBabyExitTest.
    private fun interceptBabysitQuit() {
        if (babysitQuitPopupWindow.isShowing) {
            return
        }

        if (babysitGuideManager.isGuideFinished) {
            topicChatManager.stopVoice()
            TtsManager.getInstance().stop()
            resetChatPicAndInteractView()
        } else {
            babysitGuideManager.onStop()
        }
        topicChatManager.askBabyQuitData()
        babysitQuitPopupWindow.show(rootView)
    }

    override fun quitBabysit() {
        // The step is cleared before quitting, so later babysit checks see no active stage.
        babysitCurStep = BabysitStep.UNUSABLE
        quitTopicChat()
    }

    override fun onDetachedFromWindow() {
        // The manager is told before the view finishes detaching.
        topicChatManager.onDestory()
        super.onDetachedFromWindow()
    }

    // Only "voice_chat" and "video_chat" are logged, each with its own page and button values;
    // every other mode logs nothing.
    private fun ubcEventShareEnter(mode: String, source: String) {
        when(mode) {
            "voice_chat" -> {
                UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_CHAT_ENTER, source, UbcManager.UBC_PAGE_VOICE_CHAT, UbcManager.UBC_VALUE_SHARE_BTN_VOICE_CHAT)
            }

            "video_chat" -> {
                UbcManager.ubcShareEvent(UbcManager.UBC_ID_SHARE_CHAT_ENTER, source, UbcManager.UBC_PAGE_VIDEO_CHAT, UbcManager.UBC_VALUE_SHARE_BTN_VIDEO_CHAT)
            }
        }

    }

    fun dropResumeChat() {
        topicChatManager.dropResumeChat()
    }

    // The answer templates of the managers: pictures, the picture guess game and its result, the
    // babysit guides, fixed skills and skill tests. Components live in componentController: a new
    // answer hides the previous ones, and those the answer brings are shown when it is parsed.
    private val componentController = ComponentController()
    // Built on first use; guide taps that call the server are forwarded to the manager.
    private val babysitGuidesPopWindow: BabysitGuidesPopWindow by lazy {
        BabysitGuidesPopWindow(context).apply {
            setGuideCallback(object : BabysitGuidesPopWindow.GuideCallback {
                override fun callServer(url: String) {
                    topicChatManager.callServer(url)
                }
            })
        }
    }

    // Returns the component registered under key, calling create only on the first request, so one
    // instance per key is reused. The unchecked cast means each key must always be used with the
    // same component type.
    @Suppress("UNCHECKED_CAST")
    private fun <T : BaseViewComponent> component(key: String, create: () -> T): T {
        if (!componentController.hasComponent(key)) {
            componentController.register(key, create())
        }
        return componentController.getComponent<T>(key)
    }

    override fun showPopoverData(template: String, popoverBean: PopoverBean) {
        post {
            if (template == SkillConstant.TEMPLATE_GUESS_IMAGE) {
                // The guess-image template uses the GuessPictureComponent singleton; every other
                // template fills the big picture view.
                component(SkillConstant.TEMPLATE_GUESS_IMAGE) { GuessPictureComponent.getInstance() }.show(this, popoverBean)
            } else {
                curChatPic = cv_topic_chat_big_pic
                cv_topic_chat_big_pic.visibility = View.VISIBLE
                cv_topic_chat_big_pic.setImageContent(popoverBean, cv_topic_chat_landing_pic)
            }
        }
    }

    override fun showQuitSkill(quitSkillBean: QuitSkillBean) {
        // The quit-skill result reuses one GuessPictutreResultComponent under the "quit_skill"
        // key.
        post { component("quit_skill") { GuessPictutreResultComponent() }.show(this, quitSkillBean) }
    }

    override fun hideSpeechBubble() {
        // Hides only the user's speech bubble; the rest of the speech panel keeps its state.
        post { ll_long_speech_user_bubble.visibility = View.GONE }
    }

    override fun onDataParseStart() {
        // Before a new answer is parsed, all components are hidden and reset. Since onDataParseEnd
        // also posts, its show runs after this hide.
        post {
            componentController.hide()
            componentController.reset()
        }
    }

    override fun onDataParseEnd() {
        post { componentController.show(this) }
    }

    override fun showFeedBackView(info: ChatFeedBackView.FeedBackRequest, isTtsStart: Boolean) {
        post { cv_topic_chat_feedback.show(info, isTtsStart) }
    }

    override fun hideFeedBackView() {
        post { cv_topic_chat_feedback.hide() }
    }

    override fun showChatPopup(popoverBean: PopoverBean) {
        post {
            // A picture with previous/next links is a picture book to page through.
            if (popoverBean.jump_url != null) {
                // The reused component gets createView and setData on every popup before show.
                val switch = component("babysit_picture_switch") { BabysitPictureSwitchComponent() }
                switch.createView(this)
                switch.setData(popoverBean)
                switch.show(this)
            } else {
                component("babysit_picture") { BabysitPictureViewComponent() }.show(this, popoverBean)
            }
        }
    }

    override fun showBabysitGuides(guides: JSONObject) {
        // The lazy popup is created here on first use, then shows the guides over the root view.
        post { babysitGuidesPopWindow.show(rootView, guides) }
    }

    override fun showFixedSkills(skills: JSONArray) {
        // One BabysitFixedSkillComponent under its key is reused for every skill list.
        post { component("babysit_fixed_skill") { BabysitFixedSkillComponent() }.show(this, skills) }
    }

    // Babysit parsing uses the same component hide, reset and show cycle as other modes.
    override fun onBabysitDataParseStart() {
        onDataParseStart()
    }

    override fun onBabysitDataParseEnd() {
        onDataParseEnd()
    }

    // The babysit click-feedback window is the shared feedback view, hidden on the UI thread.
    override fun hideBabysitClickFeedbackWindow() {
        hideFeedBackView()
    }

    override fun showSkillTestPopup(test: JSONObject) {
        post {
            // Same createView, setData, show order as the picture switch; the component is reused
            // across tests.
            val testComponent = component("babysit_skill_test") { BabysitSkillEndTestComponent() }
            testComponent.createView(this)
            testComponent.setData(test)
            testComponent.show(this)
        }
    }

    override fun showSkillTestResultPopup(testResult: JSONObject) {
        post {
            // The result component follows the same reuse and createView, setData, show order.
            val result = component("babysit_skill_result") { BabysitSkillEndResultComponent() }
            result.createView(this)
            result.setData(testResult)
            result.show(this)
        }
    }

    // Implemented by the host to learn that the chat has been closed.
    interface TopicChatInteractionCallback {
        fun quitTopicChat()
    }

    // Babysit stages. UNUSABLE is the idle value, set initially and by quitBabysit; FIRST_ENTER is
    // not assigned anywhere in this class.
    enum class BabysitStep {
        PERMISSION, FIRST_ENTER, AGE_SELECT, GUIDE, IN_TOPIC, UNUSABLE
    }
}
