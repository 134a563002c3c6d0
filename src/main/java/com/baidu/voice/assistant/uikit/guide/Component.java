/*
 * The contract for a piece of content placed beside the highlighted target of a guide overlay. It
 * supplies its view, the side of the target it sits on, how it aligns along that side and its
 * pixel offsets. The FIT values reuse MaskView.LayoutParams constants, so they match what
 * MaskView's layout compares against.
 */
package com.baidu.voice.assistant.uikit.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导蒙层上贴在高亮目标旁的一块内容。
 */
public interface Component {
    /** 贴在目标左侧 */
    int ANCHOR_LEFT = 1;
    /** 贴在目标上方 */
    int ANCHOR_TOP = 2;
    /** 贴在目标右侧 */
    int ANCHOR_RIGHT = 3;
    /** 贴在目标下方 */
    int ANCHOR_BOTTOM = 4;
    /** 盖在目标上 */
    int ANCHOR_OVER = 5;
    /** 与目标起始边对齐 */
    int FIT_START = MaskView.LayoutParams.PARENT_START;
    /** 与目标结束边对齐 */
    int FIT_END = MaskView.LayoutParams.PARENT_END;
    /** 与目标居中对齐 */
    int FIT_CENTER = MaskView.LayoutParams.PARENT_CENTER;

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
