/*
 * Fetches an image's encoded bytes through Fresco's pipeline, copies them into a file under the
 * app's cache directory, then reports that file or the failure to the caller's callback. Each
 * fetch is kept in a SparseArray under the caller's request id, so cancel and cancelAll can close
 * it later. Subscriber callbacks run on whichever thread delivers the result, since the
 * caller-thread executor adds no thread hop.
 */
package com.baidu.voice.assistant.picture.fresco.loader;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.baidu.voice.assistant.picture.loader.ImageLoader;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image loader on Fresco's pipeline: the encoded image is written to a file in the cache directory.
 */
public final class FrescoImageLoader implements ImageLoader {
    private final Context mContext;
    private final SparseArray<DataSource<CloseableReference<PooledByteBuffer>>> mRequests = new SparseArray<>();

    private FrescoImageLoader(Context context) {
        // Holds the application context, so a loader built from an activity does not keep that
        // activity.
        mContext = context.getApplicationContext();
    }

    public static FrescoImageLoader with(Context context) {
        return new FrescoImageLoader(context);
    }

    @Override
    public void loadImage(final int requestId, Uri uri, final Callback callback) {
        // The file name comes from the hash of the URI string in hex, so a hash of 255 gives
        // big_image_ff and the same URI always reuses the same file.
        final File file = new File(mContext.getCacheDir(), "big_image_" + Integer.toHexString(uri.toString().hashCode()));
        DataSource<CloseableReference<PooledByteBuffer>> source =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null);
        // The map is locked in every method that touches it.
        synchronized (mRequests) {
            mRequests.put(requestId, source);
        }
        source.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                // Intermediate results are skipped, and only the finished result is written.
                if (!dataSource.isFinished()) {
                    return;
                }
                CloseableReference<PooledByteBuffer> ref = dataSource.getResult();
                if (ref == null) {
                    callback.onFail(new IllegalStateException("no image"));
                    return;
                }
                try (InputStream in = new PooledByteBufferInputStream(ref.get());
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8192-byte chunks until read reports the end of the stream.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    callback.onCacheHit(file);
                } catch (Exception e) {
                    callback.onFail(e);
                } finally {
                    // The pooled buffer is released whether or not the copy succeeded.
                    CloseableReference.closeSafely(ref);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> dataSource) {
                callback.onFail(dataSource.getFailureCause());
            }
        }, CallerThreadExecutor.getInstance());
    }

    @Override
    public void cancel(int requestId) {
        synchronized (mRequests) {
            DataSource<CloseableReference<PooledByteBuffer>> source = mRequests.get(requestId);
            if (source != null) {
                // Closing the data source cancels the fetch, and the entry is then dropped.
                source.close();
                mRequests.remove(requestId);
            }
        }
    }

    @Override
    public void cancelAll() {
        synchronized (mRequests) {
            for (int i = 0; i < mRequests.size(); i++) {
                mRequests.valueAt(i).close();
            }
            mRequests.clear();
        }
    }
}
