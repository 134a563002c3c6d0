/*
 * Shows a travel-completion card with a coin count and a mileage figure, each drawn twice: once as
 * plain text and once as a blurred glow copy in the matching _bg view. setCoinData counts both
 * numbers up from zero and sends a show event. onAttachedToWindow sets up and starts the two alpha
 * videos, and only then are acceptVideo and showOffVideo assigned. cacheBitmapFromView takes a
 * snapshot of the root container and crops it to a smaller bitmap.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.MaskFilterSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.TravelAfterDataParse
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.UbcManager

import org.json.JSONObject

class TravelAfterCoinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * Because this view is passed as the parent, the layout is attached to it and inflate returns
     * this same view, so root and this point to one hierarchy.
     */
    var root: View = LayoutInflater.from(context).inflate(R.layout.float_after_travel_coin, this)
    private var acceptVideo: AlphaVideoManager? = null
    private var showOffVideo: AlphaVideoManager? = null

    init {
        // The plain and _bg copies of each number get the same font, so their digits have the same
        // shapes.
        root.findViewById<TextView>(R.id.coin_number).apply {
            TextFontUtil.setTextViewFontType(this, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }
        root.findViewById<TextView>(R.id.coin_number_bg).apply {
            TextFontUtil.setTextViewFontType(this, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }
        root.findViewById<TextView>(R.id.mileage_kilometer).apply {
            TextFontUtil.setTextViewFontType(this, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }
        root.findViewById<TextView>(R.id.mileage_kilometer_bg).apply {
            TextFontUtil.setTextViewFontType(this, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        }
    }

    fun setCoinData(parseAfterData: TravelAfterDataParse?, isGuide: Boolean) {
        // If the data or its mileage is null, no animation runs and the number views keep whatever
        // text the layout gives them.
        parseAfterData?.mileage?.let { coinObj ->
            ValueAnimator.ofFloat(0F, coinObj.coins.toFloat()).apply {
                duration = 520
                addUpdateListener { updatedAnimation ->
                    findViewById<TextView>(R.id.coin_number).text =
                        String.format("%.0f", updatedAnimation.animatedValue)
                    findViewById<TextView>(R.id.coin_number_bg).text =
                        createSpannableString(String.format("%.0f", updatedAnimation.animatedValue))
                    // 如果动画执行完毕后移除所有监听器
                    if (updatedAnimation.animatedFraction == 1F) {
                        // The last frame has a fraction of 1 and holds the end value, so coins =
                        // 30 finishes on "30". After that frame the listener is removed.
                        updatedAnimation.removeAllUpdateListeners()
                    }
                }
            }.start()
        }
        // This reads the same mileage object a second time, but animates distance into the
        // kilometer views.
        parseAfterData?.mileage?.let { mileageKm ->
            ValueAnimator.ofFloat(0F, mileageKm.distance.toFloat()).apply {
                duration = 520
                addUpdateListener { updatedAnimation ->
                    findViewById<TextView>(R.id.mileage_kilometer).text =
                        String.format("%.0f", updatedAnimation.animatedValue)
                    findViewById<TextView>(R.id.mileage_kilometer_bg).text =
                        createSpannableString(String.format("%.0f", updatedAnimation.animatedValue))
                    // 如果动画执行完毕后移除所有监听器
                    if (updatedAnimation.animatedFraction == 1F) {
                        updatedAnimation.removeAllUpdateListeners()
                    }
                }
            }.start()
        }
        // The guide branch reports only the page name and does not send the coin or distance
        // figures.
        if (isGuide) {
            // 引导页上报
            UbcManager.ubcTravelGuidePage("timetravel_finish")
        } else {
            UbcManager.ubcEvent(
                "2833",
                UbcManager.UBC_TYPE_SHOW,
                "timetravel_finish", "star&mileage", JSONObject().apply {
                    // If the data or its mileage is null, both figures are reported as 0L.
                    put("star_num", parseAfterData?.mileage?.coins ?: 0L)
                    put("mileage_num", parseAfterData?.mileage?.distance ?: 0L)
                }, UbcManager.UBC_FROM_DUXIAOXIAO
            )
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Both video views must be present. If either one is missing, no manager is created and no
        // video plays. Each time the view is attached, new managers replace the old ones.
        if (findViewById<AlphaVideo>(R.id.afx_obtain_btn) != null && findViewById<AlphaVideo>(R.id.afx_show_off) != null) {
            findViewById<AlphaVideo>(R.id.afx_show_off).apply {
                showOffVideo = AlphaVideoManager(this)
            }
            findViewById<AlphaVideo>(R.id.afx_obtain_btn).apply {
                acceptVideo = AlphaVideoManager(this)
            }
            showOffVideo?.createAlphaVideo("afx_show_off_blue.mp4", false)
            acceptVideo?.createAlphaVideo("afx_travel_accepted.mp4", false)
            // 开始进行播放
            showOffVideo?.play()
            acceptVideo?.play()
        }
    }

    private fun createSpannableString(valueStr: String): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(valueStr)
        // OUTER blur draws only the glow outside the glyph edges. The radius is dimen_5 converted
        // to pixels.
        val ns = BlurMaskFilter(DeviceUtils.getDimenDp2Px(R.dimen.dimen_5).toFloat(), BlurMaskFilter.Blur.OUTER)
        // The span covers the whole string. An empty string gets a span of zero length.
        spannableString.setSpan(MaskFilterSpan(ns), 0, valueStr.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    // 截取根布局的缓存位图
    val cacheBitmapFromView: Bitmap? get() {
        // The steps must run in order: enable the drawing cache, build it, read it, crop it, then
        // disable the cache. Any exception is logged and the getter returns null.
        return try {
            // 1
            findViewById<ConstraintLayout>(R.id.root_container).apply {
                isDrawingCacheEnabled = true
            }
            // 2
            findViewById<ConstraintLayout>(R.id.root_container).buildDrawingCache(true)
            // 3
            findViewById<ConstraintLayout>(R.id.root_container).getDrawingCache()?.let { bitmap ->
                val width = bitmap.width
                val height = bitmap.height
                // 比Root小一点
                val toX = (width * 0.1).toInt()
                val toY = (height * 0.15).toInt()
                val realWidth = (width * 0.8).toInt()
                val realHeight = (height * 0.8).toInt()
                Bitmap.createBitmap(
                    bitmap, toX, toY,
                    realWidth, realHeight
                ).also {
                    // 4
                    findViewById<ConstraintLayout>(R.id.root_container).setDrawingCacheEnabled(false)
                }
            }
        } catch (e: Exception) {
            AppLogger.e("ObtainBaseView is error,message is " + e.message)
            null
        }
    }
}
