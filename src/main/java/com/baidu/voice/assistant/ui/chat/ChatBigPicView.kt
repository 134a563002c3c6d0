/*
 * Supplies the big-picture chat layout to the ChatPicView hooks. Each getter looks up its view by
 * id in chat_bigpic: the background, the image, the loading animation or the optional caption.
 * initSubView inflates that layout and attaches it to this view.
 */
package com.baidu.voice.assistant.ui.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.RenderMode
import com.baidu.voice.assistant.R
import com.facebook.drawee.view.SimpleDraweeView
import kotlinx.android.synthetic.main.chat_bigpic.view.*

class ChatBigPicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ChatPicView(context, attrs, defStyleAttr) {
    override fun getBgView(): RelativeLayout = findViewById(R.id.rl_chat_big_pic_bg)

    override fun getPicContentView(): SimpleDraweeView = findViewById(R.id.chatbigpic)

    override fun getLoadingView(): LottieAnimationView = findViewById(R.id.bigpicloading)

    override fun getTextView(): TextView? = findViewById(R.id.tv_chat_big_pic_text)

    override fun initSubView() {
        LayoutInflater.from(context).inflate(R.layout.chat_bigpic, this, true)
        // The ?. skips setting hardware rendering when the layout has no loading animation view.
        bigpicloading?.setRenderMode(RenderMode.HARDWARE)
    }

}
