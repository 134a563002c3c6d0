/*
 * Compound view with two text rows, a "normal" row and a "ceiling" row, each with its own cancel
 * icon, plus a Lottie loading animation. Taps on the texts, the animation and the cancel icons go
 * to the optional callback, and the text taps pass the current query along. changeSearchStatus
 * moves between three states recorded in currentStatus. setRightResultAlpha and setLeftResultAlpha
 * fade the two rows independently, while initView resets both rows and restyles the ceiling row.
 * updateInputText keeps both rows and query in step.
 */
package com.baidu.voice.assistant.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.DeviceUtils

class SimpleSearchInputBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * String handed to both text-click callbacks; only updateInputText and the switch into
     * SEARCH_STATUS_LOADING assign it.
     */
    var query = ""

    var simpleSearchInputBoxCallback: SimpleSearchInputBoxCallback? = null

    /**
     * Starts at SEARCH_STATUS_NORMAL, so a first changeSearchStatus(SEARCH_STATUS_NORMAL) returns
     * early and applies no margin.
     */
    var currentStatus = 0//当前页面状态

    /**
     * Pixel margins computed once in init from 21 and 0 passed to DeviceUtils.dip2px, then applied
     * to the normal text by changeSearchStatus.
     */
    var normal_leftmagin: Int = 0;
    var loading_leftmagin: Int = 0;

    companion object {
        /** 搜索框常规状态*/
        const val SEARCH_STATUS_NORMAL = 0
        /** 搜索框顶部状态*/
        const val SEARCH_STATUS_CEILING = 1
        /** 搜索请求状态*/
        const val SEARCH_STATUS_LOADING = 2
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_simple_search_input, this, true)
        this.findViewById<TextView>(R.id.tv_status_normal_text).setOnClickListener {
            simpleSearchInputBoxCallback?.normalStatusTextClick(query)
        }
        // Tapping the loading animation reports the same event as tapping the normal text.
        this.findViewById<LottieAnimationView>(R.id.lav_half_loading).setOnClickListener {
            simpleSearchInputBoxCallback?.normalStatusTextClick(query)
        }
        this.findViewById<TextView>(R.id.tv_status_ceiling_text).setOnClickListener {
            simpleSearchInputBoxCallback?.ceilingStatusTextClick(query)
        }
        this.findViewById<ImageView>(R.id.iv_status_normal_cancel).setOnClickListener {
            simpleSearchInputBoxCallback?.normalStatusCancle()
        }
        this.findViewById<ImageView>(R.id.iv_status_ceiling_cancel).setOnClickListener {
            simpleSearchInputBoxCallback?.ceilingStatusCancle()
        }
        normal_leftmagin = DeviceUtils.dip2px(context, 21)
        loading_leftmagin = DeviceUtils.dip2px(context, 0)
    }

    /**
     * Each branch returns early if the view is already in the requested state, so repeated calls
     * repeat no work. An unknown value such as 5 falls through to the SEARCH_STATUS_NORMAL branch.
     */
    fun changeSearchStatus(status: Int) {
        when (status) {
            SEARCH_STATUS_NORMAL -> {
                if (currentStatus == SEARCH_STATUS_NORMAL){
                    return
                }
                this.findViewById<LottieAnimationView>(R.id.lav_half_loading).visibility = View.GONE
                (this.findViewById<TextView>(R.id.tv_status_normal_text).layoutParams as LinearLayout.LayoutParams).leftMargin = normal_leftmagin
                currentStatus = SEARCH_STATUS_NORMAL
            }
            // The ceiling state only hides the animation; it leaves the margin and the normal
            // row's visibility as they were.
            SEARCH_STATUS_CEILING -> {
                if (currentStatus == SEARCH_STATUS_CEILING){
                    return
                }
                this.findViewById<LottieAnimationView>(R.id.lav_half_loading).visibility = View.GONE
                currentStatus = SEARCH_STATUS_CEILING
            }
            SEARCH_STATUS_LOADING -> {
                if (currentStatus == SEARCH_STATUS_LOADING){
                    return
                }
                // Forces the normal row visible even if a caller had hidden it, so the animation
                // beside it can be seen.
                this.findViewById<LinearLayout>(R.id.ll_status_normal).visibility = View.VISIBLE
                this.findViewById<LottieAnimationView>(R.id.lav_half_loading).visibility = View.VISIBLE
                (this.findViewById<TextView>(R.id.tv_status_normal_text).layoutParams as LinearLayout.LayoutParams).leftMargin = loading_leftmagin
                // The normal row takes the ceiling row's text and query is read back from it, so
                // later taps report the text on screen.
                this.findViewById<TextView>(R.id.tv_status_normal_text).text = this.findViewById<TextView>(R.id.tv_status_ceiling_text).text
                query = this.findViewById<TextView>(R.id.tv_status_normal_text).text.toString()
                currentStatus = SEARCH_STATUS_LOADING
            }
            else -> changeSearchStatus(SEARCH_STATUS_NORMAL)
        }
    }

    /**
     * Standard View alpha: 0 is fully transparent and 1 is opaque; only the normal row changes.
     */
    fun setRightResultAlpha(alpha: Float) {
        this.findViewById<LinearLayout>(R.id.ll_status_normal).alpha = alpha
    }

    fun setLeftResultAlpha(alpha: Float) {
        this.findViewById<RelativeLayout>(R.id.ll_status_ceiling).alpha = alpha
    }

    /**
     * Both rows are made visible but start cross-faded, with the normal row opaque and the ceiling
     * row transparent. The flag picks the ceiling row's icon and text color; the weather variant
     * adds a shadow with radius 4 and y offset 2.
     */
    fun initView(isWeatherResult: Boolean = false) {
        this.findViewById<LinearLayout>(R.id.ll_status_normal).visibility = View.VISIBLE
        this.findViewById<RelativeLayout>(R.id.ll_status_ceiling).visibility = View.VISIBLE
        setRightResultAlpha(1.0f)
        setLeftResultAlpha(0.0f)
        if (isWeatherResult) {
            this.findViewById<ImageView>(R.id.iv_status_ceiling_cancel).setImageResource(R.mipmap.search_full_close)
            this.findViewById<TextView>(R.id.tv_status_ceiling_text).setShadowLayer(4.0f, 0f, 2.0f, Color.parseColor("#2E000000"))
            this.findViewById<TextView>(R.id.tv_status_ceiling_text).setTextColor(context.resources.getColor(R.color.input_celling_full_text))
        } else {
            this.findViewById<ImageView>(R.id.iv_status_ceiling_cancel).setImageResource(R.mipmap.search_close)
            this.findViewById<TextView>(R.id.tv_status_ceiling_text).setTextColor(context.resources.getColor(R.color.input_celling_half_text))
            // A shadow radius of 0 removes any shadow left by an earlier weather-style call.
            this.findViewById<TextView>(R.id.tv_status_ceiling_text).setShadowLayer(0f, 0f, 0f, Color.BLACK)
        }
    }

    /**
     * Writes the same text to both rows so either one shows it whatever the current alpha, then
     * re-measures and redraws both.
     */
    fun updateInputText(text: String) {
        this.findViewById<TextView>(R.id.tv_status_normal_text).text = text
        this.findViewById<TextView>(R.id.tv_status_ceiling_text).text = text
        this.findViewById<TextView>(R.id.tv_status_normal_text).requestLayout()
        this.findViewById<TextView>(R.id.tv_status_ceiling_text).requestLayout()
        this.findViewById<TextView>(R.id.tv_status_normal_text).invalidate()
        this.findViewById<TextView>(R.id.tv_status_ceiling_text).invalidate()
        query = text
    }

    /**
     * Implemented by the host to react to taps; every method runs on the click listeners
     * registered in init.
     */
    interface SimpleSearchInputBoxCallback {
        /**顶部状态栏文字的点击事件*/
        fun normalStatusTextClick(query: String)
        /**顶部状态栏关闭按钮点击事件*/
        fun normalStatusCancle()
        /**顶部单线/下滑双线 状态的文字点击事件*/
        fun ceilingStatusTextClick(query: String)
        /**顶部 单线/下滑双线 状态的关闭按钮点击事件*/
        fun ceilingStatusCancle()
    }

    /**
     * Reads the normal row's text, not query, so it reflects any text set on that row after the
     * last query update.
     */
    fun getInputText(): String {
        return this.findViewById<TextView>(R.id.tv_status_normal_text).text.toString()
    }
}
