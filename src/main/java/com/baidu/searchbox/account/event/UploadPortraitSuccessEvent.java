/*
 * Holds a single int state, read and written through a getter and setter.
 */
package com.baidu.searchbox.account.event;

/**
 * 上传头像成功通知事件
 */
public class UploadPortraitSuccessEvent {

    public int mState;

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
