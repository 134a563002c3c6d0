/*
 * Relays wake-up events from MMSVoiceWakeUpManager to listeners registered here, shared through
 * the getInstance singleton. startVoiceWakeUp stores the context, makes this instance the engine's
 * callback and starts it. wakeStarted, wakeUpSuccess and wakeUpError then pass each event to every
 * WakeUpCallback in registration order. stopWakeUp posts the engine stop to the main looper with a
 * 30 ms delay.
 */
package com.baidu.voice.assistant.sdk.wakeup;

import android.content.Context;

import com.baidu.voice.assistant.log.AppLogger;
import com.baidu.voice.assistant.sdk.api.VoiceWakeUpCallback;
import com.baidu.voice.assistant.structure.ApplicationDelegate;
import com.baidu.voice.assistant.utils.task.NormalTask;
import com.baidu.voice.assistant.utils.task.TaskDispatcher;

import java.util.ArrayList;
import java.util.List;

public class VoiceWakeUpManager implements VoiceWakeUpCallback {

    public static String TAG = VoiceWakeUpManager.class.getSimpleName();

    /**
     * Created eagerly and returned by getInstance; the constructor is public, so separate
     * instances can still be made.
     */
    public static VoiceWakeUpManager mVoiceWakeUpManager = new VoiceWakeUpManager();

    /**
     * add does no duplicate check, so a callback registered twice is notified twice; remove drops
     * one occurrence.
     */
    public List<WakeUpCallback> mWakeUpCallbackList;

    /**
     * Set only by startVoiceWakeUp; VoiceWakeUpSdkManager reads it when it creates its engine.
     */
    public Context mAppContext;

    public boolean mNeedStartWakeupAfterStop;

    public VoiceWakeUpManager() {
        mNeedStartWakeupAfterStop = false;
        mWakeUpCallbackList = new ArrayList<>();
    }

    public static VoiceWakeUpManager getInstance() {
        return mVoiceWakeUpManager;
    }

    /**
     * 启动语音唤醒
     *
     * @param context    上下文
     * @param wordFirst  第一个唤醒词
     * @param wordSecond 第二个唤醒词
     */
    public void startVoiceWakeUp(Context context, String wordFirst, String wordSecond) {
        mAppContext = context;

        // The callback is set before startWakeup is called, and only wordSecond is handed to the
        // engine.
        MMSVoiceWakeUpManager.getInstance().setVoiceWakeUpCallback(this);
        MMSVoiceWakeUpManager.getInstance().startWakeup(wordSecond);

    }

    /**
     * Starts wake-up with the wake-up resources in use.
     */
    public void startWakeUp() {
        // Passes the application as context, null as the first word, and the version of the
        // current resource metadata as the second word argument.
        startVoiceWakeUp(ApplicationDelegate.getApplication(), null,
                VoiceStarter.INSTANCE.getCurrentVoiceResMeta().getVersion());
    }

    /**
     * 判断语音唤醒是否初始化
     */
    public boolean isEnvInit() {
        return MMSVoiceWakeUpManager.getInstance().isEnvInit();
    }

    public void registerWakeUpCallback(WakeUpCallback wakeUpCallback) {
        mWakeUpCallbackList.add(wakeUpCallback);
    }

    public void unRegisterWakeUpCallback(WakeUpCallback wakeUpCallback) {
        mWakeUpCallbackList.remove(wakeUpCallback);
    }

    /**
     * 关闭唤醒
     */
    public void stopWakeUp() {

        // The stop runs later on the main looper, so this method returns before the engine is
        // stopped.
        TaskDispatcher.getSharedInstance().addToMainLooper(new NormalTask() {
            @Override
            public boolean doTask() {
                MMSVoiceWakeUpManager.getInstance().stopWakeup();
                return super.doTask();
            }
        }, 30L);
    }

    @Override
    public void wakeStarted() {
        AppLogger.d(TAG, "打开唤醒");
        for (int i = 0; i < mWakeUpCallbackList.size(); i++) {
            mWakeUpCallbackList.get(i).wakeUpStarted();
        }
    }

    @Override
    public void wakeStoped() {
        // Only logged; listeners get no stop notification.
        AppLogger.d(TAG, "关闭唤醒");
    }

    @Override
    public void wakeUpError(String errMessage) {        AppLogger.d(TAG, "唤醒失败");

        // WakeUpCallback.wakeUpError takes no argument, so listeners get no error text.
        for (int i = 0; i < mWakeUpCallbackList.size(); i++) {
            mWakeUpCallbackList.get(i).wakeUpError();
        }
    }

    @Override
    public void wakeUpSuccess(String text) {
        AppLogger.d(TAG, "唤醒成功");
        for (int i = 0; i < mWakeUpCallbackList.size(); i++) {
            // The recognized text from the engine goes unchanged to each listener.
            mWakeUpCallbackList.get(i).wakeUpSuccess(text);
        }
    }

    public interface WakeUpCallback {
        /**
         * 唤醒开始
         */
        void wakeUpStarted();

        /**
         * 唤醒成功
         */
        void wakeUpSuccess(String text);

        /**
         * 唤醒失败
         */
        void wakeUpError();
    }

}
