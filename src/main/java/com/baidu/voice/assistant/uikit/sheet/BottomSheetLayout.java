/*
 * Hosts one child as a bottom drawer that rests below the visible area, slides up to a hanging
 * offset or to fully shown, and slides back down to close, either by drag or through open and
 * close calls. A ViewDragHelper, built in setSensitivity from onFinishInflate, clamps the child
 * between a top bound (fully shown) and a bottom bound (just off the bottom edge). Its callback
 * repaints the background mask in proportion to how far up the child is, and decides where a
 * released drag settles. slide() and computeScroll drive the animation, and the offset they leave
 * in mContentViewOffset is reapplied on every layout so the child keeps its place. Listener
 * receives move, open and close events; Delegate can force a close on a downward fling and can
 * leave touches to content that can still scroll up.
 */
package com.baidu.voice.assistant.uikit.sheet;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.baidu.voice.assistant.uikit.R;
import com.baidu.voice.assistant.utils.ColorUtils;

import java.lang.reflect.Field;

/**
 * 底部抽屉布局，支持拖动打开、挂起和关闭
 */
public class BottomSheetLayout extends ConstraintLayout {

    public static final String TAG = "BOTTOM_SHEET";

    public static final int DEFAULT_BACKGROUND_MASK = 0xFF000000;
    public static final float DEFAULT_BACKGROUND_MASK_ALPHA = 0.54f;
    public static final float DEFAULT_SENSITIVITY = 1.0f;

