package com.baidu.searchbox.account.userinfo.activity;

import android.view.MotionEvent;
import android.view.View;

public class UserInfoCompleteActivity$4 implements View.OnTouchListener {
    public final UserInfoCompleteActivity this$0;

    public UserInfoCompleteActivity$4(UserInfoCompleteActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Dims the nickname button to 20% opacity while pressed, and restores it on up or
                // cancel.
                this$0.mNicknameBtn.setAlpha(0.2f);
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this$0.mNicknameBtn.setAlpha(1.0f);
                break;
            default:
                break;
        }
        // Returning false lets the click listener still receive the touch.
        return false;
    }
}
