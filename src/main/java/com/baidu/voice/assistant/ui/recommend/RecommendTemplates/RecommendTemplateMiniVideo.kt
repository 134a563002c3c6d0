/*
 * Binds one recommendation record to a mini-video card: title, source line, content text,
 * thumbnail, badge background, duration label and the click, close and dislike actions. The
 * adapter calls bindData with a Recommend and its position. bindData uses handlerText to build the
 * content text, adding an arrow image only when there is no thumbnail. CenterAlignImageSpan draws
 * that arrow centered on the text line. The Config companion tells the adapter which view type,
 * layout and holder class belong to this card.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.RecommendTemplate
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateBaseHolderConfig
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateCallback
import com.baidu.voice.assistant.ui.recommend.RecommendTemplateType
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

class RecommendTemplateMiniVideo(context: Context, containerView: View, recommendAdapterCallback: RecommendTemplateCallback?) :
    RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {


    /**
     * Every view is looked up in containerView on each call. Each branch sets both the text and
     * the visibility, so the values left by a previous bind are overwritten.
     */
    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        containerView.findViewById<TextView>(R.id.rl_single_img_text_title).text = recommend.title
        // The source is only shown when the content holds real text
        if (!recommend.content.isBlank() && recommend.content != "null") {
            containerView.findViewById<TextView>(R.id.tv_single_img_text_source).text = recommend.source
        } else {
            // Clears the source so an earlier record's source is not left showing when this
            // content is blank or the literal string "null".
            containerView.findViewById<TextView>(R.id.tv_single_img_text_source).text = ""
        }
        // Any exception in this block only degrades the card: the thumbnail frame is hidden and
        // the badge falls back to the default mipmap.
        try {
            if (!recommend.imageUrl.isNullOrBlank()) {
                // With a thumbnail, the content is shown as plain text with no arrow.
                containerView.findViewById<TextView>(R.id.tv_single_img_text_content).text = handlerText(recommend.content, false).toString()
                containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = View.VISIBLE
                containerView.findViewById<SimpleDraweeView>(R.id.tv_single_img_text_img).setImageURI(recommend.imageUrl)
            } else {
                // Without a thumbnail, the content keeps its arrow span and the image frame is
                // collapsed.
                containerView.findViewById<TextView>(R.id.tv_single_img_text_content).text = handlerText(recommend.content, true)
                containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = View.GONE
            }

            if (!recommend.typeColor.isNullOrBlank()) {
                containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(RecommendTemplate.getTitleImg(recommend.typeColor))
            } else {
                containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(R.mipmap.news)
            }

            if (!recommend.typeColor.isNullOrBlank()) {
                containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(RecommendTemplate.getTitleImg(recommend.typeColor))
            } else {
                containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(R.mipmap.news)
            }

            // 视频时长
            if (recommend.duration.isNotEmpty()) {
                containerView.findViewById<TextView>(R.id.tv_single_video_duration).text = recommend.duration
                containerView.findViewById<TextView>(R.id.tv_single_video_duration).visibility = View.VISIBLE
            } else {
                // An empty duration hides the label instead of leaving a blank box.
                containerView.findViewById<TextView>(R.id.tv_single_video_duration).visibility = View.GONE
            }

        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(R.mipmap.news)
        }
        // The listeners are attached outside the try block, so the card stays clickable even when
        // image or badge binding failed. If the callback is null, the taps do nothing.
        containerView.findViewById<LinearLayout>(R.id.ll_single_img_text_click).setOnClickListener {
            recommendAdapterCallback?.onItemClick(recommend, position)
        }
        containerView.findViewById<RelativeLayout>(R.id.rl_single_img_text_close).addClickScaleEffect {
            recommendAdapterCallback?.close(recommend)
        }
        containerView.findViewById<ImageView>(R.id.iv_single_img_text_dislike).setOnClickListener {
            // Passes the dislike icon view itself, along with the record and its position.
            recommendAdapterCallback?.dislike(containerView.findViewById<ImageView>(R.id.iv_single_img_text_dislike), recommend, position)
        }
    }

    /**
     * Builds the content text. When isShowArrow is false, the text is returned unchanged.
     */
    private fun handlerText(title: String, isShowArrow: Boolean): SpannableString {
        if (isShowArrow) {
            val spannableTitle = SpannableString.valueOf("$title ")
            // For title "abc" the text becomes "abc " with length 4. The span then covers index 3
            // to 4, which is exactly the appended space.
            val start = spannableTitle.length
            // 创建图片
            val drawable = context.resources.getDrawable(R.mipmap.recommend_img_text_arrow)
            // The bounds are fixed at 20x14 dp. CenterAlignImageSpan relies on bounds.bottom to
            // compute its vertical offset.
            drawable.setBounds(0, 0,
                    DeviceUtils.dip2px(context, 20),
                    DeviceUtils.dip2px(context, 14))
            // The arrow image replaces the trailing space
            spannableTitle.setSpan(CenterAlignImageSpan(context, drawable), start - 1, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableTitle
        } else {
            return SpannableString.valueOf(title)
        }
    }

    /**
     * Overrides only the drawing of the span. Its measured width still comes from ImageSpan, based
     * on the drawable bounds.
     */
    class CenterAlignImageSpan constructor(var context: Context, drawable: Drawable) : ImageSpan(drawable) {

        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val drawable = getDrawable()
            val fm = paint.getFontMetricsInt()
            // Vertically centers the drawable on the text line
            val surplus = (fm.descent + y + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2
            // The save/restore pair keeps the translation from shifting anything drawn on the
            // canvas afterwards.
            canvas.save()
            // Adds a 5 dp horizontal gap between the text and the arrow.
            canvas.translate(x + DeviceUtils.dip2px(context, 5), surplus.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Registration data read through the RecommendTemplateBaseHolderConfig interface.
     */
    companion object Config : RecommendTemplateBaseHolderConfig {

        /**
         * The view type is the enum's ordinal, so it depends on the order of the
         * RecommendTemplateType constants.
         */
        override val itemViewType = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_MINI_VIDEO.ordinal

        override val layout = R.layout.recommend_template_single_mini_video

        /**
         * The unchecked cast lets this subclass be exposed as Class<RecommendTemplateBaseHolder>.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass = RecommendTemplateMiniVideo::class.java as Class<RecommendTemplateBaseHolder>
    }
}
