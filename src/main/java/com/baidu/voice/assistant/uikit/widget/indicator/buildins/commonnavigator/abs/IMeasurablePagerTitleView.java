/*
 * A title that reports its content box, so the indicator can fit the text instead of the whole
 * tab.
 */
package com.baidu.voice.assistant.uikit.widget.indicator.buildins.commonnavigator.abs;

/**
 * 能给出内容区域（如文字）边界的页签，指示器据此贴合内容。
 */
public interface IMeasurablePagerTitleView extends IPagerTitleView {
    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
