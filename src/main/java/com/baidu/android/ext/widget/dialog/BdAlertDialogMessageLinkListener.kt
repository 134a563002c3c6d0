/*
 * Reacts to touches on the alert dialog's message text that miss every link, switching the
 * message's link color by touch action; if the message view is null, nothing changes.
 */
package com.baidu.android.ext.widget.dialog

import android.content.res.Resources
import android.view.MotionEvent
import android.widget.TextView
import com.baidu.android.widget.dialog.R
import com.baidu.searchbox.ui.CustomLinkMovementMethod

class BdAlertDialogMessageLinkListener(
        private val dialog: BdAlertDialog,
        private val resources: Resources
) : CustomLinkMovementMethod.OnLinkMovementListener 
{

    override fun onNoLinkTouch(widget: TextView, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            dialog.mMessage?.setLinkTextColor(resources.getColor(R.color.BC59))
        } else {
            dialog.mMessage?.setLinkTextColor(resources.getColorStateList(R.color.link_text_bg_selector))
        }
    }

    // A touch on a link makes no color change.
    override fun onLinkTouch(widget: TextView, event: MotionEvent) {
    }

}
