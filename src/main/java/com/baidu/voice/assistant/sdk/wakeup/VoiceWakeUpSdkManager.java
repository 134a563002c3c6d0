/*
 * Drives a speech SDK EventManager created under the name "wp" as a wake-up engine: it is created
 * at construction with this object as its listener, receives "wp.start" with JSON parameters and
 * "wp.stop", and reports events back through onEvent. Three flags follow the engine.
 * mHasWakeUpStarted is the requested state: set by startWakeup and cleared by stopWakeup or
 * wp.error. mHasWakeUpEnableStatus is true from wp.ready until an exit, error, data or oneshot
 * event. mWakeUpStopFinish is false from a sent stop until wp.exit or wp.error. After the flags
 * are updated, each event is passed raw to the callback given to startWakeup.
 */
package com.baidu.voice.assistant.sdk.wakeup;

import android.text.TextUtils;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.utils.task.NormalTask;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

import org.json.JSONObject;

public class VoiceWakeUpSdkManager implements EventListener {
    /**
     * Null when creation failed; startWakeup then retries creation on the worker loop.
     */
    public EventManager mManager;
    public static String TAG = VoiceWakeUpManager.class.getSimpleName();
    public boolean mHasWakeUpStarted = false;
    /**
     * The engine is created with whatever context VoiceWakeUpManager holds when this singleton is
     * first built, and that context is null until startVoiceWakeUp has run.
     */
    public static VoiceWakeUpSdkManager mVoiceWakeManager = new VoiceWakeUpSdkManager();
    public static final String WAKE_UP_WORD_FRIST = "hi晓晓";
    public static final String WAKE_UP_WORD_SECEND = "度晓晓";
    /**
     * Replaced on each start and kept after a stop, so events arriving later still reach it.
     */
    public VoiceWakeSdkUpCallback mVoiceWakeUpCallback;//语音唤醒回调
    public boolean mHasWakeUpEnableStatus = false;

    public static VoiceWakeUpSdkManager getSharedInstance() {
        return mVoiceWakeManager;
    }

    private VoiceWakeUpSdkManager() {
        // Starts as finished because no stop is pending.
        mWakeUpStopFinish = true;
        mHasWakeUpStarted = false;
        TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(new NormalTask() {
            @Override
            public boolean doTask() {
                return super.doTask();
            }
        });
        initWakeUpManager();
    }

    public interface VoiceWakeSdkUpCallback {
        void executeVoiceWakeUpItem(String key, String value, byte[] data, int offset, int length);
    }

    /**
     * Registers this object as listener only when creation returned an engine; the two timestamps
     * bracket the creation.
     */
    final void initWakeUpManager() {
        AppLogger.e(TAG, "init wake up: " + System.currentTimeMillis());
        mManager = EventManagerFactory.create(VoiceWakeUpManager.getInstance().mAppContext, "wp");
        if (mManager != null) {
            AppLogger.e(TAG, "create wake up successful");
            mManager.registerListener(this);
        }
        AppLogger.e(TAG, "init wake up: " + System.currentTimeMillis());
    }

    public void startWakeup(JSONObject object, VoiceWakeSdkUpCallback voiceWakeUpCallback) {
        // Returns before any flag changes, so the open state stays as it was.
        if (voiceWakeUpCallback == null) {
            AppLogger.e(TAG, "voiceWakeUpCallback can not be null!");
            return;
        }
        mVoiceWakeUpCallback = voiceWakeUpCallback;
        // object must be non-null; it is serialized here and again when sent.
        AppLogger.e(TAG, "start wake up: " + object.toString());
        // Marked open before sending, so the deferred task's open check sees it; a stopWakeup that
        // runs before the task clears the flag and cancels the start.
        setCurrentWakeUpOpen(true);
        if (mManager != null) {
            mManager.send("wp.start", object.toString(), null, 0, 0);
        } else {
            // No engine yet: retry creation on the worker loop unless an earlier task created it, and
            // send the start only if an engine exists and wake-up is still open.
            TaskDispatcher.getSharedInstance().addToAsyncWorkingLoop(new NormalTask() {
                @Override
                public boolean doTask() {
                    if (mManager == null) {
                        initWakeUpManager();
                    }
                    if (mManager != null && isCurrentWakeUpOpen()) {
                        mManager.send("wp.start", object.toString(), null, 0, 0);
                    }
                    return super.doTask();
                }
            });
        }
    }

    /**
     * 停止唤醒
     */
    public void stopWakeup() {
        AppLogger.v(TAG, "stopWakeup");
        // Sends wp.stop only when an engine exists and wake-up is open, and marks the stop
        // unfinished until wp.exit or wp.error. The open flag is cleared even if nothing was sent.
        if (mManager != null && isCurrentWakeUpOpen()) {
            mWakeUpStopFinish = false;
            mManager.send("wp.stop", null, null, 0, 0);
            mHasWakeUpEnableStatus = false;
        }
        setCurrentWakeUpOpen(false);
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        AppLogger.d(TAG, "唤醒回调 name = " + name + " ; params = " + params);
        // Events with a null or empty name are neither tracked nor forwarded.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (name.equals("wp.ready")) {// 唤醒已启动
            // 开启成功
            AppLogger.i(TAG, "开启唤醒");
            mHasWakeUpEnableStatus = true;
        } else if (name.equals("wp.exit")) {// 唤醒已经停止或暂停
            mHasWakeUpEnableStatus = false;
            mWakeUpStopFinish = true;
        } else if ("wp.error".equals(name)) {// 唤醒出错
            // An error counts as a finished stop and also clears the open state, so another
            // startWakeup is needed.
            mWakeUpStopFinish = true;
            mHasWakeUpEnableStatus = false;
            setCurrentWakeUpOpen(false);
        } else if (name.equals("wp.data")) {// 识别唤醒词成功
            // A detected wake word ends the enabled state but leaves the open flag set.
            mHasWakeUpEnableStatus = false;
        } else if (name.equals("wp.oneshot")) {
            mHasWakeUpEnableStatus = false;
        }

        // Every named event is forwarded, unrecognized names included, after the flags change, so
        // the callback can read the new state.
        if (mVoiceWakeUpCallback != null) {
            mVoiceWakeUpCallback.executeVoiceWakeUpItem(name, params, data, offset, length);
        }

    }

    public boolean isCurrentWakeUpEnable() {
        return mHasWakeUpEnableStatus;
    }

    /**
     * True at construction and after wp.exit or wp.error; false from a sent wp.stop until then.
     */
    public boolean mWakeUpStopFinish;

    public boolean isHasWakeUpStopFinish() {
        return mWakeUpStopFinish;
    }


    private void setCurrentWakeUpOpen(boolean isWakeUpStarted) {
        mHasWakeUpStarted = isWakeUpStarted;
    }

    public boolean isCurrentWakeUpOpen() {
        return mHasWakeUpStarted;
    }
}
