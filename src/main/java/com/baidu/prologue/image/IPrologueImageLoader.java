/*
 * Loads an image from a URL into an ImageView subtype, with plain, centre-crop, circular and
 * rounded-corner variants, or preloads it.
 */
package com.baidu.prologue.image;

import android.widget.ImageView;

public interface IPrologueImageLoader<T extends ImageView> {

    void displayImage(String url, T imgView);

    void displayImageByCenterCrop(String url, T imgView);

    void displayAvatar(String url, T imgView);

    /**
     * The corner size is given in dp, not pixels.
     */
    void displayRoundedImage(String url, T imgView, int cornerSizeDp);

    void preloadImage(String url);

}
