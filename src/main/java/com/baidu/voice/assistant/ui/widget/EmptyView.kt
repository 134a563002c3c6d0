/*
 * Shows one centred placeholder state at a time over a list or page: a spinner with a loading
 * message, an error message that can retry on tap, an empty-data message, or an icon with an
 * action button. Every public show method goes through the private show. That method resets the
 * spinner, hides the icon and button, and sets the tap handler, so the last call decides what is
 * visible. hide stops the spinner animation and collapses the whole view.
 */
package com.baidu.voice.assistant.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.uikit.progress.CircularProgressView

/**
 * 列表/页面的占位状态：加载中、网络错误、数据错误（可点击重试）、暂无数据；加载成功后隐藏。
 */
class EmptyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The spinner's animation is started and stopped only by show and hide, so it does not keep
     * running while the view is gone.
     */
    private val progress = CircularProgressView(context).apply { isIndeterminate = true }
    private val message = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(0xFF858585.toInt())
        textSize = 14f
    }
    private val icon = ImageView(context)
    private val button = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(0xFFFF9F00.toInt())
        textSize = 14f
    }

    init {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
        }
        // 36 dp converted to pixels, e.g. 108 px at density 3.0. It is used for the spinner square
        // and the button height.
        val size = (36 * resources.displayMetrics.density).toInt()
        content.addView(progress, LinearLayout.LayoutParams(size, size))
        content.addView(icon, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        content.addView(message, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        content.addView(button, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, size))
        addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun showLoadingView() {
        show(true, context.getString(R.string.empty_view_loading), null)
    }

    @JvmOverloads
    fun showNetError(retry: OnClickListener? = null) {
        show(false, context.getString(R.string.empty_view_net_error), retry)
    }

    @JvmOverloads
    fun showDataError(retry: OnClickListener? = null) {
        show(false, context.getString(R.string.empty_view_data_error), retry)
    }

    fun showDataEmpty() {
        show(false, context.getString(R.string.empty_view_data_empty), null)
    }

    fun showEmptyView() = showDataEmpty()

    /** 数据加载成功：占位隐藏。 */
    fun showSuccessView() = hide()

    /** 带图标的空状态，按钮（文字 buttonText）点击执行 action。 */
    fun show(iconRes: Int, text: String, buttonText: String, action: OnClickListener?) {
        // Resets the view first with no tap handler on the whole view, so only the button reacts
        // to taps. The icon and button are switched back on after that reset hid them.
        show(false, text, null)
        icon.setImageResource(iconRes)
        icon.visibility = View.VISIBLE
        button.text = buttonText
        button.setOnClickListener(action)
        button.visibility = View.VISIBLE
    }

    fun hide() {
        progress.stopAnimation()
        visibility = View.GONE
    }

    private fun show(loading: Boolean, text: String, retry: OnClickListener?) {
        visibility = View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Only the loading state animates the spinner. Every other state stops it, so switching
        // from loading to an error never leaves it spinning.
        if (loading) progress.startAnimation() else progress.stopAnimation()
        message.text = text
        icon.visibility = View.GONE
        button.visibility = View.GONE
        // A null retry clears the listener. The next line turns clickability off, because a
        // non-null listener makes the view clickable and clearing it does not undo that.
        setOnClickListener(retry)
        isClickable = retry != null
    }
}
