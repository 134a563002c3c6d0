/*
 * Stand-in for the ext-widget library's BdContextMenu: a pop-up menu anchored to a view (hands on to
 * android.widget.PopupMenu).
 */
package com.baidu.android.ext.widget.menu;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

public class BdContextMenu {
    private final View mAnchor;
    private final List<BdMenuItem> mItems = new ArrayList<>();
    private BdMenuItem.OnItemClickListener mListener;
    private PopupMenu mPopup;

    public BdContextMenu(View anchor) {
        mAnchor = anchor;
    }

    public BdMenuItem add(int itemId, int titleResId) {
        return add(itemId, mAnchor.getResources().getString(titleResId));
    }

    public BdMenuItem add(int itemId, CharSequence title) {
        BdMenuItem item = new BdMenuItem(itemId, title);
        mItems.add(item);
        return item;
    }

    public void setMenuItemClickListener(BdMenuItem.OnItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mPopup = new PopupMenu(mAnchor.getContext(), mAnchor);
        for (int i = 0; i < mItems.size(); i++) {
            mPopup.getMenu().add(0, mItems.get(i).getItemId(), i, mItems.get(i).getTitle());
        }
        mPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                for (BdMenuItem item : mItems) {
                    if (item.getItemId() == menuItem.getItemId() && mListener != null) {
                        mListener.onClick(item);
                        return true;
                    }
                }
                return false;
            }
        });
        mPopup.show();
    }

    public void dismiss() {
        if (mPopup != null) {
            mPopup.dismiss();
        }
    }
}
