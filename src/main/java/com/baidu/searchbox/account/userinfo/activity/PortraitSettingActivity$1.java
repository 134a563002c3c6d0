package com.baidu.searchbox.account.userinfo.activity;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.event.ImageResultEvent;
import com.baidu.searchbox.account.event.UploadPortraitSuccessEvent;
import com.baidu.searchbox.bdeventbus.Action;
import com.baidu.searchbox.bdeventbus.BdEventBus;
import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * Runs on upload success. It forwards the state as an ImageResultEvent, then closes this screen
 * with RESULT_OK.
 */
public class PortraitSettingActivity$1 implements Action<UploadPortraitSuccessEvent> {
    public final PortraitSettingActivity activity;

    public PortraitSettingActivity$1(PortraitSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(final UploadPortraitSuccessEvent event) {
        ImageResultEvent pEvent = new ImageResultEvent();
        pEvent.setState(event.getState());
        BdEventBus.Companion.getDefault().post(pEvent);
        BoxAccount boxAccount = ((BoxAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE)).getBoxAccount();
        // Skipped when there is no account or its portrait URL is empty.
        if (boxAccount != null && !TextUtils.isEmpty(boxAccount.portrait)) {
            // 清除该头像地址的图片缓存
            Fresco.getImagePipeline().evictFromCache(Uri.parse(boxAccount.portrait));
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
