/*
 * Per-tab callbacks driven by NavigatorHelper: selection changes, plus fractional enter and leave
 * progress during a swipe.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs;

/**
 * 一个页签：被选中/取消选中，以及翻页过程中的进入/离开比例。
 */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
