package com.baidu.voice.assistant.uikit.sheet;

import android.view.MotionEvent;

public final class BottomSheetLayout$Listener$_CC {
    /**
     * Returns false, the same as the default onTouchBottomSheetOutside in Listener.
     */
    public static boolean $default$onTouchBottomSheetOutside(BottomSheetLayout.Listener _this, MotionEvent event) {
        return false;
    }
}
