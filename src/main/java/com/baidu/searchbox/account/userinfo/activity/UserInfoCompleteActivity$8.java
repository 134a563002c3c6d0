package com.baidu.searchbox.account.userinfo.activity;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.android.app.account.AccountCheckBdussAndUploadManager;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.params.LogoutParams;
import com.facebook.drawee.backends.pipeline.Fresco;

public class UserInfoCompleteActivity$8 implements IGetBoxAccountListener {
    public final UserInfoCompleteActivity this$0;
    public final boolean val$force;

    public UserInfoCompleteActivity$8(UserInfoCompleteActivity this$0, boolean val$force) {
        this.this$0 = this$0;
        this.val$force = val$force;
    }

    @Override
    public void onSuccess(BoxAccount user) {
        // An initial portrait shows the preset mUri and marks it for upload on destroy. The early
        // return skips the real-portrait branch.
        if (user != null && user.isInitialPortrait()) {
            this$0.setLoginImageUri(this$0.mUri);
            this$0.mNeedUploadPortrait = true;
            return;
        }
        if (user != null && !TextUtils.isEmpty(user.portrait)) {
            // When forced, the portrait uri is evicted from the image cache before the view is pointed at it
            // again.
            if (val$force) {
                Fresco.getImagePipeline().evictFromCache(Uri.parse(user.portrait));
            }

            this$0.setLoginImageUri(Uri.parse(user.portrait));
            // A real portrait cancels any pending preset upload.
            this$0.mNeedUploadPortrait = false;
        }
    }

    @Override
    public void onFailed(int errNo) {

        // 判断失败原因，如果是bduss失效，则退出登录
        if (errNo == -1) {
            // The logout source is tagged as an expired bduss. The flag is then marked and the
            // page closes so it does not keep showing a logged-out account.
            LogoutParams params = new LogoutParams.Builder()
                    .setLogoutSrc(new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGOUT, UserAccountActionItem.UserAccountType.NATIVE, "passgate_bduss_expired"))
                    .build();
            this$0.mLoginManager.logout(params);
            AccountCheckBdussAndUploadManager.markAccountBdussLose(true);
            this$0.finish();
            return;
        } else {
            // For other errors, the cached account decides whether the preset is shown and queued
            // for upload.
            if (this$0.mLoginManager.getBoxAccount().isInitialPortrait()) {
                this$0.setLoginImageUri(this$0.mUri);
                this$0.mNeedUploadPortrait = true;
            }
            return;
        }
    }
}
