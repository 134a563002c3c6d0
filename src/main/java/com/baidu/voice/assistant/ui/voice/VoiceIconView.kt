/*
 * Handles touches on a bottom-bar voice icon, refusing all events while the guide status is off,
 * the view is disabled or decoration is being entered. A down records actionDownTime and plays the
 * press animation. An up plays the release animation and, when it ends, hides the chat bubble and
 * calls pressDown. A cancel reports a short or long press by elapsed time.
 */
package com.baidu.voice.assistant.ui.voice

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

import com.baidu.voice.assistant.callback.IVoiceSearchMicView
import com.baidu.voice.assistant.ui.HomeClickAnimator
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.mutexview.BottomIconView

class VoiceIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BottomIconView(context, attrs, defStyleAttr) {
    private var anim: HomeClickAnimator? = HomeClickAnimator(this)
    /**
     * Wall-clock time of the last accepted down, read by both the repeat-press check and
     * handlerActionUPEvent.
     */
    var actionDownTime = 0L


var voiceIconViewCallBack: IVoiceSearchMicView? = null

    companion object {
        val SHORT_PRESS_TIME:Long = 400
        val CLICK_FORBIDDERN_TIME:Long = 600
    }




    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(!GuideManager.guideStatus){
            return false
        }
        // 当前全局Enable属性为false，不响应点击和动画
        if (!isEnabled) {
            return false
        }

        // 当前处于进入装扮状态，不响应点击和动画
        if (DecorationFragment.isEnteringDecoration) {
            return false
        }

        // A new press too soon after the previous one is ignored
        val duration = System.currentTimeMillis() - actionDownTime
        // With a down at 1000 ms, another at 1500 ms gives 500 < 600 and is dropped; the initial
        // zero makes the first press pass.
        if (event?.action == MotionEvent.ACTION_DOWN && duration < CLICK_FORBIDDERN_TIME &&
                duration > 0) {
            return false
        }


        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {

                actionDownTime = System.currentTimeMillis()
                anim?.pressAnim()
            }
            MotionEvent.ACTION_UP -> {
                anim?.upAnim(object : HomeClickAnimator.HomeAnimListener {
                    override fun animationEnd(v: View) {
                        // Checked again because the flag can change while the animation runs.
                        if(GuideManager.guideStatus){
                            ActiveChat.disappearBubble()
                            voiceIconViewCallBack?.pressDown()
                        }
                    }
                })
            }
            MotionEvent.ACTION_CANCEL -> {
                handlerActionUPEvent()
            }
            else -> {

            }
        }

        return true
    }

    fun handlerActionUPEvent() {
        // A down at 1000 ms and a cancel at 1300 ms give 300 < 400, a short press; a cancel at
        // 1500 ms gives a long one.
        if (System.currentTimeMillis() - actionDownTime < SHORT_PRESS_TIME) {
            voiceIconViewCallBack?.shortPress()
        } else {
            voiceIconViewCallBack?.longPress()
        }
    }

}
