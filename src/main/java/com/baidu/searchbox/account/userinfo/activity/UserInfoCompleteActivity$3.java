package com.baidu.searchbox.account.userinfo.activity;

import android.content.Intent;
import android.view.View;

public class UserInfoCompleteActivity$3 implements View.OnClickListener {
    public final UserInfoCompleteActivity this$0;

    public UserInfoCompleteActivity$3(UserInfoCompleteActivity this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        // Passes the current text, possibly the default nickname, to the editor. onResume
        // refreshes the label afterwards.
        Intent intent = new Intent(this$0, AccountNickNameActivity.class);
        intent.putExtra("extra_data_nickname_key", this$0.nicknameText);
        intent.putExtra("page_src", "guidepage");
        this$0.startActivity(intent);
        AccountUserInfoEditUBC.userInfoCompleteUBC("click");
    }
}
