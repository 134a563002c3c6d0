/*
 * Plain holder for one tab's bounds and content bounds, with size and center helpers.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.model;

/**
 * 一个页签在导航器中的位置，以及其内容区域的位置。
 */
public class PositionData {
    public int mLeft;
    public int mTop;
    public int mRight;
    public int mBottom;
    public int mContentLeft;
    public int mContentTop;
    public int mContentRight;
    public int mContentBottom;

    public int width() {
        return mRight - mLeft;
    }

    public int height() {
        return mBottom - mTop;
    }

    public int contentWidth() {
        return mContentRight - mContentLeft;
    }

    public int contentHeight() {
        return mContentBottom - mContentTop;
    }

    public int horizontalCenter() {
        // Integer division rounds down: left 10 and right 25 give 10 + 7 = 17.
        return mLeft + width() / 2;
    }

    public int verticalCenter() {
        return mTop + height() / 2;
    }
}
