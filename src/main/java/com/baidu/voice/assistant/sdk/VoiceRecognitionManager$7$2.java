/*
 * Task that logs an error and stops the voice recognition of the manager reached through
 * VoiceRecognitionManager$7. It does so unconditionally, unlike VoiceRecognitionManager$10, which
 * skips mode 0.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$7$2 extends NormalTask {
    public final VoiceRecognitionManager$7 this$1;

    public VoiceRecognitionManager$7$2(VoiceRecognitionManager$7 outerTask)
    {
        this.this$1 = outerTask;
    }
    
    @Override
    public boolean doTask()
    {
        AppLogger.e("VoiceRecognitionManager", "执行了自动听音8s没说话的逻辑");
        // The manager is reached through this$1.this$0 because this task's outer object is the $7
        // task.
        this.this$1.this$0.stopVoiceRecognition();
        return true;
    }
}
