/*
 * A reminder confirmation card that shows a reminder's content, time, type and advance notice,
 * slides up when shown, and, when dismissed, creates the alarm from its current values, then
 * shrinks toward the menu icon and removes itself. updateView has to run before show or dismiss,
 * because both read business, and dismiss also reads content and type. menuIcon has to be set
 * before dismiss, because dismissAnim measures against it. A one-minute timer started in init
 * closes the card once TTS is silent. A tap cancels that timer and opens ReminderEditPopupWindow,
 * whose listener writes edits back and restarts the timer when the popup closes.
 */
package com.baidu.voice.assistant.ui.reminder

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.basic.video.invoker.InvokerUtils
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.widget.popupwindow.ReminderEditPopupWindow
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager

class ReminderConfirmView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var type: String

    lateinit var content: String

    lateinit var business: String

    /**
     * Guards dismiss so alarm creation, stats and the exit animation run once, although the timer,
     * a swipe, a click on the frame and the overlay strip can all call it.
     */
    var isDismissing = false

    // Set as a property or through setMenuIcon; the setter's JVM name leaves that name to the function.
    lateinit var menuIcon: View
        @JvmName("assignMenuIcon") set

    /**
     * The view the card shrinks toward when it is dismissed (the menu button).
     */
    fun setMenuIcon(menuIcon: View) {
        this.menuIcon = menuIcon
    }

    var time = 0L

    var advanceTime = 0L

    var modelData: String? = ""
    var mSessionId: String? = null

    var resetModelSizeWhenDissmiss = true  // 触摸去除界面关闭时是否恢复拖尾音窗

    // Counts silent ticks in total, not in a row. It is reset whenever the popup restarts the
    // timer, so each run starts from zero.
    private var stopSpeakingCount = 0

    /**
     * Ticks every second for 60 s. dismiss reads content and type, so updateView must have run
     * before a tick can reach it.
     */
    var timer: CountDownTimer = object : CountDownTimer((1000 * 60).toLong(), 1000) {

        override fun onTick(millisUntilFinished: Long) {
            if (!TtsManager.getInstance().isSpeaking) {
                if (HomeFragment.getHomeFragment() == null) { // 如果是ASR窗口，需要立马关闭
                    isAutoDismiss = true
                    dismiss()
                    return
                }
                // Example: with TTS silent from the start, the first two silent ticks raise the
                // count to 1 and then 2, and the third tick sees 2 > 1 and dismisses, about 2 s
                // after speech ends.
                if (stopSpeakingCount > 1) {  // 等待2s自动消失，别太快了
                    isAutoDismiss = true
                    dismiss()
                }
                stopSpeakingCount++
            }
        }

        // After the full minute the card closes even if TTS is still speaking.
        override fun onFinish() {
            isAutoDismiss = true
            dismiss()
        }
    }
    /**
     * Set by the timer paths before dismiss, so the "card_blank_click" stat is only logged for
     * user-triggered dismissals.
     */
    var isAutoDismiss: Boolean = false

    init {
        LayoutInflater.from(context).inflate(R.layout.popwindow_reminder, this, true)
        // In init the view has no parent yet, so rootView is this frame itself. A click on the
        // frame outside the card dismisses it.
        rootView.setOnClickListener {
            dismiss()
        }
        timer.start()
    }

    /**
     * Business "task" means the home page: it is logged as UBC_FROM_HOME and sent as a null mode
     * to the alarm. Any other value is logged as voice chat and passed through as the mode.
     */
    fun updateView(business: String, time: Long, content: String, type: String, advanceTime: Long, sessionId: String?, modelData: String? = "", resetModelSizeWhenDissmiss: Boolean = true) {
        this.business = business  // UBC统计需要，区分home和语音对话
        this.time = time
        this.content = content
        this.type = type
        this.advanceTime = advanceTime
        this.modelData = modelData
        this.resetModelSizeWhenDissmiss = resetModelSizeWhenDissmiss
        mSessionId = sessionId
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_time).text = ReminderTimeUtils.getDateString(time)
        findViewById<TextView>(R.id.tv_style).text = ReminderTimeUtils.getTypeShowStringFromTypeString(type)
        findViewById<TextView>(R.id.tv_advance).text = ReminderTimeUtils.getAdvanceString(advanceTime)
        val detector = GestureDetector(context, mSimpleOnGestureListener)
        // The listener returns true, so the card consumes all of its touches and they never reach
        // the frame's click handler.
        findViewById<RelativeLayout>(R.id.ll_root).setOnTouchListener { v, event ->
            detector.onTouchEvent(event)
            true
        }
    }

    val mSimpleOnGestureListener: GestureDetector.SimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // GestureDetector reports distance as previous minus current position, so a positive
            // distanceY is an upward drag. One scroll step of more than 10 px upward dismisses.
            if (distanceY > 10) {
                dismiss()
            }
            return true
        }

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            // Stopping the countdown keeps the card open while the user edits in the popup.
            timer.cancel()
            val listener: OnReminderInfoChangeListener = object : OnReminderInfoChangeListener {

                override fun onInfoChange(time: Long, content: String, type: String, advanceTime: Long) {
                    this@ReminderConfirmView.time = time
                    this@ReminderConfirmView.content = content
                    this@ReminderConfirmView.type = type
                    this@ReminderConfirmView.advanceTime = advanceTime
                    findViewById<TextView>(R.id.tv_content).text = content
                    findViewById<TextView>(R.id.tv_time).text = ReminderTimeUtils.getDateString(time)
                    findViewById<TextView>(R.id.tv_style).text = ReminderTimeUtils.getTypeShowStringFromTypeString(type)
                    findViewById<TextView>(R.id.tv_advance).text = ReminderTimeUtils.getAdvanceString(advanceTime)
                }

                override fun onWindowDismiss() {
                    // Restarting gives a fresh 60 s countdown and a fresh 2-tick silence wait.
                    stopSpeakingCount = 0
                    timer.start()
                }
            }
            val popuWindow = ReminderEditPopupWindow(context, rootView, time, content, type, advanceTime, listener)
            popuWindow.show(rootView)
            // ubc统计
            UbcManager.ubcReminderCard(if (business == "task") {
                UbcManager.UBC_FROM_HOME
            } else {
                UbcManager.UBC_FROM_VOICE_CHAT
            }, UbcManager.UBC_TYPE_CLICK, "card_click")
            return true
        }
    }

    fun setCardBottomMargin(bottomMargin: Int, targetView: View) {
        // Moves the card up by bottomMargin and fills the freed strip with an invisible view as
        // wide as targetView.
        val layoutParams = findViewById<RelativeLayout>(R.id.ll_root).layoutParams as LayoutParams
        layoutParams.bottomMargin = bottomMargin
        findViewById<RelativeLayout>(R.id.ll_root).layoutParams = layoutParams
        val view = View(context)
        val params: LayoutParams? = LayoutParams(targetView.width, bottomMargin)
        params!!.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        view.layoutParams = params
        // A touch on the strip closes the card and hands the same event to targetView. The
        // listener's result is whatever targetView returns.
        view.setOnTouchListener { v, event ->
            resetModelSizeWhenDissmiss = false
            dismiss()
            targetView.onTouchEvent(event)
        }
        // 覆盖在拖尾音窗之前
        (rootView as ViewGroup).addView(view)
    }

    fun show(changeModelSize: Boolean = true) {
        // MIDTONEAR here is undone by NEARTOMID when the dismiss animation ends, but only if
        // resetModelSizeWhenDissmiss is still true.
        if (changeModelSize) {
            TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.MIDTONEAR)
        }
        showAnim()
        // ubc统计
        UbcManager.ubcReminderCard(if (business == "task") {
            UbcManager.UBC_FROM_HOME
        } else {
            UbcManager.UBC_FROM_VOICE_CHAT
        }, UbcManager.UBC_TYPE_SHOW, "card_show")
    }

    private fun showAnim() {
        // Starts the card 400 dp below its place and slides it up in 400 ms, overshooting
        // slightly.
        val animation: Animation = TranslateAnimation(0.0f, 0.0f, InvokerUtils.dip2pix(400f).toFloat(), 0.0f)
        animation.duration = 400
        animation.interpolator = OvershootInterpolator()
        findViewById<RelativeLayout>(R.id.ll_root).animation = animation
        animation.start()
    }

    fun dismiss() {
        if (isDismissing) {
            return
        }
        isDismissing = true
        timer.cancel()
        // Built from the fields rather than from updateView's original arguments, so edits made in
        // the popup are what get saved.
        val data = AlarmReminderData.Data("", time, content, type, advanceTime) // 页面上的UI便是用户修改后的
        data.sessionId = mSessionId
        data.modelData = modelData
        data.mode = if (business == "task") {
            null
        } else {
            business
        }
        AlarmReminderManager.createAlarm(context, data) // 设置闹钟

        // ubc统计
        if (!isAutoDismiss) {
            UbcManager.ubcReminderCard(if (business == "task") {
                UbcManager.UBC_FROM_HOME
            } else {
                UbcManager.UBC_FROM_VOICE_CHAT
            }, UbcManager.UBC_TYPE_CLICK, "card_blank_click")
        }

        dismissAnim()
    }

    fun dismissAnim() {
        val animationSet = AnimationSet(false)
        // Shrinks to 20 % around a pivot at half the card's width and a tenth of its height, over
        // 600 ms.
        val scaleAnimation = ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f)
        scaleAnimation.duration = 600
        scaleAnimation.interpolator = DecelerateInterpolator()
        animationSet.addAnimation(scaleAnimation)

        // Moves the card down by the gap between the menu icon's bottom and the card's top, over
        // the whole 600 ms.
        var translateAnimation = TranslateAnimation(0.0f, 0.0f, 0.0f, (menuIcon.bottom - findViewById<RelativeLayout>(R.id.ll_root).top).toFloat())
        translateAnimation.duration = 600
        animationSet.addAnimation(translateAnimation)

        // After 280 ms, shifts the card centre to 27 dp left of the icon's right edge. Example:
        // icon right 1000 px, 27 dp = 81 px at density 3, card spanning 0–1080 px (centre 540)
        // gives a shift of 1000 − 81 − 540 = 379 px.
        translateAnimation = TranslateAnimation(0.0f, (menuIcon.right - DeviceUtils.dip2px(context, 27) - (findViewById<RelativeLayout>(R.id.ll_root).right + findViewById<RelativeLayout>(R.id.ll_root).left) / 2).toFloat(), 0.0f, 0.0f)
        translateAnimation.duration = 320
        translateAnimation.startOffset = 280
        animationSet.addAnimation(translateAnimation)
        animationSet.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                if (resetModelSizeWhenDissmiss) {
                    TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                }
                // Removal is posted, so the view leaves its parent after the current animation
                // callback instead of inside it.
                if (this@ReminderConfirmView.parent != null) {
                    (this@ReminderConfirmView.parent as ViewGroup).post {
                        (this@ReminderConfirmView.parent as ViewGroup).removeView(this@ReminderConfirmView)
                    }
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        findViewById<RelativeLayout>(R.id.ll_root).startAnimation(animationSet)
    }

    /**
     * Implemented inside onSingleTapUp. onInfoChange receives the edited values, and
     * onWindowDismiss is called when the edit popup closes.
     */
    interface OnReminderInfoChangeListener {
        fun onInfoChange(time: Long, content: String, type: String, advanceTime: Long)

        fun onWindowDismiss()
    }
}
