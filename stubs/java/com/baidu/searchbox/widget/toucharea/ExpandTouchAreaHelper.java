/*
 * Stand-in for the host framework's ExpandTouchAreaHelper: widens a child's touch area inside its parent
 * by a number of pixels on each side.
 */
package com.baidu.searchbox.widget.toucharea;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public final class ExpandTouchAreaHelper {
    private ExpandTouchAreaHelper() {
    }

    public static void expandTouchArea(final View parent, final View child, final int size) {
        if (parent == null || child == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                child.getHitRect(bounds);
                bounds.inset(-size, -size);
                parent.setTouchDelegate(new TouchDelegate(bounds, child));
            }
        });
    }
}
