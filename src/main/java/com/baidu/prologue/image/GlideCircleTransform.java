/*
 * A Glide bitmap transformation that crops the centre square of an image and draws it as a circle,
 * optionally on a filled ring of a solid colour. transform delegates to roundCrop, which draws
 * into a bitmap taken from the pool stored at construction. If the pool has no bitmap, it
 * allocates a new one. Edge width and colour are fixed when the object is built and read on every
 * call.
 */
package com.baidu.prologue.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {
    /**
     * This is the pool that supplies output bitmaps, and every constructor sets it.
     */
    public BitmapPool mBitmapPool;
    /**
     * In pixels, this is how far the image circle is inset from the outer edge. Zero means no
     * inset.
     */
    public int mEdgeWidth = 0;
    public int mEdgeColor = 0;

    public GlideCircleTransform(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public GlideCircleTransform(Context context, int edgeWidth, int edgeColor) {
        this(Glide.get(context).getBitmapPool());
        mEdgeWidth = edgeWidth;
        mEdgeColor = edgeColor;
    }

    public GlideCircleTransform(BitmapPool pool) {
        this.mBitmapPool = pool;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null)
            return null;

        // Consider a 200x100 source: size is 100, x is 50 and y is 0. The shader is shifted 50px
        // left, so the middle 100x100 square fills the circle.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;

        // The output is always size x size ARGB_8888, whatever outWidth and outHeight ask for.
        Bitmap result = mBitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        paint.setAntiAlias(true);
        // With an edge width of 4 and size 100, the ring is drawn at radius 50 and the image at
        // radius 46.
        if (mEdgeWidth == 0) {
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
        } else {
            float r = size / 2f;
            // With colour 0 the image is still inset by mEdgeWidth, but the ring around it stays
            // transparent.
            if (mEdgeColor != 0) {
                Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                edgePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                edgePaint.setColor(mEdgeColor);
                canvas.drawCircle(r, r, r, edgePaint);
            }
            canvas.drawCircle(r, r, r - mEdgeWidth, paint);
        }

        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
