/*
 * A centered single-line text tab that changes its text color on selection and reports its
 * measured text bounds as its content box. Enter and leave progress is ignored, so the color
 * changes in one step when NavigatorHelper selects or deselects.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.baidu.voice.assistant.uikit.widget.indicator.buildins.UIUtil;
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * 文字页签：选中时用 selectedColor，未选中用 normalColor。
 */
public class SimplePagerTitleView extends AppCompatTextView implements IMeasurablePagerTitleView {
    protected int mSelectedColor;
    protected int mNormalColor;

    public SimplePagerTitleView(Context context) {
        super(context, null);
        setGravity(Gravity.CENTER);
        // 10dp side padding keeps the text away from the tab edges and also widens the tab in wrap
        // mode.
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(mNormalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    @Override
    public int getContentLeft() {
        Rect bound = textBounds();
        // The text width is centered in the view and shifted by getLeft, so left and right are in
        // the parent's coordinates; for example, left 100, width 80 and text width 40 give 100 +
        // 40 − 20 = 120.
        return getLeft() + getWidth() / 2 - bound.width() / 2;
    }

    @Override
    public int getContentTop() {
        // Top and bottom stay in the view's own coordinates (no getTop added), centered on half
        // the height.
        return getHeight() / 2 - textBounds().height() / 2;
    }

    @Override
    public int getContentRight() {
        Rect bound = textBounds();
        return getLeft() + getWidth() / 2 + bound.width() / 2;
    }

    @Override
    public int getContentBottom() {
        return getHeight() / 2 + textBounds().height() / 2;
    }

    private Rect textBounds() {
        Rect bound = new Rect();
        // getTextBounds measures the smallest box around the drawn characters, so the content box
        // can be narrower than the text view.
        String text = getText().toString();
        getPaint().getTextBounds(text, 0, text.length(), bound);
        return bound;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        // Only stored; used at the next onSelected.
        mSelectedColor = selectedColor;
    }

    public int getNormalColor() {
        return mNormalColor;
    }

    public void setNormalColor(int normalColor) {
        mNormalColor = normalColor;
        // Applied right away, so a new tab shows the normal color before any selection.
        setTextColor(normalColor);
    }
}
