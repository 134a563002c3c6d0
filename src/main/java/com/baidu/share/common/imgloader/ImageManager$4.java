package com.baidu.share.common.imgloader;

import android.graphics.Bitmap;
import android.util.Log;

import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.share.widget.ShareRuntime;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;

import java.io.File;

/**
 * Subscriber for loadImageByFresco. Every outcome removes the timeout and calls the listener once
 * on the UI thread.
 */
public class ImageManager$4 extends BaseBitmapDataSubscriber {
    public ImageManager$4(final ImageManager im,
                          final Runnable timeoutRunnable, final CacheKey cacheKey, final ImageLoaderListener listener) {
        this.this$0 = im;
        this.val$timeoutRunnable = timeoutRunnable;
        this.val$cacheKey = cacheKey;
        this.val$listener = listener;
    }

    @Override
    public void onNewResultImpl(Bitmap source) {
        // Removed first so the timeout cannot close the source while this result is handled.
        UiThreadUtil.getMainHandler().removeCallbacks(val$timeoutRunnable);
        if (source != null && !source.isRecycled()) {
            Bitmap bitmap;
            // A null config is copied as ARGB_8888. The mutable copy is owned here, since the
            // pipeline bitmap may be released once this callback returns.
            if (source.getConfig() == null) {
                bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
            } else {
                bitmap = source.copy(source.getConfig(), true);
            }
            // Cleared before the lookup, so the path request covers this load only, even when no
            // file is found.
            if (this.this$0.mNeedGetFilePath) {
                this.this$0.resetGetFilePath();
                // the file of the cached entry in the main disk cache
                final FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                        .getMainFileCache().getResource(val$cacheKey);
                if (resource != null) {
                    final File file = resource.getFile();
                    if (file != null) {
                        this.this$0.mImagePath = file.getPath();
                    }
                }
            }
            // A null or recycled source skips this, so the listener gets whatever mScaleBitmap
            // holds, normally null.
            this.this$0.mScaleBitmap = this.this$0.processDownloadBitmap(bitmap);
        }
        if (ShareRuntime.isDebug()) {
            Log.d("ImageManager", "loadImageByFresco: bitmap : " + (this.this$0.mScaleBitmap != null) + " path: " + this.this$0.mImagePath);
        }
        // Reset before the UI callback, so a custom target size covers only this load.
        this.this$0.resetImageSize();
        UiThreadUtil.runOnUiThread(new ImageManager$4$1(this));
    }

    @Override
    public void onFailureImpl(final DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        UiThreadUtil.getMainHandler().removeCallbacks(val$timeoutRunnable);
        UiThreadUtil.runOnUiThread(new ImageManager$4$2(this));
    }

    @Override
    public void onCancellation(final DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        UiThreadUtil.getMainHandler().removeCallbacks(val$timeoutRunnable);
        UiThreadUtil.runOnUiThread(new ImageManager$4$3(this));
    }

    public final ImageManager this$0;
    public final Runnable val$timeoutRunnable;
    public final CacheKey val$cacheKey;
    public final ImageLoaderListener val$listener;
}
