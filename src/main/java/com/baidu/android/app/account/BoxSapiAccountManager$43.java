/*
 * Bridges the face-liveness SDK callback to an IAccountFaceRecogCallback. Both SDK outcomes are
 * converted through the manager's transferPassFaceRecogResult and sent to the matching caller
 * method. The exception is a null SDK result, which is reported as a failure with code -202 even
 * when it arrives through onSuccess. When the caller callback is null, both methods return without
 * doing anything.
 */
package com.baidu.android.app.account;

import com.baidu.pass.biometrics.face.liveness.callback.PassFaceRecogCallback;
import com.baidu.pass.biometrics.face.liveness.result.PassFaceRecogResult;
import com.baidu.searchbox.account.IAccountFaceRecogCallback;
import com.baidu.searchbox.account.result.BoxFaceRecogResult;

public class BoxSapiAccountManager$43 extends PassFaceRecogCallback {
    public final IAccountFaceRecogCallback faceRecogCallback;
    public final /* synthetic */ BoxSapiAccountManager manager;

    public BoxSapiAccountManager$43(BoxSapiAccountManager boxSapiAccountManager, IAccountFaceRecogCallback iAccountFaceRecogCallback) {
        this.manager = boxSapiAccountManager;
        this.faceRecogCallback = iAccountFaceRecogCallback;
    }

    public void onSuccess(PassFaceRecogResult passFaceRecogResult) {
        if (this.faceRecogCallback == null) {
            return;
        }
        // A null result on the success path cannot be converted, so it becomes an onFailure with
        // resultCode -202; every other field keeps the BoxFaceRecogResult default.
        if (passFaceRecogResult == null) {
            BoxFaceRecogResult boxFaceRecogResult = new BoxFaceRecogResult();
            boxFaceRecogResult.resultCode = -202;
            this.faceRecogCallback.onFailure(boxFaceRecogResult);
            return;
        }
        // The manager does the conversion, so success and failure share one mapping.
        BoxFaceRecogResult transferPassFaceRecogResult = this.manager.transferPassFaceRecogResult(passFaceRecogResult);
        this.faceRecogCallback.onSuccess(transferPassFaceRecogResult);
    }

    public void onFailure(PassFaceRecogResult passFaceRecogResult) {
        if (this.faceRecogCallback == null) {
            return;
        }
        // This is the same -202 fallback as in onSuccess, so callers see one code for a missing
        // SDK result on either path.
        if (passFaceRecogResult == null) {
            BoxFaceRecogResult boxFaceRecogResult = new BoxFaceRecogResult();
            boxFaceRecogResult.resultCode = -202;
            this.faceRecogCallback.onFailure(boxFaceRecogResult);
            return;
        }
        BoxFaceRecogResult transferPassFaceRecogResult = this.manager.transferPassFaceRecogResult(passFaceRecogResult);
        this.faceRecogCallback.onFailure(transferPassFaceRecogResult);
    }
}
