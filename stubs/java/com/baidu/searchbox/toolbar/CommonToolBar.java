/*
 * Stand-in for the host framework's CommonToolBar: a bottom bar with one button per item (item 1 is
 * "Back"), reporting clicks to its listener.
 */
package com.baidu.searchbox.toolbar;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class CommonToolBar extends LinearLayout {
    public enum ToolbarMode {
        NORMAL
    }

    private OnCommonToolItemClickListener mListener;

    public CommonToolBar(Context context, List<? extends BaseToolBarItem> items, ToolbarMode mode) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        if (items == null) {
            return;
        }
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (final BaseToolBarItem item : items) {
            if (item == null) {
                continue;
            }
            TextView button = new TextView(context);
            button.setText(item.getItemId() == 1 ? "Back" : String.valueOf(item.getItemId()));
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setTag(item);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(v, item);
                    }
                }
            });
            addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setItemClickListener(OnCommonToolItemClickListener listener) {
        mListener = listener;
    }

    /** Redraws the bar after a day/night switch; the stand-in has one look for both. */
    public void updateUI() {
        invalidate();
    }

    public void setVisible(int itemId, boolean visible) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTag() instanceof BaseToolBarItem && ((BaseToolBarItem) child.getTag()).getItemId() == itemId) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
    }
}
