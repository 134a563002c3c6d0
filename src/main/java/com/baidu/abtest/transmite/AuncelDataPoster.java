/*
 * Uploads recorded statistics files from directories queued by postData, using one background
 * worker thread. postData adds a directory to a concurrent queue and either starts the worker or
 * wakes it. The worker drains the queue, sending each directory's files through transmitData, then
 * waits up to ten seconds for more work before exiting. getRecordData wraps each file's JSON array
 * with app version, data version and client id, gzips it, replaces the first two bytes and
 * Base64-encodes it for the transmitter. Files are deleted after a success or data-error response,
 * and the last successful upload time goes to the config saver.
 */
package com.baidu.abtest.transmite;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.CommUtils;
import com.baidu.abtest.common.FileUtils;
import com.baidu.abtest.common.GzipUtil;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.statistic.BackUpFileFilter;
import com.baidu.abtest.statistic.FileFilter;
import com.baidu.abtest.transmite.response.AuncelStatisticResponse;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Auncel数据上传，数据经gzip压缩
 */
public class AuncelDataPoster {

    public static final String TAG = "AncelDataPoster";

    /**
     * Monitor guarding mTransferThread, so starting a worker and the worker's decision to exit
     * cannot interleave.
     */
    public Byte[] lock = new Byte[0];

    public ConcurrentLinkedQueue<String> mTaskQueue;

    /** 任务阻塞内容 */
    public Object mTaskEmpty = new Object();

    public Context mContext;

    /** 文件过滤器 */
    public FileFilter mRecordFileFilter;

    public static final boolean DEBUG_RECORD = false;

    /** appversion */
    public static final String APP_VERSION = "app_version";

    /**  版本号 */
    public static final String DATA_VERSION = "v";

    /** 上报数据 */
    public static final String LOGS = "logs";

    /** 客户端id */
    public static final String CLIENT_ID = "cid";

    /** 无客户端id下标 */
    public static final int NO_CLIENT_ID_INDEX = -1;

    /** 当前版本号 */
    public static final int CURRENT_VERSION = 1;

    /**
     * Written over the first two bytes of the gzip output in getRecordData.
     */
    public static final byte GZIP_HEAD_1 = 'u';
    public static final byte GZIP_HEAD_2 = '{';

    public AuncelDataTransmitter mAuncelDataTransmitter;
    public TransferThread mTransferThread;
    public ExperimentConfigSaver mConfigSaver;

    /** 任务线程的保持时间 */
    public static final int ALIVE_TIME = 1000 * 10;

    public AuncelDataPoster(Context context, StatisticOptions options) {
        this(context, options, new BackUpFileFilter());
    }

    public AuncelDataPoster(Context context, StatisticOptions options, FileFilter fileFilter) {
        mContext = context;
        mRecordFileFilter = fileFilter;
        mAuncelDataTransmitter = new AuncelDataTransmitter(options);
        mTaskQueue = new ConcurrentLinkedQueue<String>();
    }

    public void setConfigSaver(ExperimentConfigSaver configSaver) {
        mConfigSaver = configSaver;
    }

    /**
     * The directory is queued before the lock is taken. If the worker is deciding whether to exit,
     * its check under the same lock either sees this task and keeps working, or has already
     * cleared mTransferThread, so a new worker is started here.
     */
    public void postData(String targetDir) {
        mTaskQueue.offer(targetDir);
        synchronized (lock) {
            if (mTransferThread == null) {
                mTransferThread = new TransferThread();
                mTransferThread.start();
            } else {
                // Wakes a worker that is waiting in its ten-second wait so it picks up the new
                // task at once.
                synchronized (mTaskEmpty) {
                    mTaskEmpty.notifyAll();
                }
            }
        }
    }


    class TransferThread extends Thread {

        /**
         * Set false only by the worker itself, after it finds the queue empty under the lock.
         */
        public boolean isAlive = true;

        @Override
        public void run() {
            LogUtils.d(TAG, " transfer thread start: " + isAlive);
            while (isAlive) {
                String recordDir;
                // Drains every queued directory; null or empty entries are only logged and
                // dropped.
                while (mTaskQueue.peek() != null) {
                    recordDir = mTaskQueue.poll();
                    if (!TextUtils.isEmpty(recordDir)) {
                        transmitData(recordDir);
                    } else {
                        LogUtils.d(TAG, "recordDir is Empty");
                    }
                }
                synchronized (mTaskEmpty) {
                    try {
                        // Blocks until postData notifies or ALIVE_TIME (10,000 ms) passes.
                        mTaskEmpty.wait(ALIVE_TIME);
                    } catch (InterruptedException e) {
                        // On interrupt the worker clears its reference, so the next postData
                        // starts a fresh thread, then exits.
                        LogUtils.e(TAG, "TransferThread exception ", e);
                        synchronized (lock) {
                            mTransferThread = null;
                        }
                        mTaskEmpty.notifyAll();
                        return;
                    }
                }
                boolean taskEmpty;
                // The empty check and the clearing of mTransferThread happen together under the
                // lock, matching postData, so a task offered after this check finds no worker and
                // starts one.
                synchronized (lock) {
                    taskEmpty = mTaskQueue.peek() == null;
                    if (taskEmpty) {
                        mTransferThread = null;
                    }
                }
                if (taskEmpty) {
                    isAlive = false;
                    LogUtils.d(TAG, " task is emptey");
                } else {
                    LogUtils.d(TAG, " task is not empty, go on working");
                }
            }
        }
    }


