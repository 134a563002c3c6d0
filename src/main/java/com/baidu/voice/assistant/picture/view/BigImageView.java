/*
 * A frame that lazily adds one child view from its factory, shows each URI in that child, and
 * separately asks the loader set in BigImageViewer for a local copy of the same image. The view
 * keeps the file the loader reports and inserts it into the system gallery on request. A per-view
 * request id ties this fetch to the loader, so the fetch can be cancelled when the view leaves the
 * window.
 */
package com.baidu.voice.assistant.picture.view;

import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.voice.assistant.picture.BigImageViewer;
import com.baidu.voice.assistant.picture.fresco.factory.FrescoImageViewFactory;
import com.baidu.voice.assistant.picture.loader.ImageLoader;

import java.io.File;

/**
 * Shows one image full size (through the view its factory makes) and can save it into the
 * gallery once the loader has it in a local file.
 */
public class BigImageView extends FrameLayout {
    private FrescoImageViewFactory mViewFactory = new FrescoImageViewFactory();
    private ImageSaveCallback mImageSaveCallback;
    private View mMainView;
    private File mCurrentImageFile;
    /**
     * Request id taken from this object's identity hash and used for every fetch this view starts.
     */
    private final int mRequestId = System.identityHashCode(this);

    public BigImageView(Context context) {
        this(context, null);
    }

    public BigImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageViewFactory(FrescoImageViewFactory viewFactory) {
        mViewFactory = viewFactory;
    }

    public void setImageSaveCallback(ImageSaveCallback callback) {
        mImageSaveCallback = callback;
    }

    public void showImage(Uri uri) {
        // The child is made on the first call only, and later calls reuse it.
        if (mMainView == null) {
            mMainView = mViewFactory.createMainView(getContext());
            addView(mMainView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // Taps on the image reach this view's click listener.
            mMainView.setOnClickListener(v -> performClick());
        }
        mViewFactory.loadImage(mMainView, uri);
        // Cleared before the new fetch, so a save does not pick up the previous image's file.
        mCurrentImageFile = null;
        // Throws IllegalStateException unless BigImageViewer.initialize has already run.
        BigImageViewer.imageLoader().loadImage(mRequestId, uri, new ImageLoader.Callback() {
            @Override
            public void onCacheHit(File image) {
                mCurrentImageFile = image;
            }

            @Override
            public void onFail(Throwable error) {
                mCurrentImageFile = null;
            }
        });
    }

    /** Copies the shown image into the gallery; the save callback hears the result. */
    public void saveImageIntoGallery() {
        File file = mCurrentImageFile;
        // A file deleted from the cache after it was reported counts as not loaded.
        if (file == null || !file.exists()) {
            if (mImageSaveCallback != null) {
                mImageSaveCallback.onFail(new IllegalStateException("image not loaded"));
            }
            return;
        }
        try {
            // insertImage returns null when the gallery does not store the image, and that case is
            // reported as a failure below.
            String uri = MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
            if (mImageSaveCallback != null) {
                if (uri != null) {
                    mImageSaveCallback.onSuccess(uri);
                } else {
                    mImageSaveCallback.onFail(new IllegalStateException("gallery refused the image"));
                }
            }
        } catch (Exception e) {
            if (mImageSaveCallback != null) {
                mImageSaveCallback.onFail(e);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A request exists only after showImage has run, which is also when the child is created.
        if (mMainView != null) {
            BigImageViewer.imageLoader().cancel(mRequestId);
        }
    }
}
