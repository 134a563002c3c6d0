/*
 * Pull-to-refresh header for SmartRefreshLayout that inflates its own layout holding a Lottie
 * loading animation and a load-failed container. The refresh layout drives it through the
 * RefreshHeader callbacks. Only onStateChanged acts on them: it starts the animation when the user
 * pulls down and cancels it when the layout goes idle, while most other callbacks are empty.
 */
package com.baidu.voice.assistant.textmode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.voice.assistant.R;
import com.baidu.voice.assistant.log.AppLogger;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class TextChatRefreshHeader extends ConstraintLayout implements RefreshHeader {
    public LinearLayout mLoadFailedContainer;
    public FrameLayout mLoadingContainer;
    public LottieAnimationView mLoadingView;

    public TextChatRefreshHeader(Context context) {
        this(context, null);
    }

    public TextChatRefreshHeader(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TextChatRefreshHeader(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflating into this view must come before initView, because findViewById only finds
        // children that are already attached.
        LayoutInflater.from(context).inflate(R.layout.view_text_chat_refresh_header, this);
        initView();
        // Full width and content height, so the header's size follows its inflated layout.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void initView() {
        this.mLoadingView = findViewById(R.id.lav_loading);
        this.mLoadingContainer = findViewById(R.id.fl_loading);
        this.mLoadFailedContainer = findViewById(R.id.ll_load_failed);
        // The header starts in the loading state, and nothing in this class shows the failed
        // container later.
        this.mLoadFailedContainer.setVisibility(View.GONE);
        this.mLoadingContainer.setVisibility(View.VISIBLE);
    }

    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content rather than stay fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
    }

    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    public void onMoving(boolean dragging, float percent, int offset, int height, int maxDragHeight) {
    }

    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // After a refresh ends, the layout waits this many milliseconds before closing the header,
        // whether or not the refresh succeeded.
        return 300;
    }

    public boolean isSupportHorizontalDrag() {
        return false;
    }

    public void onHorizontalDrag(float percent, int offsetX, int offsetMax) {
    }

    /** False: the layout opens the header with its own animation. */
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        AppLogger.d("newState : " + newState);
        // Only two states act. PullDownToRefresh starts the animation and None stops it. Every
        // other state, including Refreshing, leaves it running, so it plays from the pull through
        // the refresh until the layout goes idle.
        switch (newState) {
            case None:
                this.mLoadingView.cancelAnimation();
                return;
            case PullDownToRefresh:
                this.mLoadingView.playAnimation();
                return;
            default:
                return;
        }
    }
}
