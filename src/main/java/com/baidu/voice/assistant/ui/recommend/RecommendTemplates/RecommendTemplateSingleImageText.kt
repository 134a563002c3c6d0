/*
 * Binds one recommendation into a card that shows a title, a source, body text, an optional image
 * and a title background chosen by type colour, and sends item, close and dislike clicks to the
 * adapter callback. The Config companion gives the adapter this card's view type, layout and
 * holder class. bindData sets every view on each bind. When there is no image URL, handlerText
 * appends an arrow icon to the body text. CenterAlignImageSpan draws that icon centred on the text
 * line.
 */
package com.baidu.voice.assistant.ui.recommend.RecommendTemplates

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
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

/**
 * 单图文推荐卡片
 *
 * @params [context]
 * @params [containerView]
 */
class RecommendTemplateSingleImageText(context: Context, containerView: View, recommendAdapterCallback: RecommendTemplateCallback?) : RecommendTemplateBaseHolder(context, containerView, recommendAdapterCallback) {

    /**
     * RecommendTemplateSingleImageText 的配置项
     *
     */
    companion object Config : RecommendTemplateBaseHolderConfig {

        /**
         * The view type is the enum ordinal, so reordering RecommendTemplateType changes this
         * value.
         */
        override val itemViewType = RecommendTemplateType.ITEM_VIEW_TYPE_SINGLE_IMAGE_TEXT.ordinal

        override val layout = R.layout.recommend_template_single_image_text

        /**
         * Class is invariant in Kotlin, so the subclass's Class object must be cast to the base
         * type. The cast is unchecked at runtime.
         */
        @Suppress("UNCHECKED_CAST")
        override val holderClass: Class<RecommendTemplateBaseHolder> = RecommendTemplateSingleImageText::class.java as Class<RecommendTemplateBaseHolder>

    }

    override fun bindData(recommend: RecommendModel.Recommend, position: Int) {
        containerView.findViewById<TextView>(R.id.rl_single_img_text_title).text = recommend.title
        containerView.findViewById<TextView>(R.id.tv_single_img_text_source).text = recommend.source
        try {
            val imageUrl = recommend.imageUrl
            // A null, empty or whitespace-only URL takes the else branch, which hides the image
            // frame and adds the arrow to the content.
            if (!imageUrl.isNullOrBlank()) {
                // toString() drops the spans, so the body text is plain and has no arrow when an
                // image is shown.
                containerView.findViewById<TextView>(R.id.tv_single_img_text_content).text = handlerText(recommend.content, false).toString()
                //设置图片
                containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = View.VISIBLE
                containerView.findViewById<SimpleDraweeView>(R.id.tv_single_img_text_img).setImageURI(recommend.imageUrl)
            } else {
                containerView.findViewById<TextView>(R.id.tv_single_img_text_content).text = handlerText(recommend.content, true)
                containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = View.GONE
            }
            // A non-blank typeColor picks the title background through
            // RecommendTemplate.getTitleImg. A blank one falls back to the news mipmap.
            if (!recommend.typeColor.isNullOrBlank()) {
                containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(RecommendTemplate.getTitleImg(recommend.typeColor))
            } else {
                containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(R.mipmap.news)
            }
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
            containerView.findViewById<FrameLayout>(R.id.fl_single_img_text_img).visibility = View.GONE
            containerView.findViewById<ImageView>(R.id.sdv_single_img_title_bg).setBackgroundResource(R.mipmap.news)
        }

        // Listeners are set again on every bind, so each lambda captures the recommend and
        // position of the current binding.
        containerView.findViewById<LinearLayout>(R.id.ll_single_img_text_click).setOnClickListener {
            recommendAdapterCallback?.onItemClick(recommend, position)
        }
        containerView.findViewById<RelativeLayout>(R.id.rl_single_img_text_close).addClickScaleEffect {
            recommendAdapterCallback?.close(recommend)
        }
        containerView.findViewById<ImageView>(R.id.iv_single_img_text_dislike).setOnClickListener {
            recommendAdapterCallback?.dislike(containerView.findViewById<ImageView>(R.id.iv_single_img_text_dislike), recommend, position)
        }
    }




    /**
     * 处理文字
     *
     * @params [title]
     * @params [isWithGo] 是否在末尾追加箭头图标
     * @return [android.text.SpannableString]
     */
    fun handlerText(title: String, isWithGo: Boolean): SpannableString {
        if (isWithGo) {
            // The trailing space is a placeholder that the icon span covers. For title "abc", the
            // text is "abc " with length 4, and the span covers index 3 to 4.
            val spannableString = SpannableString.valueOf("$title ")
            val start = spannableString.length
            val drawable = context.resources.getDrawable(R.mipmap.recommend_img_text_arrow)
            // The bounds fix the icon at 20×14 dp. ImageSpan sizes the span from these bounds, and
            // draw uses bounds.bottom for centring.
            drawable.setBounds(0, 0, DeviceUtils.dip2px(context, 20), DeviceUtils.dip2px(context, 14))
            val span = CenterAlignImageSpan(context, drawable)
            spannableString.setSpan(span, start - 1, start, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannableString
        } else {
            return SpannableString.valueOf(title)
        }
    }

    /**
     * Only draw is overridden, so the span width and line height still come from ImageSpan using
     * the drawable bounds.
     */
    class CenterAlignImageSpan(context: Context, drawable: Drawable) : ImageSpan(drawable) {
        var context: Context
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
            val drawable = getDrawable()
            val fm = paint.fontMetricsInt
            // 图标与文字垂直居中
            val transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.bounds.bottom / 2
            canvas.save()
            // The icon is shifted 5 dp right of x. save and restore keep this translation from
            // affecting later drawing on the canvas.
            canvas.translate(x + DeviceUtils.dip2px(context, 5), transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }

        init {
            this.context = context
        }
    }
}
