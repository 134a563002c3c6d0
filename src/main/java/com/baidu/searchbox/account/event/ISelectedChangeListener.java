package com.baidu.searchbox.account.event;

/** Hears which portrait category is selected. */
public interface ISelectedChangeListener {
    void onSelectedChange(int position);
}
