/*
 * Callback with separate signals for when the thumbnail is displayed and when the main image is
 * displayed.
 */
package com.baidu.voice.assistant.picture.view;

public interface ImageShownCallback {
    void onThumbnailShown();

    void onMainImageShown();
}
