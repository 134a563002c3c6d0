/*
 * A full-size overlay that paints a translucent fill with a hole over the target rectangle, and
 * lays out each Component child next to that hole. dispatchDraw builds an even-odd path of the
 * whole view plus a circle or rounded rectangle around the target, so the inner shape stays
 * unpainted; children are drawn on top. onMeasure takes the full size offered and lets each child
 * be at most that large. onLayout picks a base point from each child's anchor and fit, then adds
 * its offsets, and it casts each child's parameters to MaskView.LayoutParams.
 */
package com.baidu.voice.assistant.uikit.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导蒙层：整屏半透明底色，目标区域挖空；子视图（各 Component）按锚点摆在目标旁。
 */
public class MaskView extends ViewGroup {
    private final RectF mTargetRect = new RectF();
    private final Paint mFullingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private int mStyle;
    private int mCorner;

    public MaskView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public void setTargetRect(RectF rect) {
        mTargetRect.set(rect);
        invalidate();
    }

    public void setFullingColor(int color) {
        mFullingPaint.setColor(color);
    }

    public void setFullingAlpha(int alpha) {
        // setColor also sets the paint's alpha, so this alpha wins only when called after the
        // colour, as Guide does.
        mFullingPaint.setAlpha(alpha);
    }

    /** 0：圆角矩形高亮；1：圆形高亮 */
    public void setHighTargetGraphStyle(int style) {
        mStyle = style;
    }

    public void setHighTargetCorner(int corner) {
        mCorner = corner;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec mode is ignored and the offered size taken as the mask's own. Guide attaches
        // the mask with MATCH_PARENT.
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            // AT_MOST lets each child wrap its content, bounded by the overlay's size.
            measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            float left;
            float top;
            // Example: target from 100 to 300 across and 400 to 500 down, with an 80 by 40 child
            // anchored BOTTOM and centred, gives left 160 and top 500.
            switch (lp.targetAnchor) {
                case Component.ANCHOR_LEFT:
                    left = mTargetRect.left - cw;
                    top = alignVertical(lp.targetParentPosition, ch);
                    break;
                case Component.ANCHOR_RIGHT:
                    left = mTargetRect.right;
                    top = alignVertical(lp.targetParentPosition, ch);
                    break;
                case Component.ANCHOR_BOTTOM:
                    left = alignHorizontal(lp.targetParentPosition, cw);
                    top = mTargetRect.bottom;
                    break;
                case Component.ANCHOR_OVER:
                    left = alignHorizontal(lp.targetParentPosition, cw);
                    top = alignVertical(lp.targetParentPosition, ch);
                    break;
                case Component.ANCHOR_TOP:
                // Any unknown anchor falls back to placing the child above the target.
                default:
                    left = alignHorizontal(lp.targetParentPosition, cw);
                    top = mTargetRect.top - ch;
                    break;
            }
            // The float position is truncated to whole pixels before the offsets are added.
            int x = (int) left + lp.offsetX;
            int y = (int) top + lp.offsetY;
            child.layout(x, y, x + cw, y + ch);
        }
    }

    /**
     * Any fit other than start or end centres the child. A width of 80 on a target centred at 200
     * starts at 160.
     */
    private float alignHorizontal(int fit, int width) {
        if (fit == LayoutParams.PARENT_START) {
            return mTargetRect.left;
        } else if (fit == LayoutParams.PARENT_END) {
            return mTargetRect.right - width;
        }
        return mTargetRect.centerX() - width / 2f;
    }

    private float alignVertical(int fit, int height) {
        if (fit == LayoutParams.PARENT_START) {
            return mTargetRect.top;
        } else if (fit == LayoutParams.PARENT_END) {
            return mTargetRect.bottom - height;
        }
        return mTargetRect.centerY() - height / 2f;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        mPath.reset();
        // Even-odd filling leaves unpainted the area covered by both shapes, which is the target
        // shape.
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mStyle == 1) {
            // The radius is half the longer side, so a 200 by 100 target gets a circle of radius
            // 100 around its centre.
            mPath.addCircle(mTargetRect.centerX(), mTargetRect.centerY(),
                    Math.max(mTargetRect.width(), mTargetRect.height()) / 2, Path.Direction.CW);
        } else {
            mPath.addRoundRect(mTargetRect, mCorner, mCorner, Path.Direction.CW);
        }
        // The fill is drawn before the children, so the Component views appear above the mask.
        canvas.drawPath(mPath, mFullingPaint);
        super.dispatchDraw(canvas);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Used when a child is added without parameters, so it wraps its content below the target,
        // centred.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** Component 的摆放参数：锚点、对齐方式和偏移。 */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public static final int PARENT_START = 16;
        public static final int PARENT_END = 48;
        public static final int PARENT_CENTER = 32;

        /**
         * Defaults place a child below the target, centred, with no offset.
         */
        public int targetAnchor = Component.ANCHOR_BOTTOM;
        public int targetParentPosition = PARENT_CENTER;
        public int offsetX;
        public int offsetY;

        public LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
