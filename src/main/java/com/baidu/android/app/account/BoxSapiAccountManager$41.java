/*
 * Turns the account SDK's share-storage callback into a share-login result for an
 * IShareLoginInfoCallback. onReceiveShareModels looks for the first usable model in the list,
 * copies its fields into a BoxShareLoginResult marked enabled, and logs the source app. If no
 * model qualifies, the result stays a freshly built default object. Either way the result is
 * wrapped in BoxSapiAccountManager$41$1 and posted to the UI thread.
 */
package com.baidu.android.app.account;

import android.text.TextUtils;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.util.concurrent.UiThreadUtils;
import com.baidu.sapi2.callback.ShareModelCallback;
import com.baidu.sapi2.share.ShareStorage;
import com.baidu.searchbox.account.IShareLoginInfoCallback;
import com.baidu.searchbox.account.result.BoxShareLoginResult;

import java.util.List;

public class BoxSapiAccountManager$41 implements ShareModelCallback {
    public final IShareLoginInfoCallback callback;
    public final /* synthetic */ BoxSapiAccountManager manager;

    public BoxSapiAccountManager$41(BoxSapiAccountManager boxSapiAccountManager, IShareLoginInfoCallback iShareLoginInfoCallback) {
        this.manager = boxSapiAccountManager;
        this.callback = iShareLoginInfoCallback;
    }

    public void onReceiveShareModels(List<ShareStorage.StorageModel> list) {
        // This default result is what gets posted when the list is null or empty, or when no model
        // has both a display name and an app.
        BoxShareLoginResult result = new BoxShareLoginResult();
        if (list != null && list.size() > 0) {
            // The first model with a display name and a source app is used
            for (ShareStorage.StorageModel storageModel : list) {
                // Null entries are skipped, as are models missing either displayname or app; pkg
                // and url are copied even when empty. Example: for [model(displayname "", app
                // "x"), model(displayname "A", app "y")], the second model is used.
                if (storageModel != null && !TextUtils.isEmpty(storageModel.displayname) && !TextUtils.isEmpty(storageModel.app)) {
                    result = new BoxShareLoginResult();
                    result.setAppPkg(storageModel.pkg);
                    result.setDisplayName(storageModel.displayname);
                    result.setFromApp(storageModel.app);
                    result.setPortraitUrl(storageModel.url);
                    result.setEnable(true);
                    LogUtils.writeOnlineLog("share_login", "from app =" + result.getFromApp(), "getShareLoginInfo", true, false);
                    // Stopping at the first match keeps later models from overwriting it.
                    break;
                }
            }
        }
        // This runs whether or not a model matched, so each onReceiveShareModels call posts
        // exactly one result.
        UiThreadUtils.runOnUiThread(new BoxSapiAccountManager$41$1(this, result));
    }
}