    /**
     * Uploads each file in recordDir that passes mRecordFileFilter, one request per file. The
     * client id is the file name up to the first underscore, e.g. "abc_001" gives "abc"; names
     * without an underscore are skipped. Files with no record data or a null response stay on
     * disk, as do files whose response is neither a success nor a data error, so a later call can
     * try them again.
     */
    private void transmitData(String recordDir) {
        // 1. 是否单个文件发送成功，如有一个成功则更新上传时间
        String clientId;
        // 上传成功标识
        boolean uploadSuccess = false;
        // Replaced by the time of the latest successful send, in milliseconds, and saved only if
        // at least one file succeeded.
        long lastUploadTime = CommUtils.LAST_UPLOAD_TIME_DEFAULT;
        List<String> filePaths = FileUtils.getFilePaths(recordDir, mRecordFileFilter);
        if (filePaths != null && !filePaths.isEmpty()) {
            for (String filePath : filePaths) {
                // 过滤非法数据
                // 解析上传数据
                // 获取客户端编号
                String fileName = FileUtils.getFileName(filePath);
                if (!TextUtils.isEmpty(fileName)) {
                    int index = fileName.indexOf("_");
                    if (index != NO_CLIENT_ID_INDEX) {
                        clientId = fileName.substring(0, index);

                        // 读取采样文件上传记录数据
                        String recordDatas = FileUtils.readDataFromFile(new File(filePath), true);
                        // 组装上传数据
                        recordDatas = getRecordData(recordDatas, clientId, fileName);
                        LogUtils.d(TAG, " upload file data now : " + filePath  + " clientId: " + clientId);
                        // 写入本地
                        if (DEBUG_RECORD) {
                            writeDebugData(fileName, recordDatas);
                        }

                        if (!TextUtils.isEmpty(recordDatas)) {
                            mAuncelDataTransmitter.setTransmitData(recordDatas);
                            // 上传数据
                            AuncelStatisticResponse response = mAuncelDataTransmitter.send();

                            if (response != null) {
                                if (response.isSuccess()) {
                                    uploadSuccess = true;
                                    lastUploadTime = System.currentTimeMillis();
                                }
                                // 数据接受失败, 服务器返回数据异常, 也认为数据解析异常.
                                if (response.isSuccess() || response.isDataError()) {
                                    // A file is removed on success or on a data-error response;
                                    // any other response leaves it for a later attempt.
                                    LogUtils.d(TAG, " delete file : " + filePath + " success: " + FileUtils.delete(filePath));
                                }
                                continue;
                            } else {
                                LogUtils.d(TAG, " error occure  response null ");
                                continue;
                            }
                        } else {
                            LogUtils.d(TAG, " get record data error, filePath: " + filePath);
                            continue;
                        }
                    }
                    // Reached only when the name has no underscore, because every branch above
                    // ends in continue.
                    LogUtils.d(TAG, "can not find clientId ");
                }
            }
            if (uploadSuccess && mConfigSaver != null) {
                mConfigSaver.saveLastUploadTime(lastUploadTime);
            }
        } else {
            LogUtils.d(TAG, " get upload file paths null ");
        }
    }

    /**
     * Returns null when recordDatas is empty or is not a JSON array. Otherwise it returns the
     * Base64 text of the gzipped object {app_version, v: 1, cid, logs}, where app_version is
     * included only when a config saver is set.
     */
    private String getRecordData(String recordDatas, String clientId, String fileName) {
        String record = null;
        if (!TextUtils.isEmpty(recordDatas)) {
            JSONObject jsonData = null;
            try {
                jsonData = new JSONObject();
                JSONArray logsArray = new JSONArray(recordDatas);
                if (mConfigSaver != null) {
                    jsonData.put(APP_VERSION, mConfigSaver.getAppVersion());
                }
                jsonData.put(DATA_VERSION, CURRENT_VERSION);
                jsonData.put(CLIENT_ID, clientId);
                jsonData.put(LOGS, logsArray);
                record = jsonData.toString();
                LogUtils.d(TAG, "orignal record string : " + record);
                // 进行压缩
                byte[] info = GzipUtil.gZip(record.getBytes("utf-8"));
                // 修改 Header , 对齐后端
                info[0] = GZIP_HEAD_1;
                // Together with the line above, this makes the first two gzip bytes GZIP_HEAD_1
                // and GZIP_HEAD_2 before Base64 encoding, leaving the rest of the stream
                // unchanged.
                info[1] = GZIP_HEAD_2;
                record = Base64.encodeToString(info, Base64.DEFAULT);
            } catch (JSONException e) {
                LogUtils.e(TAG, " parse recordData error " +e);
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, " parse recordData error " +e);
                record = null;
            }
        }
        return record;
    }

    /**
     * Called when DEBUG_RECORD is set. It writes the encoded record under the debug directory with
     * the source file's name, creating the directory first.
     */
    private void writeDebugData(String fileName, String recordDatas) {
        File debugDir = CommUtils.getDebugRecordDir(mContext);
        FileUtils.ensureDirExist(debugDir);
        FileUtils.writeAllDataToFile(new File(debugDir, fileName), recordDatas, false);
    }
}
