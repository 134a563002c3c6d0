package com.baidu.searchbox.account.userinfo.activity;

import android.view.View;

public class PortraitSettingActivity$6 implements View.OnClickListener {
    public final PortraitSettingActivity activity;

    public PortraitSettingActivity$6(PortraitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.setNewPortrait();
    }
}
