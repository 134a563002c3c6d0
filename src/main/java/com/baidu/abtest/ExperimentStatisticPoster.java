/*
 * Schedules uploads of experiment statistics on the main thread's message queue. POST_EVENT_MSG
 * posts cached files from the cache directory when any pass the backup file filter. FORCE_POST_MSG
 * unregisters the screen-on receiver and asks the shared manager's statistic processor to generate
 * an upload file. Each trigger compares the saved last-upload time plus the configured interval
 * with the current time. From that it either forces an upload at once or schedules a delayed force
 * message, and a screen-on broadcast recomputes that delay. The handler holds the poster weakly,
 * so messages arriving after the poster is collected are ignored.
 */
package com.baidu.abtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.abtest.common.CommUtils;
import com.baidu.abtest.common.FileUtils;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.statistic.BackUpFileFilter;
import com.baidu.abtest.statistic.FileFilter;
import com.baidu.abtest.transmite.AuncelDataPoster;

import java.lang.ref.WeakReference;

/**
 * 处理实验埋点的触发上传，包括客户端触发上传、有数据添加时上传和屏幕点亮时触发
 * 
 */
public class ExperimentStatisticPoster {

    public static final String TAG = "ExperimentStatisticPoster";
    /**
     * Message codes dispatched by EventPostHandler to handlePostEventMessage and
     * handleForcePostMessage respectively.
     */
    public static final int POST_EVENT_MSG = 601;
    public static final int FORCE_POST_MSG = 602;
    public StatisticOptions mOptions;
    /** 上下文 */
    public Context mContext;
    /** 异步消息处理器 */
    public EventPostHandler mEventPostHandler;
    /** 上传统计数据对象 */
    public AuncelDataPoster mAncelDataPoster;
    /** 实验配置保存对象 */
    public ExperimentConfigSaver mConfigSaver;
    /** 屏幕点亮事件接收器 */
    public ScreenOnReceiver mReceiver;
    /**
     * Lets removeScreenOnReceiver unregister only while registered; Android throws
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    public boolean mIsScreenOnRegister;
    /** 缓存文件所在的目录 */
    public String mUploadDir;
    /**
     * The same filter instance is handed to the data poster, so the emptiness check and the upload
     * select files by the same rule.
     */
    public FileFilter mRecordFileFilter;

    public ExperimentStatisticPoster(Context context, ExperimentConfigSaver configSaver,
            StatisticOptions options) {
        mContext = context;
        mOptions = options;
        mConfigSaver = configSaver;
        mIsScreenOnRegister = false;
        BackUpFileFilter filter = new BackUpFileFilter();
        mRecordFileFilter = filter;
        mAncelDataPoster = new AuncelDataPoster(mContext, options, filter);
        mAncelDataPoster.setConfigSaver(configSaver);
        // Resolved once; both the emptiness check and postData use this directory.
        mUploadDir = CommUtils.getFileCacheDir(mContext).getAbsolutePath();
        // Bound to the main looper, so every message handler, including receiver unregistration,
        // runs on the main thread.
        mEventPostHandler = new EventPostHandler(this, Looper.getMainLooper());
        mReceiver = new ScreenOnReceiver();

    }

    /**
     * 通知事件统计处理器有文件要上传
     */
    public void notifyHasFileToUpload() {
        // Dropping a pending post first collapses repeated notifications into a single
        // POST_EVENT_MSG.
        mEventPostHandler.removeMessages(POST_EVENT_MSG);
        Message msg = mEventPostHandler.obtainMessage(POST_EVENT_MSG);
        mEventPostHandler.sendMessage(msg);
    }

    /**
     * 通知有数据添加到内存中，应该执行上传
     */
    public void notifyHasDataAdded() {
        long delay = getUploadDelay();
        // A delay of zero or less means the interval has already elapsed since the last upload, so
        // the upload is forced immediately.
        if (delay <= 0) {
            notifyForceUpload();
        } else if (!mEventPostHandler.hasMessages(FORCE_POST_MSG)) {
            mEventPostHandler.sendEmptyMessageDelayed(FORCE_POST_MSG, delay);
            // Handler delays count uptime, which stops during deep sleep, so screen-on rechecks
            // the deadline against wall-clock time.
            addScreenOnRecevier();
        }

    }

