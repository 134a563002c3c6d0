package com.baidu.searchbox.account.result;

/** A login option the device offers (shared account, one-tap); finished once its lookup answered. */
public class LoginResult {
    private boolean finish;
    private boolean enable;

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
