/*
 * Draws a row of circles, one per page of the attached ViewPager, and repaints when the pager
 * reports a newly selected page. setViewPager moves the listener from the old pager to the new one
 * and takes the pager's current page. onDraw reads the page count from the pager's adapter on
 * every draw.
 */
package com.baidu.searchbox.account.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * One dot per page of a ViewPager; the dot of the current page is highlighted.
 */
public class PageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    /**
     * Index of the highlighted dot, kept in step by onPageSelected.
     */
    private int mCurrent;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching first stops an old pager from moving the dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            mCurrent = viewPager.getCurrentItem();
        }
        invalidate();
    }

    private int pageCount() {
        // No pager or no adapter counts as zero pages.
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pageCount();
        // Zero or one page draws nothing.
        if (count <= 1) {
            return;
        }
        // Dot size follows the view height: centres sit 3 radii apart and the row is centred.
        // Example: width 100, height 10 and 3 pages give radius 5, gap 15 and start 35, so the
        // centres are at 35, 50 and 65.
        float radius = getHeight() / 2f;
        float gap = radius * 3;
        float start = (getWidth() - (count - 1) * gap) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == mCurrent ? 0xFF3388FF : 0xFFCCCCCC);
            canvas.drawCircle(start + i * gap, radius, radius, mPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
