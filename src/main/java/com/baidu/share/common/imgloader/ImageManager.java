/*
 * Loads an image through the Fresco pipeline and gives the listener, on the UI thread, a copied
 * and possibly recompressed bitmap, plus the path of its disk cache file when asked for.
 * preLoadImage starts a fetch and sets up a semaphore. loadImage posts a LoadImageTask that waits
 * on that semaphore when the uri matches, clears the preload state, then subscribes a
 * LoadSubscriber and arms a timeout on the main handler. The subscriber stores its result in the
 * shared fields mScaleBitmap and mImagePath, which the UI-thread delivery reads and then clears.
 * The saveImage2Disk overloads write bitmaps into a DiskBitmapCache under the external cache
 * directory.
 */
package com.baidu.share.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.util.concurrent.UiThreadUtil;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.share.BdShareContext;
import com.baidu.share.common.util.UIUtils;
import com.baidu.share.common.util.Utils;
import com.baidu.share.widget.ShareRuntime;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class ImageManager {

    /**
     * Milliseconds, 10 * 1000 = 10000: the longest wait for a preload, and the delay before an
     * unfinished load is closed.
     */
    public static final long WAITING_FOR_LOAD_DEFAULT_MS = 10 * 1000;

    public static final String TAG = "ImageManager";
    /**
     * Created lazily by getInstance; clean() drops it, so the next getInstance builds a fresh
     * manager and disk cache.
     */
    public static ImageManager sImageManager;

    public DiskBitmapCache mDiskCache;
    /**
     * Created with zero permits by preLoadImage. The preload subscriber releases a permit on
     * success or failure, and a LoadImageTask waits on it. Every LoadImageTask sets it back to
     * null.
     */
    public Semaphore mImageSync;
    /**
     * String form of the preloaded uri; loadImage waits only when the new uri's string equals it.
     */
    public String mImagePreUri;

    /**
     * Filled by LoadSubscriber on the thread that delivers the result, then read and cleared by
     * DeliverResultRunnable on the UI thread.
     */
    public Bitmap mScaleBitmap;
    public String mImagePath;
    /**
     * One-shot flag: the first successful result clears it before looking up the file.
     */
    public boolean mNeedGetFilePath;
    /**
     * Static, so clean() does not reset these sizes. They feed the resize options, the in-sample
     * size and the disk cache, and a successful load sets them back to the display size.
     */
    public static int mImageDestWidth = UIUtils.getDisplayWidth();
    public static int mImageDestHeight = UIUtils.getDisplayHeight();

    private ImageManager() {
        mImagePath = null;
        mScaleBitmap = null;
        mNeedGetFilePath = false;
        // With no external cache directory, the directory handed to DiskBitmapCache stays the
        // empty string.
        File file = BdShareContext.getAppContext().getExternalCacheDir();
        String direc = "";
        if (file != null) {
            direc = file.getPath() + "/bdshare/";
        }
        mDiskCache = new DiskBitmapCache(direc);
    }

    public static ImageManager getInstance() {
        if (sImageManager == null) {
            sImageManager = new ImageManager();
        }
        return sImageManager;
    }

    /**
     * Takes effect for the next getImageRequest and for the disk cache; since LoadSubscriber
     * resets the size after a successful result, call this before each loadImage that needs it.
     */
    public void setImageDestSize(int width, int height) {
        mImageDestWidth = width;
        mImageDestHeight = height;
        mDiskCache.setBmpDestSize(mImageDestWidth, mImageDestHeight);
    }

    public void setGetFilePath(boolean enable) {
        mNeedGetFilePath = enable;
    }

    public void resetGetFilePath() {
        mNeedGetFilePath = false;
    }

    /**
     * Returns at once for a valid call, and the listener is called later on the UI thread. A null
     * listener only removes the loading view; a null uri calls onComplete(null, null) directly on
     * the caller's thread.
     */
    public void loadImage(Context context, Uri uri, ImageLoaderListener listener) {
        if (listener == null) {
            ShareRuntime.getShareBusinessIoc().removeLoadingView();
            return;
        }
        if (uri == null) {
            listener.onComplete(null, null);
            return;
        }

        if (context == null) {
            context = BdShareContext.getAppContext();
        }
        final Context realContent = context;

        // a running preload of the same uri is awaited before loading
        final boolean preLoaded = (mImageSync != null) && TextUtils.equals(mImagePreUri, uri.toString());
        // The request may use the network and is resized to the current destination size. The
        // encoded cache key lets the subscriber find the file in the main disk cache.
        final ImageRequest imageRequest = getImageRequest(uri, false, true);
        final CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(
                imageRequest,
                BdShareContext.getAppContext());

        // The task may block for up to the default wait, so it runs on a background executor
        // rather than on the caller's thread.
        ExecutorUtilsExt.postOnElastic(
                new LoadImageTask(this, preLoaded, imageRequest, realContent, listener, cacheKey),
                "share_load_img", 1);
    }

    /**
     * Does nothing when inFrescoCache already reports a hit. The preload request is not resized,
     * unlike the one loadImage builds.
     */
    public void preLoadImage(Uri uri) {
        if (uri == null) {
            return;
        }

        ImageRequest imageRequest = getImageRequest(uri, false, false);
        if (!inFrescoCache(imageRequest)) {

            if (ShareRuntime.isDebug()) {
                Log.d(TAG, "preLoadImage: start");
            }

            // Set before the fetch starts, so a loadImage that follows straight away sees the
            // preload; it replaces any earlier semaphore.
            mImageSync = new Semaphore(0);
            mImagePreUri = uri.toString();

            DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
                    dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(
                            imageRequest,
                            BdShareContext.getAppContext());

            // CallerThreadExecutor runs the callbacks on whichever thread finishes the fetch.
            dataSource.subscribe(new PreloadSubscriber(this), CallerThreadExecutor.getInstance());
        }
    }

    /**
     * Two passes: the first decode reads only the bounds, then inSampleSize is computed against
     * the destination size and the options are returned ready for a full decode.
     */
    private BitmapFactory.Options getOptions(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int scale = ImageUtil.computeInSampleSize(options, mImageDestWidth, mImageDestHeight);
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;

        return options;
    }

    /**
     * A result, failure or cancellation removes the timeout. If none comes within
     * WAITING_FOR_LOAD_DEFAULT_MS, the timeout closes the data source while it is still
     * unfinished.
     */
    final void loadImageByFresco(
            final ImageRequest imageRequest,
            Context context,
            final ImageLoaderListener listener,
            final CacheKey cacheKey) {

        if (ShareRuntime.isDebug()) {
            Log.d(TAG, "loadImageByFresco: start load img");
        }

        final DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
                dataSource = Fresco.getImagePipeline()
                .fetchDecodedImage(imageRequest, context);

        final Runnable timeoutRunnable = new LoadTimeoutRunnable(this, dataSource);

        dataSource.subscribe(new LoadSubscriber(this, timeoutRunnable, cacheKey, listener), CallerThreadExecutor.getInstance());
        UiThreadUtil.getMainHandler().postDelayed(timeoutRunnable, WAITING_FOR_LOAD_DEFAULT_MS);
    }

    /**
     * Every request is decoded as a static image from its preview frame. isFromDisk stops the
     * request at the disk cache level so it does not use the network, and isResize applies the
     * current destination size. For example, loadImage passes (false, true) and preLoadImage
     * passes (false, false).
     */
    public static ImageRequest getImageRequest(Uri uri, boolean isFromDisk, boolean isResize) {
        ImageDecodeOptions options =
                ImageDecodeOptions.newBuilder()
                        .setForceStaticImage(true)
                        .setDecodePreviewFrame(true)
                        .build();
        ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
                .setImageDecodeOptions(options);

        if (isFromDisk) {
            imageRequestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.DISK_CACHE);
        }
        if (isResize) {
            imageRequestBuilder.setResizeOptions(new ResizeOptions(mImageDestWidth, mImageDestHeight));
        }
        return imageRequestBuilder.build();
    }

    /**
     * The second check counts only when isFinished() holds and its result is a non-null true. Its data
     * source is always closed.
     */
    public static boolean inFrescoCache(ImageRequest ir) {
        // The memory cache check is synchronous, so a hit returns without asking the disk cache.
        boolean found = Fresco.getImagePipeline().isInBitmapMemoryCache(ir);
        if (found) {
            return true;
        }

        // The disk check runs asynchronously, so a lookup still in progress reads as a miss and
        // preLoadImage goes on to fetch.
        DataSource<Boolean> chk = Fresco.getImagePipeline().isInDiskCache(ir);
        if (chk != null) {
            found = chk.isFinished() && chk.getResult() != null && chk.getResult();
            chk.close();
        }

        return found;
    }

    /**
     * Returns at once with no preload pending. A timeout of zero or less becomes the default. The
     * result of tryAcquire is ignored, so a timeout or an interruption also lets loading continue.
     */
    final void waitForImageLoadedIfNeeded(long timeout) {

        if (mImageSync == null) {
            return;
        }

        try {
            if (timeout <= 0) {
                timeout = WAITING_FOR_LOAD_DEFAULT_MS;
            }
            mImageSync.tryAcquire(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException ex) {
            if (ShareRuntime.isDebug()) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Called after each successful result, so a custom size from setImageDestSize lasts for one
     * load.
     */
    final void resetImageSize() {
        mImageDestWidth = UIUtils.getDisplayWidth();
        mImageDestHeight = UIUtils.getDisplayHeight();
        mDiskCache.setBmpDestSize(mImageDestWidth, mImageDestHeight);
    }

    /**
     * The name is the current time in milliseconds, so two saves in the same millisecond use the
     * same key.
     */
    public String saveImage2Disk(Bitmap bmp) {
        String fileName = "" + System.currentTimeMillis();
        mDiskCache.put(fileName, bmp);
        return mDiskCache.getFilePath(fileName);
    }

    /**
     * The md5 of the path gives a stable name, so the same path always maps to the same file; an
     * empty md5 falls back to the timestamp.
     */
    public String saveImage2Disk(Bitmap bmp, String path) {
        String fileName = Utils.md5(path);
        if (TextUtils.isEmpty(fileName)) {
            fileName = "" + System.currentTimeMillis();
        }
        mDiskCache.put(fileName, bmp);
        return mDiskCache.getFilePath(fileName);
    }

    public String saveImage2Disk(byte[] data) {
        String fileName = "" + System.currentTimeMillis();
        // If the data cannot be decoded, the null bitmap is passed to put as it is; null data
        // throws.
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        mDiskCache.put(fileName, bmp);
        return mDiskCache.getFilePath(fileName);
    }

    public String saveImage2Disk(byte[] data, String path) {
        Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
        // The same md5 is computed twice, so put and getFilePath use the same key.
        mDiskCache.put(Utils.md5(path), bmp);
        return mDiskCache.getFilePath(Utils.md5(path));
    }

    /**
     * A null uri gives "". Otherwise the path matches what saveImage2Disk(…, uri.toString())
     * wrote.
     */
    public String getCachedFilePath(Uri uri) {
        if (uri == null) {
            return "";
        }
        return mDiskCache.getFilePath(Utils.md5(uri.toString()));
    }

    /**
     * Encodes the bitmap and recompresses only when the encoding is over 512000 bytes. For
     * example, an 800000-byte encoding is processed toward 512000 and decoded again, while a
     * 300000-byte one returns the input bitmap unchanged.
     */
    final Bitmap processDownloadBitmap(Bitmap sourceBitmap) {
        Bitmap targetBitmap = sourceBitmap;
        if (sourceBitmap == null) {
            return null;
        }

        // 如果图片大于配置上线，则压缩
        byte[] data = ImageUtil.bmpToByteArray(sourceBitmap, false);
        if (data.length > 512000) {
            data = ImageUtil.processImageData(data, 512000);
            targetBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }

        return targetBitmap;
    }

    /**
     * Only drops the reference. The static sizes and any pending callbacks keep their state.
     */
    public static void clean() {
        if (sImageManager != null) {
            sImageManager = null;
        }
    }

    /**
     * Carries everything loadImage prepared onto the background thread.
     */
    public static class LoadImageTask implements Runnable {
        public final ImageManager manager;
        public final boolean preLoaded;
        public final ImageRequest imageRequest;
        public final Context realContent;
        public final ImageLoaderListener listener;
        public final CacheKey cacheKey;

        public LoadImageTask(final ImageManager manager, final boolean preLoaded, final ImageRequest imageRequest,
                final Context realContent, final ImageLoaderListener listener, final CacheKey cacheKey) {
            this.manager = manager;
            this.preLoaded = preLoaded;
            this.imageRequest = imageRequest;
            this.realContent = realContent;
            this.listener = listener;
            this.cacheKey = cacheKey;
        }

        @Override
        public void run() {
            if (ShareRuntime.isDebug()) {
                Log.d("ImageManager", "loadImage: loading");
            }
            if (this.preLoaded) {
                if (ShareRuntime.isDebug()) {
                    Log.d("ImageManager", "loadImage: wait start");
                }
                this.manager.waitForImageLoadedIfNeeded(WAITING_FOR_LOAD_DEFAULT_MS);
                if (ShareRuntime.isDebug()) {
                    Log.d("ImageManager", "loadImage: wait end");
                }
            }
            // Cleared even when preLoaded is false, so a load of another uri discards a pending
            // preload's semaphore, and that preload's subscriber then releases nothing.
            this.manager.mImageSync = null;
            this.manager.mImagePreUri = null;
            this.manager.loadImageByFresco(this.imageRequest, this.realContent, this.listener, this.cacheKey);
        }
    }

    /**
     * Wakes a waiting LoadImageTask early on success or failure; the null checks cover a task that
     * has already cleared the semaphore.
     */
    public static class PreloadSubscriber extends BaseBitmapDataSubscriber {
        public final ImageManager manager;

        public PreloadSubscriber(ImageManager imageManager) {
            this.manager = imageManager;
        }

        @Override
        public void onNewResultImpl(Bitmap bitmap) {
            if (ShareRuntime.isDebug()) {
                Log.d("ImageManager", "preLoadImage: success");
            }
            if (this.manager.mImageSync != null) {
                this.manager.mImageSync.release();
            }
        }

        @Override
        public void onFailureImpl(DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>>
                                             dataSource) {
            if (this.manager.mImageSync != null) {
                this.manager.mImageSync.release();
            }
        }
    }

    // closes the data source when loading has not finished in time
    public static class LoadTimeoutRunnable implements Runnable {
        public final ImageManager manager;
        public final DataSource dataSource;

        public LoadTimeoutRunnable(final ImageManager manager, final DataSource dataSource) {
            this.manager = manager;
            this.dataSource = dataSource;
        }

        @Override
        public void run() {
            // Runs on the main thread after the default wait unless a subscriber callback removed
            // it first; a finished source is left as it is.
            if (!this.dataSource.isFinished()) {
                this.dataSource.close();
            }
        }
    }

    public static class LoadSubscriber extends BaseBitmapDataSubscriber {
        public LoadSubscriber(final ImageManager im,
                              final Runnable timeoutRunnable, final CacheKey cacheKey, final ImageLoaderListener listener) {
            this.manager = im;
            this.timeoutRunnable = timeoutRunnable;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }

        @Override
        public void onNewResultImpl(Bitmap source) {
            // Removed first, so the timeout cannot close the source while the result is being
            // handled.
            UiThreadUtil.getMainHandler().removeCallbacks(timeoutRunnable);
            if (source != null && !source.isRecycled()) {
                Bitmap bitmap;
                // The bitmap given here belongs to the pipeline and is valid only during this
                // callback, so a mutable copy is kept. A null config falls back to ARGB_8888.
                if (source.getConfig() == null) {
                    bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                } else {
                    bitmap = source.copy(source.getConfig(), true);
                }
                if (this.manager.mNeedGetFilePath) {
                    // Cleared before the lookup, so only one result looks up the file path.
                    this.manager.resetGetFilePath();
                    // the file of the cached entry in the main disk cache
                    final FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory()
                            .getMainFileCache().getResource(cacheKey);
                    if (resource != null) {
                        final File file = resource.getFile();
                        if (file != null) {
                            this.manager.mImagePath = file.getPath();
                        }
                    }
                }
                // Stores the copy, recompressed when it is too large.
                this.manager.mScaleBitmap = this.manager.processDownloadBitmap(bitmap);
            }
            if (ShareRuntime.isDebug()) {
                Log.d("ImageManager", "loadImageByFresco: bitmap : " + (this.manager.mScaleBitmap != null) + " path: " + this.manager.mImagePath);
            }
            this.manager.resetImageSize();
            // Delivery is posted even for a null or recycled source, and then reads whatever the
            // fields hold.
            UiThreadUtil.runOnUiThread(new DeliverResultRunnable(this));
        }

        @Override
        public void onFailureImpl(final DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            UiThreadUtil.getMainHandler().removeCallbacks(timeoutRunnable);
            // Failure and cancellation both report (null, null) and leave the shared fields
            // untouched.
            UiThreadUtil.runOnUiThread(new DeliverFailureRunnable(this));
        }

        @Override
        public void onCancellation(final DataSource<CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
            UiThreadUtil.getMainHandler().removeCallbacks(timeoutRunnable);
            UiThreadUtil.runOnUiThread(new DeliverCancellationRunnable(this));
        }

        public final ImageManager manager;
        public final Runnable timeoutRunnable;
        public final CacheKey cacheKey;
        public final ImageLoaderListener listener;

        public static class DeliverResultRunnable implements Runnable {
            public final LoadSubscriber subscriber;

            public DeliverResultRunnable(final LoadSubscriber subscriber) {
                this.subscriber = subscriber;
            }

            @Override
            public void run() {
                // The fields are cleared right after delivery, so the next load starts with them
                // empty.
                this.subscriber.listener.onComplete(this.subscriber.manager.mScaleBitmap, this.subscriber.manager.mImagePath);
                this.subscriber.manager.mScaleBitmap = null;
                this.subscriber.manager.mImagePath = null;
            }
        }

        public static class DeliverFailureRunnable implements Runnable {
            public final LoadSubscriber subscriber;

            public DeliverFailureRunnable(final LoadSubscriber subscriber) {
                this.subscriber = subscriber;
            }

            @Override
            public void run() {
                this.subscriber.listener.onComplete(null, null);
            }
        }

        public static class DeliverCancellationRunnable implements Runnable {
            public final LoadSubscriber subscriber;

            public DeliverCancellationRunnable(final LoadSubscriber subscriber) {
                this.subscriber = subscriber;
            }

            @Override
            public void run() {
                this.subscriber.listener.onComplete(null, null);
            }
        }
    }
}
