package com.baidu.searchbox.account.userinfo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.userinfo.adapter.PortraitSettingListAdapter;
import com.baidu.searchbox.permission.DangerousPermissionUtils;

/**
 * Rows are told apart by display name, compared with the string resources initData used. The
 * gallery row needs the storage group first; the camera row launches with no check here.
 */
public class PortraitSettingActivity$4 implements AdapterView.OnItemClickListener {
    public final PortraitSettingActivity activity;

    public PortraitSettingActivity$4(PortraitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object obj = null;
        // A null adapter leaves obj null, and the click is ignored.
        if (parent.getAdapter() != null) {
            obj = parent.getAdapter().getItem(position);
        }

        if (obj != null && obj instanceof PortraitSettingListAdapter.DataListHolder) {
            PortraitSettingListAdapter.DataListHolder dataHolder = (PortraitSettingListAdapter.DataListHolder)obj;
            if (dataHolder.getListName().equals(activity.getResources().getString(R.string.portrait_setting_by_pick_photo))) {
                if (!DangerousPermissionUtils.isPermissionGroupGranted(activity, PortraitSettingActivity.WORDCOMMAND_PERMISSIONS)) {
                    DangerousPermissionUtils.requestPermissionsDialog(PortraitSettingActivity.SET_PORTRAIT, activity, PortraitSettingActivity.WORDCOMMAND_PERMISSIONS,
                            new PortraitSettingActivity$4$1(this));
                } else {
                    activity.requestPickPhoto();
                }
                // Logged on every tap, whether the picker opened or the permission dialog was
                // shown.
                AccountUserInfoEditUBC.userInfoEditUBC(activity.mFrom, "portrait_edit", "click", "album");
            } else if (dataHolder.getListName().equals(activity.getResources().getString(R.string.portrait_setting_by_take_photo))) {
                activity.requestTakePhoto();
                AccountUserInfoEditUBC.userInfoEditUBC(activity.mFrom, "portrait_edit", "click", "photograph");
            }
        }
    }
}
