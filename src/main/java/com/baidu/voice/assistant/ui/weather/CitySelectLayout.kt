/*
 * Places a full-size, white CitySelectWebView inside a DragExitLayout as its only child, added in
 * init. Every other method reaches the web view through getWebView. Callers should register the JS
 * callback before calling loadUrl, because an Android WebView only exposes added JavaScript
 * interfaces to pages loaded afterwards.
 */
package com.baidu.voice.assistant.ui.weather

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.ui.widget.DragExitLayout

class CitySelectLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : DragExitLayout(context, attrs) {

    init {
        setIsIntercept(false)
        CitySelectWebView(context).apply {
            setBackgroundColor(Color.WHITE)
            this@CitySelectLayout.addView(this, FrameLayout.LayoutParams(-1, -1))
        }
    }

    /**
     * Depends on the web view staying at child index 0. Returns null if some other view occupies
     * that slot.
     */
    fun getWebView(): CitySelectWebView? = getChildAt(0) as? CitySelectWebView

    fun addWeatherJsInterface(citySelectorJSInterfaceCallback: CitySelectorJSInterfaceCallback) {
        getWebView()?.addWeatherJsInterface(citySelectorJSInterfaceCallback)
    }

    fun loadUrl(url: String) {
        // Turns interception off again on every load, matching the state set in init.
        setIsIntercept(false)
        getWebView()?.loadUrl(url)
    }

    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            // When the layout becomes visible it is raised above its siblings, so views added to
            // the parent later cannot cover it.
            bringToFront()
        }
        super.setVisibility(visibility)
    }

}
