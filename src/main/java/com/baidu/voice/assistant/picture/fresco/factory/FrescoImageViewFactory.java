/*
 * Builds a Fresco drawee that scales its image to fit inside the view, and points such a view at a
 * new URI.
 */
package com.baidu.voice.assistant.picture.fresco.factory;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Makes the view a BigImageView shows its image in: a Fresco drawee fitted to the view.
 */
public class FrescoImageViewFactory {

    public View createMainView(Context context) {
        SimpleDraweeView view = new SimpleDraweeView(context);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        return view;
    }

    public void loadImage(View view, Uri uri) {
        // Because of this cast, loadImage accepts only views made by createMainView.
        SimpleDraweeView drawee = (SimpleDraweeView) view;
        // Passing the old controller lets Fresco reuse it rather than build a new one.
        drawee.setController(Fresco.newDraweeControllerBuilder()
                .setOldController(drawee.getController())
                .setUri(uri)
                .build());
    }
}
