/*
 * Stand-in for the synthesis SDK's authorisation result. There is no licence server in this build,
 * so SpeechSynthesizer.auth always gives a refusal (see there).
 */
package com.baidu.tts.auth;

import com.baidu.tts.client.SpeechError;

public class AuthInfo {
    private final SpeechError mTtsError;

    public AuthInfo(SpeechError ttsError) {
        mTtsError = ttsError;
    }

    public boolean isSuccess() {
        return mTtsError == null;
    }

    public SpeechError getTtsError() {
        return mTtsError;
    }
}
