/*
 * Task that decides whether recognition uses a Bluetooth microphone. It clears the flag first,
 * then sets it only when Bluetooth use is allowed and starting SCO succeeds.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.voice.assistant.utils.speech.VoiceParamManager;
import com.baidu.voice.assistant.utils.task.NormalTask;

public class VoiceRecognitionManager$11 extends NormalTask {
    public final VoiceRecognitionManager this$0;

    public VoiceRecognitionManager$11(VoiceRecognitionManager manager)
    {
        this.this$0 = manager;
    }
    
    @Override
    public boolean doTask()
    {
        // Resetting up front means a disallowed case, or a leftover value from an earlier run,
        // never leaves the flag true.
        VoiceParamManager.getInstance().setUseBluetoothMic(false);
        if (BluetoothSCOConnectionManager.INSTANCE.isAllowedToUseBluetoothMic())
        {
            if (BluetoothSCOConnectionManager.INSTANCE.startBluetoothSco()) {
                VoiceParamManager.getInstance().setUseBluetoothMic(true);
            } else {
                VoiceParamManager.getInstance().setUseBluetoothMic(false);
            }
        }
        // The result comes from NormalTask's default doTask rather than a fixed true.
        return super.doTask();
    }
}
