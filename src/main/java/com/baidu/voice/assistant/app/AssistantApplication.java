/*
 * Starts the app's libraries process by process. attachBaseContext sets up runtime and context
 * holders in every process. onCreate then initializes the HTTP manager, lets the log-service
 * process leave early, and chooses further setup by process: server, main, or swan-prefixed. The
 * static helpers at the bottom are called back through the small Function objects in this package
 * to fill the HTTP config, cookies and common headers.
 */
package com.baidu.voice.assistant.app;

import android.app.Application;
import android.content.Context;

import com.baidu.abtest.transmite.ServerUrl;
import com.baidu.browser.sailor.util.BdZeusUtil;
import com.baidu.clientupdate.ClientUpdater;
import com.baidu.common.config.AppIdentityManager;
import com.baidu.pyramid.runtime.multiprocess.AppProcessManager;
import com.baidu.pyramid.runtime.multiprocess.Initer;
import com.baidu.searchbox.StartupCountStatsController;
import com.baidu.searchbox.common.runtime.AppRuntimeInit;
import com.baidu.searchbox.appframework.BdBoxActivityManager;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.config.QuickPersistConfig;
import com.baidu.searchbox.logsystem.basic.Loki;
import com.baidu.searchbox.ruka.Ruka;
import com.baidu.swan.facade.init.SwanAppInitHelper;
import com.baidu.ubc.UBCIPCManager;
import com.baidu.voice.assistant.account.DuAccountManager;
import com.baidu.voice.assistant.config.DebugModeConfig;
import com.baidu.voice.assistant.network.DuHttpManager;
import com.baidu.voice.assistant.network.DuHttpManagerConfig;
import com.baidu.voice.assistant.network.ServerSetting;
import com.baidu.voice.assistant.structure.ActivityStack;
import com.baidu.voice.assistant.structure.ApplicationDelegate;
import com.baidu.voice.assistant.structure.prologue.AssistantPrologueInit;
import com.baidu.voice.assistant.task.DxxTaskActionUtils;
import com.baidu.voice.assistant.titan.LokiInitHelper;
import com.baidu.voice.assistant.titan.TitanManager;
import com.baidu.voice.assistant.ui.settings.FrescoHelper;
import com.baidu.voice.assistant.utils.AppStartTracker;
import com.baidu.voice.assistant.utils.CommonParamsContext;
import com.baidu.voice.assistant.utils.CommonParamsManager;
import com.baidu.voice.assistant.utils.NetWorkUserAgentProvider;
import com.baidu.voice.assistant.utils.OaidHelper;
import com.baidu.voice.assistant.utils.downloader.AssistantFileManager;
import com.baidu.voice.assistant.utils.screenadapt.ScreenAdaptConfig;
import com.baidu.voice.assistant.utils.system.ProcessUtils;
import com.baidu.webkit.sdk.CookieManager;
import com.bun.miitmdid.core.JLibrary;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

public class AssistantApplication extends Application {
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppConfig.init(false, false, DebugModeConfig.DEBUG, false);
        AppRuntimeInit.onApplicationattachBaseContext(this);
        BdBoxActivityManager.registerLifeCycle(this);
        TitanManager.INSTANCE.init(this);
        Initer.onApplicationattachBaseContext(this);
        SwanAppInitHelper.initContext(this);

