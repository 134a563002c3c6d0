/*
 * Sends a share request to QQ or QZone through the Tencent SDK and turns the SDK's result into one
 * of the base class's callbacks. onCreate builds a Tencent instance from the client id, then picks
 * the share call from the subclass and the req_type extra. The SDK returns through
 * onActivityResult, which hands request code 10104 to Tencent.onActivityResultData. That call then
 * invokes the listener, which reports the result and finishes.
 */
package com.baidu.share.core.handler.transactivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.share.BdShareContext;
import com.baidu.share.R;
import com.baidu.share.common.util.Utils;
import com.baidu.share.core.BdShareError;
import com.baidu.share.widget.ShareRuntime;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QZoneShareTransActivity extends BdShareTransBaseActivity {
    public static String TAG = QZoneShareTransActivity.class.getSimpleName();
    public Tencent mTencent;
    public IUiListener mQZoneShareListener = new IUiListener() {
        @Override
        public void onComplete(Object object) {
            successCallback();
            finish();
        }

        @Override
        public void onError(UiError uiError) {
            if (ShareRuntime.isDebug()) {
                Log.e(TAG, uiError.errorMessage);
            }
            errorCallback(BdShareError.ERROR_DEFAULT);
            finish();
        }

        @Override
        public void onCancel() {
            cancelCallback();
            finish();
        }

        // A warning counts as a failure; the toast for code -19 is shown only in debug builds.
        @Override
        public void onWarning(int code) {
            if (ShareRuntime.isDebug()) {
                if (code == -19) {
                    UniversalToast.makeText(BdShareContext.getAppContext(),
                            R.string.bdshare_qq_authority_tip).show();
                }
            }

            errorCallback(BdShareError.ERROR_DEFAULT);
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the base class has already reported the error and finished
        if (mParams == null) {
            return;
        }
        mTencent = Tencent.createInstance(mClientId, getApplicationContext(), Utils.getProviderAuthority());
        if (mTencent == null) {
            errorCallback(BdShareError.ERROR_DEFAULT);
            finish();
            return;
        }
        if (this instanceof QQShareTransActivity) {
            mTencent.shareToQQ(this, mParams, mQZoneShareListener);
        } else if (mParams.getInt("req_type") == 1) {
            mTencent.shareToQzone(this, mParams, mQZoneShareListener);
        } else {
            mTencent.publishToQzone(this, mParams, mQZoneShareListener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code finishes without a callback, so the listener is left for
        // onDestroy to remove.
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mQZoneShareListener);
        } else {
            finish();
        }
    }
}
