package com.baidu.searchbox.ui.datetime.listener;

/** Hears a change of the wheels' selection. */
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
