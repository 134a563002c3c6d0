/*
 * Shows a loading row in the text chat. A new-session message gets an entry animation from
 * TextChatAnim, while a rebound one appears at once with its Lottie spinner running. The spinner
 * is cancelled when the row detaches.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.view.ViewGroup
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.anim.TextChatAnim
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.facebook.drawee.view.SimpleDraweeView

/**
 * 打小新在线时loading
 */
class TextChatDXXLoadingHolder(itemView : View) : SugarHolder<TextChatMsgVo>(itemView){

    private val avatar: SimpleDraweeView by lazy { itemView.findViewById<SimpleDraweeView>(R.id.sdv_avatar) }
    private val flLoading: ViewGroup by lazy { itemView.findViewById<ViewGroup>(R.id.fl_loading) }
    private val lavLoading: LottieAnimationView by lazy { itemView.findViewById<LottieAnimationView>(R.id.lav_loading) }

    override fun onBindData(data: TextChatMsgVo) {
        if(data.isNewSession){
            // Cleared on the model so that a rebind after scrolling skips the entry animation and
            // takes the else branch.
            data.isNewSession = false
            avatar.visibility = View.INVISIBLE
            flLoading.visibility = View.INVISIBLE
            TextChatAnim.startDXXLoadingAnim(avatar, flLoading, lavLoading)
        } else {
            avatar.visibility = View.VISIBLE
            flLoading.visibility = View.VISIBLE
            lavLoading.playAnimation()
        }
    }

    /**
     * 停止loading动画
     */
    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Stops the spinner while the row is off screen. The else branch of onBindData restarts it
        // on the next bind.
        lavLoading.cancelAnimation()
    }
}
