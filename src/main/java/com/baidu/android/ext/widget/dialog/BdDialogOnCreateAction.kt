package com.baidu.android.ext.widget.dialog

import com.baidu.searchbox.bdeventbus.Action

class BdDialogOnCreateAction(
    private val dialog: BdDialog
) : Action<BdDialog.Builder.EventObject> 
{
    /**
     * Any index other than -100, including bottom-item indexes, dismisses the dialog.
     */
    override fun call(eventObject: BdDialog.Builder.EventObject) {
        val which = eventObject.which
        // -100 is posted by the close icon: cancel instead of dismiss
        if (which == -100) {
            dialog.cancel()
        } else {
            dialog.dismiss()
        }
    }
}
