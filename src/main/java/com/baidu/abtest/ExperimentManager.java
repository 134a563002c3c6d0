/*
 * Central entry point for experiment data, kept as a process-wide singleton. The constructor wires
 * together the network and battery managers, fixed statistic options, the legacy
 * ExperimentSwitches, a preference-backed config saver, and a poster and processor that share
 * those options. Config is loaded either from a passed JSONObject or from the saved string, with
 * initNewAbConfig filling AbTestSwitches from AbTestDataManager. Switch lookups ask AbTestSwitches
 * first and fall back to ExperimentSwitches. Active experiment ids are merged from the processor,
 * the new switches and the sap data, then returned as a JSON string or as ExpInfo objects.
 */
package com.baidu.abtest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.abtest.config.ExperimentConfigSaver;
import com.baidu.abtest.config.PreferenceExperimentConfigSaver;
import com.baidu.abtest.transmite.ServerUrl;
import com.baidu.abtest.transmite.manager.BatteryStatusManager;
import com.baidu.abtest.transmite.manager.ConnectManager;
import com.baidu.abtestv2.processor.AbTestDataManager;
import com.baidu.abtestv2.processor.AbTestSwitchInfo;
import com.baidu.abtestv2.processor.AbTestSwitches;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.ABTestConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计管理类，客户端 sdk 的入口
 */
public class ExperimentManager {
    public static final String TAG = "ExperimentManager";

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * manager, not a partly constructed one.
     */
    public static volatile ExperimentManager mInstance;

    public Context mContext;
    public ExperimentStatisticPoster mStatisticPoster;
    public ExperimentConfigSaver mExpConfigSaver;
    public ExperimentStatisticProcessor mStatisticProcesser;
    public ExperimentSwitches mStatisticSwitches;
    public AbTestSwitches mAbTestSwitches;

    public StatisticOptions mStatisticOptions;

