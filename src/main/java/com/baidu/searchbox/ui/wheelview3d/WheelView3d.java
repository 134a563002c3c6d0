/*
 * Draws the selected item between two dividers with its neighbours above and below, and turns by
 * drag. mCurrentItem and mScrollY are the shared state. onTouchEvent adds the finger's travel to
 * mScrollY, and onDraw shifts the rows by it. On release, settle rounds the offset to whole rows,
 * moves mCurrentItem and resets mScrollY through setCurrentItem, then reports the new index.
 * setAdapter and setCurrentItem keep mCurrentItem inside the adapter's range.
 */
package com.baidu.searchbox.ui.wheelview3d;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.searchbox.ui.wheelview3d.adapter.WheelAdapter;
import com.baidu.searchbox.ui.wheelview3d.listener.OnItemSelectedListener;

/**
 * A wheel of items: the selected item stands between two dividers in the middle, its neighbours
 * above and below; dragging turns the wheel and it settles on the nearest item.
 */
public class WheelView3d extends View {

    /** How the dividers around the selected item are drawn. */
    public enum DividerType {
        FILL,
        WRAP
    }

    /**
     * The measured height is seven rows, and onDraw paints one extra row on each side so partly
     * scrolled rows are filled in.
     */
    private static final int ITEMS_VISIBLE = 7;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mOnItemSelectedListener;
    private final Paint mPaintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPaintDivider = new Paint();
    private DividerType mDividerType = DividerType.FILL;
    private String mLabel;
    private boolean mCenterLabelOnly = true;
    private boolean mCyclic;
    private int mGravity = Gravity.CENTER;
    private int mTextXOffset;
    /**
     * The row height is the text size times this value. For example, 18 sp at scaled density 2
     * gives 36 px × 1.6 = 57.6 px.
     */
    private float mLineSpacingMultiplier = 1.6f;
    private int mCurrentItem;
    /**
     * Pixels dragged since the last settle. The value is positive when the finger moves up, which
     * brings later items toward the centre.
     */
    private float mScrollY;
    private float mLastY;

    public WheelView3d(Context context) {
        this(context, null);
    }

