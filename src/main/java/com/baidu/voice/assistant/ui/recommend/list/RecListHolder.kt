/*
 * Binds one recommendation item (RecVo) into a list row and wires its clicks. onBindData first
 * applies the row style for the item's mode through changeUIStyle, which in play mode also applies
 * the play status through updateItemStatus. It then fills the text, picks thumbnail and duration
 * visibility by template name, and installs the read and dislike click listeners. updateItemStatus
 * can also be called on its own to refresh the colours and animation of an already bound row. For
 * mini videos, handlerText builds a title that starts with an icon drawn by CenterAlignImageSpan.
 */
package com.baidu.voice.assistant.ui.recommend.list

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
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.fragment.WebLandingFragment
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.recommend.RecommendModel
import com.baidu.voice.assistant.ui.recommend.dislike.DislikePopupWindow
import com.baidu.voice.assistant.ui.recommend.landing.minivideo.MiniVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.landing.shortvideo.ShortVideoLandingFragment
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.ViewUtils
import com.facebook.drawee.view.SimpleDraweeView

class RecListHolder(view: View) : BaseHolder<RecVo>(view) {

    /**
     * Handed unchanged to each DislikePopupWindow that the dislike button opens, and may be null.
     */
    var dislikeCallback: DislikePopupWindow.DislikeWindowCallback? = null

    /**
     * Told about read and dislike clicks after the row has done its own work; when null, the row
     * still navigates or shows the popup.
     */
    var recListHolderCallback: RecListHolderCallback? = null

    /**
     * Sets each visibility and text on both branches of its checks, so a reused row does not keep
     * state from an item bound earlier; the click listeners capture this call's data.
     */
    override fun onBindData(data: RecVo) {
        super.onBindData(data)
        AppLogger.d("pos = $adapterPosition, recMode = ${data.tplinfo.changeMode}, playStatus = ${data.tplinfo.playStatus}, data = ${data.tpldata.content}")

        val tplname = data.tplname
        val tplinfo = data.tplinfo
        val tpldata = data.tpldata
        // Starts empty and is replaced inside the dislike listener on every click.
        var dislikeList = ArrayList<RecommendModel.DislikeItem>()

        // Style runs first; the text, thumbnail and duration steps below only change content and
        // visibility, not colours.
        changeUIStyle(tplinfo.changeMode, tplinfo.playStatus)

        // The literal string "null" is treated as absent, ignoring case, so "NULL" also yields
        // empty text.
        if (!tpldata.content.isBlank() && !tpldata.content.equals("null", true)) {
            itemView.findViewById<TextView>(R.id.tv_multi_content).text = tpldata.content
        } else {
            itemView.findViewById<TextView>(R.id.tv_multi_content).text = ""
        }

        // Source is also cleared when content is the "null" string, e.g. content "null" with
        // source "news" shows no source.
        if (!tpldata.source.isBlank() && !tpldata.source.equals("null",true) && !tpldata.content.equals("null",true)) {
            itemView.findViewById<TextView>(R.id.tv_multi_source).text = tpldata.source
        } else {
            itemView.findViewById<TextView>(R.id.tv_multi_source).text = ""
        }

        // Any other template name matches no branch, so thumbnail and duration visibility stay as
        // an earlier bind left them.
        when (tplname) {
            "img_text_list" -> {
                // Image-text rows never show a duration, even when one is present.
                itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                if (!tpldata.img.isBlank()) {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.VISIBLE
                    ViewUtils.loadImageUri(itemView.findViewById<SimpleDraweeView>(R.id.sdv_content_img),
                            tpldata.img, true, 55, 55)
                } else {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.GONE
                }
            }

            "shortvideo_list" -> {
                // Duration is only considered when a thumbnail exists; with no image both the
                // frame and the duration are hidden.
                if (!tpldata.img.isBlank()){
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.VISIBLE
                    ViewUtils.loadImageUri(itemView.findViewById<SimpleDraweeView>(R.id.sdv_content_img),
                            tpldata.img, true, 55, 55)
                    if (!tpldata.duration.isBlank()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_video_duration).text = tpldata.duration
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                    }
                }else{
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                }

            }

            "minivideo_list" -> {
                // Replaces the plain text set above with an icon-prefixed span; unlike the earlier
                // check, this "null" comparison is case-sensitive.
                if (!tpldata.content.isBlank() && tpldata.content != "null") {
                    itemView.findViewById<TextView>(R.id.tv_multi_content).text = handlerText(tpldata.content)
                }
                if (!tpldata.img.isBlank()) {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.VISIBLE
                    ViewUtils.loadImageUri(itemView.findViewById<SimpleDraweeView>(R.id.sdv_content_img),
                            tpldata.img, true, 55, 55)
                    if (!tpldata.duration.isBlank()) {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.VISIBLE
                        itemView.findViewById<TextView>(R.id.tv_video_duration).text = tpldata.duration
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                    }
                } else {
                    itemView.findViewById<FrameLayout>(R.id.fl_right_rect).visibility = View.GONE
                    itemView.findViewById<LinearLayout>(R.id.ll_video_duration).visibility = View.GONE
                }
            }
        }