    /**
     * 强制上传数据
     */
    public void notifyForceUpload() {
        // Clearing both kinds ensures exactly one force message is queued and any pending plain
        // post is dropped.
        mEventPostHandler.removeMessages(FORCE_POST_MSG);
        mEventPostHandler.removeMessages(POST_EVENT_MSG);
        mEventPostHandler.sendEmptyMessage(FORCE_POST_MSG);
    }

    /**
     * 触发文件上传
     */
    public void notifyCheckUpload() {
        // When the interval has not elapsed, only files already cached are posted, without
        // generating new ones.
        if (getUploadDelay() <= 0) {
            notifyForceUpload();
        } else {
            notifyHasFileToUpload();
        }
    }

    /**
     * 添加屏幕点亮的接收器
     */
    private void addScreenOnRecevier() {
        // register receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        mIsScreenOnRegister = true;
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    private void removeScreenOnReceiver() {
        if (mReceiver != null && mIsScreenOnRegister) {
            mIsScreenOnRegister = false;
            mContext.unregisterReceiver(mReceiver);
        }
    }

    /**
     * Returns milliseconds until the next upload is due; zero or negative means due now.
     */
    private long getUploadDelay() {

        long time = mConfigSaver.getLastUploadTime();
        long currTime = System.currentTimeMillis();
        // 上次上传时间为默认值时，以当前时间作为上次上传时间并保存
        if (time == CommUtils.LAST_UPLOAD_TIME_DEFAULT) {
            time = currTime;
            ExperimentManager.getInstance(mContext).getExpConfigSaver()
                    .saveLastUploadTime(currTime);
        }

        long delay = mOptions.getUploadInterval();
        // Example: last upload 1,000,000 ms, interval 60,000 ms, now 1,050,000 ms gives 10,000 ms
        // remaining.
        long uploadDelay = time + delay - currTime;
        LogUtils.d(TAG, " lastUpload time: " + time + " upload interval: " + delay
                + "current Time: " + currTime + " uploadDely: " + uploadDelay);
        return uploadDelay;
    }

    private void handleScreenOn() {
        long delay = getUploadDelay();
        if (delay <= 0) {
            notifyForceUpload();
        } else if (mEventPostHandler.hasMessages(FORCE_POST_MSG)) {
            mEventPostHandler.removeMessages(FORCE_POST_MSG);
            mEventPostHandler.sendEmptyMessageDelayed(FORCE_POST_MSG, delay);
        }
    }

    private void handlePostEventMessage() {

        // Posting is skipped when no file in the cache directory passes the filter.
        boolean isEmpty = FileUtils.isEmptyDir(mUploadDir, mRecordFileFilter);
        LogUtils.d(TAG, "has file to upload, dir = " + mUploadDir + " isEmpty: " + isEmpty);
        if (!isEmpty) {
            mAncelDataPoster.postData(mUploadDir);
        }
    }

    private void handleForcePostMessage() {
        // The scheduled upload is being served now, so the screen-on receiver is no longer needed
        // until data is added again.
        removeScreenOnReceiver();
        ExperimentManager.getInstance(mContext).getStatisticProcessor().forceUpload();
    }

    private static class EventPostHandler extends Handler {

        /**
         * Weak so queued messages do not keep the poster alive.
         */
        public WeakReference<ExperimentStatisticPoster> mPoster;

        public EventPostHandler(ExperimentStatisticPoster poster, Looper looper) {
            super(looper);
            mPoster = new WeakReference<ExperimentStatisticPoster>(poster);
        }

        @Override
        public void handleMessage(Message msg) {
            LogUtils.d(TAG, " handle message: " + msg.what);

            ExperimentStatisticPoster poster = mPoster.get();
            if (poster == null) {
                return;
            }
            switch (msg.what) {
            case POST_EVENT_MSG:
                poster.handlePostEventMessage();
                break;
            case FORCE_POST_MSG:
                poster.handleForcePostMessage();
                break;
            default:
                // Unknown codes fall through to the base Handler.
                super.handleMessage(msg);
            }
        }

    }

    /**
     * 屏幕点亮事件接收器
     * 
     */
    private class ScreenOnReceiver extends BroadcastReceiver {

        private ScreenOnReceiver() {
            super();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d(TAG, " receive action: " + action);
            // Only screen-on broadcasts trigger a recheck of the upload delay.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                handleScreenOn();
            }
        }

    }

}
