/*
 * An indeterminate spinner, centred and hidden at first, that startAnimation shows and
 * stopAnimation hides. isRunning reports which of the two was called last.
 */
package com.baidu.voice.assistant.basic.video.ui.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Spinner shown while a video loads.
 */
public class BdVideoLoadingView extends FrameLayout {
    private final ProgressBar mProgress;
    /**
     * This follows the spinner's visibility as set by start and stop; other ways of hiding the
     * view do not change it.
     */
    private boolean mRunning;

    public BdVideoLoadingView(Context context) {
        this(context, null);
    }

    public BdVideoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        mProgress.setIndeterminate(true);
        mProgress.setVisibility(View.GONE);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void startAnimation() {
        mRunning = true;
        mProgress.setVisibility(View.VISIBLE);
    }

    public void stopAnimation() {
        mRunning = false;
        mProgress.setVisibility(View.GONE);
    }

    public boolean isRunning() {
        return mRunning;
    }
}
