package com.baidu.searchbox.account.userinfo.activity;

import android.view.View;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.utils.AvatarBusinessUtils;

public class PortraitSettingActivity$3 implements View.OnClickListener {
    public final PortraitSettingActivity activity;

    public PortraitSettingActivity$3(PortraitSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Logs the banner click, then opens the configured scheme through the login context router.
     */
    @Override
    public void onClick(View v) {
        AccountUserInfoEditUBC.userInfoEditUBCWithSource(activity.mFrom,
                "portrait_edit", "click", "banner");
        BoxAccountRuntime.getLoginContext().routerInvokeScheme(
                AvatarBusinessUtils.getEditBannerScheme());
    }
}
