// Stand-in for the passport sign-in SDK (com.baidu.sapi2.ecommerce.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.ecommerce.callback;

import com.baidu.sapi2.ecommerce.result.AddressManageResult;

public abstract class AddressManageCallback {
    public abstract void onFinish(AddressManageResult result);

    public void activityOnCreate() {
    }

    public void activityOnResume() {
    }

    public void activityOnPause() {
    }

    public void onStartSpeech(VoiceRecognitionResult result) {
    }

    public void onCancelSpeech() {
    }

    public void onStopSpeech() {
    }

    /** Hands recognised speech back to the address page. */
    public interface VoiceRecognitionResult {
        void onRecognitionResult(String text);
    }
}
