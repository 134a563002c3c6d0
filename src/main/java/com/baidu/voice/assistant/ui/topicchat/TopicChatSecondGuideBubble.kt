/*
 * Guide bubble popup for the second step of the topic-chat guide. It does not take focus, spans
 * the parent's width, and is anchored to the parent's bottom edge. Its content view requests
 * fullscreen layout with sticky immersive mode.
 */
package com.baidu.voice.assistant.ui.topicchat

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.DeviceUtils

class TopicChatSecondGuideBubble(private val view: TopicChatInteractionView,
                                              context: Context) : BasePopupWindow(context){

    override fun initView(context: Context) {
        isFocusable = false
        animationStyle = R.style.permission_tip
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_topic_chat_guide_2
    }

    override fun show(parent: View) {
        width = parent.width
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // The flags are set before showAtLocation, so the popup's content is laid out with them
        // from the start.
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        // The 78 dp lift above the bottom is converted to pixels with the interaction view's
        // context, which is why that view is passed in.
        showAtLocation(parent, Gravity.BOTTOM, 0, DeviceUtils.dip2px(view.context, 78))
    }
}