        // Routes by template name at click time; an unknown name opens nothing but still reports
        // readArticle.
        itemView.findViewById<LinearLayout>(R.id.ll_read).setOnClickListener {
            val landingUrl = data.tpldata.landing_url
            when(data.tplname){
                "img_text_list" -> {
                    DuRouter.open(context, WebLandingFragment.buildIntent(landingUrl,WebLandingFragment.OpenMode.RECOMMEND,null,false))
                }
                "shortvideo_list" -> {
                    // The item's tplinfo is sent to the landing screen as a JSON string, together
                    // with the "recommend" label.
                    DuRouter.open(context, ShortVideoLandingFragment.buildIntent(landingUrl,"recommend",GsonUtils.toJson(data.tplinfo)))
                }
                "minivideo_list" -> {
                    DuRouter.open(context, MiniVideoLandingFragment.buildIntent(landingUrl,"recommend",GsonUtils.toJson(data.tplinfo)))
                }
            }
            recListHolderCallback?.readArticle(data)
        }
        // Each map in dislikeList becomes one item, with its first key as reason and first value
        // as tag; an empty map makes first() throw NoSuchElementException.
        itemView.findViewById<ImageView>(R.id.iv_multi_dislike).setOnClickListener {
            val dislikeData = data.tpldata.dislikeList
            dislikeList = ArrayList(dislikeData.map {
                RecommendModel.DislikeItem().apply {
                    tag = it.values.first()
                    reason = it.keys.first()
                }
            })

            val dislikeWindow = DislikePopupWindow(context)
            // The second argument is true when the item has no image.
            dislikeWindow.showInNewRec(itemView.findViewById(R.id.iv_multi_dislike), data.tpldata.img.isBlank(), dislikeList, dislikeCallback)
            recListHolderCallback?.dislike()
        }
    }

    /**
     * REC_MODE shows dislike and hides read and ignores playStatus; PLAY_MODE does the reverse and
     * then applies playStatus. Any other mode changes nothing, so the row keeps its previous
     * style.
     */
    fun changeUIStyle(recMode: String, playStatus: String) {
        when (recMode) {
            "REC_MODE" -> {
                itemView.findViewById<LinearLayout>(R.id.ll_read).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_multi_dislike).visibility = View.VISIBLE
                itemView.findViewById<LottieAnimationView>(R.id.lav_playing).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_multi_source).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll__rec_list_root).setBackgroundResource(R.drawable.bg_rec_holder)
                itemView.findViewById<TextView>(R.id.tv_multi_content).setTextColor(context.resources.getColor(R.color.rec_item_content_default_color))
                itemView.findViewById<TextView>(R.id.tv_multi_source).setTextColor(context.resources.getColor(R.color.rec_item_source_default_color))
            }

            "PLAY_MODE" -> {
                itemView.findViewById<LinearLayout>(R.id.ll_read).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_multi_dislike).visibility = View.GONE
                itemView.findViewById<LottieAnimationView>(R.id.lav_playing).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_multi_source).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.ll__rec_list_root).setBackgroundResource(R.drawable.bg_rec_play_holder)
                itemView.findViewById<TextView>(R.id.tv_multi_content).setTextColor(context.resources.getColor(R.color.rec_item_content_default_color))
                itemView.findViewById<TextView>(R.id.tv_multi_source).setTextColor(context.resources.getColor(R.color.rec_item_source_default_color))
                // Called after the default colours are set, so a playing or not-playing status
                // overrides them; an unrecognised status leaves the defaults in place.
                updateItemStatus(playStatus)
            }
        }
    }

    /**
     * Only touches the playing animation's visibility and the two text colours; UNKNOW_STATUS and
     * DEFAULT_STATUS give the same result, and any other value changes nothing.
     */
    fun updateItemStatus(recItemPlayStatus: String) {
        AppLogger.d("update Item Status invoked")
        when (recItemPlayStatus) {
            "PLAYING_STATUS" -> {
                itemView.findViewById<LottieAnimationView>(R.id.lav_playing).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_multi_content).setTextColor(context.resources.getColor(R.color.rec_item_play_content_playing_color))
                itemView.findViewById<TextView>(R.id.tv_multi_source).setTextColor(context.resources.getColor(R.color.rec_item_source_default_color))
            }
            "NOT_PLAY_STATUS" -> {
                itemView.findViewById<LottieAnimationView>(R.id.lav_playing).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_multi_content).setTextColor(context.resources.getColor(R.color.rec_item_play_content_not_play_color))
                itemView.findViewById<TextView>(R.id.tv_multi_source).setTextColor(context.resources.getColor(R.color.rec_item_source_not_play_color))
            }
            "UNKNOW_STATUS" -> {
                itemView.findViewById<LottieAnimationView>(R.id.lav_playing).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_multi_content).setTextColor(context.resources.getColor(R.color.rec_item_content_default_color))
                itemView.findViewById<TextView>(R.id.tv_multi_source).setTextColor(context.resources.getColor(R.color.rec_item_source_default_color))
            }
            "DEFAULT_STATUS" -> {
                itemView.findViewById<LottieAnimationView>(R.id.lav_playing).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_multi_content).setTextColor(context.resources.getColor(R.color.rec_item_content_default_color))
                itemView.findViewById<TextView>(R.id.tv_multi_source).setTextColor(context.resources.getColor(R.color.rec_item_source_default_color))
            }
        }
    }

    /**
     * Draws its drawable so that its vertical centre sits midway between the font's ascent and
     * descent lines around the baseline, instead of on the baseline.
     */
    class CenterAlignImageSpan : ImageSpan {

        var context: Context

        constructor(context: Context, drawable: Drawable) : super(drawable) {
            this.context = context
        }

        /**
         * Example: baseline y=40, ascent -30, descent 8 gives a text middle of (48+10)/2=29; with
         * a bounds bottom of 14, d=29-7=22, so the icon spans 22 to 36. Uses integer division.
         */
        override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
            val b = drawable
            val fm = paint.fontMetricsInt
            // 让图片在文字的中线上垂直居中
            val d = (y + fm.descent + y + fm.ascent) / 2 - b.bounds.bottom / 2
            // save and restore keep the translate from shifting text drawn after the icon.
            canvas.save()
            canvas.translate(x, d.toFloat())
            b.draw(canvas)
            canvas.restore()
        }
    }

    /**
     * Prefixes two spaces and appends one; the span covers only index 0, so the icon replaces the
     * first space and the second space separates it from the title. For example, "Cat" becomes "
     * Cat " of length 6, with the icon at index 0.
     */
    fun handlerText(title: String): SpannableString {
        val sb = StringBuffer(title)
        sb.insert(0, "  ")
        val ss = SpannableString.valueOf(sb.toString() + " ")
        ss.length
        val d = context.resources.getDrawable(R.mipmap.rec_svideo)
        val width = DeviceUtils.dip2px(context, 37)
        val height = DeviceUtils.dip2px(context, 14)
        // These bounds set the icon's 37x14 dp size and the bounds.bottom used for centring in
        // draw.
        d.setBounds(0, 0, width, height)
        ss.setSpan(CenterAlignImageSpan(context, d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * Implemented by the owner of the list; dislike carries no item, while readArticle receives
     * the clicked item.
     */
    interface RecListHolderCallback {
        fun dislike()
        fun readArticle(recvo: RecVo)
    }

}
