/*
 * RecyclerView adapter that shows a chat history as user-text, assistant-text or assistant-image
 * rows, each with a checkbox for picking messages to share. TopicChatTemplate maps each
 * ChatContent to a view type and a layout. onCreateViewHolder inflates that layout, and
 * onBindViewHolder writes the position into the item's id before binding. Selection is kept as
 * adapter positions in selectedList, capped at maxLength, and each accepted toggle is reported
 * through TopicChatShareCallback. The last row gets extra bottom margin so it can scroll clear of
 * the share area.
 */
package com.baidu.voice.assistant.ui.share.topicChat

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.share.ImageShareUtils
import com.baidu.voice.assistant.ui.share.topicChat.model.ChatContent
import com.baidu.voice.assistant.ui.widget.AlignTextView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

class TopicChatListAdapter(context: Context, chatList: List<ChatContent>, topicChatShareCallback: TopicChatShareCallback?) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var context: Context = context
        set(value) {
            field = value
        }

    var chatList = chatList
        set(value) {
            field = value
        }

    var topicChatShareCallback = topicChatShareCallback
        set(value) {
            field = value
        }

    private var TAG = "TopicChatListAdapter"

    // 被选中的item
    private var selectedList: CopyOnWriteArrayList<Int> = CopyOnWriteArrayList()

    // 可以分享的消息最大数量
    private var maxLength = 50

    /**
     * Both sizes are in dp: the gap under every row, and the height kept free below the last row.
     */
    private var itemPadding = 10

    private var shareAreaHeight = 74

    companion object {

        private const val TYPE_USER_TEXT = 0

        private const val TYPE_DU_TEXT = 1

        private const val TYPE_DU_IMAGE = 2

    }

    inner class ChatContentHolder(containerView: View, topicChatShareCallback: TopicChatShareCallback?) :
        RecyclerView.ViewHolder(containerView) {

        val containerView: View = containerView

        /**
         * Holds the callback given at creation, so reassigning the adapter's callback later
         * reaches only holders created after that.
         */
        var topicChatShareCallback: TopicChatShareCallback? = topicChatShareCallback
            set(value) {
                field = value
            }

        fun bindContent(chatContent: ChatContent, position: Int, viewType: Int) {
            // The listener is set again on each bind so it captures the current position and
            // content. The checkbox's current state decides whether the tap adds or removes the
            // position.
            containerView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    val cb_chat_item_select = containerView.findViewById(R.id.cb_chat_item_select) as CheckBox
                    val isChecked = cb_chat_item_select.isChecked

                    if (!isChecked) {
                        // Example: with 50 positions already selected, tapping an unchecked row
                        // shows the toast and returns before the checkbox or the callback changes.
                        if (selectedList.size < maxLength) {
                            selectedList.add(position)
                        } else {
                            UniversalToast.showToast(context, "最多分享" + maxLength + "条消息哦")
                            return
                        }
                    } else {
                        // Removes the stored position value, not the entry at that index.
                        selectedList.remove(position)
                    }
                    cb_chat_item_select.isChecked = !isChecked
                    topicChatShareCallback?.itemClick(chatContent, !isChecked)
                }
            })

            val cb_chat_item_select = containerView.findViewById(R.id.cb_chat_item_select) as CheckBox
            // The checkbox is restored from selectedList, so a recycled view shows its new row's
            // selection rather than its old row's.
            cb_chat_item_select.isChecked = selectedList.contains(position)
            // Only the view for this row's type is looked up, so each layout must contain the id
            // matched to it.
            when (viewType) {
                TYPE_USER_TEXT -> (containerView.findViewById(R.id.tv_chat_item_user_content) as AlignTextView).text =
                    chatContent.content
                TYPE_DU_TEXT -> (containerView.findViewById(R.id.tv_chat_share_xiaoxiao_content) as AlignTextView).text =
                    chatContent.content
                TYPE_DU_IMAGE -> ImageShareUtils.loadImage(
                            context,
                            chatContent.url,
                            containerView.findViewById(R.id.sdv_chat_share_xiaoxiao_content) as SimpleDraweeView
                        )
            }

            val params: RecyclerView.LayoutParams =
                containerView.layoutParams as RecyclerView.LayoutParams
            // Example: with 20 items, position 19 gets dip2px of 84 as its bottom margin and every
            // other row gets dip2px of 10.
            if (position == chatList.size - 1) {
                params.bottomMargin =  DeviceUtils.dip2px(
                    context,
                    (itemPadding + shareAreaHeight.toFloat()).toInt()
                )
            } else {
                params.bottomMargin =  DeviceUtils.dip2px(
                    context,
                    itemPadding.toInt()
                )
            }
            containerView.layoutParams = params
        }

    }

    object TopicChatTemplate {

        // from 为 1 是用户消息，为 2 是助理消息；助理消息 type 为 1 是文本，其余按图片展示
        fun getItemViewType(chatContent: ChatContent): Int {
            // A from value other than 1 or 2 leaves this default, so such rows show as user text.
            var viewType: Int = TYPE_USER_TEXT
            when (chatContent.from) {
                1 -> viewType = TYPE_USER_TEXT
                2 -> when (chatContent.type) {
                    1 -> viewType = TYPE_DU_TEXT
                    else -> viewType = TYPE_DU_IMAGE
                }
            }
            return viewType
        }

        fun getLayout(viewType: Int): Int {
            // An unknown view type falls back to the user-text layout.
            var layout = R.layout.chat_share_user_text
            when (viewType) {
                TYPE_USER_TEXT -> layout = R.layout.chat_share_user_text
                TYPE_DU_TEXT -> layout = R.layout.chat_share_du_text
                TYPE_DU_IMAGE -> layout = R.layout.chat_share_du_image
            }
            return layout
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var containerView: View = LayoutInflater.from(parent.context).inflate(TopicChatTemplate.getLayout(viewType), parent, false)
        // The portrait is loaded from the cached file once, when the holder is created, not on
        // each bind.
        if (viewType == TYPE_USER_TEXT) {
            val userPortraitView = containerView.findViewById<SimpleDraweeView>(R.id.sdv_chat_item_user_portrait)
            val uri: Uri = Uri.fromFile(File(AccountManager.PORTRAIT_CACHE_FILE_PATH))
            userPortraitView.setImageURI(uri)
        }
        return ChatContentHolder(containerView, topicChatShareCallback)
    }

    override fun getItemCount(): Int {
        return chatList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ChatContentHolder) {
            // The model item is changed in place so its id equals its current position; items are
            // stamped only once they have been bound.
            chatList.get(position).id = position
            holder.bindContent(chatList.get(position), position, getItemViewType(position))
        }
    }

    /**
     * The type is worked out per item, so RecyclerView reuses holders only between rows of the
     * same kind.
     */
    override fun getItemViewType(position: Int): Int {
        return TopicChatTemplate.getItemViewType(chatList.get(position))
    }

    public interface TopicChatShareCallback {
        /**
         * Called after each accepted toggle with the new checked state; it is not called when the
         * cap rejects a tap.
         */
        fun itemClick(chatContent: ChatContent, isSelected: Boolean)
    }

}
