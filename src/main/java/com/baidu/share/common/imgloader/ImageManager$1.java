package com.baidu.share.common.imgloader;

import android.content.Context;
import android.util.Log;

import com.baidu.share.widget.ShareRuntime;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Load task run on an elastic thread, so the blocking wait below does not hold the caller's
 * thread.
 */
public class ImageManager$1 implements Runnable {
    public final ImageManager this$0;
    public final boolean val$preLoaded;
    public final ImageRequest val$imageRequest;
    public final Context val$realContent;
    public final ImageLoaderListener val$listener;
    public final CacheKey val$cacheKey;

    public ImageManager$1(final ImageManager manager, final boolean preLoaded, final ImageRequest imageRequest,
            final Context realContent, final ImageLoaderListener listener, final CacheKey cacheKey) {
        this.this$0 = manager;
        this.val$preLoaded = preLoaded;
        this.val$imageRequest = imageRequest;
        this.val$realContent = realContent;
        this.val$listener = listener;
        this.val$cacheKey = cacheKey;
    }

    @Override
    public void run() {
        if (ShareRuntime.isDebug()) {
            Log.d("ImageManager", "loadImage: loading");
        }
        // Waits at most 10000 ms for a preload of the same uri to release mImageSync.
        if (this.val$preLoaded) {
            if (ShareRuntime.isDebug()) {
                Log.d("ImageManager", "loadImage: wait start");
            }
            this.this$0.waitForImageLoadedIfNeeded(10000L);
            if (ShareRuntime.isDebug()) {
                Log.d("ImageManager", "loadImage: wait end");
            }
        }
        // Cleared whether or not a wait happened, so later loads skip this preload until
        // preLoadImage arms it again.
        this.this$0.mImageSync = null;
        this.this$0.mImagePreUri = null;
        this.this$0.loadImageByFresco(this.val$imageRequest, this.val$realContent, this.val$listener, this.val$cacheKey);
    }
}
