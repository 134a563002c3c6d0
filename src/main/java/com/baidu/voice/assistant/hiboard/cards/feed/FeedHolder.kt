/*
 * Binds one RecVo feed item into a reused row view. Content and source text are set first, and
 * blank values or the text "null" clear them. The template name then decides whether the
 * right-hand image and the video-duration badge are shown. For "minivideo_list", handlerText
 * rebuilds the content with a leading icon drawn by CenterAlignImageSpan, which replaces the plain
 * text set earlier. Any other template name leaves the image and duration views as an earlier
 * binding left them.
 */
package com.baidu.voice.assistant.hiboard.cards.feed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.widgets.NoPaddingTextView
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

class FeedHolder(view: View) : BaseHolder<RecVo>(view) {
    override fun onBindData(data: RecVo) {
        super.onBindData(data)
        val tplname = data.tplname
        val tpldata = data.tpldata
        // "null" in any letter case counts as blank. The else branch clears the view so a reused
        // row doesn't keep the previous item's text.
        if (tpldata.content.isNotBlank() && !tpldata.content.equals("null", true)) {
            itemView.findViewById<NoPaddingTextView>(R.id.tv_feed_content).setContent(tpldata.content)
        } else {
            itemView.findViewById<NoPaddingTextView>(R.id.tv_feed_content).setContent("")
        }
        if (tpldata.source.isNotBlank() && !tpldata.source.equals("null", true)) {
            itemView.findViewById<TextView>(R.id.tv_feed_source).text = tpldata.source
        } else {
            itemView.findViewById<TextView>(R.id.tv_feed_source).text = ""
        }
        when (tplname) {
            "img_text_list" -> {
                // Image-text rows hide the duration badge whether or not an image is present.
                itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                if (tpldata.img.isBlank()) {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.VISIBLE
                    ViewUtils.loadImageUri(itemView.findViewById<SimpleDraweeView>(R.id.sdv_content_img), tpldata.img, true, 55, 55)
                }

            }
            "shortvideo_list" -> {
                // With no image, the badge is hidden along with the image frame, so a duration
                // alone never shows.
                if (tpldata.img.isBlank()) {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.VISIBLE
                    ViewUtils.loadImageUri(itemView.findViewById<SimpleDraweeView>(R.id.sdv_content_img), tpldata.img, true, 55, 55)
                    // The badge appears only when there is an image and a non-blank duration.
                    if (tpldata.duration.isBlank()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_video_duration).text = tpldata.duration
                    }
                }
            }
            "minivideo_list" -> {
                // This overwrites the text set above with the icon-prefixed version. The check
                // matches the earlier one, so the else path there has already cleared the view.
                if (tpldata.content.isNotBlank() && !tpldata.content.equals("null", true)) {
                    val string = handlerText(tpldata.content)
                    itemView.findViewById<NoPaddingTextView>(R.id.tv_feed_content).setContent(string)
                }
                if (tpldata.img.isBlank()) {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                } else {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.VISIBLE
                    ViewUtils.loadImageUri(itemView.findViewById<SimpleDraweeView>(R.id.sdv_content_img), tpldata.img, true, 55, 55)
                    if (tpldata.duration.isBlank()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_video_duration).text = tpldata.duration
                    }
                }
            }
        }
    }

    /**
     * Pads the title with two leading spaces and one trailing space, so "Hi" becomes "  Hi " of
     * length 5. The span covers only index 0, so the icon replaces the first space and the second
     * space separates it from the title. The icon is sized to 37 by 14 dp, converted to pixels.
     */
    fun handlerText(title: String): SpannableString {
        val buffer = StringBuffer(title)
        buffer.insert(0, "  ")
        val string = SpannableString.valueOf("$buffer ")
        val drawable = context.resources.getDrawable(R.mipmap.rec_svideo)
        //要让图片替代指定的文字就要用ImageSpan
        drawable.setBounds(0, 0, DeviceUtils.dip2px(context, 37), DeviceUtils.dip2px(context, 14))// 设置图片宽高
        string.setSpan(CenterAlignImageSpan(context, drawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return string
    }

    /**
     * Draws its drawable centred on the text line's vertical middle instead of sitting it on the
     * baseline as ImageSpan does.
     */
    class CenterAlignImageSpan(var context: Context, drawable: Drawable) : ImageSpan(drawable) {
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float,
                          top: Int, y: Int, bottom: Int, paint: Paint) {
            val drawable = drawable
            val fm = paint.fontMetricsInt
            // Ascent is negative, so (2y + descent + ascent) / 2 is the text's middle. With y=40,
            // ascent=-30 and descent=8, that gives 29. Subtracting half of a 14 px height gives
            // 22, so the icon spans 22 to 36. Integer division rounds odd sums down.
            val transY: Int = (y + y + fm.descent + fm.ascent) / 2 - drawable.bounds.bottom / 2
            // Saving and restoring keeps the translation from shifting later drawing on the same
            // canvas.
            canvas.save()
            canvas.translate(x, transY.toFloat())
            drawable.draw(canvas)
            canvas.restore()
        }
    }
}
