/*
 * Shows a LockDrawable built from two decoded mipmap bitmaps, sizes it to the whole view and
 * forwards toggle and state calls to it.
 */
package com.baidu.voice.assistant.basic.video.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.voice.assistant.R;

/**
 * Lock ImageView, 展示并切换加/解锁状态（LockDrawable）
 */
public class LockImageView extends ImageView {

    public LockDrawable mLockDrawable;

    public LockImageView(Context context) {
        this(context, null);
    }

    public LockImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttrs(context);
    }

    private void initAttrs(Context context) {
        Bitmap headBitmap = createBitmap(getResources(), R.mipmap.player_lock_header);
        Bitmap bodyBitmap = createBitmap(getResources(), R.mipmap.player_lock_body);
        mLockDrawable = new LockDrawable(headBitmap, bodyBitmap);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Bounds cover the whole view so the drawable centres the lock in it; the drawable is only
        // attached here, so nothing shows before the first size change.
        mLockDrawable.setBounds(0, 0, getWidth(), getHeight());
        setImageDrawable(mLockDrawable);
    }

    private Bitmap createBitmap(Resources resources, int id) {
        return BitmapFactory.decodeResource(resources, id);
    }

    /**
     * Unlike updateLockState this is not posted, so the animator starts on the caller's thread.
     */
    public void animateToggle() {
        mLockDrawable.animateToggle();
    }

    /**
     * Posting defers the change to the view's message queue, so it runs on the UI thread even when
     * called from another thread.
     */
    public void updateLockState(final int state) {
        post(new Runnable() {
            @Override
            public void run() {
                mLockDrawable.updateLockState(state);
            }
        });
    }
}