    public WheelView3d(Context context, AttributeSet attrs) {
        super(context, attrs);
        // scaledDensity makes the default 18 sp text follow the user's font scale, as setTextSize
        // does.
        float density = getResources().getDisplayMetrics().scaledDensity;
        mPaintOuter.setColor(0xFFA8A8A8);
        mPaintCenter.setColor(0xFF2A2A2A);
        mPaintDivider.setColor(0xFFD5D5D5);
        mPaintOuter.setTextSize(18 * density);
        mPaintCenter.setTextSize(18 * density);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        // A new adapter discards any partial drag, and the current index is clamped so it still
        // names an item. An empty adapter gives 0.
        mScrollY = 0;
        if (mCurrentItem >= getItemsCount()) {
            mCurrentItem = Math.max(0, getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public WheelAdapter getAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int currentItem) {
        int count = getItemsCount();
        // For example, with 12 items, 15 becomes 11 and -3 becomes 0. This does not call the
        // selection listener.
        mCurrentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        mScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    public void setTextSize(float size) {
        // Sizes of zero or less are ignored. The size is taken in sp.
        if (size > 0) {
            float px = size * getResources().getDisplayMetrics().scaledDensity;
            mPaintOuter.setTextSize(px);
            mPaintCenter.setTextSize(px);
            requestLayout();
        }
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void isCenterLabel(boolean centerLabelOnly) {
        mCenterLabelOnly = centerLabelOnly;
    }

    public void setTextXOffset(int textXOffset) {
        mTextXOffset = textXOffset;
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
    }

    public void setLineSpacingMultiplier(float multiplier) {
        // Zero is rejected because the row height would become 0, and onDraw and settle divide by
        // it.
        if (multiplier != 0) {
            mLineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    public void setDividerColor(int color) {
        mPaintDivider.setColor(color);
    }

    public void setDividerType(DividerType type) {
        mDividerType = type;
    }

    public void setTextColorCenter(int color) {
        mPaintCenter.setColor(color);
    }

    public void setTextColorOut(int color) {
        mPaintOuter.setColor(color);
    }

    public int getItemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        return mPaintCenter.getTextSize() * mLineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 57.6 px × 7 = 403.2 is cut to 403 and then limited by the parent's measure
        // spec.
        int height = (int) (itemHeight() * ITEMS_VISIBLE);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        float h = itemHeight();
        // This is the top of the middle row. For example, with height 403 and row 57.6, it is
        // 172.7.
        float centerTop = (getHeight() - h) / 2f;
        // WRAP dividers span only the middle half of the width.
        float left = mDividerType == DividerType.FILL ? 0 : getWidth() / 4f;
        float right = mDividerType == DividerType.FILL ? getWidth() : getWidth() * 3 / 4f;
        canvas.drawLine(left, centerTop, right, centerTop, mPaintDivider);
        canvas.drawLine(left, centerTop + h, right, centerTop + h, mPaintDivider);
        // shift is the number of whole rows scrolled and rest the leftover pixels. Both truncate
        // toward zero, so rest has the sign of mScrollY. For example, 130 px with 57.6 px rows
        // gives shift 2 and rest 14.8.
        int shift = (int) (mScrollY / h);
        float rest = mScrollY - shift * h;
        for (int i = -ITEMS_VISIBLE / 2 - 1; i <= ITEMS_VISIBLE / 2 + 1; i++) {
            int index = mCurrentItem + shift + i;
            if (mCyclic) {
                // The double modulo keeps negative indices in range. For example, -1 with 12 items
                // gives 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // The middle row uses the centre paint only while less than half a row away. For
            // example, with rest 30 and h 57.6, no row is highlighted.
            boolean center = i == 0 && Math.abs(rest) < h / 2;
            Paint paint = center ? mPaintCenter : mPaintOuter;
            String text = String.valueOf(mAdapter.getItem(index));
            // With mCenterLabelOnly set, only the highlighted row gets the label; otherwise every
            // row does.
            if (mLabel != null && (center || !mCenterLabelOnly)) {
                text = text + mLabel;
            }
            Rect bounds = new Rect();
            paint.getTextBounds(text, 0, text.length(), bounds);
            float x;
            // Only the horizontal part of the gravity counts. Anything other than LEFT or RIGHT
            // centres the text.
            switch (mGravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
                case Gravity.LEFT:
                    x = 0;
                    break;
                case Gravity.RIGHT:
                    x = getWidth() - bounds.width();
                    break;
                default:
                    x = (getWidth() - bounds.width()) / 2f;
                    break;
            }
            // The baseline sits at the row's top plus half of the row height and text height
            // together, which centres the text bounds in its row.
            float y = centerTop + i * h - rest + (h + bounds.height()) / 2f;
            canvas.drawText(text, x + mTextXOffset, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An empty wheel declines touches so they pass on to other views.
        if (getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // This stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                mScrollY += mLastY - event.getY();
                mLastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel also settles, so the wheel is never left resting between rows.
                settle();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Turns the wheel to the item nearest to where the drag stopped and reports it. */
    private void settle() {
        int count = getItemsCount();
        // For example, 130 px / 57.6 = 2.26 rounds to +2 rows, and 160 px rounds to +3.
        int target = mCurrentItem + Math.round(mScrollY / itemHeight());
        if (mCyclic) {
            target = ((target % count) + count) % count;
        } else {
            target = Math.max(0, Math.min(target, count - 1));
        }
        // This is computed before setCurrentItem overwrites mCurrentItem. In cyclic mode, a full
        // turn back to the same index reports nothing.
        boolean changed = target != mCurrentItem;
        setCurrentItem(target);
        if (changed && mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(target);
        }
    }
}
