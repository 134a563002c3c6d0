/*
 * Renders a chat message as a description text plus two buttons built from the directive's first
 * two selections, and passes button clicks to callbacks supplied by the caller. onBindData fills
 * in the texts and stores each Selection as its TextView's tag. The click listeners read those
 * tags later, so a button with no tag does nothing when clicked. On a message's first bind, the
 * speech plays once and the views start invisible before their animations run.
 */
package com.baidu.voice.assistant.textmode.holder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.anim.TextChatAnim
import com.baidu.voice.assistant.textmode.model.Directive.Selection
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.google.gson.JsonElement

/**
 * 对象渲染 之 跳转
 */
class TextChatDXXJumpHolder(itemView: View) : TextChatDXXBaseTextHolder<TextChatMsgVo>(itemView) {

    private val enterFuture: View by lazy {
        itemView.findViewById<View>(R.id.fl_enter_future)
    }

    private val tvEnterFuture : TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_enter_future)
    }

    private val enterNow: View by lazy {
        itemView.findViewById<View>(R.id.fl_enter_now)
    }
    private val tvEnterNow : TextView by lazy {
        itemView.findViewById<TextView>(R.id.tv_enter_now);
    }
    init {
        // Sets the description width to 256 dp, converted to pixels for this device, once per
        // holder rather than on each bind.
        content.layoutParams.width = DisplayUtil.dip2px(itemView.context, 256f)
    }

    override fun onBindData(data: TextChatMsgVo) {
        super.onBindData(data)
        val selections: List<Selection>? = data.dxx?.directive?.selections
        content.text = data.dxx?.directive?.desc
        // Index 0 is the cancel option and index 1 the jump option. With fewer than two
        // selections, both buttons are left empty and without a tag.
        tvEnterFuture.text = ""
        // Text and tags are cleared on every bind because the holder is reused. A leftover tag
        // from an earlier message would make a click act on that message's selection.
        tvEnterFuture.tag = null
        tvEnterNow.text = ""
        tvEnterNow.tag = null
        if (selections != null && selections.size >= 2) {
            val cancel =  selections[0]
            val jump = selections[1]
            val cancelText = if(cancel?.icon_text != null) cancel?.icon_text else ""
            // Blank icon text leaves the button empty and without a tag.
            if(!TextUtils.isEmpty(cancelText)){
                tvEnterFuture.text = cancelText
                tvEnterFuture.tag = cancel
            }
            val jumpText =if(jump?.icon_text != null) jump?.icon_text else ""
            if(!TextUtils.isEmpty(jumpText)){
                tvEnterNow.text = jumpText
                tvEnterNow.tag = jump
            }
        }
        if (data.isNewSession) {
            // The flag is cleared here, so a later rebind of the same message shows the views at
            // once without replaying speech or animation.
            data.isNewSession = false
            autoPlayTTS(voicePlay, data.dxx)
            content.visibility = View.INVISIBLE
            enterFuture.visibility = View.INVISIBLE
            enterNow.visibility = View.INVISIBLE
            TextChatAnim.startDXXAnim(content)
            TextChatAnim.startDXXAnim(enterFuture)
            TextChatAnim.startDXXAnim(enterNow)
        } else {
            content.visibility = View.VISIBLE
            enterFuture.visibility = View.VISIBLE
            enterNow.visibility = View.VISIBLE
        }
    }

    /**
     * At click time, the listener gets jumpData from the currently bound data and the Selection
     * that onBindData tagged onto the jump text. If no listener is given, clicks are ignored.
     */
    fun setEnterClickListener(listener: ((JsonElement?, Selection) -> Unit)? = null) {
        enterNow.addClickScaleEffect {
            val directive = data.dxx?.directive
            val selection = tvEnterNow.getTag();
            if (selection is Selection) {
                listener?.invoke(directive?.jumpData, selection)
            }
        }
    }

    /**
     * Only the tagged Selection is passed. When the cancel text was blank or missing, there is no
     * tag and the callback is skipped.
     */
    fun setCancelClickListener(onCancel: ((Selection) -> Unit)? = null) {
        enterFuture.addClickScaleEffect {
            val selection = tvEnterFuture.tag
            if (selection is Selection) {
                onCancel?.invoke(selection)
            }
        }
    }
}
