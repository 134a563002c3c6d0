/*
 * Task that logs an error and stops the manager's voice recognition, unless VoiceParamManager
 * reports current mode 0, in which case it does nothing.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.speech.VoiceParamManager;
import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$10 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$10(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        // Mode 0 returns before logging or stopping, so recognition keeps running. Any other mode
        // falls through to the stop.
        if (VoiceParamManager.getInstance().getCurrentMode() == 0) {
            return true;
        }
        AppLogger.e("VoiceRecognitionManager", "自动听音执行5s未上屏逻辑");
        this.this$0.stopVoiceRecognition();
        return true;
    }
}
