/*
 * Stand-in for the ext-widget library's BdMenuItem: one entry (id and title) of a BdContextMenu.
 */
package com.baidu.android.ext.widget.menu;

public class BdMenuItem {
    public interface OnItemClickListener {
        void onClick(BdMenuItem item);
    }

    private final int mItemId;
    private final CharSequence mTitle;

    public BdMenuItem(int itemId, CharSequence title) {
        mItemId = itemId;
        mTitle = title;
    }

    public int getItemId() {
        return mItemId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }
}
