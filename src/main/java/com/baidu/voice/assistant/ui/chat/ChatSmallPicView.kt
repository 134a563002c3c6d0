/*
 * Gives ChatPicView a small picture layout. initSubView inflates chat_smallpic into this view and
 * switches its Lottie loading animation to hardware rendering. The getters then look up the
 * background, picture and loading views by id in that inflated tree.
 */
package com.baidu.voice.assistant.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.facebook.drawee.view.SimpleDraweeView

class ChatSmallPicView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ChatPicView(context, attrs, defStyleAttr) {
    override fun initSubView() {
        LayoutInflater.from(context).inflate(R.layout.chat_smallpic, this, true)
        // The ?. call skips setting the render mode if picloading is missing, whereas
        // getLoadingView's non-null return type would throw in that case.
        findViewById<LottieAnimationView>(R.id.picloading)?.setRenderMode(com.airbnb.lottie.RenderMode.HARDWARE)
    }

    override fun getBgView(): RelativeLayout {
        return findViewById(R.id.rl_chat_small_pic_bg)
    }

    override fun getPicContentView(): SimpleDraweeView {
        return findViewById(R.id.chatsmallpic)
    }

    override fun getLoadingView(): LottieAnimationView {
        return findViewById(R.id.picloading)
    }

    /**
     * Returns null because this layout has no text view.
     */
    override fun getTextView(): TextView? {
        return null
    }

}
