package com.baidu.searchbox.account.userinfo.activity;

import android.view.View;

public class PortraitSettingActivity$7 implements View.OnClickListener {
    public final PortraitSettingActivity activity;

    public PortraitSettingActivity$7(PortraitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountUserInfoEditUBC.userInfoEditUBC(activity.mFrom, "portrait_edit", "click", "cancel");
        activity.finish();
    }
}
