/*
 * Holds the current experiment info keyed by experiment id, plus a separate list copy, and answers
 * which experiments should be counted in statistics. An experiment counts only when it is flagged
 * for upload and its expiry time, compared in seconds, has not passed. Replacements and reads
 * synchronize on this instance, so readers never see the map between its clear and refill.
 * forceUpload delegates to the EventStatisticDispatcher, which is built with the same poster and
 * options.
 */
package com.baidu.abtest;

import android.content.Context;

import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.model.ExperimentInfo;
import com.baidu.abtest.statistic.EventStatisticDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 实验埋点统计的处理类。
 * 
 */
public class ExperimentStatisticProcessor {

    public static final String TAG = "ExperimentStatisticProcessor";

    /**
     * Converts current milliseconds to seconds, the unit in which expiry times are compared.
     */
    public static final int SECONDS_MILLS = 1000;

    public EventStatisticDispatcher mEventStatisticDispatcher;

    /**
     * Keyed by experiment id and replaced as a whole by setExperimentMap.
     */
    public ConcurrentHashMap<Integer, ExperimentInfo> mExperimentInfoMap;

    /**
     * Replaced as a whole by setExperimentInfoList, independently of the map.
     */
    public List<ExperimentInfo> mExperimentInfoList;

    public ExperimentStatisticPoster mPoster;

    public ExperimentStatisticProcessor(Context context, StatisticOptions options,
            ExperimentStatisticPoster poster) {
        mPoster = poster;
        mExperimentInfoMap = new ConcurrentHashMap<Integer, ExperimentInfo>();
        mExperimentInfoList = new ArrayList<ExperimentInfo>();
        mEventStatisticDispatcher = new EventStatisticDispatcher(context, mPoster, options);

    }

    /**
     * 更新实验埋点的map
     * 
     * @param map
     */
    public void setExperimentMap(HashMap<Integer, ExperimentInfo> map) {
        // Clear and refill happen under the same lock the readers take; a source map holding a
        // null key or value makes putAll throw NullPointerException after the clear.
        synchronized (this) {
            mExperimentInfoMap.clear();
            mExperimentInfoMap.putAll(map);
            LogUtils.d(TAG, "set experiment Map, experiment count = " + mExperimentInfoMap.size());
        }

    }

    /**
     * 更新实验埋点的list实现
     * 
     * @param list
     */
    public void setExperimentInfoList(List<ExperimentInfo> list) {
        synchronized (this) {
            mExperimentInfoList.clear();
            mExperimentInfoList.addAll(list);
            LogUtils.d(TAG, "set experiment event info list, experiment count = "
                    + mExperimentInfoList.size());
        }
    }

    /**
     * 获取实验埋点的信息
     * 
     * @param experimentId
     */
    public ExperimentInfo getExpInfo(int experimentId) {
        synchronized (this) {
            // Returns null for an unknown id.
            return mExperimentInfoMap.get(experimentId);
        }
    }

    private boolean isNeedAddStatistic(ExperimentInfo expInfo) {
        if (expInfo != null) {
            // Example: 5,000 ms becomes 5 s; an expiry of exactly 5 still counts, since the
            // comparison is inclusive.
            long currTime = System.currentTimeMillis() / SECONDS_MILLS;
            if (expInfo.isNeedUpload() && currTime <= expInfo.getExpiredTime()) {
                return true;
            } else {
                LogUtils.d(TAG, " isNeedAddStatistic, curr time = "
                        + currTime + ", expire time = "
                        + expInfo.getExpiredTime() + ", is need upload = "
                        + expInfo.isNeedUpload());
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 立即将已有的埋点数据强制上传到服务端
     */
    public void forceUpload() {
        // Produces the upload file from collected events; ExperimentStatisticPoster calls this
        // when its force message fires.
        mEventStatisticDispatcher.generateUploadFile();
    }

    /**
     * 获取需要统计的实验信息，格式为 实验id_组件key
     */
    public HashSet<String> getExpInfos() {
        synchronized (this) {
            return buildExpInfoList(mExperimentInfoMap.values());
        }
    }

    private HashSet<String> buildExpInfoList(Collection<ExperimentInfo> collection) {
        HashSet<String> set = new HashSet<String>();
        // An empty map yields an empty set, never null.
        if (collection != null && collection.size() > 0) {
            for (ExperimentInfo info : collection) {
                if (isNeedAddStatistic(info)) {
                    // Example: id 12 with component key btn gives 12_btn; identical pairs collapse
                    // in the set.
                    set.add(info.getExperimentId() + "_" + info.getComponentKey());
                }
            }
        }
        return set;

    }

    /**
     * 获取用于统计的实验信息
     */
    public ArrayList<ExpInfo> getExpInfoList() {
        synchronized (this) {
            // Unlike getExpInfos, this returns null when the map is empty, but an empty list when
            // every entry is filtered out.
            ArrayList<ExpInfo> list = null;
            Collection<ExperimentInfo> collection = mExperimentInfoMap.values();
            if (collection != null && collection.size() > 0) {
                // Capacity covers all entries, although filtering may add fewer.
                list = new ArrayList<ExpInfo>(collection.size());
                for (ExperimentInfo info : collection) {
                    if (isNeedAddStatistic(info)) {
                        list.add(new ExpInfo(info.getExperimentId(), info.getComponentKey()));
                    }
                }
            }
            return list;
        }
    }

    /**
     * 当前用户是否在试验中
     * 
     * @param experimentId
     */
    public boolean isInExperiment(int experimentId) {
        synchronized (this) {
            ExperimentInfo info = mExperimentInfoMap.get(experimentId);
            if (info == null) {
                return false;
            }
            // A known experiment still counts as absent once expired or not flagged for upload.
            return isNeedAddStatistic(info);
        }
    }

}
