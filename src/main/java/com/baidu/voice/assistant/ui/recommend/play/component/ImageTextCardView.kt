/*
 * A card view that shows one picture twice, fit-centered in is_play over a copy in is_play_blur,
 * with a caption below, and toggles between a show panel and a loading panel. adjustLayout stores
 * the image area size that the URL path later scales bitmaps to; both fields stay 0 until it runs.
 * Each update method shows the content panel and hides loading, while reset clears the content and
 * returns to loading.
 */
package com.baidu.voice.assistant.ui.recommend.play.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.ViewUtils
import kotlinx.android.synthetic.main.rec_play_image_text_card.view.*

class ImageTextCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    // Share of the card height given to the image area: a height of 500 gives (0.644 *
    // 500).toInt() = 322.
    val FACTOR_IMG_HEIGHT = 0.644f

    var playRectWidth = 0 // 图片宽度
    var playRectImgHeight = 0 // 图片高度


    // Inflates the layout into this view, then gives each switcher a factory whose
    // PlaySimpleDraweeView children fill it; the main image is fit-centered, the blur copy keeps
    // its default scale type.
    init {
        LayoutInflater.from(context).inflate(R.layout.rec_play_image_text_card, this)
        this.is_play.setFactory({
            PlaySimpleDraweeView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
            }
        })

        this.is_play_blur.setFactory({
            PlaySimpleDraweeView(context).apply {
                layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
            }
        })

        // Every image change on either switcher slides the new picture in from the right and the
        // old one out to the left.
        this.is_play.setInAnimation(context, R.anim.rec_play_right_in)
        this.is_play.setOutAnimation(context, R.anim.rec_play_left_out)

        this.is_play_blur.setInAnimation(context, R.anim.rec_play_right_in)
        this.is_play_blur.setOutAnimation(context, R.anim.rec_play_left_out)
    }

    // Gives the blur layer, main image, default icon and loading text one identical size, so they
    // overlap exactly within the card.
    fun adjustLayout(playRectHeight: Int, playRectWidth: Int) {
        playRectImgHeight = (FACTOR_IMG_HEIGHT * playRectHeight).toInt()
        this.playRectWidth = playRectWidth

        //调整 is_play_blur 大小
        val playBlurLp = this.is_play_blur.layoutParams
        playBlurLp.width = playRectWidth
        playBlurLp.height = playRectImgHeight
        this.is_play_blur.layoutParams = playBlurLp

        //调整 is_play 大小
        val playLp = this.is_play.layoutParams
        playLp.width = playRectWidth
        playLp.height = playRectImgHeight
        this.is_play.layoutParams = playLp


        //调整 defalut_icon 大小
        val defalutIconLp = this.psdv_defalut_icon.layoutParams
        defalutIconLp.width = playRectWidth
        defalutIconLp.height = playRectImgHeight
        this.psdv_defalut_icon.layoutParams = defalutIconLp

        //调整 loading 大小
        val loadingLp = this.tv_loading.layoutParams
        loadingLp.width = playRectWidth
        loadingLp.height = playRectImgHeight
        this.tv_loading.layoutParams = loadingLp
    }

    fun updateImage(url: String) {
        this.ll_play_show.visibility = View.VISIBLE
        this.ll_play_loading.visibility = View.GONE

        // Empty drawables that the load callbacks below replace.
        var playBitmap = BitmapDrawable()
        var playBlurBitmap = BitmapDrawable()

        // This first load only stores its drawable in playBitmap; is_play shows whatever
        // playBitmap holds when the second callback runs.
        ViewUtils.loadImage(context, url, object : ViewUtils.IResult<Bitmap> {
            override fun onResult(result: Bitmap?) {
                if (null == result) return

                playBitmap = BitmapDrawable(result)
            }
        })


        // Both switchers are set here, the blur one with a copy scaled to the stored size.
        ViewUtils.loadImage(context, url, object : ViewUtils.IResult<Bitmap> {
            override fun onResult(result: Bitmap?) {
                if (null == result) return

                var bitmap = result
                // For example, an 800x600 result with a 720x322 area is scaled to 720x322, and the
                // unscaled original is recycled because only the copy is used.
                if (result.width != playRectWidth || result.height != playRectImgHeight) {
                    bitmap = Bitmap.createScaledBitmap(result, playRectWidth, playRectImgHeight, true)
                    result.recycle()
                }
                playBlurBitmap = BitmapDrawable(bitmap)

                this@ImageTextCardView.is_play_blur.setImageDrawable(playBlurBitmap)

                this@ImageTextCardView.is_play.setImageDrawable(playBitmap)
            }
        }, true)
    }

    // A resource id goes straight to both switchers, with no scaling.
    fun updateImage(resId: Int) {
        this.ll_play_show.visibility = View.VISIBLE
        this.ll_play_loading.visibility = View.GONE
        this.is_play.setImageResource(resId)
        this.is_play_blur.setImageResource(resId)
    }

    fun updateText(text: String) {
        this.ll_play_show.visibility = View.VISIBLE
        this.ll_play_loading.visibility = View.GONE
        this.tv_play_content.text = text
    }

    // Clears the caption and both images, and shows loading again, so the next update call flips
    // the panels back.
    fun reset() {
        this.tv_play_content.text = ""
        this.is_play.reset()
        this.is_play_blur.reset()
        this.is_play.setImageResource(0)
        this.is_play_blur.setImageResource(0)
        this.ll_play_show.visibility = View.GONE
        this.ll_play_loading.visibility = View.VISIBLE
    }
}
