package com.baidu.voice.assistant.basic.video.ui.full;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Spinner over the video while it buffers.
 */
public class BdVideoCacheView extends FrameLayout {
    public ProgressBar mLoading;

    public BdVideoCacheView(Context context) {
        super(context);
        mLoading = new ProgressBar(context);
        mLoading.setIndeterminate(true);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** Shows and spins the loader with View.VISIBLE, hides it with View.INVISIBLE or View.GONE. */
    public void startCacheRotation(int visibility) {
        setVisibility(visibility);
        mLoading.setVisibility(visibility == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    public void hideLoadingView() {
        mLoading.setVisibility(View.GONE);
    }
}
