/*
 * Shows a chat message's time string in the row, setting it only when the item view itself is a
 * TextView and otherwise leaving the view unchanged.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.widget.TextView

import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.model.TextChatMsgVo

class TextChatTimeHolder(itemView: View) : SugarHolder<TextChatMsgVo>(itemView) {
    override fun onBindData(data: TextChatMsgVo) {
        if (itemView is TextView) {
            (itemView as TextView).text = data.time
        }
    }
}
