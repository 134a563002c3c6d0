package com.baidu.voice.assistant.picture.loader;

import android.net.Uri;

import java.io.File;

/**
 * Fetches an image into a local file (for saving) and cancels what is still running.
 */
public interface ImageLoader {

    /** Reports the local file of the image, or the failure. */
    interface Callback {
        void onCacheHit(File image);

        void onFail(Throwable error);
    }

    void loadImage(int requestId, Uri uri, Callback callback);

    void cancel(int requestId);

    void cancelAll();
}
