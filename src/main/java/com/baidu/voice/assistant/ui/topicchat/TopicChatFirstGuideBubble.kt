/*
 * Guide bubble popup for the first step of the topic-chat guide. It does not take focus, spans the
 * parent's full width and is shown centred over the parent.
 */
package com.baidu.voice.assistant.ui.topicchat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow

class TopicChatFirstGuideBubble(context: Context) : BasePopupWindow(context){

    override fun initView(context: Context) {
        isFocusable = false
        animationStyle = R.style.permission_tip
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_topic_chat_guide_1
    }

    override fun show(parent: View) {
        // Width is read from the parent each time it is shown, so the parent must already be laid
        // out or the bubble gets zero width.
        width = parent.width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        showAtLocation(parent, Gravity.CENTER, 0, 0)
    }

}
