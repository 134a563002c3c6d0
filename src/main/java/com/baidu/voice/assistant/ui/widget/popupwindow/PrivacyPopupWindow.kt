/*
 * Shows a privacy-agreement version of the agreement popup. It hides the close control and shows
 * the agree and not-agree choice instead. Either button reports the user's pick through the
 * optional callback and then closes the popup.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.voice.assistant.R

class PrivacyPopupWindow(context: Context) :
        AgreementPopupWindow(context) {

    /**
     * Set this after construction. If it is still null, either button only closes the popup.
     */
    var agreeCallback: AgreeCallback? = null

    interface AgreeCallback {
        fun agree()
        fun notAgree()
    }
    init {

        // Hiding the close view leaves the two choice buttons as the only way out offered by this
        // layout.
        contentView.findViewById<TextView>(R.id.tv_agreement_close).visibility = View.GONE
        contentView.findViewById<FrameLayout>(R.id.fl_agreement_choose).visibility = View.VISIBLE

        contentView.findViewById<TextView>(R.id.tv_agreement_not_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                agreeCallback?.notAgree()
                // Both handlers run the callback, then reset isForbidDissmiss, then dismiss, in that
                // order.
                isForbidDissmiss = false
                dismiss()
            }
        })
        contentView.findViewById<TextView>(R.id.tv_agreement_agree).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                agreeCallback?.agree()
                isForbidDissmiss = false
                dismiss()
            }
        })
    }
}
