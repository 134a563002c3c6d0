/*
 * Fills the item's views from a MessageContent on each bind. The views are looked up lazily on
 * first use and then kept. Each branch sets visibility both ways, so a recycled holder shows none
 * of its previous item's picture or status.
 */
package com.baidu.voice.assistant.ui.message.holder

import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.message.model.MessageContent
import com.baidu.voice.assistant.ui.message.model.TYPE_COMPENSATE
import com.facebook.drawee.view.SimpleDraweeView

/**
 * One message of a message list: title, description, optional picture, and for compensation
 * messages (type 53) whether the reward can still be claimed (msgStatus 0 claimable, 1 expired,
 * 2 claimed). A click goes to the listener set by MessageListFragment.
 */
class MessageContentHolder(itemView: View) : BaseHolder<MessageContent>(itemView) {

    private val title: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_message_title) }
    private val description: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_message_desc) }
    private val image: SimpleDraweeView by lazy { itemView.findViewById<SimpleDraweeView>(R.id.sdv_message_image) }
    private val status: TextView by lazy { itemView.findViewById<TextView>(R.id.tv_message_status) }

    override fun onBindData(data: MessageContent) {
        super.onBindData(data)
        title.text = data.title
        description.text = data.description
        val imageUrl = data.smallImage?.url
        // A null smallImage, a null url or an empty url all hide the picture.
        if (imageUrl.isNullOrEmpty()) {
            image.visibility = View.GONE
        } else {
            image.visibility = View.VISIBLE
            image.setImageURI(imageUrl)
        }
        if (data.type == TYPE_COMPENSATE) {
            status.visibility = View.VISIBLE
            status.setText(when (data.msgStatus) {
                1 -> R.string.message_status_expired
                2 -> R.string.message_status_claimed
                else -> R.string.message_status_claim
            })
            // Enabled matches the text above: any msgStatus other than 1 or 2, null included,
            // counts as claimable and shows the claim text.
            status.isEnabled = data.msgStatus != 1 && data.msgStatus != 2
        } else {
            // Every type other than compensation hides the status view.
            status.visibility = View.GONE
        }
    }
}
