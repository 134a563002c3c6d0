/*
 * A full-screen overlay wraps a DuInputBox inflated from search_input_layout, and show and hide
 * switch its visibility and the soft keyboard. Pressing send in the box passes the text to the
 * callback's onSearch with canSearch set to true. Each hide also reports onDismiss.
 */
package com.baidu.voice.assistant.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.textmode.widget.DuInputBox
import com.baidu.voice.assistant.utils.IInputMethodManager

class SearchInputLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * While this is null, search and dismiss events are dropped.
     */
    var searchInputLayoutCallback: SearchInputLayoutCallback? = null

    interface SearchInputLayoutCallback {
        fun onSearch(canSearch: Boolean, query: String)

        fun onDismiss()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_input_layout, this, true)
        setBackgroundResource(R.color.account_transparent)
        // Clicking the root container hides the overlay, which also fires onDismiss.
        findViewById<FrameLayout>(R.id.root_search_input).setOnClickListener { hide() }
        findViewById<DuInputBox>(R.id.search_input).setActionCallBack(sendInvoke = { content ->
            searchInputLayoutCallback?.onSearch(true, content)
        })
    }

    fun setDefaultText(query: String) {
        findViewById<DuInputBox>(R.id.search_input).setEditTextContent(query)
    }

    fun showLoadingStatus() {
        findViewById<DuInputBox>(R.id.search_input).showLoading()
    }

    fun hideLoadingStatus() {
        findViewById<DuInputBox>(R.id.search_input).hideLoading()
    }

    fun show() {
        visibility = View.VISIBLE

        findViewById<DuInputBox>(R.id.search_input).reset()
        // 弹出输入法
        IInputMethodManager(context)
            .showInputMethod(findViewById<DuInputBox>(R.id.search_input).getEditText())
    }

    fun hide() {
        visibility = View.GONE
        // 隐藏输入法
        IInputMethodManager(context)
            .hideInputMethod(findViewById<DuInputBox>(R.id.search_input).getEditText())
        // This runs on every hide, whether a caller or the root click started it.
        searchInputLayoutCallback?.onDismiss()
    }

    /**
     * Returning true consumes every touch that reaches this layout, so touches don't fall through
     * to the views beneath the overlay.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
