/*
 * Bottom-button click: posts the button's index as a dialog event, then runs the item's listener;
 * BdDialogOnCreateAction dismisses for any index but -100.
 */
package com.baidu.android.ext.widget.dialog

import android.view.View
import com.baidu.searchbox.bdeventbus.BdEventBus

class BdDialogStressButtonClickListener(
    private val dialog: BdDialog,
    private val index: Int,
    private val item: BdDialog.BottomItem
) : View.OnClickListener {

    override fun onClick(view: View) {
        BdEventBus.getDefault().post(BdDialog.Builder.EventObject(dialog.mDialogInterface, index))
        item.mOnItemClickListener?.onItemClick(view)
    }
}
