/*
 * Shows the error state for the goods shelf. It inflates its layout into itself, switches the
 * message text and icon between a data-failure and a network-failure variant, and forwards taps on
 * the icon to a registered ErrorBtnOnClick.
 */
package com.baidu.voice.assistant.ui.mall.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R

/**
 * 货架数据获取失败后展示情况
 * Custom view.
 */
class GoodsRepositoryErrorView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    // 空白页点击
    private var errorBtnOnClick: GoodsRepositoryErrorView.ErrorBtnOnClick? = null


    init {
        // This must run before initBtnClick, because the icon view exists only after the layout is
        // attached to this view.
        LayoutInflater.from(context).inflate(R.layout.mall_goods_repository_error, this)
        // The click listener is registered once here but reads errorBtnOnClick at tap time, so a
        // listener set later through setErrorBtnOnClick still receives clicks.
        initBtnClick()
    }

    /**
     * 点击事件
     * @param errorBtnOnClick ErrorBtnOnClick?
     */
    fun setErrorBtnOnClick(errorBtnOnClick: ErrorBtnOnClick?) {
        this.errorBtnOnClick = errorBtnOnClick
    }

    private fun initBtnClick() {
        val errorIcon = findViewById<View>(R.id.v_mall_error_icon)
        errorIcon?.setOnClickListener {
            // If no listener is set, or it was cleared with null, a tap does nothing.
            errorBtnOnClick?.errorBtnOnClick()
        }
    }

    /**
     * 错误界面点击接口
     */
    interface ErrorBtnOnClick {
        fun errorBtnOnClick()
    }

    /**
     * 展示获取数据失败
     */
    fun showDataError() {
        val errorContent = findViewById<TextView>(R.id.tv_mall_error_content)
        errorContent?.text = "加载失败，请重试"
        val errorIcon = findViewById<View>(R.id.v_mall_error_icon)
        // Both show methods overwrite the same text and background, so they can be called in any
        // order and the last call wins.
        errorIcon?.background = resources.getDrawable(R.mipmap.house_error_data_icon)
    }

    /**
     * 展示网络错误
     */
    fun showNetError() {
        val errorContent = findViewById<TextView>(R.id.tv_mall_error_content)
        errorContent?.text = "网络不给力，请稍后重试"
        val errorIcon = findViewById<View>(R.id.v_mall_error_icon)
        errorIcon?.background = resources.getDrawable(R.mipmap.house_error_net_icon)
    }

}
