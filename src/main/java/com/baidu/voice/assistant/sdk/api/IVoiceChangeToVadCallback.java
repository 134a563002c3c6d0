/*
 * Callback through which an implementer applies VAD configuration, told whether a VAD wake
 * triggered it.
 */
package com.baidu.voice.assistant.sdk.api;

public interface IVoiceChangeToVadCallback {


    void executeVADConfig(boolean isFromVadWake);
}
