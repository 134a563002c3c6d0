package com.baidu.searchbox.ui.wheelview3d.listener;

/** Hears the index a wheel settled on. */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
