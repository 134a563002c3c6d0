package com.baidu.searchbox.account.userinfo.activity;

import com.baidu.searchbox.skin.callback.NightModeChangeListener;

public class PortraitSettingActivity$2 implements NightModeChangeListener {
    public final PortraitSettingActivity activity;

    public PortraitSettingActivity$2(PortraitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNightModeChanged(boolean b) {
        activity.initTheme();
    }
}
