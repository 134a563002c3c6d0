/*
 * A FrameLayout that the user drags around inside its parent, kept within a per-side pixel margin,
 * and that springs to an edge on release. onInterceptTouchEvent records where the press started
 * and takes over the gesture once the finger moves past the touch slop. onTouchEvent then moves
 * the view with layout() on each move and clamps it. On release it either runs a
 * TranslateAnimation and then lays the view out at the target, or just keeps the drop point. In
 * both cases the final position is written into the margins. The parent size is captured in
 * onLayout and serves as the outer bound for all of this.
 */
package com.baidu.voice.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.voice.assistant.R;

/**
 * 可拖动的FrameLayout
 **/
public class DragFrameLayout extends FrameLayout {
    /**
     * 左右方向
     **/
    public static final int ORIENTATION_LEFT_RIGHT = 0;
    /**
     * 上下方向
     **/
    public static final int ORIENTATION_TOP_DOWN = 1;
    /**
     * 抵边方向-左
     **/
    public static final int ORIENTATION_LEFT = 2;
    /**
     * 抵边方向-右
     **/
    public static final int ORIENTATION_RIGHT = 3;
    /**
     * 抵边方向-上
     **/
    public static final int ORIENTATION_TOP = 4;
    /**
     * 抵边方向-下
     **/
    public static final int ORIENTATION_DOWN = 5;

