/*
 * Offers the same image operations as the loader, but the view itself is the target.
 */
package com.baidu.prologue.image;

public interface IPrologueImageView {

    void displayImage(String url);

    void displayImageByCenterCrop(String url);

    void displayAvatar(String url);

    void displayRoundedImage(String url, int cornerSizeDp);

    void preloadImage(String url);

}
