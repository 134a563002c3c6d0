/*
 * Shows one recommendation as a list row with its content and source text, an optional thumbnail,
 * a video badge, and tap and dislike handlers. The companion Config gives the view type, layout
 * and holder class that go together for this row. bindData runs on each bind and refills the row's
 * views from the given item. Taps are passed to the shared adapter callback together with the item
 * and its position.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolderConfig
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateCallback
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateType
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

class RecommendTemplateListImageText(
    context: Context,
    containerView: View,
    recommendAdapterCallback: RecommendTemplateCallback?
) : RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {

    /**
     * Holds the fixed metadata for this row kind, so it can be read without an instance of the
     * holder.
     */
    companion object Config : RecommendTemplateBaseHolderConfig {

        override val itemViewType: Int = RecommendTemplateType.ITEM_VIEW_TYPE_MULTI_LIST_IMAGE_TEXT.ordinal

        override val layout: Int = R.layout.recommend_template_list_image_text

        /**
         * The cast is needed because Java class objects are invariant, so the subclass's Class is
         * not a Class of the base holder.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass: Class<RecommendTemplateBaseHolder> =
            RecommendTemplateListImageText::class.java as Class<RecommendTemplateBaseHolder>
    }

    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {

        containerView.findViewById<TextView>(R.id.tv_multi_imag_content).text = recommend.content
        containerView.findViewById<TextView>(R.id.tv_multi_imag_source).text = recommend.source
        // A blank URL, whether empty or only whitespace, hides the whole image frame.
        if (recommend.imageUrl.isBlank()) {
            containerView.findViewById<FrameLayout>(R.id.fl_img).visibility = View.GONE
        } else {
            containerView.findViewById<FrameLayout>(R.id.fl_img).apply {
                // Held views are reused, so a frame that an earlier item hid must be made visible
                // again here.
                visibility = View.VISIBLE
                ViewUtils.loadImageUri(
                    containerView.findViewById<SimpleDraweeView>(R.id.sdv_multi_imag),
                    recommend.imageUrl,
                    true,
                    56,
                    56
                )
            }
        }
        // The video badge is only shown for video list items
        when (recommend.tplName) {
            "img_text_list" -> containerView.findViewById<ImageView>(R.id.sdv_multi_imag_video).visibility =
                View.GONE
            "video_list" -> containerView.findViewById<ImageView>(R.id.sdv_multi_imag_video).visibility =
                View.VISIBLE
        }
        // The listener is set again on every bind so that it captures this item and this position;
        // with a null callback a tap does nothing.
        containerView.findViewById<LinearLayout>(R.id.ll__multi_imag_root).setOnClickListener {
            recommendAdapterCallback?.onItemClick(recommend, position)
        }
        // The callback gets the dislike icon view itself along with the item and its position.
        containerView.findViewById<ImageView>(R.id.iv_multi_imag_dislike).setOnClickListener {
            recommendAdapterCallback?.dislike(containerView.findViewById<ImageView>(R.id.iv_multi_imag_dislike), recommend, position)
        }
    }
}
