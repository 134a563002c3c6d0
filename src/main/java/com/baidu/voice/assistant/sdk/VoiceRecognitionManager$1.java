/*
 * Task that runs the manager's voice-manager initialisation when it is dispatched, and always
 * reports success by returning true.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$1 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$1(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        this.this$0.initVoiceManager();
        return true;
    }
}
