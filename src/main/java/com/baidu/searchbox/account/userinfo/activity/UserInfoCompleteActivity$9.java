package com.baidu.searchbox.account.userinfo.activity;

public class UserInfoCompleteActivity$9 implements Runnable {
    public final UserInfoCompleteActivity this$0;

    public UserInfoCompleteActivity$9(UserInfoCompleteActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        // Runs on the UI thread and shows nicknameText as last set by refreshNickname.
        this$0.mNickname.setText(this$0.nicknameText);
    }
}
