/*
 * Draws a vertical picker with the selected item on the centre row between two divider lines, and
 * handles drags itself. While dragging, mScrollOffset holds the fractional part of the movement,
 * and each full row height changes mCurrentItem. On release, the remainder is rounded to the
 * nearest item and the listener gets the index. Items come from the WheelAdapter and wrap around
 * when cyclic; otherwise the index is clamped.
 */
package com.baidu.voice.assistant.uikit.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.voice.assistant.uikit.wheelview.adapter.WheelAdapter;
import com.baidu.voice.assistant.uikit.wheelview.listener.OnItemSelectedListener;

/**
 * 竖直滚轮选择器：中间一行为选中项，上下拖动切换，松手后对齐到最近一项并回调。
 */
public class WheelView extends View {
    /**
     * Rows that fit in the measured height; onDraw paints one extra row above and one below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private WheelAdapter<?> mAdapter;
    private OnItemSelectedListener mListener;
    private int mCurrentItem;
    private boolean mCyclic = true;
    private float mLineSpacingMultiplier = 1.6f;
    private int mTextXOffset;
    private int mDividerColor = 0xFFDDDDDD;
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    /** 拖动中的偏移（像素），正值表示内容向下移动 */
    private float mScrollOffset;
    private float mLastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 18sp converted to pixels; the outer rows use 85% of it.
        float textSize = 18 * context.getResources().getDisplayMetrics().scaledDensity;
        mCenterPaint.setTextSize(textSize);
        mCenterPaint.setColor(0xFF1F1F1F);
        mCenterPaint.setTextAlign(Paint.Align.CENTER);
        mOuterPaint.setTextSize(textSize * 0.85f);
        mOuterPaint.setColor(0xFFA0A0A0);
        mOuterPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float itemHeight() {
        // Row height in pixels: 18sp text with the default multiplier of 1.6 gives 28.8sp per row.
        return mCenterPaint.getTextSize() * mLineSpacingMultiplier;
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows tall, 144sp at default settings, unless the parent's measure spec limits it.
        int height = (int) (itemHeight() * VISIBLE_ITEMS);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int total = count();
        if (total == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        float x = getWidth() / 2f + mTextXOffset;
        mDividerPaint.setColor(mDividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, mDividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, mDividerPaint);
        // half is 3, so rows -3 to 3 are painted; the extra row on each side fills the edge while
        // the content is dragged.
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                // Wraps negative indexes as well: with 10 items, -1 becomes 9 and 11 becomes 1.
                index = ((index % total) + total) % total;
            } else if (index < 0 || index >= total) {
                continue;
            }
            float y = centerY + i * itemHeight + mScrollOffset;
            // A row counts as selected while its centre is within half a row of the view's centre,
            // so the larger paint moves across rows during a drag.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? mCenterPaint : mOuterPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Subtracting half of ascent plus descent centres the glyphs on y instead of using y
            // as the baseline.
            canvas.drawText(String.valueOf(mAdapter.getItem(index)), x, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Stops parent views from intercepting, so a scrolling container does not take
                // over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Truncating toward zero keeps the offset's magnitude below one row. With 50 px
                // rows, an offset of 120 selects the item two earlier and leaves 20.
                int steps = (int) (mScrollOffset / itemHeight());
                if (steps != 0) {
                    moveBy(-steps);
                    mScrollOffset -= steps * itemHeight();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Rounds to the nearest row: 20/50 rounds to 0 and the selection stays, while
                // 30/50 rounds to 1 and steps back one item.
                int snap = Math.round(mScrollOffset / itemHeight());
                moveBy(-snap);
                mScrollOffset = 0;
                invalidate();
                // Fired on every release, even when the selection did not change.
                if (mListener != null) {
                    mListener.onItemSelected(mCurrentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Only reached when items are present, because onTouchEvent returns early on an empty adapter
     * and the cyclic modulo needs a non-zero total. Non-cyclic moves stop at the first and last
     * item.
     */
    private void moveBy(int delta) {
        int total = count();
        int target = mCurrentItem + delta;
        if (mCyclic) {
            target = ((target % total) + total) % total;
        } else {
            target = Math.max(0, Math.min(total - 1, target));
        }
        mCurrentItem = target;
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        mAdapter = adapter;
        // Keeps the selection in range for the new data; an empty adapter leaves it at 0.
        if (mCurrentItem >= count()) {
            mCurrentItem = Math.max(0, count() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int currentItem) {
        // Clamped to the item range even in cyclic mode, and any leftover drag offset is dropped.
        mCurrentItem = Math.max(0, Math.min(Math.max(0, count() - 1), currentItem));
        mScrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        mLineSpacingMultiplier = lineSpacingMultiplier;
        // Row height feeds onMeasure, so the view is measured again.
        requestLayout();
    }

    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
        invalidate();
    }

    public void notifyDataSetChanged() {
        // Re-runs setAdapter so the selection is clamped to the new item count and the view is
        // measured again.
        setAdapter(mAdapter);
    }
}
