/*
 * Shows a reminder that is due now, with its date and content and, when the model data yields
 * text, a second text line. Showing the popup vibrates the device for 500 ms and starts a 7-second
 * timer that closes it. A tap closes the popup and opens the reminder list. An upward drag only
 * closes it. Every exit goes through dismiss(), which stops the timer and tells
 * AlarmReminderManager.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.os.CountDownTimer
import android.os.Vibrator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.reminder.AlarmReminderManager
import com.baidu.voice.assistant.ui.reminder.ReminderListFragment
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils

class ReminderOnTimePopupWindow(
        val context: Context,
        val time: Long,
        val content: String,
        val modelData: String?)
    : BasePopupWindow(context) {

    /**
     * The interval equals the total duration, so onTick does no useful work. Only onFinish
     * matters: it closes the popup 7000 ms after showAtLocation starts the timer.
     */
    var timer: CountDownTimer = object : CountDownTimer(7000, 7000) {

        override fun onFinish() {
            dismiss()
        }

        override fun onTick(millisUntilFinished: Long) {

        }
    }

    private val mSimpleOnGestureListener = object : GestureDetector.SimpleOnGestureListener() {

        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            dismiss()
            // dismiss() runs first, so the auto-close timer is cancelled before navigation begins.
            DuRouter.open(ActivityStack.getMainActivity(), ReminderListFragment.buildIntent())
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            // distanceY is the previous Y minus the current Y. For example, moving from 300 to 290
            // gives 10, which closes the popup. Downward moves and moves of 5 pixels or less leave
            // it open.
            if (distanceY > 5) {
                dismiss()
            }
            return true
        }
    }

    init {

        // The date string and the content are joined directly, with no separator added here.
        contentView.findViewById<TextView>(R.id.tv_title)?.text = ReminderTimeUtils.getDateString(time) + content

        // If modelData is null, tv_content keeps whatever visibility the layout gives it.
        modelData?.apply {
            val tts = ModelSceneManager.getModeTts(this)
            if (tts == null || tts.isEmpty()) {
                contentView.findViewById<TextView>(R.id.tv_content)?.visibility = View.GONE
            } else {
                contentView.findViewById<TextView>(R.id.tv_content)?.visibility = View.VISIBLE
                contentView.findViewById<TextView>(R.id.tv_content)?.text = tts
            }
        }

        val detector = GestureDetector(context, mSimpleOnGestureListener)
        // Returning true makes the root view consume every touch, so only the detector decides
        // between a tap and a scroll.
        contentView.findViewById<LinearLayout>(R.id.ll_root)?.setOnTouchListener { v, event ->  detector.onTouchEvent(event)
            true
        }
    }

    override fun initView(context: Context) {
        isFocusable = true
        isTouchable = true
        animationStyle = R.style.reminder_popwindow_on_time
        isOutsideTouchable = false
    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        timer.start()
        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(500)
    }

    override fun dismiss() {
        // Cancelling here stops a pending auto-close when the user dismisses the popup by hand.
        timer.cancel()
        AlarmReminderManager.onOnTimeReminderDismiss()
        super.dismiss()
    }

    override fun inflateLayout(): Int = R.layout.popwindow_reminder_on_time
}
