/*
 * Relays events from the address-management page to the login context. Pause and the three speech
 * events go to ILoginContext.Impl.get(), and only onStartSpeech also passes the stored context.
 * Create, resume and finish do nothing, so no result reaches the account manager or any caller.
 */
package com.baidu.android.app.account;

import android.content.Context;

import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.result.AddressManageResult;

public class BoxSapiAccountManager$28 extends AddressManageCallback {

    public final BoxSapiAccountManager accountManager;
    public final Context context;

    public BoxSapiAccountManager$28(BoxSapiAccountManager accountManager, Context context) {
        this.accountManager = accountManager;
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
    public void onStartSpeech(VoiceRecognitionResult result) {
        ILoginContext.Impl.get().onStartSpeech(context, result);
    }

    @Override
    public void onCancelSpeech() {
        ILoginContext.Impl.get().onCancelSpeech();
    }

    @Override
    public void onStopSpeech() {
        ILoginContext.Impl.get().onStopSpeech();
    }

    /**
     * The result is discarded, so nothing learns how the address page closed.
     */
    @Override
    public void onFinish(AddressManageResult addressManageResult) {
    }
}
