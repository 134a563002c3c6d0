/*
 * Shows no UI of its own: it fetches the accounts shared by other apps, picks one from the
 * launching intent and runs the share login on it. The outcome goes to the dialog login listener
 * taken from ThirdLoginUtils before the activity finishes. onCreate asks SapiAccountManager for
 * the shared models with 1500L as the wait and hops back to the UI thread to call shareLogin. The
 * intent supplies a list position and, optionally, an app name and display name. When both names
 * are set and an entry matches, that entry replaces the one chosen by position.
 */
package com.baidu.searchbox.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.app.account.BoxLoginBridge.DialogLoginListener;
import com.baidu.android.app.account.utils.ThirdLoginUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.ext.widget.toast.UniversalToast;
import com.baidu.android.util.concurrent.UiThreadUtils;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.ShareModelCallback;
import com.baidu.sapi2.share.ShareStorage.StorageModel;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.searchbox.appframework.BaseActivity;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.util.List;

public class AccountShareLoginProxyActivity extends BaseActivity {
    public static final String TAG = "AccountShareLoginProxyActivity";
    /**
     * Read once when the class loads and gates the info logs below.
     */
    public static boolean DEBUG = BoxAccountRuntime.isDebug();

    public final static String EXTRA_POSITION_KEY = "extra_position_key";
    public final static String EXTRA_APP_KEY = "extra_app_key";
    public final static String EXTRA_DISPLAY_KEY = "extra_displayname_key";

    /**
     * Captured in onCreate and checked for null before each call, so with no listener outcomes are
     * not reported.
     */
    public DialogLoginListener mListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListener = ThirdLoginUtils.getDialogLoginListener();
        // The callback is not assumed to run on the UI thread, so shareLogin is posted to it.
        SapiAccountManager.getInstance().getShareModels(1500L, new ShareModelCallback() {
            @Override
            public void onReceiveShareModels(final List<StorageModel> list) {
                UiThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        shareLogin(list);
                    }
                });
            }
        });
    }

    final void shareLogin(final List<StorageModel> list) {
        // -1 means the intent gave no position.
        final int position = getIntent().getIntExtra(EXTRA_POSITION_KEY, -1);
        final String app = getIntent().getStringExtra(EXTRA_APP_KEY);
        final String displayName = getIntent().getStringExtra(EXTRA_DISPLAY_KEY);
        // Fails early on a null list or a position past its end. Because -1 is below any size, a
        // missing position passes this check even for an empty list and then depends on the name
        // match below.
        if (list == null || !(list.size() > position)) {
            if (mListener != null) {
                mListener.onFailure(null);
            }
            finish();
            return;
        }
        StorageModel storageModel = null;
        if (position != -1) {
            storageModel = list.get(position);
        }
        //match postion from list by application name and displayname
        if(!TextUtils.isEmpty(app)
                && !TextUtils.isEmpty(displayName)) {
            for (int i = 0; i < list.size(); i++) {
                StorageModel temp = list.get(i);
                if (temp != null && TextUtils.equals(temp.app, app)
                        && TextUtils.equals(temp.displayname, displayName)) {
                    storageModel = temp;
                    break;
                }
            }
        }
        // Neither position nor name match gave a model, so failure is reported with a null result
        // and the activity closes.
        if (storageModel == null) {
            if (mListener != null) {
                mListener.onFailure(null);
            }
            finish();
        } else {
            PassportSDK.getInstance().invokeV2ShareLogin(AccountShareLoginProxyActivity.this, new WebAuthListener() {

                @Override
                public void onSuccess(WebAuthResult paramWebAuthResult) {
                    if (DEBUG) {
                        Log.i(TAG, "onSuccess");
                    }
                    // The result is passed through unchanged, and the activity finishes here only
                    // when a listener is set.
                    if (mListener != null) {
                        mListener.onSuccess(paramWebAuthResult);
                        finish();
                    }
                }

                @Override
                public void onFailure(WebAuthResult paramWebAuthResult) {
                    if (DEBUG) {
                        Log.i(TAG, "onFailure");
                    }
                    if (mListener != null) {
                        // The toast is posted to the UI thread. The listener is then called with
                        // switchLogin(20, false) and the activity finishes, again only when a
                        // listener is set.
                        UiThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UniversalToast.makeText(
                                        AppRuntime.getAppContext(),
                                        R.string.account_share_login_failed
                                ).show();
                            }
                        });
                        mListener.switchLogin(20, false);
                        finish();
                    }
                }
            }, storageModel);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DEBUG) {
            Log.i(TAG, "onActivityResult");
        }
        // Only logs the call; result handling is left to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
