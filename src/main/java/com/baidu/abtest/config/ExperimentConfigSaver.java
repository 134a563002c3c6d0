package com.baidu.abtest.config;

/** Where the experiment SDK keeps its configuration, client id and upload bookkeeping. */
public interface ExperimentConfigSaver {
    String getAppVersion();

    String getClientId();

    String getConfigVersion();

    String getConfig();

    long getUploadInterval();

    long getLastUploadTime();

    void saveAppVersion(String appVersion);

    void saveClientId(String clientId);

    void saveConfigVersion(String version);

    void saveConfig(String config);

    void saveUploadInterval(long interval);

    void saveLastUploadTime(long time);
}
