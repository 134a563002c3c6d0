/*
 * Scales carousel pages by their offset from the centre. The page at position 0 is full size.
 * Neighbouring pages shrink linearly to MIN_SCALE at one page away and stay at that size beyond
 * it. Each page pivots on the edge nearest the centre, so the row looks large in the middle and
 * small at the sides.
 */
package com.baidu.voice.assistant.ui.widget.viewpager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 轮播控件页面动画类
 * 通过对widget自定义动画实现轮播控件的中间大两边小的线性效果
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {
    public static final float MIN_SCALE = 0.6f;
    public static final float MIN_ALPHA = 1;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        // Left-side pages pivot on their right edge and right-side pages on their left edge, both
        // at mid-height, so shrinking pulls each toward the centre page.
        if (position < 0) {
            view.setPivotX(pageWidth);
            view.setPivotY(pageHeight / 2f);
        } else {
            view.setPivotX(0);
            view.setPivotY(pageHeight / 2f);
        }
        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);

        } else if (position <= 1) { // [-1,1]

            float scaleFactor;
            // Both branches fall linearly from 1 at position 0 to MIN_SCALE at ±1; e.g. position
            // -0.5 gives 1 + 0.4 × -0.5 = 0.8, and 0.5 gives the same.
            if (position <= 0){
                //[0，-1]
                scaleFactor = 1 + (1-MIN_SCALE) * position;
            }else {
                //[0,1]
                scaleFactor = 1 + (MIN_SCALE-1) * position;
            }
            // With MIN_ALPHA at 1, the alpha expression below reduces to 1 whatever the scale.
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) /
                    (1 - MIN_SCALE) * (1 - MIN_ALPHA));

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
        }
    }
}
