/*
 * Binds one user message row, putting the signed-in account's portrait in the avatar and the
 * message text in the content view. A new-session message in the last-question slot is hidden and
 * handed to TextChatAnim; any other message is shown directly.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.anim.TextChatAnim
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.baidu.voice.assistant.ui.login.AccountManager
import com.facebook.drawee.view.SimpleDraweeView

class TextChatUserHolder(itemView: View) : SugarHolder<TextChatMsgVo>(itemView) {
    private val avatar by lazy {
        itemView.findViewById<SimpleDraweeView>(R.id.sdv_avatar)
    }
    private val avatarContainer by lazy {
        itemView.findViewById<ViewGroup>(R.id.fl_avatar_container)
    }
    private val content by lazy {
        itemView.findViewById<TextView>(R.id.tv_content)
    }


    override fun onBindData(data: TextChatMsgVo) {
        avatar.setImageURI(AccountManager.getAccount()?.getPortrait())
        val userMsg = data.user
        content.text = userMsg?.text

        if (data.isNewSession && isLastPosition()) {
            // Cleared before animating, so a later rebind of the same item takes the else branch
            // and does not replay the animation.
            data.isNewSession = false
            avatarContainer.visibility = View.INVISIBLE
            content.visibility = View.INVISIBLE
            TextChatAnim.startUserAnim(avatarContainer, content)
        } else {
            // Reset to visible because a reused holder may still be INVISIBLE from an earlier
            // bind.
            avatarContainer.visibility = View.VISIBLE
            content.visibility = View.VISIBLE
        }
    }

    /**
     * 是否是最后一个提问
     */
    fun isLastPosition(): Boolean {
        // The slot is one before the adapter's last item, e.g. itemCount 6 matches position 4.
        return adapterPosition == bindingAdapter!!.itemCount - 2
    }
}
