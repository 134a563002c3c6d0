/*
 * Alert dialog button click: the item's own listener runs first, then the dialog is dismissed only
 * if the builder enables clickDismiss.
 */
package com.baidu.android.ext.widget.dialog

import android.view.View

class BdAlertDialogStressButtonClickListener(
    private val dialog: BdAlertDialog,
    private val item: BdAlertDialog.ButtonItem
) : View.OnClickListener 
{
    override fun onClick(view: View) {
        item.mOnItemClickListener?.onItemClick(view)
        val builder = dialog.builder
        if (builder != null && builder.clickDismiss) {
            dialog.dismiss()
        }
    }
}
