package com.baidu.searchbox.account.event;

/** Hears whether a preset portrait is now selected. */
public interface ISelectedChangeListener {
    void onSelectedChange(boolean selected);
}
