/*
 * Parses an A/B experiment configuration JSON and pushes the result into the shared
 * ExperimentManager for the given context. Both the parse and reload entry points first apply
 * common settings: the upload and grit intervals are converted from seconds to milliseconds, the
 * log size limit is set, and the raw config is saved when its version differs from the stored one.
 * They then walk the "exps" array, building an experiment map, a raw switch map, a SwitchInfo list
 * and one statistic entry per event. These four collections are handed to the statistic processor
 * and switches together at the end. Reload differs only by passing match switch names and fixing
 * needLoad to false.
 */
package com.baidu.abtest;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.model.ExperimentInfo;
import com.baidu.abtest.model.SwitchInfo;
import com.baidu.searchbox.config.ABTestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static-only helper; the private constructor prevents instantiation.
 */
public class ConfigParseUtil {

    public static final String TAG = "ConfigParseUtil";

    /**
     * Multiplier turning the second-based intervals in the config into milliseconds, e.g. an
     * upload_interval of 600 becomes 600000.
     */
    public static final int SECONDS = 1000;

    private ConfigParseUtil() {
    }

    /**
     * A null or empty string is ignored; malformed JSON is logged and leaves the manager
     * unchanged.
     */
    public static void parseExperimentConfig(Context context, String config, boolean needLoad) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject configObject = new JSONObject(config);
                parseExperimentConfig(context, configObject, needLoad);
            } catch (JSONException e) {
                LogUtils.e(TAG, "parse config JSONException!", e);
            }
        }
    }

    /**
     * When needLoad is true, every experiment takes its component key and switch values from the
     * config. When it is false, experiments not marked is_immediate keep their local key and
     * switch values. The common part and the experiment part catch their own exceptions, so a
     * failure in the first does not stop the second.
     */
    public static void parseExperimentConfig(Context context, JSONObject config, boolean needLoad) {
        ExperimentManager experimentManager = ExperimentManager.getInstance(context);

        LogUtils.d(TAG, "start parse config, isNeedLoad now: " + needLoad + " configue: " + config.toString());

        long consumeStartTime = System.currentTimeMillis();

        parseCommonConfigInfo(experimentManager, config);

        parseExpInfos(experimentManager, config, null, needLoad);

        LogUtils.d(TAG, "parseExperimentConfig consume Time : " + (System.currentTimeMillis() - consumeStartTime));
    }

    public static void reloadExperimentConfig(Context context, String config, List<String> matchSwitchs) {
        if (!TextUtils.isEmpty(config)) {
            try {
                JSONObject configObject = new JSONObject(config);
                reloadExperimentConfig(context, configObject, matchSwitchs);
            } catch (JSONException e) {
                LogUtils.e(TAG, "parse config JSONException!", e);
            }
        }
    }

    /**
     * Same steps as the parse path, but needLoad is fixed to false, and matchSwitchs lets debug
     * builds show config values for the listed keys.
     */
    public static void reloadExperimentConfig(Context context, JSONObject config, List<String> matchSwitchs) {
        ExperimentManager experimentManager = ExperimentManager.getInstance(context);

        long consumeStartTime = System.currentTimeMillis();

        parseCommonConfigInfo(experimentManager, config);

        parseExpInfos(experimentManager, config, matchSwitchs, false);

        LogUtils.d(TAG, "parseExperimentConfig consume Time : " + (System.currentTimeMillis() - consumeStartTime));
    }

    /**
     * Every field except app_version is required and all are read before anything is applied, so a
     * missing one throws before any option changes. The options are applied on every call, but the
     * saver writes only when the version string changes.
     */
    public static void parseCommonConfigInfo(ExperimentManager experimentManager, JSONObject config) {
        try {
            // get plus String.valueOf accepts both numeric and text versions, so an incoming 3
            // compares equal to a saved "3".
            String version = String.valueOf(config.get("version"));
            long uploadInterval = config.getLong("upload_interval");
            long gritInterval = config.getLong("grit_intval");
            int logSize = config.getInt("log_size");
            String clientId = config.getString("client_id");
            String appVersion = config.optString("app_version");

            StatisticOptions statisticOptions = experimentManager.getStatisticOptions();
            statisticOptions.setUploadInterval(uploadInterval * SECONDS);
            experimentManager.getStatisticOptions().setGritInterval(gritInterval * SECONDS);
            experimentManager.getStatisticOptions().setFileSizeLimit(logSize);

            String oldVersion = experimentManager.getSavedConfigVerion();
            LogUtils.d(TAG, "parse config old version  = " + oldVersion + ", curr version = " + version);
            if (!oldVersion.equals(version)) {
                ExperimentConfigSaver configSaver = experimentManager.getExpConfigSaver();
                configSaver.saveConfigVersion(version);
                configSaver.saveClientId(clientId);
                configSaver.saveConfig(config.toString());
                configSaver.saveUploadInterval(uploadInterval * SECONDS);
                configSaver.saveAppVersion(appVersion);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse config JSONException!", e);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse config Exception!", e);
        }
    }

    public static void parseExpInfos(ExperimentManager experimentManager,
                                     JSONObject config, List<String> matchSwitchs, boolean needLoad) {
        try {
            // getJSONArray throws when "exps" is missing, and that is caught below. An empty array
            // is skipped entirely, so in both cases the previously set experiments stay in place.
            JSONArray expsArray = config.getJSONArray("exps");
            if (null != expsArray && expsArray.length() > 0) {
                int expsSize = expsArray.length();
                // Keyed by exp_id: a duplicate id later in the array overwrites the earlier entry
                // here, while switchList and stasticInfos keep entries from both.
                HashMap<Integer, ExperimentInfo> experimentMap = new HashMap<Integer, ExperimentInfo>();
                HashMap<Integer, JSONObject> switchMap = new HashMap<Integer, JSONObject>();

                ArrayList<SwitchInfo> switchList = new ArrayList<SwitchInfo>();
                ArrayList<ExperimentInfo> stasticInfos = new ArrayList<ExperimentInfo>();
                for (int i = 0; i < expsSize; ++i) {
                    JSONObject expObj = expsArray.getJSONObject(i);
                    if (null != expObj) {
                        int expId = expObj.getInt("exp_id");
                        long expiredTime = expObj.getLong("expired_time");
                        boolean isUpload = expObj.getBoolean("is_upload");
                        boolean isImmediate = expObj.optBoolean("is_immediate", false);
                        JSONArray eventArray = expObj.getJSONArray("events");
                        ExperimentInfo expInfo = new ExperimentInfo(expId, expiredTime, isUpload);
                        // Local branch, taken only when not loading and the experiment is not
                        // marked immediate.
                        if (needLoad == false && isImmediate == false) {
                            // 拉取配置文件后，沿用本地试验的组件key
                            int localComKey = 0;
                            // A component key of 0 means no local record exists, so the experiment
                            // is marked not to upload.
                            ExperimentInfo localExpInfo = experimentManager.getStatisticProcessor().getExpInfo(expId);
                            if (null != localExpInfo) {
                                localComKey = localExpInfo.getComponentKey();
                            }
                            // 本地有record记录，才会上传
                            if (0 == localComKey) {
                                expInfo.setNeedUpload(false);
                            } else {
                                expInfo.setComponentKey(localComKey);
                            }
                            // 命中有本地配置文件，就以本地为准
                            JSONObject switchItem = experimentManager.getStatisticSwitches().getRawFlags(expId);
                            // components_values is required here; if it is missing, the exception
                            // aborts the whole loop before anything is committed.
                            JSONObject componentValue = expObj.getJSONObject("components_values");
                            if (null != switchItem) { // 试验有效
                                switchMap.put(expId, switchItem);
                                // 添加试验统计switch
                                addExpSwitch(switchList, expId, matchSwitchs, switchItem, componentValue);
                            } else { // 选中debug版，匹配switch显示
                                // Without local flags, only debug builds show config values, and
                                // only for keys named in matchSwitchs. The raw switch map gets no
                                // entry for this experiment.
                                if (ABTestConfig.isDebug() && isMatchExpSwitch(matchSwitchs, componentValue)) {
                                    addMatchExpSwitch(switchList, expId, matchSwitchs, componentValue);
                                }
                            }

                        } else {
                            // Loading or immediate path: the component key and switch values come
                            // straight from the config, with no debug override.
                            expInfo.setComponentKey(expObj.getInt("components_key"));
                            JSONObject switchItem = expObj.getJSONObject("components_values");
                            switchMap.put(expId, switchItem);
                            addExpSwitch(switchList, expId, matchSwitchs, switchItem, null);
                        }

                        // 添加到实验列表中
                        experimentMap.put(expId, expInfo);

                        // 正式上线实验组件组件的统计implement
                        addExpStatisticInfo(stasticInfos, eventArray, expInfo);
                    }
                }
                // 把实验组件的统计信息放到试验统计里面
                experimentManager.getStatisticProcessor().setExperimentMap(experimentMap);
                // The four collections are handed over only after the whole array parses; any
                // exception inside the loop skips all of them.
                experimentManager.getStatisticProcessor().setExperimentInfoList(stasticInfos);
                experimentManager.getStatisticSwitches().setSwitchJSONMap(switchMap);
                experimentManager.getStatisticSwitches().setSwitchInfoList(switchList);
            }
        } catch (JSONException e) {
            LogUtils.e(TAG, "parse config JSONException!", e);
        } catch (Exception e) {
            LogUtils.e(TAG, "parse config Exception!", e);
        }
    }

    /**
     * Adds one SwitchInfo per key of switchItem. In debug builds where both matchSwitchs and
     * componentValue are given, a key that is listed in matchSwitchs and present in componentValue
     * takes the config value instead. For example, local {a:1,b:2}, config {a:5} and matchSwitchs
     * [a] give a=5 and b=2. A JSON error mid-iteration keeps the entries already added.
     */
    public static void addExpSwitch(List<SwitchInfo> switchList, int expId,
                                    List<String> matchSwitchs, JSONObject switchItem,
                                    JSONObject componentValue) {
        if (null != switchItem && null != switchList) {
            Iterator<String> keys = switchItem.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = switchItem.get(key);
                    if (ABTestConfig.isDebug() && matchSwitchs != null && componentValue != null) {
                        //如果并集中有一个key,配置文件中有这个key的时候

                        if (matchSwitchs.contains(key) && componentValue.has(key)) {
                            value = componentValue.get(key);
                        }
                    }
                    SwitchInfo sInfo = new SwitchInfo(expId, key, value);
                    switchList.add(sInfo);
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "parse config JSONException!", e);
            }
        }
    }

    /**
     * matchSwitchs must be non-null; the shown caller guarantees this because isMatchExpSwitch has
     * already returned true. Only keys listed in matchSwitchs are added.
     */
    public static void addMatchExpSwitch(List<SwitchInfo> switchList,
                                         int expId, List<String> matchSwitchs, JSONObject switchItem) {
        if (null != switchItem && null != switchList) {
            Iterator<String> keys = switchItem.keys();
            try {
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (matchSwitchs.contains(key)) {
                        Object value = switchItem.get(key);
                        SwitchInfo sInfo = new SwitchInfo(expId, key, value);
                        switchList.add(sInfo);
                    }
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "parse config JSONException!", e);
            }
        }
    }

    /**
     * Expands one experiment into one statistic entry per event string, copying the id, component
     * key, expiry and upload flag; events ["a","b"] yield two entries. It must run after the
     * component key and upload flag are settled, as parseExpInfos does.
     */
    public static void addExpStatisticInfo(List<ExperimentInfo> infos,
                                           JSONArray eventArray, ExperimentInfo expInfo) {
        // 正式上线实验组件组件的统计implement
        if (null != eventArray && null != expInfo && null != infos) {
            try {
                int eventCount = eventArray.length();
                for (int j = 0; j < eventCount; ++j) {
                    String event = eventArray.getString(j);
                    ExperimentInfo statisticInfo =
                            new ExperimentInfo(expInfo.getExperimentId(),
                                    expInfo.getComponentKey(), event, expInfo.getExpiredTime(), expInfo.isNeedUpload());

                    infos.add(statisticInfo);
                }
            } catch (JSONException e) {
                LogUtils.e(TAG, "parse config JSONException!", e);
            }
        }
    }

    /**
     * Returns true at the first key of the object that appears in matchSwitchs; null arguments or
     * no shared key give false.
     */
    public static boolean isMatchExpSwitch(List<String> matchSwitchs, JSONObject expSwitchItem) {
        if (null != matchSwitchs && null != expSwitchItem) {
            Iterator<String> keys = expSwitchItem.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                //matchSwitchs中存在key项即匹配
                if (matchSwitchs.contains(key)) {
                    return true;
                }
            }
        }
        return false;
    }
}
