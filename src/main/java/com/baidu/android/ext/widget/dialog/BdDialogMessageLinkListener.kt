/*
 * Link-touch listener for BdDialog's message, using the dialog's own resources: a touch down that
 * misses every link sets one fixed link color, and any other action restores the selector.
 */
package com.baidu.android.ext.widget.dialog

import android.view.MotionEvent
import android.widget.TextView
import com.baidu.android.widget.dialog.R
import com.baidu.searchbox.ui.CustomLinkMovementMethod

class BdDialogMessageLinkListener(
    private val dialog: BdDialog
) : CustomLinkMovementMethod.OnLinkMovementListener 
{

    override fun onNoLinkTouch(widget: TextView, event: MotionEvent) {
        if (event.action == MotionEvent.ACTION_DOWN) {
            dialog.mMessage?.setLinkTextColor(dialog.resources.getColor(R.color.BC59))
        } else {
            dialog.mMessage?.setLinkTextColor(dialog.resources.getColorStateList(R.color.link_text_bg_selector))
        }
    }

    // Link touches change nothing.
    override fun onLinkTouch(widget: TextView, event: MotionEvent) {
    }

}
