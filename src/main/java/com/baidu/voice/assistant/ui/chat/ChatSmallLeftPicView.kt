/*
 * Gives ChatPicView a small left-side picture layout. initSubView inflates chat_smallleftpic into
 * this view, and the getters then look up the background, picture and Lottie loading views by id
 * in that inflated tree. They depend on that inflation having happened.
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

class ChatSmallLeftPicView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ChatPicView(context, attrs, defStyleAttr) {
    override fun initSubView() {
        // Passing true as attachToRoot adds the layout's views straight under this view, so
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.chat_smallleftpic, this, true)
    }

    override fun getBgView(): RelativeLayout {
        return findViewById(R.id.rl_chat_small_left_pic_bg)
    }

    override fun getPicContentView(): SimpleDraweeView {
        return findViewById(R.id.chat_small_left_pic)
    }

    override fun getLoadingView(): LottieAnimationView {
        return findViewById(R.id.small_left_pic_loading)
    }

    /**
     * Returns null because this layout has no text view.
     */
    override fun getTextView(): TextView? {
        return null
    }

}