    /** 页面蒙层 */
    public int mBackgroundMask;
    /** 页面蒙层透明度 */
    public float mBackgroundMaskAlpha;
    /** 滑动目标偏移量 */
    public int mHangingOffset;
    /** 拖动释放时，如果顶部位置不小于此值，抽屉将会关闭 */
    public int mDragToCloseOffset;
    /** 挂起状态偏移量，可以改变 */
    public int mHangingOffsetHolder;
    /** 手势滑块感应灵敏度 */
    public float mSensitivity;
    /** 回调对象 */
    public Listener mListener;
    /** 代理对象 */
    public Delegate mDelegate;
    /** 拖动滑块辅助类 */
    public ViewDragHelper mViewDragHelper;
    /** 自定义布局View */
    public View mContentView;
    /** 顶部是否挂起 */
    public boolean mIsHanging;
    /** 是否打开 */
    public boolean mIsOpen;
    /** 当前抽屉是否全开 */
    public boolean mIsFullOpen;
    /** 抽屉是否直接打开 */
    public boolean mIsOpenDirectly;
    /** 整个抽屉View的滚动值 */
    public int mContentViewOffset;
    /** 滚动动画持续时长 */
    public int mScrollDuration = -1;
    /** 滚动动画参数是否改变 */
    public boolean mIsScrollChanged;
    /** 滚动动画的插值器 */
    public Interpolator mScrollInterpolator = (t) -> {
        // Quintic ease-out: with u = t - 1 the result is u^5 + 1, so 0 maps to 0, 1 to 1 and 0.5
        // to 0.96875, giving a fast start and a slow finish.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };
    /** 是否输出调试信息 */
    public boolean mIsDebug;
    /** 拖动状态 */
    public int mViewDragState;

    public BottomSheetLayout(Context context) {
        super(context);
        init(null);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Without attributes, defaults apply: black mask at 0.54, hanging and close offsets of 0, and
     * sensitivity 1. setHangingOffset must run before setDragToCloseOffset because the latter
     * clamps against the hanging value just stored. The drag helper is not created here, since it
     * needs the child; it is built in onFinishInflate.
     */
    private void init(AttributeSet attrs) {
        if (attrs == null) {
            setBackgroundMask(DEFAULT_BACKGROUND_MASK, DEFAULT_BACKGROUND_MASK_ALPHA);
            setHangingOffset(0);
            setDragToCloseOffset(0);
            mSensitivity = DEFAULT_SENSITIVITY;
            return;
        }

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BottomSheetLayout);
        setBackgroundMask(a.getColor(R.styleable.BottomSheetLayout_backgroundMask, DEFAULT_BACKGROUND_MASK),
                a.getFloat(R.styleable.BottomSheetLayout_backgroundMaskAlpha, DEFAULT_BACKGROUND_MASK_ALPHA));
        setHangingOffset(a.getDimensionPixelSize(R.styleable.BottomSheetLayout_hangingOffset, 0));
        setDragToCloseOffset(a.getDimensionPixelSize(R.styleable.BottomSheetLayout_dragToCloseOffset, 0));
        mSensitivity = a.getFloat(R.styleable.BottomSheetLayout_sensitivity, DEFAULT_SENSITIVITY);
        a.recycle();
    }

    /**
     * 设置代理回调
     */
    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 设置回调
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * 设置页面蒙层颜色资源Id
     *
     * @see R.styleable#BottomSheetLayout_backgroundMask
     */
    public void setBackgroundMaskRes(int backgroundMask) {
        setBackgroundMaskRes(backgroundMask, mBackgroundMaskAlpha);
    }

    /**
     * 设置页面蒙层颜色资源Id和透明度
     *
     * @see R.styleable#BottomSheetLayout_backgroundMask
     * @see R.styleable#BottomSheetLayout_backgroundMaskAlpha
     */
    public void setBackgroundMaskRes(int backgroundMask, float backgroundMaskAlpha) {
        setBackgroundMask(ContextCompat.getColor(getContext(), backgroundMask), backgroundMaskAlpha);
    }

    /**
     * 设置页面蒙层颜色值，保持当前alpha
     *
     * @see R.styleable#BottomSheetLayout_backgroundMask
     */
    public void setBackgroundMask(int backgroundMask) {
        // Reads the alpha currently shown by the background, then repaints with it.
        float currentAlpha = getBackground() instanceof ColorDrawable
                ? Color.alpha(((ColorDrawable) getBackground()).getColor()) / 255f : 0f;
        // The stored mask goes through ColorUtils.removeAlpha, and the repaint uses the alpha read
        // above, so changing the colour keeps the dimming level currently shown.
        mBackgroundMask = ColorUtils.removeAlpha(backgroundMask);
        updateBackgroundColor(currentAlpha);
    }

    /**
     * 设置页面蒙层颜色值和透明度
     *
     * @see R.styleable#BottomSheetLayout_backgroundMask
     * @see R.styleable#BottomSheetLayout_backgroundMaskAlpha
     */
    public void setBackgroundMask(int backgroundMask, float backgroundMaskAlpha) {
        // Only stores the new maximum alpha; the repaint below still uses the alpha already shown,
        // so the new value takes effect at the next position change through
        // countCurrentBackgroundAlpha.
        mBackgroundMaskAlpha = backgroundMaskAlpha;
        setBackgroundMask(backgroundMask);
    }

    /**
     * 设置挂起状态的偏移量
     *
     * @see R.styleable#BottomSheetLayout_hangingOffset
     */
    public void setHangingOffset(int hangingOffset) {
        // mHangingOffset is the moving slide target and is overwritten on every release, open or
        // close; mHangingOffsetHolder keeps the configured hanging top to return to.
        mHangingOffset = hangingOffset;
        mHangingOffsetHolder = hangingOffset;
    }

    /**
     * 设置关闭的偏移量
     *
     * @see R.styleable#BottomSheetLayout_dragToCloseOffset
     */
    public void setDragToCloseOffset(int dragToCloseOffset) {
        mDragToCloseOffset = dragToCloseOffset;
        // The close threshold never sits above the hanging position. Example: hanging 600 and a
        // requested 400 gives 600.
        if (mDragToCloseOffset < mHangingOffsetHolder) {
            mDragToCloseOffset = mHangingOffsetHolder;
        }
    }

    /**
     * 设置手势滑块感应灵敏度
     *
     * @see R.styleable#BottomSheetLayout_sensitivity
     */
    public void setSensitivity(float sensitivity) {
        mSensitivity = sensitivity;
        // Each call builds a new ViewDragHelper, so a scroller swapped in earlier by setScroller
        // stays with the previous helper. The callback reads mContentView, so this must run after
        // the child is known, as onFinishInflate does.
        mViewDragHelper = ViewDragHelper.create(this, mSensitivity, new ViewDragHelper.Callback() {

            // True when the last reported top was not below the one before; used when a release
            // has zero vertical speed.
            private boolean mDragDirectionUp = false;
            // Last top reported by onViewPositionChanged. It starts at Integer.MAX_VALUE, so the
            // first move counts as upward and the sheet counts as closed until it moves.
            private int mViewPositionTop = Integer.MAX_VALUE;

            @Override
            public boolean tryCaptureView(View view, int i) {
                return view == mContentView;
            }

            @Override
            public int getViewVerticalDragRange(View child) {
                // A non-zero range lets the helper treat vertical drags on the child as movable;
                // here it is the child's full height.
                return mContentView.getHeight();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Horizontal dragging is cancelled by pinning left to the padded, margined edge.
                return getContentViewLeftBound();
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                // The top bound is the fully shown position and the bottom bound is the closed
                // position; a smaller top means higher on screen.
                if (top < getContentViewTopBound()) {
                    top = getContentViewTopBound();
                } else if (top > getContentViewBottomBound()) {
                    top = getContentViewBottomBound();
                }
                log("clampViewPositionVertical: " + top);
                return top;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                float backgroundAlpha = countCurrentBackgroundAlpha(top);
                updateBackgroundColor(backgroundAlpha);
                int topBound = getContentViewTopBound();
                int bottomBound = getContentViewBottomBound();
                // An unchanged top also counts as upward because the test is >= 0.
                mDragDirectionUp = (mViewPositionTop - top) >= 0;
                log("mDragDirectionUp: " + mDragDirectionUp);
                mViewPositionTop = top;
                if (mListener != null) {
                    mListener.onBottomSheetMove(top, topBound, bottomBound);
                }
                // Offset relative to the closed position, later applied by onLayout; e.g. top 600,
                // layout top 0 and bottom bound 1000 give -400.
                mContentViewOffset = top - getTop() - bottomBound;
                mIsFullOpen = top == topBound;
                log("onViewPositionChanged, backgroundAlpha: " + backgroundAlpha
                        + ", top: " + top + ", offset: " + mContentViewOffset);
            }

            @Override
            public void onViewDragStateChanged(int state) {
                mViewDragState = state;
                mIsHanging = false;
                // Open means the last top is above the closed bound; this is recomputed on every
                // state change, not only at idle.
                mIsOpen = mViewPositionTop < getContentViewBottomBound();
                log("onViewDragStateChanged, state: " + state);
                switch (state) {
                    case ViewDragHelper.STATE_DRAGGING:
                    case ViewDragHelper.STATE_SETTLING:
                        break;
                    case ViewDragHelper.STATE_IDLE:
                        // When the hanging holder equals the top bound this branch wins, so the
                        // sheet reports fully open and not hanging.
                        if (mViewPositionTop == getContentViewTopBound()) {
                            if (mListener != null) {
                                mListener.onBottomSheetOpen(false);
                            }
                        } else if (mViewPositionTop == mHangingOffsetHolder) {
                            mIsHanging = true;
                            if (mListener != null) {
                                mListener.onBottomSheetOpen(true);
                            }
                        }
                        // Close is reported only at idle, once the sheet rests at the bottom
                        // bound.
                        if (!mIsOpen && mListener != null) {
                            mListener.onBottomSheetClose();
                        }
                        break;
                }
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                log("onViewReleased, xvel: " + xvel + ", yvel: " + yvel);
                // Clamped again here because the hanging offset may have changed after
                // setDragToCloseOffset ran.
                if (mDragToCloseOffset < mHangingOffsetHolder) {
                    mDragToCloseOffset = mHangingOffsetHolder;
                }
                // Picks the settle target from release speed. With top bound 400, hanging 600,
                // close offset 800 and bottom bound 1000: an upward fling from 700 settles at 600
                // and from 500 at 400; a downward fling from 700 settles at 600 and from 900 at
                // 1000; at zero speed, 500 goes to 400 if the last move was up and to 600
                // otherwise, 700 goes to 600 and 900 to 1000.
                if (yvel < 0) {
                    // 向上滑动
                    mHangingOffset = getContentViewTopBound();
                    if (mViewPositionTop > mHangingOffsetHolder) {
                        // 从挂起位置下方向上滑动 回到挂起位置
                        mHangingOffset = mHangingOffsetHolder;
                    }
                    slide();
                } else if (yvel > 0) {
                    // 向下滑动
                    if (mDelegate != null && mDelegate.shouldCloseDirectlyWhenDragDown(yvel)) {
                        // The delegate can skip the hanging stop and close from any height.
                        mHangingOffset = getContentViewBottomBound();
                        slide();
                    } else {
                        mHangingOffset = getContentViewBottomBound();
                        if (mViewPositionTop < mDragToCloseOffset) {
                            mHangingOffset = mHangingOffsetHolder;
                        }
                        slide();
                    }
                } else {
                    // 向上、向下滑动速度为0
                    if (mViewPositionTop < mHangingOffsetHolder) {
                        mHangingOffset = mDragDirectionUp ? getContentViewTopBound() : mHangingOffsetHolder;
                    } else if (mViewPositionTop < mDragToCloseOffset) {
                        mHangingOffset = mHangingOffsetHolder;
                    } else {
                        mHangingOffset = getContentViewBottomBound();
                    }
                    slide();
                }
            }
        });
    }

    /**
     * Scales the mask alpha linearly, from 0 at the closed bound up to mBackgroundMaskAlpha at the
     * fully shown bound; e.g. bounds 400 and 1000, top 700 and alpha 0.54 give 0.54 * 300 / 600 =
     * 0.27. The division is in float.
     */
    final float countCurrentBackgroundAlpha(int top) {
        int topBound = getContentViewTopBound();
        int bottomBound = getContentViewBottomBound();
        return mBackgroundMaskAlpha * (bottomBound - top) / (bottomBound - topBound);
    }

    /**
     * 自动向上打开至挂起状态
     */
    public void open() {
        log("open");
        // Targets the configured hanging top; slide() clamps it, so a hanging offset higher than
        // the top bound opens fully.
        mHangingOffset = mHangingOffsetHolder;
        slide();
    }

    /**
     * 直接向上打开，不需要移动动画
     */
    public void openDirectly() {
        log("openDirectly");
        // Only flags the request; the position is set in the next onLayout, once the child has a
        // height for the bounds.
        mIsOpenDirectly = true;
        requestLayout();
    }

    /**
     * 自动向下关闭
     */
    public void close() {
        log("close");
        // The closed position is the bottom bound, so the mask alpha reaches 0 there.
        mHangingOffset = getContentViewBottomBound();
        slide();
    }

    final void slide() {
        // Marked settling at once so onInterceptTouchEvent ignores touches before the helper
        // itself starts moving.
        mViewDragState = ViewDragHelper.STATE_SETTLING;
        // Posted so the bounds are read after any pending layout, since they depend on current
        // heights.
        post(() -> {
            if (mHangingOffset < getContentViewTopBound()) {
                mHangingOffset = getContentViewTopBound();
            } else if (mHangingOffset > getContentViewBottomBound()) {
                mHangingOffset = getContentViewBottomBound();
            }
            log("slide, offset: " + mHangingOffset);
            // smoothSlideViewTo returns true while motion remains, and the invalidate leads to
            // computeScroll continuing it; when the child is already at the target it returns
            // false, so the state is resynced from the helper instead of staying settling.
            if (mViewDragHelper.smoothSlideViewTo(mContentView,
                    getContentViewLeftBound(), mHangingOffset)) {
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                mViewDragState = mViewDragHelper.getViewDragState();
            }
        });
    }

    /**
     * 当前是否挂起
     */
    public boolean isHanging() {
        return mIsHanging;
    }

    /**
     * 当前是否打开
     */
    public boolean isOpen() {
        return mIsOpen;
    }

    /**
     * 设置调试
     */
    public void setDebug(boolean debug) {
        mIsDebug = debug;
    }

    /**
     * 设置向上回弹、向下回弹的滚动动画
     *
     * @param scrollDuration 时长
     */
    public void setScrollDuration(int scrollDuration) {
        // Read only by setScroller, which runs from onFinishInflate.
        mIsScrollChanged = true;
        mScrollDuration = scrollDuration;
    }

    /**
     * 设置向上回弹、向下回弹的滚动动画
     *
     * @param scrollInterpolator 动画插值器
     */
    public void setScrollInterpolator(Interpolator scrollInterpolator) {
        mIsScrollChanged = true;
        mScrollInterpolator = scrollInterpolator;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Exactly one child is required; it becomes the draggable content.
        if (getChildCount() != 1) {
            throw new IllegalStateException("BottomSheetLayout should only have one child");
        }
        mContentView = getChildAt(getChildCount() - 1);
        // Order matters: the child must be set before the helper's callback can run, and the
        // helper must exist before setScroller swaps its scroller.
        setSensitivity(mSensitivity);
        setScroller();
        // Starts with a mask alpha of 0, matching the closed position.
        updateBackgroundColor(0);
    }

    /**
     * 设置滚动器
     */
    private void setScroller() {
        // Replaces ViewDragHelper's private mScroller field by reflection with an
        // UltraOverScroller built from the chosen interpolator and duration, but only when those
        // were changed and the delegate reports scrollable content; a reflection failure is only
        // logged and the helper's own scroller stays.
        if (mIsScrollChanged) {
            if (mDelegate != null && mDelegate.isBottomSheetContentCanScrollUp()) {
                try {
                    Field mScrollerField = ViewDragHelper.class.getDeclaredField("mScroller");
                    mScrollerField.setAccessible(true);
                    UltraOverScroller ultraOverScroller = new UltraOverScroller(getContext(), mScrollInterpolator);
                    ultraOverScroller.setScrollDuration(mScrollDuration);
                    mScrollerField.set(mViewDragHelper, ultraOverScroller);
                } catch (Exception e) {
                    log(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions must be exact because the bounds are computed from this layout's own
        // height.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("BottomSheetLayout layout_width should be match_parent, or exactly dimension");
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            throw new IllegalStateException("BottomSheetLayout layout_height should be match_parent, or exactly dimension");
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // A gone child is neither placed nor offset.
        if (mContentView.getVisibility() == View.GONE) {
            return;
        }
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        int right = left + mContentView.getMeasuredWidth();
        // The child is first laid out at the closed position, its top just below the padded bottom
        // edge, then shifted by the stored offset.
        int top = (b - getPaddingBottom()) + lp.topMargin;
        int bottom = top + mContentView.getMeasuredHeight();
        log("onLayout, top: " + top + ", bottom: " + bottom + ", offset: " + mContentViewOffset + ", isFullOpen: " + mIsFullOpen);
        mContentView.layout(left, top, right, bottom);
        // Runs after layout so the child height used by the bounds is current; the flag is cleared
        // first so it applies once.
        if (mIsOpenDirectly) {
            mIsOpenDirectly = false;
            setupOpenDirectly();
        }
        // A fully open child at least as tall as the layout is moved so its top lands at 0,
        // instead of using the stored offset.
        if (mIsFullOpen && mContentView.getMeasuredHeight() >= getMeasuredHeight()) {
            // 如果全开 可能是 xml 中 height 设置 match_parent 所以Y轴为0
            mContentView.offsetTopAndBottom(-top);
        } else {
            mContentView.offsetTopAndBottom(mContentViewOffset);
        }
    }

    /**
     * 设置直接打开
     */
    private void setupOpenDirectly() {
        // Sets what a finished slide to the hanging position would leave (mask alpha, offset and
        // flags) with no animation and no drag state change. A target higher than the top bound is
        // clamped to it, and the sheet then counts as fully open rather than hanging.
        float backgroundAlpha = countCurrentBackgroundAlpha(mHangingOffsetHolder);
        updateBackgroundColor(backgroundAlpha);
        mHangingOffset = mHangingOffsetHolder;
        int top = getContentViewTopBound();
        if (mHangingOffset < top) {
            mHangingOffset = top;
        }
        mContentViewOffset = mHangingOffset - getTop() - getContentViewBottomBound();
        mIsHanging = mHangingOffset == mHangingOffsetHolder && mHangingOffset != top;
        if (mListener != null) {
            mListener.onBottomSheetOpen(mIsHanging);
        }
        mIsOpen = true;
        mIsFullOpen = mHangingOffset == top;
    }

    /**
     * Top of the child when fully shown, with its bottom plus bottom margin at the padded bottom
     * edge; e.g. height 1000, no padding or margins and a child 600 high give 400.
     */
    final int getContentViewTopBound() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return getHeight() - getPaddingBottom() - lp.bottomMargin - mContentView.getHeight();
    }

    /**
     * Top of the child when closed: at the padded bottom edge, pushed down by the top margin.
     */
    final int getContentViewBottomBound() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return getHeight() - getPaddingBottom() + lp.topMargin;
    }

    final int getContentViewLeftBound() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        return getPaddingLeft() + lp.leftMargin;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        log("onInterceptTouchEvent, state: " + mViewDragState);
        // While a slide is running, touches are not intercepted.
        if (mViewDragState == ViewDragHelper.STATE_SETTLING) {
            return false;
        }
        int[] location = new int[2];
        mContentView.getLocationOnScreen(location);
        // A touch above the child's on-screen top is outside the sheet; unless the listener
        // consumes it, the sheet closes, and in both cases the event is not intercepted.
        if (event.getRawY() < location[1]) {
            // 内容布局在触摸点的下方 并且触摸点不在内容布局区域
            if (mListener != null && mListener.onTouchBottomSheetOutside(event)) {
                // 外部触摸已由回调处理 不进行关闭
                log("onInterceptTouchEvent, onTouchBottomSheetOutside true");
                return false;
            }
            log("onInterceptTouchEvent, onTouchBottomSheetOutside false so close");
            close();
            return false;
        }
        if (mIsOpen) {
            // 如果菜单打开 且菜单的内容布局可以向上滑动
            if (mDelegate != null && mDelegate.isBottomSheetContentCanScrollUp()) {
                log("onInterceptTouchEvent, content can scroll up");
                return false;
            }
        }
        log("onInterceptTouchEvent, viewDragHelper shouldInterceptTouchEvent");
        return mViewDragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log("onTouchEvent, viewDragHelper processTouchEvent");
        // Always returns true so this layout keeps receiving the rest of the gesture the helper is
        // tracking.
        mViewDragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the helper's settle; when it ends, the offset is recomputed from the
        // final top so the next onLayout keeps the child where the animation left it.
        if (mViewDragHelper.continueSettling(true)) {
            log("computeScroll, post");
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            int top = mContentView.getTop() - getTop();
            int bottomBound = getContentViewBottomBound();
            mContentViewOffset = top - bottomBound;
            log("computeScroll, top: " + top + ", bottomBound: " + bottomBound + ", offset: " + mContentViewOffset);
        }
    }

    final void updateBackgroundColor(float backgroundAlpha) {
        // Passes the fraction through ColorUtils.adjustAlpha with the stored mask colour and sets
        // the result as this layout's background.
        setBackgroundColor(ColorUtils.adjustAlpha(mBackgroundMask, backgroundAlpha));
    }

    final void log(String msg) {
        if (mIsDebug) {
            Log.v(TAG, msg);
        }
    }

    /**
     * Gets move events on every position change, open with hanging true or false when the sheet
     * comes to rest at a stop or opens directly, and close when it rests at the bottom.
     */
    public interface Listener {

        void onBottomSheetMove(int top, int topBound, int bottomBound);

        void onBottomSheetOpen(boolean hanging);

        void onBottomSheetClose();

        /**
         * Returning true keeps the sheet open on an outside touch; the default false lets it
         * close.
         */
        default boolean onTouchBottomSheetOutside(MotionEvent event) {
            return false;
        }
    }

    /**
     * Consulted on a downward release, by onInterceptTouchEvent while open, and by setScroller.
     */
    public interface Delegate {

        boolean shouldCloseDirectlyWhenDragDown(float velocityY);

        boolean isBottomSheetContentCanScrollUp();
    }

    public static final class ListenerDefaults {
        /**
         * Static counterpart of the default method: it ignores both arguments and always returns
         * false.
         */
        public static boolean onTouchBottomSheetOutside(BottomSheetLayout.Listener listener, MotionEvent event) {
            return false;
        }
    }
}
