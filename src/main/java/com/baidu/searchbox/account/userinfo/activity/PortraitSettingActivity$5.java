package com.baidu.searchbox.account.userinfo.activity;

import com.baidu.searchbox.account.event.ISelectedChangeListener;

public class PortraitSettingActivity$5 implements ISelectedChangeListener {
    public final PortraitSettingActivity activity;

    public PortraitSettingActivity$5(PortraitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedChange(final boolean success) {
        activity.setTitleBarRightTxtZone1Clickable(success);
    }
}
