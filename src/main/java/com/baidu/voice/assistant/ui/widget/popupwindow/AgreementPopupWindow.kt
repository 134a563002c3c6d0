/*
 * Shows a terms-and-privacy popup built from an HTML string resource filled with two link
 * addresses, restyles each link and makes the links tappable. The close button clears a flag that
 * otherwise makes every dismiss() call do nothing, so the popup stays up until the user closes it.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.baidu.voice.assistant.R

/**
 * describe: 用户协议与隐私协议框
 */
open class AgreementPopupWindow(context: Context) :BasePopupWindow(context) {

    var content: SpannableStringBuilder
    var context: Context
    var windowManager: WindowManager
    /**
     * Starts true, so dismiss() returns early; only the close button sets it false, and nothing
     * sets it back, so after that every dismiss() goes through.
     */
    var isForbidDissmiss: Boolean = true


    init {

        this.context = context
        windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Strictly greater than N: API 25 and up parse with FROM_HTML_MODE_COMPACT, while API 24
        // itself and older use the one-argument fromHtml. Either result is cast to
        // SpannableStringBuilder so spans can be added below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            content = Html.fromHtml(context.resources.getString(R.string.popupwindow_agreenment_text, "https://assistant.example/terms", "https://assistant.example/privacy"), Html.FROM_HTML_MODE_COMPACT) as SpannableStringBuilder
        } else {
            val contentStr = context.resources.getString(R.string.popupwindow_agreenment_text, "https://assistant.example/terms", "https://assistant.example/privacy")
            content = Html.fromHtml(contentStr) as SpannableStringBuilder
        }

        val spans: Array<URLSpan> = content.getSpans(0, content.length, URLSpan::class.java)
        for (span in spans) {
            // Covers each link's range with an extra span that paints it in the link colour and
            // turns underlining off; the URLSpan itself stays, so the link still responds to taps.
            content.setSpan(object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = this@AgreementPopupWindow.context.resources.getColor(R.color.agreement_h5_link)
                    ds.isUnderlineText = false
                }
            }, content.getSpanStart(span), content.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        contentView.findViewById<TextView>(R.id.tv_agreement_content).setText(content)
        // Without LinkMovementMethod the URLSpans would be drawn but taps on them would do
        // nothing.
        contentView.findViewById<TextView>(R.id.tv_agreement_content).movementMethod = LinkMovementMethod.getInstance()
    }

    override fun inflateLayout(): Int = R.layout.popwindow_agreement

    override fun initView(context: Context) {
        animationStyle = R.style.agreement
        contentView.findViewById<TextView>(R.id.tv_agreement_close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@AgreementPopupWindow.isForbidDissmiss = false
                this@AgreementPopupWindow.dismiss()
            }

        })
    }

    override fun dismiss() {
        if(isForbidDissmiss) return
        super.dismiss()
    }
}
