package com.baidu.searchbox.account.userinfo.activity;

import android.content.Context;
import android.net.Uri;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IUploadPortraitListener;
import com.baidu.searchbox.account.data.BoxAccount;
import com.facebook.drawee.backends.pipeline.Fresco;

public class UserInfoCompleteActivity$10 implements IUploadPortraitListener {
    public final UserInfoCompleteActivity this$0;
    public final Context val$context;

    public UserInfoCompleteActivity$10(UserInfoCompleteActivity this$0, Context context) {
        this.this$0 = this$0;
        this.val$context = context;
    }

    @Override
    public void onResult(int resultCode, String message) {
        // Only result code 0 with a non-null context is handled. Other codes and the message are
        // ignored.
        if (resultCode == 0 && this.val$context != null) {
            // Re-reads the account from the service so the portrait uri is the one stored after
            // the upload.
            BoxAccount user = ((BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE))
                    .getBoxAccount();
            if (user != null) {
                Fresco.getImagePipeline().evictFromCache(Uri.parse(user.portrait));
            }
        }
    }
}
