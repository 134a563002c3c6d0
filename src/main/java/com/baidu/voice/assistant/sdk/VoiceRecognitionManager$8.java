/*
 * Defers one recognition event to a task. The event name, params and byte range are captured at
 * construction and passed unchanged to the manager's callback executeVoiceItem when the task runs.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$8 extends NormalTask {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final byte[] val$finalData;
    public final int val$finalLength;
    public final VoiceRecognitionManager this$0;
    public final String val$finalName;
    public final int val$finalOffset;
    public final String val$finalParams;

    /**
     * The byte array is stored by reference, not copied. Its contents and the offset/length range
     * are read only when the task runs.
     */
    public VoiceRecognitionManager$8(VoiceRecognitionManager this$0, String name, String params, byte[] data, int offset, int length) {
        this.this$0 = this$0;
        this.val$finalName = name;
        this.val$finalParams = params;
        this.val$finalData = data;
        this.val$finalOffset = offset;
        this.val$finalLength = length;
    }

    @Override
    public boolean doTask() {
        // The callback is looked up when the task runs, not when it is created.
        this.this$0.voiceRecognitionCallback().executeVoiceItem(this.val$finalName, this.val$finalParams, this.val$finalData, this.val$finalOffset, this.val$finalLength);
        return true;
    }
}
