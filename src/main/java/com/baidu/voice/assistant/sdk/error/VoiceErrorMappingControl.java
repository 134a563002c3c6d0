/*
 * Translates the speech SDK's numeric error strings into the app's error codes through a fixed
 * table. The table is built once in the constructor, and a single instance is shared.
 */
package com.baidu.voice.assistant.sdk.error;

import android.content.Context;

import com.baidu.voice.assistant.config.VoiceErrorMappingConstant;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the speech SDK's error numbers (MMSBaseVoiceRecognitionManager.ERROR_*) to the error codes the
 * UI and the statistics use (VoiceErrorMappingConstant). A sub error ("3101") belongs to the error
 * its first digit names; anything else is unknown.
 */
public class VoiceErrorMappingControl {
    private static VoiceErrorMappingControl sInstance;

    private final Map<String, String> mCodes = new HashMap<>();

    /**
     * Keys 10 and 13 have no entry. Key 5 maps to the unknown code, and keys 6 and 7 share the
     * no-speech code.
     */
    private VoiceErrorMappingControl() {
        VoiceErrorMappingConstant constant = VoiceErrorMappingConstant.INSTANCE;
        mCodes.put("1", constant.getERROR_CODE_NETWORK_CONNECT_TIMEOUT());
        mCodes.put("2", constant.getERROR_CODE_NETWORK_CONNECT_UNSTABLE());
        mCodes.put("3", constant.getERROR_CODE_AUDIO_RECORDER_EXCEPTION());
        mCodes.put("4", constant.getERROR_CODE_SERVER_PROCESS_ERROR());
        mCodes.put("5", constant.getERROR_CODE_UNKNOWN());
        mCodes.put("6", constant.getERROR_CODE_NO_SPEECH());
        mCodes.put("7", constant.getERROR_CODE_NO_SPEECH());
        mCodes.put("8", constant.getERROR_CODE_COMMON_BUSY());
        mCodes.put("9", constant.getERROR_CODE_RECORD_NO_PERMISSION());
        mCodes.put("11", constant.getERROR_CODE_SPEECH_SHORT());
        mCodes.put("12", constant.getERROR_CODE_LOCAL_NETWORK_TIMEOUT());
        mCodes.put("14", constant.getERROR_CODE_NO_LOCAL_NETWORK());
        mCodes.put("15", constant.getERROR_CODE_VOICE_UNSENSE());
        mCodes.put("16", constant.getVOICE_PLUGIN_ERROR_LOCAL_ANALYSIS_FAIL());
    }

    /**
     * Creates the single instance lazily while holding the class lock; the context argument is not
     * used.
     */
    public static synchronized VoiceErrorMappingControl getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new VoiceErrorMappingControl();
        }
        return sInstance;
    }

    public String getErrorCodeWithSdkCode(String sdkCode) {
        String code = sdkCode == null ? null : mCodes.get(sdkCode);
        // Falls back to the first digit only for codes longer than two characters. For example,
        // 1101 gives the key 1, not 11, while 31 and 13 get no fallback and end as unknown.
        if (code == null && sdkCode != null && sdkCode.length() > 2) {
            code = mCodes.get(sdkCode.substring(0, 1));
        }
        // A null input also ends here and gets the unknown code.
        return code != null ? code : VoiceErrorMappingConstant.INSTANCE.getERROR_CODE_UNKNOWN();
    }
}
