/*
 * Stand-in for the host framework's BaseToolBarItem: one entry of the bottom tool bar, by id (1 = back).
 */
package com.baidu.searchbox.toolbar;

public class BaseToolBarItem {
    private final int mItemId;

    public BaseToolBarItem(int itemId) {
        mItemId = itemId;
    }

    public int getItemId() {
        return mItemId;
    }
}
