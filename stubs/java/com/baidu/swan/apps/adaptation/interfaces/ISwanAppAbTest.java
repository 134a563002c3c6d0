/*
 * Stand-in for the mini-program engine (no engine runs in this build): the experiment switches
 * adapter.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import org.json.JSONObject;

public interface ISwanAppAbTest {
    JSONObject getRawSwitch();

    void forceReloadConfig();

    int getAdDownloadTypeValue();

    JSONObject getAllAbSwitch();

    String getAllAbTest();

    String getExpInfos();

    int getFcpTipTimeout();

    int getFmpMaxWaitingTime();

    boolean getHttpsProtocolSwitch();

    boolean getLaunchTipSwitch();

    long getPerformanceFmpSwitch();

    boolean getPortCheckAbTestSwitch();

    long getRecordFcpSwitch();

    int getRequestTipEndTime();

    double getRequestTipFailRate();

    int getRequestTipTimeout();

    int getSendRequestIntervalTime();

    boolean getServerDomainsCheckAbTestSwitch();

    int getSilentUpdateStrategyPms();

    int getSwanAppDefaultConnectTimeout();

    int getSwanAppNavigateMaxValue();

    String getSwanNewYearH5DowngradeUrl();

    double getSwitch(String key, double defaultValue);

    int getSwitch(String key, int defaultValue);

    long getSwitch(String key, long defaultValue);

    String getSwitch(String key, String defaultValue);

    boolean getSwitch(String key, boolean defaultValue);

    boolean getWebDomainsAbTestSwitch();

    boolean getWebViewIFrameCheckSwitch();

    long getWhiteScreenDetectDelayTime();

    double getWhiteScreenL2Ratio();

    double getWhiteScreenL3Ratio();

    boolean isDelayRequestBeforeFmp();

    boolean isExtensionJsHotApplyEnable();

    boolean isHostAppLaunchDelay();

    boolean isHostAppLaunchOnIO();

    boolean isInlinePlayerSameProcess();

    boolean isLocationUseIpc();

    boolean isPreCacheSystemInfoSwitchOn();

    boolean isPrelinkEnable();

    boolean isPreloadAdditionalSlave();

    boolean isPreloadUbcSwitchOn();

    boolean isProtectWebViewSwitchOn();

    boolean isSwanDescriptionsSwitchOn();

    boolean isSwanNewYearH5Downgrade();

    boolean isSwanPostEndAnimSwitchOn();

    boolean isSystemInfoCacheSwitchOn();

    boolean isUploadJsSwitchOn();

    boolean isUsedCeresThreadPool();

    boolean isV8MasterSwitchOn();

    boolean isV8StabilitySwitchOn();
}
