/*
 * Stand-in for the ext-widget library's IconFontImageView: shows one glyph of an icon font (a font file
 * in the app's assets named by a string resource) in a color, as its image.
 */
package com.baidu.android.ext.widget.iconfont;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class IconFontImageView extends ImageView {
    private final GlyphDrawable mGlyph = new GlyphDrawable();

    public IconFontImageView(Context context) {
        this(context, null);
    }

    public IconFontImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageDrawable(mGlyph);
    }

    public void setFontPath(int pathResId) {
        setFontPath(getResources().getString(pathResId));
    }

    public void setFontPath(String assetPath) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
        mGlyph.mPaint.setTypeface(typeface);
        mGlyph.invalidateSelf();
    }

    public void setIconFont(int glyphResId) {
        setIconFont(getResources().getString(glyphResId));
    }

    public void setIconFont(String glyph) {
        mGlyph.mText = glyph != null ? glyph : "";
        mGlyph.invalidateSelf();
    }

    public void setIconFontColor(int color) {
        mGlyph.mPaint.setColor(color);
        mGlyph.invalidateSelf();
    }

    public void setIconFontColorId(int colorResId) {
        setIconFontColor(getResources().getColor(colorResId));
    }

    private static final class GlyphDrawable extends Drawable {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        String mText = "";

        GlyphDrawable() {
            mPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            if (mText.isEmpty() || bounds.isEmpty()) {
                return;
            }
            mPaint.setTextSize(Math.min(bounds.width(), bounds.height()));
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float baseline = bounds.exactCenterY() - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(mText, bounds.exactCenterX(), baseline, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
