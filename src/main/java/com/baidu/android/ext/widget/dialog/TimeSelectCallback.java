/*
 * Relays wheel selection changes to the dialog's OnTimeSelectChangeListener with the wheel's
 * current calendar. The dialog registers it only if that listener was already set.
 */
package com.baidu.android.ext.widget.dialog;

import com.baidu.searchbox.ui.datetime.listener.ISelectTimeCallback;

class TimeSelectCallback implements ISelectTimeCallback {
    private final DateTimePickerDialog dialog;
    public TimeSelectCallback(DateTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeSelectChanged() {
        dialog.mTimeSelectChangeListener.onTimeSelectChanged(dialog.mWheelDateCtrl.getSelectedCalendar());
    }
}
