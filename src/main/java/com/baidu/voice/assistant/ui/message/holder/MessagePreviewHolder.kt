package com.baidu.voice.assistant.ui.message.holder

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.message.model.MessagePreview
import com.baidu.voice.assistant.ui.travel.utils.IMTimeUtils

/**
 * One message account (update, mall, activity, compensation) with its latest message, its time
 * and the unread count; the count is hidden when there is nothing unread.
 */
class MessagePreviewHolder(itemView: View) : BaseHolder<MessagePreview>(itemView) {

    private val name: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_preview_name) }
    private val text: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_preview_text) }
    private val time: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_preview_time) }
    private val unread: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_preview_unread) }

    override fun onBindData(data: MessagePreview) {
        super.onBindData(data)
        name.text = data.name
        text.text = data.text
        time.text = IMTimeUtils.formatIMTime(data.time)
        val count = data.unReadCount ?: 0
        unread.visibility = if (count > 0) View.VISIBLE else View.GONE
        unread.text = count.toString()
    }
}
