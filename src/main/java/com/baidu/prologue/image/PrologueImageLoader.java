/*
 * A single shared ImageLoader that builds Glide request options for each display style and starts
 * the load through PrologueGlide. Most methods load through the application context, so those
 * requests are not bound to the view's activity lifecycle. displayAvatar is the exception: it uses
 * the view's own context. The bitmap-based variants cross-fade over 300 ms. The rounded variant
 * loads a Drawable and cross-fades that instead.
 */
package com.baidu.prologue.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.baidu.prologue.basic.runtime.IAppContext;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class PrologueImageLoader implements IPrologueImageLoader<ImageView> {

    private PrologueImageLoader() {

    }

    /**
     * The holder class is initialised on first access, so the instance is created lazily. The
     * JVM's class initialisation makes that creation happen only once.
     */
    public static IPrologueImageLoader<ImageView> getInstance() {
        return ImageLoaderHolder.INSTANCE;
    }

    @Override
    public void displayImage(String url, ImageView imgView) {
        // Centre-fit scaling keeps the whole image visible inside the view.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(getPlaceHolderDrawable(imgView.getContext()))
                .error(getFailureHolderDrawable(imgView.getContext()))
                .fitCenter();

        PrologueGlide.with(IAppContext.REF.get().appContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .transition(new BitmapTransitionOptions().crossFade(300))
                .into(imgView);
    }

    @Override
    public void displayImageByCenterCrop(String url, ImageView imgView) {
        // The image fills the view, and any overflow is cropped.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(getPlaceHolderDrawable(imgView.getContext()))
                .error(getFailureHolderDrawable(imgView.getContext()))
                .centerCrop();

        PrologueGlide.with(IAppContext.REF.get().appContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .transition(new BitmapTransitionOptions().crossFade(300))
                .into(imgView);
    }

    @Override
    public void displayAvatar(String url, ImageView imgView) {
        // The circle transform is applied after the centre crop. A default GlideCircleTransform
        // has no edge, so the whole square becomes the circle.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(getPlaceHolderDrawable(imgView.getContext()))
                .error(getFailureHolderDrawable(imgView.getContext()))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL) //缓存原始文件和裁剪文件；
                .transform(new GlideCircleTransform(IAppContext.REF.get().appContext()));

        // Because the view's context is used, a dead activity here is replaced by the application
        // context inside PrologueGlide.
        PrologueGlide.with(imgView.getContext())
                .asBitmap()
                .load(url)
                .apply(requestOptions)
                .transition(new BitmapTransitionOptions().crossFade(300))
                .into(imgView);

    }

    @Override
    public void displayRoundedImage(String url, ImageView imgView, int cornerSizeDp) {
        // dp becomes px with rounding: 8dp at density 2.0 gives 8 * 2.0 + 0.5 = 16.5, truncated to
        // 16px. The centre crop runs before the corners are rounded.
        RequestOptions requestOptions = RequestOptions.centerCropTransform()
                .placeholder(getPlaceHolderDrawable(imgView.getContext()))
                .error(getFailureHolderDrawable(imgView.getContext()))
                .transform(new RoundedCorners(
                        (int) (cornerSizeDp * imgView.getResources().getDisplayMetrics().density + 0.5f)));

        PrologueGlide.with(IAppContext.REF.get().appContext())
                .load(url)
                .apply(requestOptions)
                .transition(new DrawableTransitionOptions().crossFade(300))
                .into(imgView);
    }

    @Override
    public void preloadImage(String url) {
        // This only warms Glide's caches, with no view or transformation, so it may not match the
        // cache entry of a transformed display call.
        PrologueGlide.with(IAppContext.REF.get().appContext()).load(url).preload();
    }

    /**
     * The request is built with whatever these return, so a null result means no placeholder or
     * error image is shown.
     */
    private Drawable getFailureHolderDrawable(Context context) {
        return null;
    }

    private Drawable getPlaceHolderDrawable(Context context) {
        return null;
    }

    private static class ImageLoaderHolder {

        public static final PrologueImageLoader INSTANCE = new PrologueImageLoader();


    }
}
