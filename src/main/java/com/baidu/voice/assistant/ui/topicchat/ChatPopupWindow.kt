/*
 * Shows a bottom popup with voice, video and text chat entries and routes the choice through
 * permission checks to a ChatCallback set by the owner. Touching the voice or video row plays a
 * press and release animation. When the release ends, a click event is logged, the analytics
 * source is set and a permission chain starts. Voice needs RECORD_AUDIO, and video needs
 * RECORD_AUDIO and then CAMERA. Each missing permission shows a tip over parentView while it is
 * requested through the top fragment, and a granted path posts the callback 500 ms later on the
 * main thread.
 */
package com.baidu.voice.assistant.ui.topicchat

import android.Manifest
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.permission.PermissionX
import com.baidu.voice.assistant.permission.callback.RequestCallback
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.router.data.CallServer
import com.baidu.voice.assistant.ui.HomeClickAnimator
import com.baidu.voice.assistant.ui.guide.view.GuidePmsTipPopupWindow
import com.baidu.voice.assistant.ui.mutexview.BottomPopupWindow
import com.baidu.voice.assistant.ui.widget.popupwindow.PermissionPopupWindow
import com.baidu.voice.assistant.utils.DelegatesExt
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect

class ChatPopupWindow(context: Context) : BottomPopupWindow(context), View.OnTouchListener {
    private lateinit var anim: HomeClickAnimator
    var chatCallback: ChatCallback? = null
    var parentView: View? = null
    /**
     * Persisted preference under the key "is_first_request_camera", defaulting to true; it is set
     * to false on the first camera permission result, whether granted or denied.
     */
    var isFirstRequestCamera by DelegatesExt.preference(AppRuntime.getAppContext(), "is_first_request_camera", true)
    /**
     * Reset to false on every show and set to true once a chat entry is chosen, so the owner can
     * tell a selection apart from a plain dismissal.
     */
    var mIsContentClicked = false
    var context: Context = context
    lateinit var permissionPopupWindow: PermissionPopupWindow
    /**
     * Created lazily the first time a permission is missing, then reused for both the microphone
     * tip and the camera tip.
     */
    var pmsTipPopupWindow: GuidePmsTipPopupWindow? = null
    /**
     * Bound to the main looper, so the delayed chat callbacks always run on the UI thread.
     */
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * ACTION_DOWN builds a fresh animator for the touched view and plays the press. ACTION_UP
     * plays the release with clickAnimCallback, first building a new animator if the last one
     * belongs to a different view id. Returning true consumes every event, so these rows react
     * only through the animation callback.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        v ?: return true
        if (event?.action == MotionEvent.ACTION_DOWN) {
            anim = HomeClickAnimator(v, 0)
            anim.pressAnim()
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            if (anim.id == v.id) {
                anim.upAnim(clickAnimCallback)
            } else {
                anim = HomeClickAnimator(v, 0)
                anim.upAnim(clickAnimCallback)
            }
        }

