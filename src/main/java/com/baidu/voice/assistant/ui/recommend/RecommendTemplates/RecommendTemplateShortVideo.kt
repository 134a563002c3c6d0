/*
 * Binds one recommendation to a short-video card layout: it sets the title, source, content text,
 * optional thumbnail, type badge and duration, then routes the item, close and dislike taps to the
 * adapter callback. The companion object gives the view type, layout and holder class that the
 * config interface requires. When there is no image, handlerText adds an arrow image after the
 * content, and CenterAlignImageSpan draws that arrow centred on the text line. Any exception in
 * the image, badge or duration step is logged, and the card falls back to a hidden image and the
 * default badge.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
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

class RecommendTemplateShortVideo(
        context: Context,
        containerView: View,
        recommendAdapterCallback: RecommendTemplateCallback?
) : RecommendTemplateBaseHolder(context, containerView,recommendAdapterCallback) {
    companion object Config : RecommendTemplateBaseHolderConfig {
        /**
         * The view type is the ordinal of the enum entry, so reordering RecommendTemplateType
         * changes this number.
         */
        override val itemViewType = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_SHORT_VIDEO.ordinal
        override val layout = R.layout.recommend_template_single_short_video

        /**
         * The cast widens the class to the base holder type so it fits the config property. It is
         * unchecked, which is why the warning is suppressed.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass: Class<RecommendTemplateBaseHolder> =
                RecommendTemplateShortVideo::class.java as Class<RecommendTemplateBaseHolder>
    }

    /**
     * Every view is looked up again on each bind, so a recycled holder is fully reset here.
     */
    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        containerView.findViewById<TextView>(R.id.rl_single_img_text_title).text = recommend.title
        // The choice depends on content, but the value shown is source. A blank content or the
        // literal text "null" clears the source line.
        if (recommend.content.isNullOrBlank() || recommend.content == "null") {
            containerView.findViewById<TextView>(R.id.tv_single_img_text_source).text =
                    ""
        } else {
            containerView.findViewById<TextView>(R.id.tv_single_img_text_source).text =
                    recommend.source
        }
        try {
            if (recommend.imageUrl == null || recommend.imageUrl == null || recommend.imageUrl!!.isBlank()) {
                // With no image URL, the content gets the trailing arrow span and the thumbnail
                // frame is collapsed.
                containerView.findViewById<TextView>(R.id.tv_single_img_text_content).text = handlerText(recommend.content, true)
                containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = FrameLayout.GONE
            } else {
                // toString removes any spans, so the content shows as plain text next to the
                // thumbnail.
                containerView.findViewById<TextView>(R.id.tv_single_img_text_content).text = handlerText(recommend.content, false).toString()
                containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = FrameLayout.VISIBLE
                containerView.findViewById<SimpleDraweeView>(R.id.tv_single_img_text_img).setImageURI(recommend.imageUrl)
            }
            // A non-blank typeColor is mapped to a badge image by RecommendTemplate.getTitleImg.
            // Otherwise the default news image is used.
            containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(if (recommend.typeColor != null && recommend.typeColor!!.isNotBlank())
                RecommendTemplate.getTitleImg(recommend.typeColor!!)
            else
                R.mipmap.news)
            containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(if (recommend.typeColor != null && recommend.typeColor!!.isNotBlank())
                RecommendTemplate.getTitleImg(recommend.typeColor!!)
            else
                R.mipmap.news)
            if (recommend.duration?.isNotEmpty()!!) {
                containerView.findViewById<TextView>(R.id.tv_single_video_duration).text = recommend.duration
                containerView.findViewById<TextView>(R.id.tv_single_video_duration).visibility = TextView.VISIBLE
            } else {
                containerView.findViewById<TextView>(R.id.tv_single_video_duration).visibility = TextView.GONE
            }

        } catch (e: Exception) {
            // The fallback hides the thumbnail and resets the badge, so a card that fails part way
            // still shows a consistent state.
            AppLogger.e("exception: ", e)
            containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = FrameLayout.GONE
            containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(R.mipmap.news)
        }
        // Each listener captures this bind's recommend and position. Rebinding replaces the
        // listener, so taps always report the current item.
        containerView.findViewById<LinearLayout>(R.id.ll_single_img_text_click).setOnClickListener {
            recommendAdapterCallback?.onItemClick(recommend, position)
        }
        containerView.findViewById<RelativeLayout>(R.id.rl_single_img_text_close).addClickScaleEffect {
            recommendAdapterCallback?.close(recommend)
        }
        // The dislike icon itself is passed to the callback, for example as a place to anchor a
        // popup.
        containerView.findViewById<ImageView>(R.id.iv_single_img_text_dislike).setOnClickListener {
            recommendAdapterCallback?.let { recommendAdapterCallback ->
                recommendAdapterCallback.dislike(containerView.findViewById(R.id.iv_single_img_text_dislike), recommend, position)
            }
        }
    }

    // Appends an arrow image after the title when isAddArrow is set
    private fun handlerText(title: String, isAddArrow: Boolean): SpannableString =
            if (isAddArrow) {
                // The trailing space gives the image span a character to replace. The span covers
                // only that last character.
                SpannableString.valueOf("$title ").apply {
                    // The span runs from length - 1 to length, so only the appended space is
                    // replaced by the image.
                    setSpan(
                            CenterAlignImageSpan(context, context.resources
                                    .getDrawable(R.mipmap.recommend_img_text_arrow)
                                    .apply {
                                        // Bounds are fixed at 20 by 14 dp. The drawing code later
                                        // centres the image using bounds.bottom.
                                        setBounds(0, 0,
                                                DeviceUtils.dip2px(context, 20),
                                                DeviceUtils.dip2px(context, 14))
                                    }),
                            length - 1,
                            length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                SpannableString.valueOf(title)
            }

   /**
    * Only draw is overridden, so the width reserved for the image still comes from ImageSpan's
    * default measurement of the drawable bounds.
    */
   class CenterAlignImageSpan( var context: Context,drawable: Drawable): ImageSpan(drawable) {
        override fun draw(
                canvas: Canvas,
                text: CharSequence?,
                start: Int,
                end: Int,
                x: Float,
                top: Int,
                y: Int,
                bottom: Int,
                paint: Paint
        ) {
            val b = drawable
            val fm = paint.fontMetricsInt
            // This centres the drawable on the midpoint between ascent and descent. For example,
            // with baseline y = 100, ascent -30, descent 8 and a bottom of 42 px: (100 + 8 + 100 -
            // 30) / 2 = 89, and 89 - 21 = 68, so the image spans 68 to 110 around the text centre.
            val transY = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
            // save and restore keep the translation from affecting later text drawn on the same
            // canvas.
            canvas.save()
            // The 5 dp shift moves the image right of the span's start, leaving a gap after the
            // text.
            canvas.translate(x + DeviceUtils.dip2px(context, 5), transY.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }
}
