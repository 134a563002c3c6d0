/*
 * Wheel data source: item count, item at an index, and the index of an item.
 */
package com.baidu.voice.assistant.uikit.wheelview.adapter;

/**
 * 滚轮的数据源。
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
