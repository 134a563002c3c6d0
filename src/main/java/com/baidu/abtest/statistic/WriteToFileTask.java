/*
 * A background thread turns a batch of cached events into JSON rows, appends them to an on-disk
 * cache file, and moves that file aside for upload when upload is forced or the file reaches its
 * size limit. run() builds the rows, writes them when there are rows or upload is forced, then
 * reports the result to a Handler it holds weakly. The file is named by the client id, or by a
 * generated name when that id is empty. Its content is a single JSON array of rows, which is read,
 * extended and rewritten whole.
 */
package com.baidu.abtest.statistic;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.abtest.ExperimentManager;
import com.baidu.abtest.common.CommUtils;
import com.baidu.abtest.common.FileUtils;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.statistic.event.EventStatic;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONException;

public class WriteToFileTask extends Thread {

  public static final String TAG = "WriteToFileTask";

  /**
   * Held weakly so the running thread does not keep the handler alive; if it is gone, no result is
   * sent.
   */
  public WeakReference<Handler> mDispatcherRef;

  public Context mContext;
  public Collection<EventStatic> mDataSet;

  public ExperimentManager mExperimentManager;

  public boolean mForceUpload;

  public WriteToFileTask(
      Context context, Handler dispatcher, Collection<EventStatic> dataSet, boolean forceUpload) {
    this.mContext = context;
    this.mDispatcherRef = new WeakReference<Handler>(dispatcher);
    this.mDataSet = dataSet;
    this.mForceUpload = forceUpload;
    mExperimentManager = ExperimentManager.getInstance(mContext);
  }

  @Override
  public void run() {
    // Background priority keeps this file work from competing with the UI thread.
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

    // Stays false when there are no rows and no forced upload.
    boolean uploadFileSaved = false;

    ArrayList<JSONArray> jsonDataList = null;
    if (mDataSet != null && mDataSet.size() > 0) {
      jsonDataList = buildStatisticList();
    }

    // A forced upload goes ahead even with no new rows, so an existing file can still be moved out
    // for upload.
    if (mForceUpload || (jsonDataList != null && jsonDataList.size() > 0)) {
      uploadFileSaved = saveDataToFile(jsonDataList, mForceUpload);
      LogUtils.d(TAG, " has upload file: " + uploadFileSaved);
    }
    notifyTaskFinished(uploadFileSaved);
  }

  /**
   * Each row holds, by index, expId, component, occurrence millis, event and event value. A
   * JSONException ends the loop, and only the rows built so far are returned.
   */
  private ArrayList<JSONArray> buildStatisticList() {

    ArrayList<JSONArray> logItems = new ArrayList<JSONArray>(mDataSet.size());
    try {
      JSONArray eventLogItem = null;
      for (EventStatic event : mDataSet) {
        eventLogItem = new JSONArray();
        eventLogItem.put(0, event.getExpId());
        eventLogItem.put(1, event.getComponent());
        eventLogItem.put(2, event.getOccurMills());
        eventLogItem.put(3, event.getEvent());
        eventLogItem.put(4, event.getEventValue());
        logItems.add(eventLogItem);
      }
    } catch (JSONException e) {
      LogUtils.w(TAG, "create save logItem failure!", e);
    }
    return logItems;
  }

  private boolean saveDataToFile(ArrayList<JSONArray> jsonDataList, boolean needForceUpload) {
    File saveDir = CommUtils.getFileCacheDir(mContext);
    FileUtils.ensureDirExist(saveDir);
    String fileName =
        ExperimentManager.getInstance(mContext).getClientId();
    if (TextUtils.isEmpty(fileName)) {
      fileName = CommUtils.generateSaveFileName();
    }
    File file = new File(saveDir, fileName);

    if (jsonDataList != null && jsonDataList.size() > 0) {
      saveNewDataToFile(jsonDataList, file);
    }

    // Size is measured after the append; with a limit of 1024 bytes, a file that grows to 1030
    // bytes is moved even without a forced upload.
    boolean isReachFileSizeLimit = file.length() >= mExperimentManager.getStatisticOptions().getFileSizeLimit();
    LogUtils.d(
        TAG,
        " save data to file forceUpload: "
            + needForceUpload
            + " reach file size limit: "
            + isReachFileSizeLimit);
    // A forced move needs a non-empty file; an empty or missing file has length 0 and is left in
    // place.
    if ((needForceUpload && file.length() > 0 ) || isReachFileSizeLimit) {
      if (FileUtils.moveFileToUploadFile(saveDir, file, fileName)) {
        return true;
      }
    }
    // True when the file was moved; otherwise this equals the force flag, so a forced call reports
    // true even when nothing was moved.
    return needForceUpload;
  }

  private void saveNewDataToFile(ArrayList<JSONArray> jsonDataList, File file) {
    boolean fileExist = FileUtils.ensureFileExist(file);
    if (!fileExist) {
      LogUtils.w(TAG, "create save file failure!");
      return;
    }

    LogUtils.d(TAG, "start write to file, file path = " + file.getAbsolutePath());
    // The whole file is read, merged and rewritten, so each write costs time in proportion to the
    // size of the file.
    String savedData = FileUtils.readDataFromFile(file, true);
    savedData = buildNewSaveData(savedData, jsonDataList);
    FileUtils.writeAllDataToFile(file, savedData, true);
  }

  private void notifyTaskFinished(boolean uploadFileSaved) {
    Handler dispatcher = mDispatcherRef.get();
    if (dispatcher != null) {
      // The Boolean result goes out as the message object under MSG_FORCE_UPLOAD, and is handled
      // on the thread of that handler's looper.
      dispatcher.sendMessage(dispatcher.obtainMessage(EventStatisticDispatcher.MSG_FORCE_UPLOAD,
          uploadFileSaved));
    }
  }

  private String buildNewSaveData(String savedData, ArrayList<JSONArray> jsonDataList) {
    JSONArray totalArray = null;

    // Content that is null or cannot be parsed as a JSON array is replaced by a new empty array,
    // which drops the earlier rows.
    if (savedData != null) {
      try {
        totalArray = new JSONArray(savedData);
      } catch (JSONException e) {
        LogUtils.w(TAG, "writeDataToFile, create savedData to Json, JSONException!", e);
      }
    }

    if (totalArray == null) {
      totalArray = new JSONArray();
    }

    for (JSONArray jsonArray : jsonDataList) {
      totalArray.put(jsonArray);
    }
    return totalArray.toString();
  }
}
