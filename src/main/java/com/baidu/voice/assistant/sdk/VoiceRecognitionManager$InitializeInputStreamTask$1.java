/*
 * Reports the outcome of microphone initialization to the manager's callback. It reads
 * "inputStream" and "errorCode" from the parameter map handed to the superclass. A non-null stream
 * reports success; otherwise it reports failure with the map's error code, or with -3 when there
 * is no map at all. It then logs and clears the manager's pending-task field.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.speech.MicrophoneInputStream;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.task.NormalTask;

import java.util.HashMap;

public class VoiceRecognitionManager$InitializeInputStreamTask$1 extends NormalTask {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final VoiceRecognitionManager.InitializeInputStreamTask this$1;

    public VoiceRecognitionManager$InitializeInputStreamTask$1(VoiceRecognitionManager.InitializeInputStreamTask this$1, HashMap params) {
        super(params);
        this.this$1 = this$1;
    }

    @Override
    public boolean doTask() {
        String msg = "话筒无效回调";
        // Default code, used only when the parameter map itself is null.
        Integer retError = -3;
        HashMap<String, Object> parameters = getParameters();
        if (parameters != null) {
            MicrophoneInputStream microphoneInputStream = (MicrophoneInputStream) parameters.get("inputStream");
            // Both values are cast unchecked, so a value of another type under either key throws
            // ClassCastException. A missing "errorCode" key gives null, which is then passed to
            // onMicInitializeFailed.
            Integer errorCode = (Integer) parameters.get("errorCode");
            if (microphoneInputStream != null) {
                this.this$1.this$0.voiceRecognitionCallback().onMicInitializeSuccess();
                msg = "话筒有效回调";
            } else {
                retError = errorCode;
                this.this$1.this$0.voiceRecognitionCallback().onMicInitializeFailed(retError);
            }
        } else {
            this.this$1.this$0.voiceRecognitionCallback().onMicInitializeFailed(retError);
            msg = "inputStream为空," + "话筒无效回调";
        }
        AppLogger.i("VoiceRecognitionManager", msg);
        // Cleared on every path, success or failure.
        this.this$1.this$0.mInitializeInputStreamTask = null;
        return true;
    }
}
