/*
 * Stores the A/B testing SDK's persistent values (client ID, config version, switch config text,
 * upload interval, last upload time and app version) in one private SharedPreferences file, each
 * under its own key. Each getter returns a fixed default when its key is absent: an empty string
 * for the client ID, config and app version, "0" for the config version, and library constants for
 * the two times. Each setter opens its own editor and calls apply(), so the new value is visible
 * to later reads at once while the disk write happens in the background.
 */
package com.baidu.abtest.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.CommUtils;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;

public class PreferenceExperimentConfigSaver implements ExperimentConfigSaver {

    public static /* synthetic */ Interceptable $ic;

    public transient /* synthetic */ FieldHolder $fh;

    public Context mContext;
    /** 配置的存储文件名称 */
    public static final String FILE_NAME = "abtesting";

    public SharedPreferences mPreference;

    /** 唯一ID的储存键 */
    public static final String CLIENT_ID_KEY = "client_id";

    /** 默认的Config version */
    public static final String DEFULIT_CONFIG_VERSION = "0";

    /** Config version */
    public static final String CONFIG_VERSION_KEY = "conf_version";

    /** 开关配置信息 */
    public static final String SWITCH_CONFIG_KEY = "switch_config";

    /** 上次数据上传的时间记录,默认的上传时间间隔为30分钟 */
    public static final String UPLPOAD_TIME_KEY = "last_upload_time";

    /** 具体的上传时间间隔配置,以ms为单位 */
    public static final String UPLOAD_TIME_INTERVAL = "upload_interval";

    /** app版本号 ,默认为空 */
    public static final String APP_VERSION = "app_version";

    public PreferenceExperimentConfigSaver(Context context) {
        mContext = context;
        // The preferences object is looked up once here and shared by all getters and setters;
        // MODE_PRIVATE keeps the file readable only by this app.
        mPreference = mContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public String getAppVersion() {
        return mPreference.getString(APP_VERSION, "");
    }

    @Override
    public String getClientId() {
        return mPreference.getString(CLIENT_ID_KEY, "");
    }

    @Override
    public String getConfigVersion() {
        // Before any version has been saved, this returns "0" rather than an empty string.
        return mPreference.getString(CONFIG_VERSION_KEY, DEFULIT_CONFIG_VERSION);
    }

    @Override
    public String getConfig() {
        return mPreference.getString(SWITCH_CONFIG_KEY, "");
    }

    @Override
    public long getUploadInterval() {
        return mPreference.getLong(UPLOAD_TIME_INTERVAL, StatisticOptions.DEFAULT_UPLOAD_INTERVAL);
    }

    @Override
    public long getLastUploadTime() {
        return mPreference.getLong(UPLPOAD_TIME_KEY, CommUtils.LAST_UPLOAD_TIME_DEFAULT);
    }

    @Override
    public void saveAppVersion(String appVersion) {
        // 不能存入空的版本号
        if (TextUtils.isEmpty(appVersion)) {
            // A null or empty version leaves the earlier stored value in place, so getAppVersion
            // keeps returning the old version.
            return;
        }
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(APP_VERSION, appVersion);
        editor.apply();
    }

    @Override
    public void saveClientId(String clientId) {
        // Unlike saveAppVersion, there is no empty check; putString with a null value removes the
        // key, after which getClientId returns "".
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(CLIENT_ID_KEY, clientId);
        editor.apply();
    }

    @Override
    public void saveConfigVersion(String version) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(CONFIG_VERSION_KEY, version);
        editor.apply();
    }

    @Override
    public void saveConfig(String config) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(SWITCH_CONFIG_KEY, config);
        editor.apply();
    }

    @Override
    public void saveUploadInterval(long interval) {
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putLong(UPLOAD_TIME_INTERVAL, interval);
        editor.apply();
    }

    @Override
    public void saveLastUploadTime(long time) {
        // Separate setters are separate edits, so saving an interval and an upload time together
        // is two applies and not one atomic update.
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putLong(UPLPOAD_TIME_KEY, time);
        editor.apply();
    }
}
