/*
 * Draws a filled pill behind the current tab's content. On each scroll call it moves every edge of
 * the content box from the current tab toward the next by the offset, adds padding, and redraws.
 * Position data comes from CommonNavigator's layout pass. The selection and state callbacks do
 * nothing, so the pill is placed by scroll calls alone.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.baidu.voice.assistant.uikit.widget.indicator.buildins.UIUtil;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 包住当前页签文字的圆角色块，翻页时在两个页签之间平滑移动。
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<PositionData> mPositionDataList;
    private int mFillColor;
    /**
     * The pill extends 10dp sideways and 4dp vertically beyond the content box.
     */
    private final int mHorizontalPadding;
    private final int mVerticalPadding;

    public WrapPagerIndicator(Context context) {
        super(context);
        mHorizontalPadding = UIUtil.dip2px(context, 10);
        mVerticalPadding = UIUtil.dip2px(context, 4);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mFillColor);
        // A radius of half the height makes both short ends fully round.
        float radius = mRect.height() / 2;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Before the first layout there is no data, so the pill keeps its empty initial rect.
        if (mPositionDataList == null || mPositionDataList.isEmpty()) {
            return;
        }
        // Indices are clamped into the list, so the last tab interpolates toward itself and an
        // out-of-range position uses the nearest tab.
        PositionData current = mPositionDataList.get(Math.max(0, Math.min(position, mPositionDataList.size() - 1)));
        PositionData next = mPositionDataList.get(Math.max(0, Math.min(position + 1, mPositionDataList.size() - 1)));
        // Example: content left 40, next content left 200, offset 0.5 and 30px padding give 40 −
        // 30 + 80 = 90.
        mRect.left = current.mContentLeft - mHorizontalPadding + (next.mContentLeft - current.mContentLeft) * positionOffset;
        mRect.right = current.mContentRight + mHorizontalPadding + (next.mContentRight - current.mContentRight) * positionOffset;
        mRect.top = current.mContentTop - mVerticalPadding + (next.mContentTop - current.mContentTop) * positionOffset;
        mRect.bottom = current.mContentBottom + mVerticalPadding + (next.mContentBottom - current.mContentBottom) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        // Keeps the list by reference; CommonNavigator refills that same list in place on each
        // layout.
        mPositionDataList = dataList;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int fillColor) {
        // Redraws at once, so a color change shows without waiting for a scroll.
        mFillColor = fillColor;
        invalidate();
    }
}
