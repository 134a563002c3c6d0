/*
 * Close-icon click posts a dialog event with which = -100, the value BdDialogOnCreateAction treats
 * as cancel rather than dismiss.
 */
package com.baidu.android.ext.widget.dialog

import android.view.View
import com.baidu.searchbox.bdeventbus.BdEventBus

class BdDialogCloseIconPositionFirstClickListener(
    private val dialog: BdDialog
) : View.OnClickListener 
{
    override fun onClick(view: View) {
        BdEventBus.getDefault().post(BdDialog.Builder.EventObject(dialog.mDialogInterface,
                -100))
    }
}