        return true
    }

    /**
     * Called when the release animation ends. The flag is set before dismiss() so it already reads
     * true when dismissal happens. View ids other than the voice and video rows are ignored.
     */
    private val clickAnimCallback: HomeClickAnimator.HomeAnimListener = object : HomeClickAnimator.HomeAnimListener {
        override fun animationEnd(view: View) {
            when (view.id) {
                R.id.ll_video_chat -> {
                    mIsContentClicked  = true
                    openVideoChat(null)
                    dismiss()
                }
                R.id.ll_voice_chat -> {
                    mIsContentClicked  = true
                    openVoiceChat(null)
                    dismiss()
                }
            }
        }
    }


    override fun show(parent: View) {
        super.show(parent)
        // Cleared after super.show so each showing starts with no selection recorded.
        mIsContentClicked = false
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_chat
    }

    override fun initView(context: Context) {
        // Must be created here because the denial branches of both permission flows use this
        // lateinit field.
        permissionPopupWindow = PermissionPopupWindow(context)
        setAnimationStyle(R.style.menu)
        contentView.findViewById<ImageView>(R.id.iv_arrow).setOnClickListener {
            dismiss()
        }
        contentView.findViewById<LinearLayout>(R.id.ll_voice_chat).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_video_chat).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_edit_chat).addClickScaleEffect {
            // 点击文字对话
            openTextChat()
        }
    }

    /**
     * 进入语音对话
     */
    fun openVoiceChat(callServer: CallServer?) {
        // Logs the click, then records the topic-voice source before the permission flow, with no
        // skill.
        UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_CHAT, UbcManager.UBC_VALUE_HOME_LONG_VOICE)
        UbcManager.currFrom = UbcManager.UBC_FROM_TOPIC_VOICE
        checkAndApplyAudioPermission(true, null, callServer)
    }

    /**
     * 进入视频对话
     */
    fun openVideoChat(callServer: CallServer?) {
        UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_CHAT, UbcManager.UBC_VALUE_HOME_LONG_VIDEO)
        UbcManager.currFrom = UbcManager.UBC_FROM_TOPIC_VIDEO
        checkAndApplyAudioPermission(false, null, callServer)
    }

    /**
     * 进入文字聊天
     */
    fun openTextChat() {
        mIsContentClicked = true
        UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_CLICK, UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_HOME_CHAT, UbcManager.UBC_VALUE_HOME_TEXT_CHAT)
        chatCallback?.textChat()
    }

    /**
     * If the microphone is already granted, the flow continues at once. Otherwise the tip appears
     * only when parentView is set. Without a top fragment, the tip is dismissed and the request is
     * abandoned with no callback. The result handler dismisses the tip before acting on the
     * outcome.
     */
    fun checkAndApplyAudioPermission(isVoiceChat: Boolean, skill: String?, callServer: CallServer?) {
        if (PermissionX.isGranted(context, Manifest.permission.RECORD_AUDIO)) {
            gotoVoiceChatOrCheckCameraPermission(isVoiceChat, skill, callServer)
        } else {
            if (pmsTipPopupWindow == null) {
                pmsTipPopupWindow = GuidePmsTipPopupWindow(context)
            }
            parentView?.let {
                pmsTipPopupWindow?.showSync(it, context.resources.getString(R.string.permission_voice_tip))
            }
            if (ActivityStack.getTopFragment() == null) {
                pmsTipPopupWindow?.dismissSync()
                return
            }
            PermissionX.init(ActivityStack.getTopFragment())
                    .permissions(Manifest.permission.RECORD_AUDIO)
                    ?.request(object : RequestCallback {
                        override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
                            pmsTipPopupWindow?.dismissSync()
                            // When granted, the flow continues to voice or the camera check. When
                            // denied, the microphone permission popup is shown, but only if
                            // parentView is set.
                            if (allGranted) {
                                gotoVoiceChatOrCheckCameraPermission(isVoiceChat, skill, callServer)
                            } else {
                                parentView?.let {
                                    permissionPopupWindow.showMicrophone(it)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * The voice route posts voiceChat after 500 ms. The video route goes on to the camera check,
     * so video needs both permissions.
     */
    private fun gotoVoiceChatOrCheckCameraPermission(isVoiceChat: Boolean, skill: String?, callServer: CallServer?) {
        if (isVoiceChat) {
            mainHandler.postDelayed({ chatCallback?.voiceChat(skill, callServer) }, 500)
        } else {
            checkAndApplyCameraPermission(callServer)
        }
    }

    /**
     * Same pattern as the audio check, but for CAMERA; an already-granted camera posts videoChat
     * after 500 ms.
     */
    private fun checkAndApplyCameraPermission(callServer: CallServer?) {
        if (PermissionX.isGranted(context, Manifest.permission.CAMERA)) {
            mainHandler.postDelayed({ chatCallback?.videoChat(callServer) }, 500)
        } else {
            if (pmsTipPopupWindow == null) {
                pmsTipPopupWindow = GuidePmsTipPopupWindow(context)
            }
            parentView?.let {
                pmsTipPopupWindow?.showSync(it, context.resources.getString(R.string.permission_camera_tip))
            }
            if (ActivityStack.getTopFragment() == null) {
                pmsTipPopupWindow?.dismissSync()
                return
            }
            PermissionX.init(ActivityStack.getTopFragment())
                    .permissions(Manifest.permission.CAMERA)
                    ?.request(object : RequestCallback {
                        override fun onResult(allGranted: Boolean, grantedList: MutableList<String>, deniedList: MutableList<String>) {
                            pmsTipPopupWindow?.dismissSync()
                            // Cleared on the first result, whatever the outcome.
                            if (isFirstRequestCamera) {
                                isFirstRequestCamera = false
                            }
                            if (allGranted) {
                                mainHandler.postDelayed({ chatCallback?.videoChat(callServer) }, 500)
                            } else {
                                parentView?.let {
                                    // Before the camera denial popup appears, the TTS scene is
                                    // switched to NEARTOMID; both happen only when parentView is
                                    // set.
                                    TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                                    permissionPopupWindow.showCamera(it)
                                }
                            }
                        }
                    })
        }
    }

    /**
     * Implemented by the owner. textChat is called at once with no permission check, while
     * voiceChat and videoChat arrive through mainHandler 500 ms after their permissions are
     * confirmed.
     */
    interface ChatCallback {
        /**
         * 文字聊天
         */
        fun textChat()

        /**
         * 语音聊天
         */
        fun voiceChat(skill: String?, callServer: CallServer?)

        /**
         * 视频聊天
         */
        fun videoChat(callServer: CallServer?)
    }
}
