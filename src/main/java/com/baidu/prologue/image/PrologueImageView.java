/*
 * An ImageView that turns optional XML attributes into one set of Glide request options when it is
 * built: placeholder, error image, and a circle or rounded-corner transform. displayImage uses
 * those options if any attribute produced them, and otherwise hands the URL to the
 * PrologueImageLoader singleton, as the other display and preload methods do.
 */
package com.baidu.prologue.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.prologue.R;
import com.baidu.prologue.basic.runtime.IAppContext;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class PrologueImageView extends ImageView implements IPrologueImageView {

    /**
     * Stays null unless at least one attribute below was set, and displayImage relies on that null
     * to fall back to the loader.
     */
    public RequestOptions mRequestOptions = null;
    /**
     * Set only when a positive corner radius is applied without the circle attribute; it picks the
     * drawable load path in displayImageByAttrs.
     */
    public boolean mIsRounded = false;

    public PrologueImageView(Context context) {
        this(context, null);
    }

    public PrologueImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PrologueImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        processAttrs(attrs);
    }

    @Override
    public void displayImage(final String url) {
        if (mRequestOptions != null) {
            displayImageByAttrs(url, mRequestOptions);
        } else {
            PrologueImageLoader.getInstance().displayImage(url, this);
        }
    }

    @Override
    public void displayImageByCenterCrop(String url) {
        PrologueImageLoader.getInstance().displayImageByCenterCrop(url, this);
    }

    @Override
    public void displayAvatar(String url) {
        PrologueImageLoader.getInstance().displayAvatar(url, this);
    }

    @Override
    public void displayRoundedImage(String url, int roundRadius) {
        PrologueImageLoader.getInstance().displayRoundedImage(url, this, roundRadius);
    }

    @Override
    public void preloadImage(String url) {
        PrologueImageLoader.getInstance().preloadImage(url);
    }

    /**
     * The one- and two-argument constructors pass null attrs, so such views keep no options. Each
     * RequestOptions call returns the options to keep, which is why the result is reassigned.
     */
    private void processAttrs(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.PrologueImageView);

        int placeholderRes = typedArray.getResourceId(R.styleable.PrologueImageView_prologue_holder,
                0);
        // A resource id of 0 is the default used when the attribute is absent, so nothing is
        // added.
        if (placeholderRes != 0) {
            checkOptionNonNull();
            mRequestOptions = mRequestOptions.placeholder(placeholderRes);
        }

        int errorHolderRes = typedArray.getResourceId(
                R.styleable.PrologueImageView_prologue_errorHolder, 0);
        if (errorHolderRes != 0) {
            checkOptionNonNull();
            mRequestOptions = mRequestOptions.error(errorHolderRes);
        }

        Transformation<Bitmap> bitmapTransformation = null;

        boolean isAvatar = typedArray.getBoolean(R.styleable.PrologueImageView_prologue_circleType, false);
        // The circle attribute wins: when it is set, any corner radius is not read and mIsRounded
        // stays false, so circles load as bitmaps.
        if (isAvatar) {
            bitmapTransformation =
                    new GlideCircleTransform(IAppContext.REF.get().appContext());
        } else {
            int cornerRadius =
                    typedArray.getInt(R.styleable.PrologueImageView_prologue_cornerRadius, 0);
            // For example, a radius of 8 gives RoundedCorners(8) and the drawable path; 0 or a
            // negative value adds no transform.
            if (cornerRadius > 0) {
                mIsRounded = true;
                bitmapTransformation = new RoundedCorners(cornerRadius);
            }
        }

        if (bitmapTransformation != null) {
            checkOptionNonNull();
            mRequestOptions = mRequestOptions.transform(bitmapTransformation);
        }

        // Recycled only after every read, since the TypedArray cannot be used afterwards.
        typedArray.recycle();
    }

    /**
     * Options are created lazily so a view with no relevant attributes keeps null.
     */
    private void checkOptionNonNull() {
        if (mRequestOptions == null) {
            mRequestOptions = new RequestOptions();
        }
    }

    private void displayImageByAttrs(String url, RequestOptions requestOptions) {
        // Both branches load through the application context and cross-fade over 300 milliseconds;
        // only the decoded type differs.
        if (mIsRounded) {
            PrologueGlide.with(IAppContext.REF.get().appContext())
                    .load(url)
                    .apply(requestOptions)
                    .transition(new DrawableTransitionOptions().crossFade(300))
                    .into(this);
        } else {
            // non-rounded images are loaded as bitmaps
            PrologueGlide.with(IAppContext.REF.get().appContext())
                    .asBitmap()
                    .load(url)
                    .apply(requestOptions)
                    .transition(new BitmapTransitionOptions().crossFade(300))
                    .into(this);
        }
    }
}
