package com.baidu.searchbox.account.userinfo.activity;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.searchbox.account.IUploadPortraitListener;

/**
 * Result of a cropped-bitmap upload. It only hides the loading view and logs; it never finishes
 * the activity.
 */
public class PortraitSettingActivity$10 implements IUploadPortraitListener {
    public final PortraitSettingActivity activity;
    public final String fromKey;

    public PortraitSettingActivity$10(PortraitSettingActivity activity, String fromKey) {
        this.activity = activity;
        this.fromKey = fromKey;
    }

    @Override
    public void onResult(int retCode, String message) {
        activity.hideLoadingView();
        // Only 0 counts as success; any other code shows the returned message and logs "failed".
        if (retCode == 0) {
            AccountUserInfoEditUBC.userInfoEditUBCWithAll(activity.mFrom, "portrait_edit", "click", "save",
                    fromKey, activity.getUBCExt());
        } else {
            UniversalToast.makeText(activity.getApplicationContext(), message)
                    .setDuration(3).showToast();
            AccountUserInfoEditUBC.userInfoEditUBCWithAll(activity.mFrom, "portrait_edit", "click", "save",
                    "failed", activity.getUBCExt());
        }
    }
}
