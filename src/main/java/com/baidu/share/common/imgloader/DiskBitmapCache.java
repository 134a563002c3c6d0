package com.baidu.share.common.imgloader;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes share images as PNG files into one directory, scaled down to fit the destination size.
 */
public class DiskBitmapCache {

    private final String mDirectory;
    private int mDestWidth;
    private int mDestHeight;

    public DiskBitmapCache(String directory) {
        mDirectory = directory;
    }

    /**
     * A size of 0 or less leaves bitmaps at their own size.
     */
    public void setBmpDestSize(int width, int height) {
        mDestWidth = width;
        mDestHeight = height;
    }

    /**
     * Replaces any file of the same name. A null bitmap, an empty name or a failed write leaves
     * no file.
     */
    public void put(String name, Bitmap bitmap) {
        if (bitmap == null || name == null || name.isEmpty()) {
            return;
        }
        File dir = new File(mDirectory);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Bitmap scaled = scale(bitmap);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, name));
            if (!scaled.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                new File(dir, name).delete();
            }
        } catch (IOException e) {
            new File(dir, name).delete();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (scaled != bitmap) {
                scaled.recycle();
            }
        }
    }

    public String getFilePath(String name) {
        return new File(mDirectory, name).getPath();
    }

    private Bitmap scale(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (mDestWidth <= 0 || mDestHeight <= 0 || (width <= mDestWidth && height <= mDestHeight)) {
            return bitmap;
        }
        float ratio = Math.min((float) mDestWidth / width, (float) mDestHeight / height);
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
                Math.max(1, Math.round(height * ratio)), true);
    }
}
