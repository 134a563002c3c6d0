/*
 * Serves wheel rows straight from the given list, which is held as passed, not copied. A null list
 * gives no items and indexOf -1.
 */
package com.baidu.searchbox.ui.wheelview3d.adapter;

import java.util.List;

/** Wheel items taken from a list. */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> mItems;

    public ArrayWheelAdapter(List<T> items) {
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list returns null instead of throwing.
        if (index >= 0 && index < getItemsCount()) {
            return mItems.get(index);
        }
        return null;
    }

    @Override
    public int indexOf(T o) {
        return mItems == null ? -1 : mItems.indexOf(o);
    }
}
