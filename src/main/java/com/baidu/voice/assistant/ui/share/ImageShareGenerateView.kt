/*
 * Builds a chat snapshot view for sharing. On construction it inflates its layout, sets a
 * background image and a randomly picked slogan, then sorts the given chat entries by id and
 * inflates one row per entry into the content column. The layout and bindings for each row follow
 * the view type that TopicChatListAdapter.TopicChatTemplate reports for the entry. Afterwards a
 * caller sizes the content frame either adaptively with resizeContentLayout or to a fixed height
 * with setContentFixedHeight. Both defer the change with post, so the column's measured height is
 * available when they run.
 */
package com.baidu.voice.assistant.ui.share

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.share.topicChat.TopicChatListAdapter
import com.baidu.voice.assistant.ui.share.topicChat.model.ChatContent
import com.baidu.voice.assistant.ui.widget.AlignTextView
import com.baidu.voice.assistant.ui.widget.ShadowTextView
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File

/**
 * The list passed in is the same object that initChatList sorts in place, so the caller's list
 * order changes too.
 */
class ImageShareGenerateView @JvmOverloads constructor(context: Context, var shareChatList: MutableList<ChatContent>, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var TAG = "ImageShareGenerateView"

    /**
     * These sizes are in dp and are converted to pixels with DeviceUtils.dip2px before use.
     */
    private var minContentHeight = 250 // 最小内容高度
    private var contentFixedHeight = 333 // 固定高度
    private var selfAdaptPadding = 13 // dp 自适应情况下，固定padding值

    init {
        LayoutInflater.from(context).inflate(R.layout.image_share_generate_view, this, true)
        findViewById<SimpleDraweeView>(R.id.sdv_chat_share_dialogue_background).setActualImageResource(R.mipmap.chat_share_dialogue_background)
        val slogans = context.resources.getStringArray(R.array.chat_share_generate_slogans)
        // Math.random() returns a value in [0,1), so the index lands in 0..size-1. For example, 4
        // slogans and 0.9 give 3.6, which truncates to 3.
        findViewById<ShadowTextView>(R.id.tv_chat_generate_slogan).text = slogans[(Math.random() * slogans.size).toInt()]
        initChatList()
    }

    fun initChatList() {
        // A list of zero or one entry cannot change order, so sorting is skipped.
        if (shareChatList.size > 1) {
            shareChatList.sortBy { it.id }
        }

        shareChatList.forEach {
            val viewType = TopicChatListAdapter.TopicChatTemplate.getItemViewType(it)
            // The column is passed so the row gets its layout params, but it is not attached here;
            // addView on the next line attaches it.
            val contentView: View = LayoutInflater.from(context).inflate(
                    TopicChatListAdapter.TopicChatTemplate.getLayout(viewType),
                    findViewById(R.id.ll_chat_share_content),
                    false)
            findViewById<LinearLayout>(R.id.ll_chat_share_content).addView(contentView)
            initContentView(contentView, it, viewType)
        }
    }

    /**
     * The backing list and the inflated rows are cleared together so they stay in step.
     */
    fun clearChatList() {
        shareChatList.clear()
        findViewById<LinearLayout>(R.id.ll_chat_share_content).removeAllViews()
    }

    private fun initContentView(contentView: View, chatContent: ChatContent, viewType: Int) {
        // The selection checkbox from the shared row layout is hidden in the share image.
        val cbSelect = contentView.findViewById<CheckBox>(R.id.cb_chat_item_select).apply {
            visibility = View.GONE
        }
        // View types other than 0, 1 and 2 keep the inflated row with no data bound.
        when (viewType) {
            // user text
            0 -> {
                contentView.findViewById<SimpleDraweeView>(R.id.sdv_chat_item_user_portrait).apply {
                    // The user portrait is read from the local cached file path, not from
                    // chatContent.
                    setImageURI(Uri.fromFile(File(AccountManager.PORTRAIT_CACHE_FILE_PATH)))
                }
                contentView.findViewById<AlignTextView>(R.id.tv_chat_item_user_content).apply {
                    text = chatContent.content
                }
            }
            // assistant text
            1 -> {
                contentView.findViewById<AlignTextView>(R.id.tv_chat_share_xiaoxiao_content).apply {
                    text = chatContent.content
                }
            }
            // assistant image
            2 -> {
                val url = chatContent.url
                val sdv = contentView.findViewById<SimpleDraweeView>(R.id.sdv_chat_share_xiaoxiao_content)
                ImageShareUtils.loadImage(context, url, sdv)
            }
        }
    }

    fun resizeContentLayout() {
        val padding = DeviceUtils.dip2px(context, selfAdaptPadding)
        // post runs after layout, so the column height is measured here; before the first layout
        // it would read 0.
        findViewById<LinearLayout>(R.id.ll_chat_share_content).post {
            val minChatHeight = DeviceUtils.dip2px(context, minContentHeight)
            // 13dp of padding on each side is added before comparing. A 200dp column gives 226dp,
            // which is below 250dp, so the frame is pinned at 250dp and the padding is not
            // applied. A 300dp column gives 326dp, so the frame wraps its content and the column
            // gets the padding.
            if (findViewById<LinearLayout>(R.id.ll_chat_share_content).run { height + padding * 2 } > minChatHeight) {
                (findViewById<FrameLayout>(R.id.fl_chat_share_content).layoutParams as LinearLayout.LayoutParams).run {
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    // Assigning layoutParams again requests a relayout; changing the height field
                    // alone would not.
                    findViewById<FrameLayout>(R.id.fl_chat_share_content).layoutParams = this
                }
                findViewById<LinearLayout>(R.id.ll_chat_share_content).setPadding(0, padding, 0, padding)
            } else {
                (findViewById<FrameLayout>(R.id.fl_chat_share_content).layoutParams as LinearLayout.LayoutParams).run {
                    height = minChatHeight
                    findViewById<FrameLayout>(R.id.fl_chat_share_content).layoutParams = this
                }
            }

        }
    }

    /**
     * The frame is set to 333dp whatever the content height.
     */
    fun setContentFixedHeight() {
        val fixedHeight = DeviceUtils.dip2px(context, contentFixedHeight)
        findViewById<LinearLayout>(R.id.ll_chat_share_content).post {
            (findViewById<FrameLayout>(R.id.fl_chat_share_content).layoutParams as LinearLayout.LayoutParams).run {
                height = fixedHeight
                findViewById<FrameLayout>(R.id.fl_chat_share_content).layoutParams = this
            }
        }
    }

    fun setContentViewBackground(resId: Int) {
        findViewById<SimpleDraweeView>(R.id.sdv_chat_share_dialogue_background).setActualImageResource(resId)
    }

    /**
     * Only the displayed rows are replaced; shareChatList keeps its old entries.
     */
    fun setContentView(view: View, layoutParams: LinearLayout.LayoutParams) {
        findViewById<LinearLayout>(R.id.ll_chat_share_content).apply {
            removeAllViews()
            addView(view, layoutParams)
        }
    }


    fun setSlogn(text: String) {
        findViewById<ShadowTextView>(R.id.tv_chat_generate_slogan).text = text
    }

}
