package com.baidu.searchbox.ui.wheelview3d.adapter;

/** Items shown by a WheelView3d. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
