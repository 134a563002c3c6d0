/*
 * Forwards a click to the dialog's IDialogListener as cancelClicked, and does nothing when no
 * listener is set.
 */
package com.baidu.android.ext.widget.dialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    private final DateTimePickerDialog dialog;
    public CancelClickListener(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mDialogListener != null){
            dialog.mDialogListener.cancelClicked();
        }
    }
}
