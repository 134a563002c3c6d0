/*
 * Sets up a WebView subclass at construction so that it clips its drawing to the outline of its
 * rounded background, runs JavaScript and registers a UBC JS interface.
 */
package com.baidu.voice.assistant.ui.mutexview

import android.content.Context
import android.util.AttributeSet

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.webview.jsinterface.GlobalJsInterfaceManager
import com.baidu.webkit.sdk.WebView

/**
 * 半屏WebView, 按圆角背景裁剪显示.
 */
class BottomWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : WebView(context, attrs, defStyleAttr) {

    init {
        this.clipToOutline = true
        this.setBackgroundResource(R.drawable.bg_half_webview_clipping)
        // If settings is null, the safe call skips it and JavaScript is not switched on.
        settings?.javaScriptEnabled = true
        GlobalJsInterfaceManager.addUbcJsInterface(this)
    }
}
