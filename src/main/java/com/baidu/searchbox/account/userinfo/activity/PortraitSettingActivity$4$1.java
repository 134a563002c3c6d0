package com.baidu.searchbox.account.userinfo.activity;

import com.baidu.searchbox.permission.DangerousPermissionManager;

/**
 * Runs after the explanation dialog. Only full agreement triggers the system request, whose result
 * arrives in onRequestPermissionsResult; per-permission calls are ignored.
 */
public class PortraitSettingActivity$4$1 implements DangerousPermissionManager.RequestPermissionCallBack {
    public final PortraitSettingActivity$4 parent;

    public PortraitSettingActivity$4$1(PortraitSettingActivity$4 parent) {
        this.parent = parent;
    }

    @Override
    public void requestResult(String permission, Boolean granted) {
    }

    @Override
    public void isAllAgree(Boolean agreed) {
        if (agreed) {
            DangerousPermissionManager.requestPermissions(parent.activity, PortraitSettingActivity.WORDCOMMAND_PERMISSIONS, PortraitSettingActivity.REQUEST_PERMISSION);
        }
    }

    @Override
    public void isShow(String permission, Boolean show) {
    }
}
