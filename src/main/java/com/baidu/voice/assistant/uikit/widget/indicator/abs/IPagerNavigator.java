/*
 * Navigator contract: the three pager callbacks relayed by MagicIndicator, attach and detach
 * notices, and a refresh after data changes.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.abs;

/**
 * MagicIndicator 的导航器：接收 ViewPager 的滚动与选中事件并绘制标签。
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    void onAttachToMagicIndicator();

    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
