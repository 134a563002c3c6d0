package com.baidu.searchbox.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a pressed state by dimming the touched view while the finger is down; the touch is not
 * consumed, so clicks still reach the view.
 */
public class TouchStateListener implements View.OnTouchListener {
    private static final float PRESSED_ALPHA = 0.2f;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
