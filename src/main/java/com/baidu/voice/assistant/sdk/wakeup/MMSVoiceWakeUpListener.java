/*
 * Forwards each wakeup SDK event unchanged to the manager given at construction, so that manager's
 * processWakeUp handles every wakeup callback in one place.
 */
package com.baidu.voice.assistant.sdk.wakeup;

public class MMSVoiceWakeUpListener implements VoiceWakeUpSdkManager.VoiceWakeSdkUpCallback {
    public final MMSVoiceWakeUpManager mWakeUpManager;

    public MMSVoiceWakeUpListener(MMSVoiceWakeUpManager wakeUpManager) {
        this.mWakeUpManager = wakeUpManager;
    }

    @Override
    public void executeVoiceWakeUpItem(String name, String params, byte[] data, int dataLength, int dataLengthUnsigned) {
        this.mWakeUpManager.processWakeUp(name, params, data, dataLength, dataLengthUnsigned);
    }
}
