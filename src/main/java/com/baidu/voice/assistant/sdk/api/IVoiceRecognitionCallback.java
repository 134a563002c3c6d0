/*
 * Callback that reports microphone lifecycle and recognition status, supplies business parameters,
 * and receives named voice items.
 */
package com.baidu.voice.assistant.sdk.api;

import com.baidu.voice.assistant.ui.voice.Stat;

public interface IVoiceRecognitionCallback {
    void onMicInitializeSuccess();
    void onMicInitializeFailed(int errorCode);
    void onMicInitializingBegin();
    void onMicReleased();
    void onRecognationStatusChanged(Stat stat);
    String getCommonParamsForBusiness();
    /**
     * The payload is the region of data starting at offset and spanning length bytes.
     */
    void executeVoiceItem(String name, String params,
                          byte[] data, int offset, int length);
}