        // A failure of this library's setup is only printed, so startup goes on without it.
        try {
            JLibrary.InitEntry(base);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This runs before the log-service check below, so every process has the HTTP manager with
        // this config, including the one that returns early.
        DuHttpManager.INSTANCE.init(this, DuHttpManagerConfig.Companion.build(HttpManagerConfigurer.INSTANCE));
        // One server switch for the run (ServerSetting): the experiments' statistics and the client
        // update go to the local server too, unless they are set themselves.
        if (ServerSetting.isOn() && ServerUrl.statisticUrl == null) {
            ServerUrl.setStatisticUrl(ServerSetting.rewrite(ServerUrl.HTTPS_URL));
        }
        if (ServerSetting.isOn() && ClientUpdater.serverUrl == null) {
            ClientUpdater.serverUrl = HostConfig.getLocalServer();
        }
        // !!!!!!!!!!!!!!!!注意Loki service的判断只能放到getCurrentProcessName的前面
        if (Loki.isLokiService(AppProcessManager.getProcessName())) {
            Loki.initService();
            // The log-service process stops here and gets none of the setup below.
            return;
        }

        LokiInitHelper.init(this);
        LokiInitHelper.initNative(this);

        // 统计自身启动次数
        StartupCountStatsController.init();

        // The UBC remote service is added only when this is the server process, and that check is
        // independent of the main-process branch below.
        if (AppProcessManager.isServerProcess()) {
            // 添加UBC ipc类
            UBCIPCManager.addUBCRemoteService();
        }
        if (ProcessUtils.isMainProcess(this)) {
            // sp迁移
            SpMigrationManager.migrateSp();
            // The app_init slot opened here is closed after the monitors start, so the steps in
            // between are timed under it.
            AppStartTracker.INSTANCE.ubcFlowEventStart();
            AppStartTracker.INSTANCE.ubcFlowSlotStart("app_init");
            ScreenAdaptConfig.INSTANCE.init(this);
            ApplicationDelegate.init(this);
            ActivityStack.init(this);
            FrescoHelper.INSTANCE.init(this, false);

            QuickPersistConfig.getInstance().putBoolean("key_box_use_https", false);
            AppIdentityManager.getInstance().setAppName(new CommonParamsContext().getAppName());
            // 账号信息初始化
            DefaultSharedPrefsWrapper prefsWrapper = DefaultSharedPrefsWrapper.getInstance();
            // Accounts are set up only once the privacy agreement flag is true; a missing flag
            // reads as false, so a first launch skips this.
            if (prefsWrapper.getBoolean("is_agreed_privacy_agreement", false)) {
                DuAccountManager.init();
            }

            // 文件管理器
            AssistantFileManager.INSTANCE.load(this);

            // 初始化闭口态
            AssistantPrologueInit.init(this);

            // 初始化任务调度配置
            DxxTaskActionUtils.initTaskConfig(this);

            // The ANR and looper monitors are started only in the main process.
            Ruka.startAnrMonitor(this);
            Ruka.startLooperMonitor(this);

            AppStartTracker.INSTANCE.ubcFlowSlotEnd("app_init");
            //获取OAID
            new OaidHelper(this);
        } else {
            // swan app进程单独初始化
            String currentProcessName = ProcessUtils.getProcessName(this);
            // Only a process whose name starts with the swan prefix gets these modules; other
            // non-main processes get nothing more here.
            if (currentProcessName.startsWith("com.baidu.voice.assistant:swan")) {
                SwanAppInitHelper.initModules(this, true);
            }
        }
    }

    /**
     * Fills the HTTP config when HttpManagerConfigurer is invoked. It returns Unit.INSTANCE
     * because that is the value a Kotlin Function1 with no result expects.
     */
    static Unit configureHttpManager(DuHttpManagerConfig config) {
        config.setDebug(false);
        config.setUa(new UserAgentProvider(NetWorkUserAgentProvider.INSTANCE));
        config.setCookie(CookieProvider.INSTANCE);
        config.setCommonHeaders(CommonHeadersProvider.INSTANCE);
        config.setDnsAccountId("147726");
        config.setDnsLabel("duxiaoxiao");
        // DNS prefetch follows the same privacy flag as account setup, read when this method runs.
        config.setDnsPrefetchEnabled(DefaultSharedPrefsWrapper.getInstance()
                .getBoolean("is_agreed_privacy_agreement", false));
        return Unit.INSTANCE;
    }

    static String getCookieForUrl(String url) {
        // Cookies come from the WebKit kernel's CookieManager when that kernel is loaded, and from
        // the platform's android.webkit one otherwise.
        if (BdZeusUtil.isWebkitLoaded()) {
            return CookieManager.getInstance().getCookie(url);
        } else {
            return android.webkit.CookieManager.getInstance().getCookie(url);
        }
    }

    /**
     * Each call builds a new map with one bd-device-data header holding the common params string.
     */
    static Map<String, String> buildCommonHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("bd-device-data", CommonParamsManager.INSTANCE.getCommonParamString());
        return headers;
    }
}
