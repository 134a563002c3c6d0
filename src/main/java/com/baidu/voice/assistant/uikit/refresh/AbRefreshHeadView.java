/*
 * Base class for a pull-to-refresh header that tracks its own state and visible height. onMove
 * grows the visible height and chooses STATE_NORMAL or STATE_RELEASE_TO_REFRESH by comparing it
 * with the threshold from onCreateRefreshLimitHeight. releaseAction either enters STATE_REFRESHING
 * or collapses the header. refreshComplete shows the result and collapses after 500 ms. Subclasses
 * draw each state in the abstract callbacks, which setState calls only on a real change.
 */
package com.baidu.voice.assistant.uikit.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 下拉刷新头：PullRecyclerView 按下拉距离切换它的状态（下拉中、可释放、刷新中、结果）。
 */
public abstract class AbRefreshHeadView extends AbRefreshView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private int mState = STATE_NORMAL;
    private int mRefreshHeight;

    public AbRefreshHeadView(Context context) {
        this(context, null);
    }

    public AbRefreshHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The threshold is read only here, so later changes in the subclass are not picked up.
        mRefreshHeight = onCreateRefreshLimitHeight();
        setVisibleHeight(0);
    }

    /** 下拉超过这个高度（像素）松手即刷新 */
    public abstract int onCreateRefreshLimitHeight();

    public abstract void onPullingDown();

    public abstract void onReleaseState();

    public abstract void onRefreshing();

    public abstract void onResultSuccess();

    public abstract void onResultFail();

    public int getRefreshHeight() {
        return mRefreshHeight;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        if (state == mState) {
            return;
        }
        mState = state;
        // STATE_DONE has no callback here; refreshComplete calls the result callbacks itself.
        switch (state) {
            case STATE_NORMAL:
                onPullingDown();
                break;
            case STATE_RELEASE_TO_REFRESH:
                onReleaseState();
                break;
            case STATE_REFRESHING:
                onRefreshing();
                break;
            default:
                break;
        }
    }

    /** 手指下拉 delta 像素 */
    public void onMove(float delta) {
        if (mState == STATE_REFRESHING || mState == STATE_DONE) {
            return;
        }
        setVisibleHeight((int) (getVisibleHeight() + delta));
        // The height must be strictly above the threshold. With a threshold of 120, 100 + 30 = 130
        // switches to release-to-refresh, while exactly 120 stays normal.
        setState(getVisibleHeight() > mRefreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
    }

    /** 松手：超过刷新高度则进入刷新并返回 true，否则收起。 */
    public boolean releaseAction() {
        if (mState == STATE_RELEASE_TO_REFRESH) {
            setState(STATE_REFRESHING);
            smoothScrollTo(mRefreshHeight);
            return true;
        }
        if (mState != STATE_REFRESHING) {
            smoothScrollTo(0);
            setState(STATE_NORMAL);
        }
        return false;
    }

    /** 刷新结束：显示结果后收起。 */
    public void refreshComplete(boolean success) {
        // Set directly instead of through setState, so onPullingDown is not called and onMove
        // ignores drags until the delayed reset.
        mState = STATE_DONE;
        if (success) {
            onResultSuccess();
        } else {
            onResultFail();
        }
        postDelayed(() -> {
            smoothScrollTo(0);
            mState = STATE_NORMAL;
        }, 500);
    }
}
