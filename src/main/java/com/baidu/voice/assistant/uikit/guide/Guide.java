/*
 * Shows and removes one guide overlay built from a GuideBuilder. show creates a MaskView and
 * copies colour, alpha, shape and corner from the configuration. It then computes the highlight
 * rectangle relative to the parent, adds one child per Component and attaches the mask full-size.
 * dismiss detaches the mask and clears the reference so show can run again, and the builder's
 * listener hears both events.
 */
package com.baidu.voice.assistant.uikit.guide;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

/**
 * 一次引导：show 时把蒙层加到 overlay（为空则加到 Activity 的根布局），dismiss 时移除。
 */
public class Guide {
    private final GuideBuilder mBuilder;
    private MaskView mMaskView;

    Guide(GuideBuilder builder) {
        mBuilder = builder;
    }

    public void show(Activity activity, ViewGroup overlay) {
        // A mask that is already showing blocks a second show until dismiss runs.
        if (activity == null || mMaskView != null) {
            return;
        }
        // Without an overlay, the window's decor view hosts the mask, so it covers the whole
        // window.
        final ViewGroup parent = overlay != null ? overlay : (ViewGroup) activity.getWindow().getDecorView();
        GuideBuilder.Configuration c = mBuilder.mConfiguration;
        mMaskView = new MaskView(activity);
        mMaskView.setFullingColor(ContextCompat.getColor(activity, c.fullingColorId));
        mMaskView.setFullingAlpha(c.alpha);
        mMaskView.setHighTargetGraphStyle(c.graphStyle);
        mMaskView.setHighTargetCorner(c.corner);
        int[] parentLocation = new int[2];
        // The target rectangle is computed against the parent's position in the window, because
        // the mask is laid out in the parent's coordinates.
        parent.getLocationInWindow(parentLocation);
        Rect r = Common.getViewAbsRect(c.targetView, parentLocation[0], parentLocation[1]);
        // General padding and per-side padding add up. With padding 8 and paddingLeft 4, the
        // hole's left edge moves 12 px out while its right edge moves 8.
        mMaskView.setTargetRect(new RectF(r.left - c.padding - c.paddingLeft, r.top - c.padding - c.paddingTop,
                r.right + c.padding + c.paddingRight, r.bottom + c.padding + c.paddingBottom));
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : mBuilder.mComponents) {
            mMaskView.addView(Common.componentToView(inflater, component));
        }
        // With outsideTouchable false the mask takes every tap itself, and closes only if
        // autoDismiss is set at tap time.
        if (!c.outsideTouchable) {
            mMaskView.setOnClickListener(v -> {
                if (mBuilder.mConfiguration.autoDismiss) {
                    dismiss();
                }
            });
        }
        // Attached after the mask is fully built, so the onShown listener sees it complete.
        parent.addView(mMaskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onShown(mMaskView);
        }
    }

    public void dismiss() {
        if (mMaskView == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMaskView.getParent();
        if (parent != null) {
            parent.removeView(mMaskView);
        }
        // Cleared so that a later show builds a fresh mask and a repeated dismiss does nothing.
        mMaskView = null;
        if (mBuilder.mListener != null) {
            mBuilder.mListener.onDismiss();
        }
    }
}
