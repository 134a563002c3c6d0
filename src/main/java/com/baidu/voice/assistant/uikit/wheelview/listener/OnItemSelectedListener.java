/*
 * Single callback that receives the index the wheel settled on.
 */
package com.baidu.voice.assistant.uikit.wheelview.listener;

/**
 * 滚轮停下后选中项变化的回调。
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
