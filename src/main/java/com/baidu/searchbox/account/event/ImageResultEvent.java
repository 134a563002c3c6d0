package com.baidu.searchbox.account.event;

/** Posted when the portrait screen closes after a portrait upload; carries the upload's state. */
public class ImageResultEvent {
    public int mState;

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }
}
