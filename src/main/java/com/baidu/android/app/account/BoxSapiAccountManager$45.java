/*
 * Converts the account SDK's real-name verification result into calls on an
 * IVerifyUserFaceIDListener. onFinish first lets the superclass handle the result. Then, if a
 * listener is set, it reports code 0 as success, carrying only the callbackkey, and any other code
 * as a failure with the SDK's code and message.
 */
package com.baidu.android.app.account;

import com.baidu.sapi2.callback.AccountRealNameCallback;
import com.baidu.sapi2.result.AccountRealNameResult;
import com.baidu.searchbox.account.IVerifyUserFaceIDListener;
import com.baidu.searchbox.account.data.SearchBoxRealNameResult;

public class BoxSapiAccountManager$45 extends AccountRealNameCallback {
    public final IVerifyUserFaceIDListener iVerifyUserFaceIDListener;
    public final /* synthetic */ BoxSapiAccountManager manager;

    public BoxSapiAccountManager$45(BoxSapiAccountManager boxSapiAccountManager, IVerifyUserFaceIDListener iVerifyUserFaceIDListener) {
        this.manager = boxSapiAccountManager;
        this.iVerifyUserFaceIDListener = iVerifyUserFaceIDListener;
    }

    public void onFinish(AccountRealNameResult accountRealNameResult) {
        super.onFinish(accountRealNameResult);
        if (this.iVerifyUserFaceIDListener != null) {
            // Only code 0 counts as success. For example, code 0 gives onSuccess with the
            // callbackkey copied, while code 5 gives onFailure(5, message).
            if (accountRealNameResult.getResultCode() == 0) {
                SearchBoxRealNameResult searchBoxRealNameResult = new SearchBoxRealNameResult();
                searchBoxRealNameResult.callbackkey = accountRealNameResult.callbackkey;
                this.iVerifyUserFaceIDListener.onSuccess(searchBoxRealNameResult);
                // This return keeps a success from also reaching onFailure.
                return;
            }
            this.iVerifyUserFaceIDListener.onFailure(accountRealNameResult.getResultCode(), accountRealNameResult.getResultMsg());
        }
    }
}
