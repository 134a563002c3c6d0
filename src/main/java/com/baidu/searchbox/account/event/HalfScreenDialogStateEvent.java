package com.baidu.searchbox.account.event;

/** Posted when the half-screen login dialog shows or hides. */
public class HalfScreenDialogStateEvent {
    private boolean showing;

    public boolean isShowing() {
        return showing;
    }

    public void setShowState(boolean showing) {
        this.showing = showing;
    }
}