    /**
     * The first check avoids locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from building two managers. After the first call,
     * the context argument is ignored.
     */
    public static ExperimentManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (ExperimentManager.class) {
                if (mInstance == null) {
                    mInstance = new ExperimentManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * Only the application context is kept, so the singleton outlives no activity. Order matters:
     * options must exist before the poster and processor receive them, and the saver before the
     * poster, which takes it cast to PreferenceExperimentConfigSaver.
     */
    private ExperimentManager(Context context) {
        mContext = context.getApplicationContext();
        // 检测网络连接状态
        ConnectManager.getInstance(mContext);
        // 电池状态管理
        BatteryStatusManager.getInstance(mContext);
        // 记录设置项
        initStatisticOptions();
        // 文本提供开关值
        mStatisticSwitches = new ExperimentSwitches(mContext);

        // config 的存储方式
        mExpConfigSaver = new PreferenceExperimentConfigSaver(mContext);
        // 统计结果发送模块
        mStatisticPoster = new ExperimentStatisticPoster(mContext, (PreferenceExperimentConfigSaver) mExpConfigSaver, mStatisticOptions);
        // 统计模块
        mStatisticProcesser = new ExperimentStatisticProcessor(mContext, mStatisticOptions, mStatisticPoster);

        // Starts empty and is filled only by initNewAbConfig.
        mAbTestSwitches = new AbTestSwitches();
    }

    /**
     * 获得新ab switches
     * 
     * @return AbTestSwitches
     */
    public AbTestSwitches getAbTestSwitches() {
        return mAbTestSwitches;
    }

    /**
     * 获得统计处理对象
     * 
     * @return ExperimentStatisticProcessor
     */
    public ExperimentStatisticProcessor getStatisticProcessor() {
        return mStatisticProcesser;
    }

    public ExperimentSwitches getStatisticSwitches() {
        return mStatisticSwitches;
    }

    /**
     * 获得统计处理对象参数
     */
    public StatisticOptions getStatisticOptions() {
        return mStatisticOptions;
    }

    public ExperimentStatisticPoster getStatisticPoster() {
        return mStatisticPoster;
    }

    public ExperimentConfigSaver getExpConfigSaver() {
        return mExpConfigSaver;
    }

    public String getSavedConfigVerion() {
        return mExpConfigSaver.getConfigVersion();
    }

    /**
     * Only forwards to ServerUrl, and this class keeps no copy of the environment.
     */
    public void setStatisticEnvironment(Environment environment) {
        ServerUrl.setOnlineEnvioment(environment);
    }

    /**
     * 用传入的配置初始化实验
     *
     * @param build_config_file 实验配置
     */
    public void initExperimentConfig(JSONObject build_config_file, boolean isfirst) {

        // Null is rejected before parsing. An empty JSONObject passes this check and goes to the
        // parser.
        if (build_config_file == null) {
            throw new NullPointerException("config string is empty!");
        }
        // 配置解析
        ConfigParseUtil.parseExperimentConfig(mContext, build_config_file, isfirst);

    }

    /**
     * 重新加载本地 sp 记录的配置文件，刷新所有设置的实验
     *
     * @see {@link #initExperimentConfig(JSONObject, boolean)}
     */
    public void forceReloadConfig() {
        // 更新新的abtest数据
        initNewAbConfig();
        // 如果本地存储有配置则同步
        String configStr = mExpConfigSaver.getConfig();
        // The new-style switches are refreshed first, then the saved config is reparsed with the
        // first-load flag true. A null or empty saved string skips parsing, so only the switches
        // change.
        if (!TextUtils.isEmpty(configStr)) {
            ConfigParseUtil.parseExperimentConfig(mContext, configStr, true);
        }
    }

    /**
     * 更新新的abtest数据
     */
    public void initNewAbConfig() {
        // Each key's stored string should be a JSON object with data, sid, version and instant. A
        // string that does not parse is skipped, with a log line in debug builds, and the loop
        // moves to the next key.
        for (String key : AbTestDataManager.getInstance().getSwitchKeys()) {
            String switchInfo = AbTestDataManager.getInstance().getSwitchInfo(key);
            try {
                JSONObject jsonObject = new JSONObject(switchInfo);
                Object data = jsonObject.opt("data");
                String sid = jsonObject.optString("sid");
                // Missing fields fall back to optString's empty string and optLong's 0, which is
                // boxed into Long here.
                Long version = jsonObject.optLong("version");
                String instant = jsonObject.optString("instant");
                AbTestSwitchInfo info = new AbTestSwitchInfo(sid, key, data, instant, version);
                mAbTestSwitches.addSwitchInfo(info);
            } catch (JSONException e) {
                if (ABTestConfig.isDebug()) {
                    Log.d(TAG, "ABTest switchInfo string parse json error");
                }
            }
        }
    }

    /**
     * 加载本地 sp 记录的配置文件的对应页面的实验
     *
     * @param fileNames 需要加载的页面等实验
     * @see {@link #initExperimentConfig(JSONObject, boolean)}
     * @deprecated
     */
    @Deprecated
    public void forceReloadConfig(List<String> fileNames) {
        // 如果本地存储有配置则同步
        String configStr = mExpConfigSaver.getConfig();
        // Unlike the no-argument overload, this does not refresh AbTestSwitches first. It only
        // reloads the named entries from the saved config, and does nothing when none is saved.
        if (!TextUtils.isEmpty(configStr)) {
            ConfigParseUtil.reloadExperimentConfig(mContext, configStr, fileNames);
        }
    }

    /**
     * 初始化配置
     */
    private void initStatisticOptions() {
        // Fixed settings: posting is not limited to Wi-Fi, and low-battery mode is enabled. The
        // same options object is handed to both the poster and the processor.
        mStatisticOptions = new StatisticOptions.Builder()
                .setIsWifiOnly(false)
                .setIsLowBatteryEnable(true)
                .build();
    }

    /**
     * 获得平台分配的用于实验的 tag 标签
     */
    public String getClientId() {
        return mExpConfigSaver.getClientId();
    }

    /**
     * 获得激活的实验 id
     */
    public String getExperimentInfos() {
        // A HashSet, so an id reported by more than one source appears once in the output.
        HashSet<String> dataSet = mStatisticProcesser.getExpInfos();

        // 添加非统计的实验
        List<AbTestSwitchInfo> switchInfoList = ExperimentManager.getInstance(AppRuntime.getAppContext())
                .getAbTestSwitches().getSwitchInfoList();
        // The sid of each new-style switch is added. The lookup goes through the singleton, which
        // is this manager once it exists.
        for (int i = 0; i < switchInfoList.size(); i++) {
            AbTestSwitchInfo info = switchInfoList.get(i);
            dataSet.add(info.getSid());
        }
        // saptest
        AbTestDataManager manager = AbTestDataManager.getInstance();
        String sapDatas = manager.getSapData();
        try {
            // Sap data should be a JSON array of "a_b" strings. If the array fails to parse, the
            // sap ids are left out and the ids gathered so far are still returned.
            JSONArray sapArray = new JSONArray(sapDatas);
            for (int i = 0; i < sapArray.length(); i++) {
                dataSet.add(sapArray.getString(i));
            }
        } catch (JSONException e) {
            if (ABTestConfig.isDebug()) {
                Log.d(TAG, "ABTest getExperimentInfos sapData parse json error");
            }
        }
        // Each id is split on "_", for example "123_4" becomes ["123","4"] and the result
        // [["123","4"]]. Ids with no underscore, or with more than one like "1_2_3", are dropped.
        // Output order follows HashSet iteration.
        JSONArray jsonArray = new JSONArray();
        for (String string : dataSet) {
            String[] split = string.split("_");
            if (split.length == 2) {
                JSONArray subArray = new JSONArray();
                subArray.put(split[0]);
                subArray.put(split[1]);
                jsonArray.put(subArray);
            }
        }
        return jsonArray.toString();
    }

    /**
     * 获得激活的实验 id 和 tpl
     */
    public ArrayList<ExpInfo> getExperimentInfoList() {
        // Starts from the processor's list, or a new list if it returns null. New entries are
        // appended to whichever list is returned.
        ArrayList<ExpInfo> expInfoList = mStatisticProcesser.getExpInfoList();
        if (expInfoList == null) {
            expInfoList = new ArrayList<ExpInfo>();
        }
        // 添加非统计的实验
        List<AbTestSwitchInfo> switchInfoList = ExperimentManager.getInstance(AppRuntime.getAppContext())
                .getAbTestSwitches().getSwitchInfoList();
        for (int i = 0; i < switchInfoList.size(); i++) {
            AbTestSwitchInfo info = switchInfoList.get(i);
            // Same "a_b" format, for example "123_4" gives ExpInfo(123, 4). Duplicates are
            // filtered with contains, which relies on ExpInfo.equals.
            String[] split = info.getSid().split("_");
            if (split.length == 2) {
                ExpInfo expInfo = new ExpInfo(parseInt(split[0]), parseInt(split[1]));
                if (!expInfoList.contains(expInfo)) {
                    expInfoList.add(expInfo);
                }
            }
        }
        // saptest
        AbTestDataManager manager = AbTestDataManager.getInstance();
        String sapDatas = manager.getSapData();
        try {
            // Sap entries get the same split and duplicate check. If the whole array fails to
            // parse, only the sap entries are lost.
            JSONArray sapArray = new JSONArray(sapDatas);
            for (int i = 0; i < sapArray.length(); i++) {
                String sapData = sapArray.getString(i);
                String[] split = sapData.split("_");
                if (split.length == 2) {
                    ExpInfo expInfo = new ExpInfo(parseInt(split[0]), parseInt(split[1]));
                    if (!expInfoList.contains(expInfo)) {
                        expInfoList.add(expInfo);
                    }
                }

            }
        } catch (JSONException e) {
            if (ABTestConfig.isDebug()) {
                Log.d(TAG, "ABTest  getExperimentInfoList sapData parse json error");
            }
        }
        return expInfoList;
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects, such as "abc", "" or "99999999999"
     * (overflow). A bad part therefore yields ExpInfo with 0 rather than an exception.
     */
    private int parseInt(String from) {
        int parseInt = 0;
        try {
            parseInt = Integer.parseInt(from);
        } catch (Exception e) {
            // 解析失败时返回 0
        }
        return parseInt;
    }

    /**
     * 判断是否在实验中
     */
    public boolean isInExperiment(int experiment_id) {
        return mStatisticProcesser.isInExperiment(experiment_id);
    }

    /**
     * 获取开关值
     */
    public Object getSwitch(String key) {
        // Precedence: whenever AbTestSwitches has the key, its value wins. Otherwise the legacy
        // ExperimentSwitches answers, even if it lacks the key too.
        if (mAbTestSwitches.has(key)) {
            return mAbTestSwitches.getSwitchValue(key);
        }
        return mStatisticSwitches.getSwitchValue(key);
    }

    /**
     * 以Boolean类型获取开关值
     */
    public boolean getBooleanSwitch(String key, boolean defaultValue) {
        // Same precedence as getSwitch. The default is passed to whichever source is chosen.
        if (mAbTestSwitches.has(key)) {
            return mAbTestSwitches.getBooleanSwitch(key, defaultValue);
        }
        return mStatisticSwitches.getBooleanSwitch(key, defaultValue);
    }

    /**
     * 以Double类型获取开关值
     */
    public double getDoubleSwitch(String key, double defaultValue) {
        // Same precedence as getSwitch. The default is passed to whichever source is chosen.
        if (mAbTestSwitches.has(key)) {
            return mAbTestSwitches.getDoubleSwitch(key, defaultValue);
        }
        return mStatisticSwitches.getDoubleSwitch(key, defaultValue);
    }

    /**
     * 以Int类型获取开关值
     */
    public int getIntSwitch(String key, int defaultValue) {
        // Same precedence as getSwitch. The default is passed to whichever source is chosen.
        if (mAbTestSwitches.has(key)) {
            return mAbTestSwitches.getIntSwitch(key, defaultValue);
        }
        return mStatisticSwitches.getIntSwitch(key, defaultValue);
    }

    /**
     * 以Long类型获取开关值
     */
    public long getLongSwitch(String key, long defaultValue) {
        // Same precedence as getSwitch. The default is passed to whichever source is chosen.
        if (mAbTestSwitches.has(key)) {
            return mAbTestSwitches.getLongSwitch(key, defaultValue);
        }
        return mStatisticSwitches.getLongSwitch(key, defaultValue);
    }

    /**
     * 以String类型获取开关值
     */
    public String getStringSwitch(String key, String defaultValue) {
        // Same precedence as getSwitch. The default is passed to whichever source is chosen.
        if (mAbTestSwitches.has(key)) {
            return mAbTestSwitches.getStringSwitch(key, defaultValue);
        }
        return mStatisticSwitches.getStringSwitch(key, defaultValue);
    }

    /**
     * 获取开关值Raw
     */
    public JSONObject getRawFlags() {
        // New-style values are written over the legacy raw object, so a key present in both ends
        // up with the AbTestSwitches value, matching getSwitch.
        JSONObject rawObject = mStatisticSwitches.getRawFlags();
        List<AbTestSwitchInfo> switchInfoList = mAbTestSwitches.getSwitchInfoList();
        for (int i = 0; i < switchInfoList.size(); i++) {
            AbTestSwitchInfo info = switchInfoList.get(i);
            String swichKey = info.getSwichKey();
            Object switchValue = info.getSwitchValue();
            // Entries with an empty key or a null value are skipped. A put that throws, for
            // example on a non-finite number, is logged in debug builds and the remaining entries
            // still go in.
            if (!TextUtils.isEmpty(swichKey) && switchValue != null) {
                try {
                    rawObject.put(swichKey, switchValue);
                } catch (JSONException e) {
                    if (ABTestConfig.isDebug()) {
                        Log.d(TAG, "ABTest rawFlags put error");
                    }
                }
            }
        }
        return rawObject;
    }

    /**
     * 是否有这个开关
     */
    public boolean has(String key) {
        // Locks on this manager instance. Returns true if either source knows the key.
        synchronized (ExperimentManager.this) {
            return mStatisticSwitches.has(key) || mAbTestSwitches.has(key);
        }
    }
}
