/*
 * Inflates an error panel whose message and icon are switched between a data-loading failure and a
 * network failure, and forwards taps on its button to an optional listener. The click handler is
 * installed once in the constructor but reads the listener field at tap time, so
 * setErrorBtnOnClick can be called before or after the view is shown, or replaced later.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.baidu.voice.assistant.R

class DecorationErrorLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {

    interface ErrorBtnOnClick {
        fun errorBtnOnClick()
    }

    private var errorBtnOnClick: ErrorBtnOnClick? = null

    init {
        // The layout is attached to this view here, and this must happen before initBtnClick,
        // whose findViewById looks up the button inside the inflated content.
        LayoutInflater.from(context).inflate(R.layout.decoration_list_error_layout, this)
        initBtnClick()
    }

    fun setErrorBtnOnClick(errorBtnOnClick: ErrorBtnOnClick?) {
        this.errorBtnOnClick = errorBtnOnClick
    }

    // 点击错误按钮
    private fun initBtnClick() {
        val button = findViewById<TextView>(R.id.house_error_btn)
        button?.setOnClickListener {
            // With no listener set, or after setting null, a tap does nothing.
            this.errorBtnOnClick?.errorBtnOnClick()
        }
    }

    fun showDataError() {
        val textView = findViewById<TextView>(R.id.house_error_content)
        textView?.text = "加载失败，请重试"
        val imageView = findViewById<View>(R.id.house_error_icon)
        // The icon is set as the view's background, not as image content.
        imageView?.background = this.resources.getDrawable(R.mipmap.house_error_data_icon)
    }

    fun showNetError() {
        val textView = findViewById<TextView>(R.id.house_error_content)
        textView?.text = "网络不给力，请稍后重试"
        val imageView = findViewById<View>(R.id.house_error_icon)
        imageView?.background = this.resources.getDrawable(R.mipmap.house_error_net_icon)
    }
}
