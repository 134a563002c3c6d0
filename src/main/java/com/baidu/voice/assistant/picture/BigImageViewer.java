package com.baidu.voice.assistant.picture;

import com.baidu.voice.assistant.picture.loader.ImageLoader;

/**
 * Holds the image loader every BigImageView uses; set it once before showing images.
 */
public final class BigImageViewer {
    private static volatile ImageLoader sImageLoader;

    private BigImageViewer() {
    }

    public static void initialize(ImageLoader imageLoader) {
        sImageLoader = imageLoader;
    }

    public static ImageLoader imageLoader() {
        if (sImageLoader == null) {
            throw new IllegalStateException("BigImageViewer.initialize must be called first");
        }
        return sImageLoader;
    }
}
