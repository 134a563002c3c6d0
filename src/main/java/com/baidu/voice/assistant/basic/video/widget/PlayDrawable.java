/*
 * Draws a white play triangle or two pause bars, centred and sized from the smaller side of the
 * bounds. The state is kept in mState, and switchToIconState redraws only when the state really
 * changes. setAlpha and setColorFilter act on the one shared paint. The result is reported as
 * translucent because only the icon shape is painted.
 */
package com.baidu.voice.assistant.basic.video.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The play button's icon: a triangle (play) or two bars (pause), drawn in white.
 */
public class PlayDrawable extends Drawable {
    public enum IconState {
        PLAY_STATE, PAUSE_STATE
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private IconState mState = IconState.PLAY_STATE;

    public PlayDrawable() {
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public IconState getIconState() {
        return mState;
    }

    public void switchToIconState(IconState state) {
        // Redraws only on a real change, so setting the same state again costs nothing.
        if (mState != state) {
            mState = state;
            invalidateSelf();
        }
    }

    /** Flips between play and pause. */
    public void toggle(boolean animate) {
        // The animate flag is not used here; the icon switches at once.
        switchToIconState(mState == IconState.PLAY_STATE ? IconState.PAUSE_STATE : IconState.PLAY_STATE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The glyph size is 40% of the smaller side. Example: bounds of 100x80 give a size of 32.
        float size = Math.min(b.width(), b.height()) * 0.4f;
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        if (mState == IconState.PLAY_STATE) {
            mPath.reset();
            // With size 32, the triangle runs from cx-12.8 to cx+16 across and spans 32 in height;
            // its tip leans right of centre so it looks balanced.
            mPath.moveTo(cx - size * 0.4f, cy - size / 2);
            mPath.lineTo(cx + size * 0.5f, cy);
            mPath.lineTo(cx - size * 0.4f, cy + size / 2);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        } else {
            // With size 32, each bar and the gap between them are 32/3 ≈ 10.7 wide, so the pair
            // spans 32 around cx.
            float bar = size / 3;
            canvas.drawRect(cx - bar * 1.5f, cy - size / 2, cx - bar * 0.5f, cy + size / 2, mPaint);
            canvas.drawRect(cx + bar * 0.5f, cy - size / 2, cx + bar * 1.5f, cy + size / 2, mPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the shape is painted and the rest of the bounds stays clear, so the drawable cannot
        // be treated as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
