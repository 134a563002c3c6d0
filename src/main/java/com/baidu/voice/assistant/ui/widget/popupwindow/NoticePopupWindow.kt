/*
 * Shows a notice popup whose HTML text has its links rerouted to a callback supplied by the
 * caller, so tapping a link does not open the URL directly. initView makes the confirm button
 * dismiss the popup and report the click. setNotice logs the raw string, turns on link handling
 * and sets the text built by parseTextLink. parseTextLink parses the HTML and replaces each URL
 * span with three spans over the same range: one for the click, one for a fixed colour and one
 * that turns the underline off.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.main.MainUbcManager

class NoticePopupWindow(context: Context) : BasePopupWindow(context) {

    override fun inflateLayout(): Int = R.layout.popwindow_notice

    override fun initView(context: Context) {

        // The popup is not focusable, so key events and soft input stay with the window
        // underneath.
        isFocusable = false

        setAnimationStyle(R.style.alert_popwindow)
        // Safe calls mean nothing is wired if the layout has no such view.
        contentView?.findViewById<TextView>(R.id.txtConfirm)?.setOnClickListener {
            dismiss()
            MainUbcManager.clickOfflineViewConfirmButton()
        }

    }

    fun setNotice(str: String, clickListener: ((url: String) -> Unit)?) {
        AppLogger.d(this::class.java, str)
        // Without a movement method the TextView never sends taps to ClickableSpan, so onClick
        // would not fire.
        contentView?.findViewById<TextView>(R.id.txtNotice)?.movementMethod = LinkMovementMethod.getInstance()
        contentView?.findViewById<TextView>(R.id.txtNotice)?.text = parseTextLink(str, clickListener)
    }

    private fun parseTextLink(str: String, clickListener: ((url: String) -> Unit)?): Spannable {
        // API 25 and above use the compact flag; older versions use the single-argument form. The
        // cast throws if fromHtml returns any type other than SpannableStringBuilder.
        val spanned: SpannableStringBuilder = when (Build.VERSION.SDK_INT) {
            in (25..Int.MAX_VALUE) -> Html.fromHtml(str, Html.FROM_HTML_MODE_COMPACT) as SpannableStringBuilder
            else -> Html.fromHtml(str) as SpannableStringBuilder
        }
        val start = 0
        val end = spanned.length
        // Collects URL spans over the whole text; for empty or link-free text the array is empty
        // and the text is returned unchanged.
        val spans = spanned.getSpans(start, end, URLSpan::class.java)
        if (spans != null && spans.size != 0) {
            val size = spans.size
            for (i in 0 until size) {
                val urlSpan = spans[i]
                // Start and end are read before removeSpan, because a removed span no longer
                // reports its position.
                val s = spanned.getSpanStart(urlSpan)
                val e = spanned.getSpanEnd(urlSpan)
                if (urlSpan is URLSpan) {
                    val url = urlSpan.url
                    // Removing the URL span stops its own click handling from opening the link
                    // alongside the callback.
                    spanned.removeSpan(urlSpan)
                    val clickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // With a null listener the link stays styled but a tap does nothing.
                            clickListener?.invoke(url)
                        }
                    }
                    // 处理超链接监听点击事件
                    spanned.setSpan(clickableSpan, s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // 处理超链接字体颜色
                    val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#A016E5"))
                    // For example, in "see <a href=x>here</a>" the link covers 4 to 8, and every
                    // span is set on 4..8. The inclusive start extends the span when text is
                    // inserted at 4, but not when it is inserted at 8.
                    spanned.setSpan(foregroundColorSpan, s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    // 处理超链接下划线
                    val underlineSpan = object : UnderlineSpan() {
                        // 重写这个方法其实就是改变TextPaint的属性，所有Span只要用到了这个属性，都可以去掉超链接的下划线
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false  // 去掉下划线
                        }
                    }
                    spanned.setSpan(underlineSpan, s, e, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }
        // The same builder, changed in place, is returned.
        return spanned
    }
}
