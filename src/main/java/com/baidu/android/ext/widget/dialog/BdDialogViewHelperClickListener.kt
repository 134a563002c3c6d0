/*
 * Same as the stress-button handler but reached through a view helper: posts the index for the
 * helper's outer dialog, then calls the item's listener.
 */
package com.baidu.android.ext.widget.dialog

import android.view.View
import com.baidu.searchbox.bdeventbus.BdEventBus

class BdDialogViewHelperClickListener(
    private val helper: BdDialog.ViewHelper,
    private val index: Int,
    private val item: BdDialog.BottomItem
) : View.OnClickListener 
{
    override fun onClick(view: View) {
        BdEventBus.getDefault().post(BdDialog.Builder.EventObject(helper.outer.mDialogInterface, index))
        item.mOnItemClickListener?.onItemClick(view)
    }
}
