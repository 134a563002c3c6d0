package com.baidu.abtest.statistic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.abtest.ExperimentStatisticPoster;
import com.baidu.abtest.statistic.event.EventStatic;

import java.util.Collection;

/**
 * Writes the dispatcher's events to the record file on a background thread (WriteToFileTask) and tells
 * the poster what came of it: a file moved aside for upload is posted now, otherwise the upload is
 * scheduled after the upload interval.
 */
public class FileCacheWriter {
    public Context mContext;
    public ExperimentStatisticPoster mPoster;
    public Handler mResultHandler;

    public FileCacheWriter(Context context, ExperimentStatisticPoster poster) {
        mContext = context;
        mPoster = poster;
        mResultHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != EventStatisticDispatcher.MSG_FORCE_UPLOAD) {
                    return;
                }
                if (Boolean.TRUE.equals(msg.obj)) {
                    mPoster.notifyHasFileToUpload();
                } else {
                    mPoster.notifyHasDataAdded();
                }
            }
        };
    }

    public void saveStatisticData(Collection<EventStatic> dataSet, boolean forceUpload) {
        new WriteToFileTask(mContext, mResultHandler, dataSet, forceUpload).start();
    }
}
