/*
 * Indicator contract: the pager callbacks, plus the title position list that CommonNavigator
 * refills on every layout.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs;

import com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * 页签下方（或背后）的指示器，按各页签位置绘制。
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * CommonNavigator calls this after each layout, passing the same list instance each time.
     */
    void onPositionDataProvide(List<PositionData> dataList);
}
