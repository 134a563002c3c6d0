/*
 * Switches recognition to automatic (VAD-driven) listening on a worker task. It builds a JSON
 * config that sets the long-press VAD flag to false, sends it to the engine as "asr.config" and
 * applies the same object to the manager's audio type. It then posts a result callback to the main
 * looper on every path. When the switch succeeded and the audio type is not long speech, it also
 * schedules a silence check for 8 seconds later.
 */
package com.baidu.voice.assistant.sdk;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.sdk.api.IVoiceChangeToVadCallback;
import com.baidu.voice.assistant.utils.speech.VoiceParamManager;
import com.baidu.voice.assistant.utils.task.NormalTask;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognitionManager$7 extends NormalTask {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public final VoiceRecognitionManager this$0;
    public final IVoiceChangeToVadCallback val$voiceChangeToVadCallback;

    public VoiceRecognitionManager$7(VoiceRecognitionManager this$0, IVoiceChangeToVadCallback voiceChangeToVadCallback) {
        this.this$0 = this$0;
        this.val$voiceChangeToVadCallback = voiceChangeToVadCallback;
    }

    @Override
    public boolean doTask() {
        // Stays false unless the config was actually sent. It decides whether the mode is reset,
        // what the main-looper callback receives and whether the silence check is scheduled.
        boolean result = false;
        if (this.this$0.mVoiceEventManager != null) {
            JSONObject changeToAutoParams = null;
            try {
                changeToAutoParams = new JSONObject();
                changeToAutoParams.put("vad_enable_long_press.bool", false);
            } catch (JSONException e) {
                AppLogger.e("exception: ", e);
                // Nulling the object makes the send block below skip, so a JSON failure ends up as
                // a failed switch rather than a partial config.
                changeToAutoParams = null;
            }
            if (changeToAutoParams != null) {
                String paramsAuto = changeToAutoParams.toString();
                this.this$0.mVoiceEventManager.send("asr.config", paramsAuto, null, 0, 0);
                // Receives the same JSON that was sent, so the manager's audio type follows the
                // config the engine got.
                this.this$0.changeAudioType(changeToAutoParams);
                AppLogger.i("VoiceRecognitionManager", "执行了切换为自动听音的task");
                result = true;
            }
        } else {
            AppLogger.w("VoiceRecognitionManager", "切换vad时,检测到麦克风未初始化");
        }
        if (!result) {
            // Runs on both failure paths, a missing event manager or a JSON error.
            VoiceParamManager.getInstance().setCurrentMode(0);
        }
        // Posted whether the switch succeeded or not, carrying the outcome as a flag.
        TaskDispatcher.getSharedInstance().addToMainLooper(new VoiceRecognitionManager$7$1(this, result));
        if (result && this.this$0.getAudioType() != AudioType.LONGSPEECH) {
            // check for silence 8 seconds after switching to auto listening
            this.this$0.mNoSpeakCheckTask = new VoiceRecognitionManager$7$2(this);
            TaskDispatcher.getSharedInstance().addToMainLooper(this.this$0.mNoSpeakCheckTask, 8000L);
        }
        // Always returns true; success or failure is reported only through the posted callback.
        return true;
    }
}
