package com.baidu.searchbox.ui.datetime.listener;

import java.util.Calendar;

/** Hears the newly selected time. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Calendar calendar);
}
