/*
 * Stand-in for the host framework's tool bar click listener.
 */
package com.baidu.searchbox.toolbar;

import android.view.View;

public interface OnCommonToolItemClickListener {
    boolean onItemClick(View view, BaseToolBarItem item);
}
