/*
 * Clips a RelativeLayout and all of its children to a rounded rectangle whose corner radius comes
 * from a styled attribute. On every draw it saves the canvas, rebuilds the clip path from the
 * current padding and measured size, draws the children, then restores the canvas.
 */
package com.baidu.searchbox.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.searchbox.account.R;

public class AccountNicknameDialogView extends RelativeLayout {

    private float mRadius;
    private RectF mRect;
    private Path mPath;

    public AccountNicknameDialogView(Context context) {
        this(context, null);
    }

    public AccountNicknameDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountNicknameDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AccountNicknameDialogLayout);
            // The radius defaults to 0 when the attribute is absent, and stays 0 when attrs is
            // null, which clips to a plain rectangle.
            mRadius = array.getDimension(R.styleable.AccountNicknameDialogLayout_radius, 0);
            array.recycle();
        }
        // Allocated once and reused on every draw, so drawing creates no new objects.
        mRect = new RectF();
        mPath = new Path();        
    }//AccountNicknameDialogView constructor

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The save/restore pair keeps the clip from affecting anything the parent draws after this
        // view.
        canvas.save();
        // Clipping must come before super.dispatchDraw so that the children are drawn inside the
        // rounded shape.
        drawRoundRect(canvas);
        super.dispatchDraw(canvas);
        canvas.restore();
    }//dispatchDraw

    private void drawRoundRect(Canvas canvas) {
        mRect.left = getPaddingLeft();
        mRect.top = getPaddingTop();
        // The right edge is the left padding plus the full measured width; for example, a left
        // padding of 8 and a width of 200 give 8 to 208.
        mRect.right = mRect.left + getMeasuredWidth();
        mRect.bottom = mRect.top + getMeasuredHeight();
        // addRoundRect appends a contour, so without a reset the path would keep collecting shapes
        // across draws.
        mPath.reset();
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mPath);
    }//drawRoundRect
}
