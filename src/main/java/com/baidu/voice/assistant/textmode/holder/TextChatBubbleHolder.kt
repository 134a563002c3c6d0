/*
 * Binds a guide suggestion to its bubble row. The content text shows the model's word, and the
 * search icon appears only when search_more equals 1.
 */
package com.baidu.voice.assistant.textmode.holder

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.textmode.model.TextChatGuideModel

class TextChatBubbleHolder(itemView: View) : SugarHolder<TextChatGuideModel>(itemView) {
    private val ivSearch: View by lazy { itemView.findViewById<View>(R.id.iv_search) }
    private val tvContent: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_content) }

    override fun onBindData(data: TextChatGuideModel) {
        // Any other value, including 0, hides the icon with GONE, so it takes up no layout space.
        if (data.search_more == 1) {
            ivSearch.visibility = View.VISIBLE
        } else {
            ivSearch.visibility = View.GONE
        }
        tvContent.text = data.word
    }
}
