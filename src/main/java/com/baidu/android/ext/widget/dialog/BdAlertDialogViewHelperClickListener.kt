/*
 * Same click flow as the alert stress button, reached through a view helper, but dismissing the
 * helper's outer dialog.
 */
package com.baidu.android.ext.widget.dialog

import android.view.View

class BdAlertDialogViewHelperClickListener(
    private val helper: BdAlertDialog.ViewHelper,
    private val item: BdAlertDialog.ButtonItem
) : View.OnClickListener 
{
    override fun onClick(view: View) {
        item.mOnItemClickListener?.onItemClick(view)
        // A null dialog or builder counts as false, so the dialog stays open.
        val clickDismiss = helper.mDialog?.builder?.clickDismiss ?: false
        if (clickDismiss) {
            helper.outer.dismiss()
        }
    }
}
