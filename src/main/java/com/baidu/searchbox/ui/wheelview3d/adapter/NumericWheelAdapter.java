/*
 * Generates the items min..max. The item at index i is min + i, so 1..12 gives 12 items, with
 * index 0 as 1 and index 11 as 12.
 */
package com.baidu.searchbox.ui.wheelview3d.adapter;

/** Wheel items for the whole numbers from min to max. */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int mMinValue;
    private final int mMaxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        mMinValue = minValue;
        mMaxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        return mMaxValue - mMinValue + 1;
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return mMinValue + index;
        }
        // Out-of-range indices return 0 rather than throwing.
        return 0;
    }

    @Override
    public int indexOf(Integer o) {
        try {
            // A null argument fails on unboxing and is caught as -1. Values are not range-checked,
            // so with min 1, 20 gives 19.
            return o - mMinValue;
        } catch (Exception e) {
            return -1;
        }
    }
}
