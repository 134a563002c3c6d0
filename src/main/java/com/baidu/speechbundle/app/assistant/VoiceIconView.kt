/*
 * Turns touches on a bottom icon into callbacks for a voice search mic. Touches are ignored while
 * the guide flag is off, the view is disabled or decoration is being entered. An accepted down
 * records its time. That time throttles the next down and lets a cancel be classed as a short or
 * long press, while lifting the finger reports pressDown instead.
 */
package com.baidu.speechbundle.app.assistant

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.baidu.voice.assistant.callback.IVoiceSearchMicView
import com.baidu.voice.assistant.ui.chat.ActiveChat
import com.baidu.voice.assistant.ui.decoration.DecorationFragment
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.mutexview.BottomIconView

class VoiceIconView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BottomIconView(context, attrs, defStyleAttr) {

    companion object{
        val SHORT_PRESS_TIME=400L
        val CLICK_FORBIDDERN_TIME=600L
    }
    var actionDownTime=0L
    var voiceIconViewCallBack:IVoiceSearchMicView?=null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if(!GuideManager.guideStatus){
            return false
        }
        if(!isEnabled){
            return false
        }
        if(DecorationFragment.isEnteringDecoration){
            return false
        }
        // Ignore a new press that comes too soon after the previous one
        val interval = System.currentTimeMillis() - actionDownTime
        // Only ACTION_DOWN is throttled. A down 300 ms after the last recorded down returns false
        // and leaves actionDownTime unchanged, while one 700 ms after it is accepted and reset.
        // Intervals of zero or less pass.
        if (event?.action == MotionEvent.ACTION_DOWN && interval < CLICK_FORBIDDERN_TIME && interval > 0L) {
            return false
        }
        when(event?.action){
            MotionEvent.ACTION_DOWN -> {
                actionDownTime =System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP->{
                if (GuideManager.guideStatus) {
                    ActiveChat.disappearBubble()
                    voiceIconViewCallBack?.pressDown()
                }
            }
            MotionEvent.ACTION_CANCEL->{
                handlerActionUPEvent()
            }
        }

        return true
    }
    /**
     * 处理触摸抬起
     */
    fun handlerActionUPEvent(){
        // Measures from the last accepted ACTION_DOWN. For example, 250 ms gives shortPress, while
        // 400 ms or more gives longPress. This is only reached on ACTION_CANCEL here.
        val timeLong = System.currentTimeMillis() - actionDownTime
        if (timeLong < SHORT_PRESS_TIME) {
            //短按
            voiceIconViewCallBack?.shortPress()
        } else {
            // 长按
            voiceIconViewCallBack?.longPress()
        }
    }
}
