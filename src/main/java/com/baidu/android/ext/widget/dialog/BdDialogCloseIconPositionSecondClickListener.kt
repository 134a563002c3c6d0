/*
 * Posts the same -100 event as the first-position close icon, so either placement gets cancel
 * handling in BdDialogOnCreateAction.
 */
package com.baidu.android.ext.widget.dialog

import android.view.View
import com.baidu.searchbox.bdeventbus.BdEventBus

class BdDialogCloseIconPositionSecondClickListener(
    private val dialog: BdDialog
) : View.OnClickListener 
{
    override fun onClick(view: View) {
        BdEventBus.getDefault().post(BdDialog.Builder.EventObject(dialog.mDialogInterface,
                -100))
    }
}
