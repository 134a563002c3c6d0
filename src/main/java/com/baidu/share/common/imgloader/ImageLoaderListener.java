package com.baidu.share.common.imgloader;

import android.graphics.Bitmap;

/**
 * Result of an image load: the bitmap, or null when loading failed, and the image's file path
 * when one was asked for and found, else null.
 */
public interface ImageLoaderListener {
    void onComplete(Bitmap bitmap, String imagePath);
}