    /**
     * 拖动回弹方向
     **/
    public int mOrientation = ORIENTATION_LEFT_RIGHT;
    /**
     * 回弹动画开关
     **/
    public boolean mAnimationEnable = true;
    /**
     * 回弹动画时长
     **/
    public int mAnimationDuration = 500;
    /**
     * 是否允许拖动
     **/
    public boolean mDragEnable = true;
    /**
     * View被拖动边界
     **/
    public int mLeftBoundary;//左边界
    public int mTopBoundary;//上边界
    public int mRightBoundary;//右边界
    public int mBottomBoundary;//下边界
    /**
     * 记录起始坐标
     **/
    public int mStartX;
    public int mStartY;
    /**
     * Targets are offsets from the current position, not absolute coordinates; getTargetPosition
     * writes them and the animation and setTargetPosition read them, and each orientation writes
     * only one of the two.
     */
    public int mTargetX;
    public int mTargetY;
    /**
     * 父类窗口大小
     **/
    public int mWindowHeight;
    /**
     * Both stay zero until the first onLayout fills them from the parent, so dragging before that
     * clamps against a zero-sized window.
     */
    public int mWindowWidth;
    /**
     * 偏移量,滑动距离小于这个量,认为不是拖动
     **/
    public int mScaledTouchSlop;
    /**
     * 回弹动画
     **/
    public TranslateAnimation mAnimation;
    /*********View点击事件*************/
    public View.OnClickListener mOnClickListener;

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Attributes are read by raw styleable index: 0 is duration, 1 bottom, 2 left, 3 right, 4
        // top; missing margins default to 0 px and a missing duration keeps 500 ms.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DragFrameLayout);
        mLeftBoundary = typedArray.getDimensionPixelSize(2, 0);
        mTopBoundary = typedArray.getDimensionPixelSize(4, 0);
        mRightBoundary = typedArray.getDimensionPixelSize(3, 0);
        mBottomBoundary = typedArray.getDimensionPixelSize(1, 0);
        mAnimationDuration = typedArray.getInt(0, mAnimationDuration);
        typedArray.recycle();
    }

    /**
     * 设置回弹动画
     *
     * @param enable
     */
    public void setAnimationEnable(boolean enable) {
        mAnimationEnable = enable;
    }

    /**
     * 设置拖动开关
     **/
    public void setDragEnable(boolean enable) {
        mDragEnable = enable;
    }

    /**
     * 设置回弹动画时长
     **/
    public void setDuration(int duration) {
        mAnimationDuration = duration;
    }

    public void setOrientation(int orientation) {
        // Expects one of the ORIENTATION_ constants; any other value matches no case in
        // getTargetPosition or setTargetPosition, so no new target is computed.
        this.mOrientation = orientation;
    }

    /**
     * 设置拖动边界
     *
     * @param left   左边距
     * @param top    上边距
     * @param right  右边距
     * @param bottom 底边距
     **/
    public void setBoundary(int left, int top, int right, int bottom) {
        // Each value is a pixel distance kept between the view and the matching edge of the
        // parent.
        mLeftBoundary = left;
        mTopBoundary = top;
        mRightBoundary = right;
        mBottomBoundary = bottom;
    }

    /**
     * 拦截事件,当移动大于系统默认的偏移量时拦截事件
     **/
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement past the slop on either axis steals the gesture from children, so a tap
                // stays a click while a drag goes to onTouchEvent; coordinates are local to this
                // view.
                if (Math.abs(x - mStartX) > mScaledTouchSlop || Math.abs(y - mStartY) > mScaledTouchSlop) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Filled only while either value is zero; once both are set, later parent resizes are not
        // picked up.
        if (mWindowWidth == 0 || mWindowHeight == 0) {
            mWindowWidth = ((ViewGroup) getParent()).getWidth();
            mWindowHeight = ((ViewGroup) getParent()).getHeight();
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!mDragEnable) return false;
        // Stops ancestors such as scrolling containers from taking the gesture mid-drag; it is
        // released again on ACTION_UP.
        this.requestDisallowInterceptTouchEvent(true);
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Coordinates are local, and the view moves by each offset, so the finger returns
                // to the same local point and the offset is the delta since the last event: press
                // at x=20, move to 25, offset 5, view shifts 5, finger is at local 20 again.
                int offsetX = x - this.mStartX;
                int offsetY = y - this.mStartY;
                // 在当前left、top、right、bottom的基础上加上偏移量
                int newLeft = getLeft() + offsetX;
                int newTop = getTop() + offsetY;
                int newRight = getRight() + offsetX;
                int newBottom = getBottom() + offsetY;
                //应用边界值
                if (getLeft() + offsetX < mLeftBoundary) {
                    newLeft = mLeftBoundary;
                    newRight = mLeftBoundary + getWidth();
                }
                if (getTop() + offsetY < mTopBoundary) {
                    newTop = mTopBoundary;
                    newBottom = mTopBoundary + getHeight();
                }
                if (getRight() + offsetX > mWindowWidth - mRightBoundary) {
                    newLeft = mWindowWidth - mRightBoundary - getWidth();
                    newRight = mWindowWidth - mRightBoundary;
                }
                if (getBottom() + offsetY > mWindowHeight - mBottomBoundary) {
                    newTop = mWindowHeight - mBottomBoundary - getHeight();
                    newBottom = mWindowHeight - mBottomBoundary;
                }
                layout(newLeft, newTop, newRight, newBottom);
                break;
            case MotionEvent.ACTION_UP:
                //ACTION_UP之后,按回弹方向把控件移到边界
                // 1.获取目标位置: getTargetPosition()
                // 2.startTranslateAnimation() 并设置目标位置
                if (mAnimationEnable) {
                    startTranslateAnimation();
                } else {
                    // Without animation the view is not snapped to an edge; it stays where it was
                    // dropped and only its position is stored in the margins.
                    setLayout();
                }
                this.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Consumes every action so the rest of the gesture, including ACTION_UP, keeps coming
        // here.
        return true;
    }

    /***************位移动画*****************************/
    private void startTranslateAnimation() {
        getTargetPosition();
        // Cancels a bounce still running from an earlier release before a new one replaces it.
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        // Animates from the current spot by the target offset; fillAfter keeps it drawn at the end
        // until onAnimationEnd clears the animation and moves the real bounds there.
        mAnimation = new TranslateAnimation(0, mTargetX, 0, mTargetY);
        mAnimation.setDuration(mAnimationDuration);
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                setTargetPosition();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(mAnimation);
    }

    /**
     * 获取Target坐标值
     **/
    private void getTargetPosition() {
        switch (mOrientation) {
            case ORIENTATION_LEFT_RIGHT:
                // Centre x is right minus half the width. Window 1000, left 600, right 800 gives
                // 700, which is past 500, so the target is 1000 - 0 - 800 = 200 to the right; an
                // exact tie at the middle goes left.
                int left = getRight() - (getRight() - getLeft()) / 2;
                if (left <= mWindowWidth / 2) {
                    mTargetX = -(getLeft() - mLeftBoundary);
                } else {
                    mTargetX = mWindowWidth - mRightBoundary - getRight();
                }
                break;
            case ORIENTATION_TOP_DOWN:
                int centerY = getBottom() - (getBottom() - getTop()) / 2;
                if (centerY <= mWindowHeight / 2) {
                    mTargetY = -(getTop() - mTopBoundary);
                } else {
                    mTargetY = mWindowHeight - mBottomBoundary - getBottom();
                }
                break;
            case ORIENTATION_LEFT:
                mTargetX = -(getLeft() - mLeftBoundary);
                break;
            case ORIENTATION_RIGHT:
                mTargetX = mWindowWidth - mRightBoundary - getRight();
                break;
            case ORIENTATION_TOP:
                mTargetY = -(getTop() - mTopBoundary);
                break;
            case ORIENTATION_DOWN:
                mTargetY = mWindowHeight - mBottomBoundary - getBottom();
                break;
        }
    }

    /**
     * 设置Target坐标
     **/
    final void setTargetPosition() {
        switch (mOrientation) {
            case ORIENTATION_LEFT_RIGHT:
                // Only the sign of the offset picks the edge; zero means it is already there and
                // no layout is done, but setLayout still runs.
                if (mTargetX > 0) {
                    layout(mWindowWidth - getWidth() - mRightBoundary, getTop(),
                            mWindowWidth - mRightBoundary, getBottom());
                } else if (mTargetX < 0) {
                    layout(mLeftBoundary, getTop(), mLeftBoundary + getWidth(), getBottom());
                }
                break;
            case ORIENTATION_TOP_DOWN:
                if (mTargetY > 0) {
                    layout(getLeft(), mWindowHeight - mBottomBoundary - getHeight(), getRight(), mWindowHeight - mBottomBoundary);
                } else if (mTargetY < 0) {
                    layout(getLeft(), mTopBoundary, getRight(), mTopBoundary + getHeight());
                }
                break;
            case ORIENTATION_LEFT:
                layout(mLeftBoundary, getTop(), mLeftBoundary + getWidth(), getBottom());
                break;
            case ORIENTATION_RIGHT:
                layout(mWindowWidth - mRightBoundary - getWidth(), getTop(), mWindowWidth - mRightBoundary,
                        getBottom());
                break;
            case ORIENTATION_TOP:
                layout(getLeft(), mTopBoundary, getRight(), mTopBoundary + getHeight());
                break;
            case ORIENTATION_DOWN:
                layout(getLeft(), mWindowHeight - mBottomBoundary - getHeight(),
                        getRight(), mWindowHeight - mBottomBoundary);
                break;
        }
        // layout() alone would be undone by the next parent layout pass, so the new position is
        // also written into the layout params.
        setLayout();
    }

    /**
     * 刷新layoutParams的位置
     **/
    private void setLayout() {
        // The cast needs the parent to supply MarginLayoutParams. Left and top become the margins,
        // and right and bottom margins are zeroed.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) this.getLayoutParams();
        layoutParams.setMargins(getLeft(), getTop(), 0, 0);
        layoutParams.setMarginStart(getLeft());

        // Inside this class LayoutParams is FrameLayout.LayoutParams; gravity -1 is FrameLayout's
        // unspecified gravity, so a centring gravity no longer overrides the margins.
        if (layoutParams instanceof LayoutParams) {
            ((LayoutParams) layoutParams).gravity = -1; /** 清除居中属性 **/
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = -1; /** 清除居中属性 **/
        }
        this.setLayoutParams(layoutParams);
    }

    /**
     * 清除动画
     **/
    @Override
    public void onDetachedFromWindow() {
        // Cancelling the animation stops its end callback from laying out a view that is no longer
        // attached.
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        super.onDetachedFromWindow();
    }

}
