package com.baidu.voice.assistant.uikit.guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Common tools for Guide.
 */
public class Common {

    /**
     * Component to View.
     *
     * @param inflater layout inflater
     * @param component component
     * @return view
     */
    public static View componentToView(LayoutInflater inflater, Component component) {
        View v = component.getView(inflater);
        // Placement data travels with the view in MaskView.LayoutParams, with both size dimensions
        // set to wrap content.
        MaskView.LayoutParams lp =
                new MaskView.LayoutParams(MaskView.LayoutParams.WRAP_CONTENT,
                        MaskView.LayoutParams.WRAP_CONTENT);
        lp.offsetX = component.getXOffset();
        lp.offsetY = component.getYOffset();
        lp.targetAnchor = component.getAnchor();
        lp.targetParentPosition = component.getFitPosition();
        v.setLayoutParams(lp);
        return v;
    }

    /**
     * Get view's absolute Rect
     *
     * @param view    target view
     * @param offset  offset subtracted from x
     * @param offsety offset subtracted from y
     * @return target view's absolute Rect
     */
    public static Rect getViewAbsRect(View view, int offset, int offsety) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        Rect r = new Rect();
        // Uses measured size, so an unmeasured view yields a zero-sized rect at its window
        // position.
        r.set(location[0], location[1], location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
        // Subtracting shifts window coordinates into another frame. For example, location
        // (100,300), size 50x40 and offsets (0,80) give (100,220,150,260).
        r.offset(-offset, -offsety);
        return r;
    }
}
