/*
 * Callbacks for wake-word listening: start, stop, a matched word, or an error.
 */
package com.baidu.voice.assistant.sdk.api;

public interface VoiceWakeUpCallback {
    void wakeStarted();
    void wakeStoped();
    void  wakeUpSuccess(String wakeWord);
    void  wakeUpError(String errorInfo);
}
