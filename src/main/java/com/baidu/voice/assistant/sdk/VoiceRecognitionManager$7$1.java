/*
 * Task that reports a VAD configuration result to the voiceChangeToVadCallback captured by
 * VoiceRecognitionManager$7. It passes along the success flag that was fixed when the task was
 * built.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$7$1 extends NormalTask {
    public final VoiceRecognitionManager$7 this$1;
    /**
     * The flag is copied at construction, so later changes to the outer value never reach this
     * task.
     */
    public final boolean val$finalIsSuccess;

    public VoiceRecognitionManager$7$1(VoiceRecognitionManager$7 outerTask, boolean isSuccess)
    {
        this.this$1 = outerTask;
        this.val$finalIsSuccess = isSuccess;
    }
    
    @Override
    public boolean doTask()
    {
        // With no callback, nothing is reported, but the task still returns true.
        if (this.this$1.val$voiceChangeToVadCallback != null) {
            this.this$1.val$voiceChangeToVadCallback.executeVADConfig(this.val$finalIsSuccess);
        }
        return true;
    }
}
