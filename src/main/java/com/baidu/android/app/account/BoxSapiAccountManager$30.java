/*
 * Bridges the address-management page back to the caller's IAddressManageCallback. Pause and
 * speech events go to ILoginContext.Impl.get(), the same as in the other address callback.
 * onFinish sets the SDK's showBottomBack back on, then copies the result code, message and map
 * into a BoxAddressManageResult for the caller.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;
import com.baidu.searchbox.account.IAddressManageCallback;
import com.baidu.searchbox.account.result.BoxAddressManageResult;

public class BoxSapiAccountManager$30 extends AddressManageCallback {

    public final BoxSapiAccountManager accountManager;
    public final IAddressManageCallback addressManageCallback;
    public final Context context;

    public BoxSapiAccountManager$30(BoxSapiAccountManager accountManager, IAddressManageCallback addressManageCallback, Context context) {
        this.accountManager = accountManager;
        this.addressManageCallback = addressManageCallback;
        this.context = context;
    }

    @Override
    public void activityOnCreate() {
    }

    @Override
    public void activityOnResume() {
    }

    @Override
    public void activityOnPause() {
        ILoginContext.Impl.get().activityOnPause();
    }

    @Override
    public void onStartSpeech(VoiceRecognitionResult voiceRecognitionResult) {
        ILoginContext.Impl.get().onStartSpeech(this.context, voiceRecognitionResult);
    }

    @Override
    public void onCancelSpeech() {
        ILoginContext.Impl.get().onCancelSpeech();
    }

    @Override
    public void onStopSpeech() {
        ILoginContext.Impl.get().onStopSpeech();
    }

    @Override
    public void onFinish(AddressManageResult addressManageResult) {
        // Sets the shared SDK configuration flag back to true on every finish, whatever value was
        // in use while the page was open.
        SapiAccountManager.getInstance().getConfignation().showBottomBack = true;
        BoxAddressManageResult boxAddressManageResult = new BoxAddressManageResult();
        boxAddressManageResult.setResultCode(addressManageResult.getResultCode());
        boxAddressManageResult.setResultMsg(addressManageResult.getResultMsg());
        // The map is passed by reference, not copied, so a change made through either result shows
        // in both.
        boxAddressManageResult.map = addressManageResult.map;
        // The caller's callback must be non-null, because it is called without a check.
        this.addressManageCallback.onFinish(boxAddressManageResult);
    }
}
