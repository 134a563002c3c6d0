/*
 * Configures and starts the SAPI account SDK from the account config held by BoxAccountRuntime,
 * and feeds SDK login events back into the app's own account state. initSapiComponent reads the
 * environment switch from default SharedPreferences, which setDomainEnvironment writes. It then
 * builds a SapiConfiguration, initialises SapiAccountManager and installs a silent-share listener
 * that syncs the login and refreshes account info from the server. registerShareListener installs
 * a global callback that does the same sync when the login status changes, and re-runs
 * initSapiComponent when the SDK asks for it. The other helpers keep preference flags, style the
 * passport title bar and append logout records to a log file in the cache.
 */
package com.baidu.android.app.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.android.common.logging.Log;
import com.baidu.android.util.io.Closeables;
import com.baidu.android.util.io.PathUtils;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.PassportViewManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.TidConvertSidCallback;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.searchbox.account.BoxAccountManager;
import com.baidu.searchbox.account.IGetBoxAccountListener;
import com.baidu.searchbox.account.R;
import com.baidu.searchbox.account.data.BoxAccount;
import com.baidu.searchbox.account.data.UserAccountActionItem;
import com.baidu.searchbox.account.manager.LaunchLoginGuideDialogManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.QuickPersistConfig;
import com.baidu.searchbox.security.WarmTipsManager;
import com.sdk.base.module.manager.SDKManager;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class PassSapiHelper {

    public static final boolean DEBUG = AppConfig.isDebug();

    public static final String TAG = "PassSapiHelper";

    /**
     * Key for the flag that setHasSilentAccount writes and hasSilentAccount reads; the
     * silent-share listener resets it to false after syncing a login.
     */
    public static final String PREF_KEY_HAS_GET_SILENT_SHARE = "pref_has_get_silent_share";

    /**
     * These keys are read by initSapiComponent and written by setDomainEnvironment. The stored
     * config is honoured only while the switch is true; otherwise the online domain is used
     * whatever the config holds.
     */
    public static final String RUNTIMEENVIROMENT_SWITCH = "spai_runtime_enviroment_switch";
    public static final String RUNTIMEENVIROMENT_CONFIG = "sapi_runtime_enviroment_config";

    /**
     * Together with LOGOUT_LOG_DATA_DIR this gives the log path <cache>/account/logout, where the
     * second name is a file, not a directory.
     */
    public static final String ACCOUNT_LOG_DATA_DIR = "account";
    public static final String LOGOUT_LOG_DATA_DIR = "logout";

    /**
     * These fields are mutable and read on every initSapiComponent call, so a change has to happen
     * before init to take effect.
     */
    public static String SINA_REDIRECT_URI = "https://passport.baidu.com";
    public static String CUSTOM_THEME_URL = "file:///android_asset/sapi_theme/style.css";
    /**
     * Set in the static block from Domain enum names, the same string form that
     * setDomainEnvironment stores and Domain.valueOf parses back.
     */
    public static final String DOMAIN_QA;
    public static final String DOMAIN_ONLINE;
    public static final String PREF_KEY_IS_NEW_USER = "is_new_user";

    /**
     * Stays null until initSapiComponent creates it, and unregisterOnSapiSilentShareListener sets
     * it back to null.
     */
    public static OnSapiSilentShareListener onSapiSilentShareListener;
    public PassSapiHelper() {
    }

    public interface OnSapiSilentShareListener {
        void onSilentShare();
    }

    /**
     * 初始化百度sapi组件
     */
    public static void initSapiComponent(final Context context) {
        SDKManager.closePermission(true);
        Context appContext = context.getApplicationContext();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Defaults are switch false and config "DOMAIN_ONLINE", so a fresh install always targets
        // the online domain.
        boolean runtimeEnviromentSwitch = preferences.getBoolean(RUNTIMEENVIROMENT_SWITCH, false);
        String runtimeEnviromentConfig = preferences.getString(RUNTIMEENVIROMENT_CONFIG, Domain.DOMAIN_ONLINE.name());
        // Without an account config nothing is configured: the SDK stays uninitialised and the
        // silent-share listener is not created.
        if (BoxAccountRuntime.getAccountConfig() == null) {
            return;
        }
        String wxAppID = BoxAccountRuntime.getAccountConfig().getWxAppID();
        String qqAppID = BoxAccountRuntime.getAccountConfig().getQQAppID();
        String sinaAppID = BoxAccountRuntime.getAccountConfig().getSinaAppID();
        String yyAppID = BoxAccountRuntime.getAccountConfig().getYYAppID();
        String sinaRedirectUri = SINA_REDIRECT_URI;
        // When the running package differs from the configured package name, the WeChat app id
        // comes from ILoginContext instead of the account config.
        if (!TextUtils.equals(context.getApplicationContext().getPackageName(), BoxAccountRuntime.getAccountConfig().getPackageName())) {
            wxAppID = ILoginContext.Impl.get().getWxAppid();
        }
        // Domain.valueOf throws IllegalArgumentException if the switch is on and the stored string
        // is not a Domain name. For example, setDomainEnvironment(DOMAIN_QA) stores true and
        // "DOMAIN_QA", which resolves here to Domain.DOMAIN_QA.
        SapiConfiguration configuration = new SapiConfiguration.Builder(appContext).
                setProductLineInfo(BoxAccountRuntime.getAccountConfig().getPassTpl(),
                        BoxAccountRuntime.getAccountConfig().getPassAppID(),
                        BoxAccountRuntime.getAccountConfig().getSignKey()).
                setRuntimeEnvironment(runtimeEnviromentSwitch ? Domain.valueOf(runtimeEnviromentConfig) : Domain.DOMAIN_ONLINE).
                sinaAppID(sinaAppID, sinaRedirectUri).
                wxAppID(wxAppID).
                qqAppID(qqAppID).
                yyOauthConfig(yyAppID).
                sofireSdkConfig(BoxAccountRuntime.getAccountConfig().getPassSofireAppKey(),
                        BoxAccountRuntime.getAccountConfig().getPassSofireSecKey(),
                        BoxAccountRuntime.getAccountConfig().getPassSofireId()).
                smsLoginConfig(new SapiConfiguration.SmsLoginConfig(null, Switch.ON, Switch.ON, Switch.OFF, Switch.OFF)).
                skin(CUSTOM_THEME_URL).
                setSupportFaceLogin(true).
                debug(DEBUG).showBottomBack(true).setSupportTouchLogin(true)
                .bdOauthAppId(BoxAccountRuntime.getAccountConfig().getOauthAppKey())
                .setAgreeDangerousProtocol(WarmTipsManager.hasConfirmDialog())
                .setBrowseModeState(ILoginContext.Impl.get().getCurrentPrivacyModeState())
                .setSupportBrowseMode(true)
                .setSupportMultipleAccounts(true)
                .build();
        // Converting tids to sids is delegated to ILoginContext and installed before the SDK init
        // call.
        SapiAccountManager.setTidConvertSidCallback(new TidConvertSidCallback() {

            @Override
            public String tidConvertSid(String[] tids) {
                return ILoginContext.Impl.get().getSidsFromTids(tids);
            }
        });
        SapiAccountManager.getInstance().init(configuration);
        // The listener captures the caller's context, which it later uses for the sync and for
        // clearing the silent-account flag.
        onSapiSilentShareListener = new OnSapiSilentShareListener() {
            @Override
            public void onSilentShare() {
                // silentLoginStatus is raised before the sync runs, so it stays true even if the
                // later server fetch fails.
                silentLoginStatus = true;
                if (AppConfig.isDebug()) {
                    Log.d("LaunchLoginDialog", "静默互通登录成功");
                }
                String src = PassSapiHelper.getShareSrc();
                // A missing session or session app gives null, which is turned into "" so the
                // action item always gets a non-null source.
                if (TextUtils.isEmpty(src)) {
                    src = "";
                }
                if (DEBUG) {
                    Log.d(TAG, "onSilentShare: from alive, src=" + src);
                }
                UserAccountActionItem userAccountActionItem = new UserAccountActionItem(UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.SHARE, src);
                // The login is recorded as a SHARE-type login, and then the silent-account flag is
                // cleared so hasSilentAccount returns false.
                BoxSapiAccountSync.getInstance(context).boxLoginSync(userAccountActionItem);
                setHasSilentAccount(context, false);
                // The cast expects the service registered under
                // BoxAccountManager.SERVICE_REFERENCE to be a BoxSapiAccountManager.
                final BoxSapiAccountManager service = (BoxSapiAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                // Login-status listeners are told only when the server fetch succeeds; a failure
                // is ignored.
                service.getAccountInfoFromServer(new IGetBoxAccountListener() {
                    @Override
                    public void onSuccess(BoxAccount boxAccount) {
                        service.notifyAllLoginStatusChangedListeners(false, true);
                    }

                    @Override
                    public void onFailed(int errno) {
                    }
                });
            }
        };
    }

    /**
     * Runs the Context overload with the app context first, then stores the keys array as JSON
     * text; a null array throws NullPointerException on toString.
     */
    public static void initSapiComponent(final JSONArray loginExtFieldsKeysArray) {
        initSapiComponent(AppRuntime.getAppContext());
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppRuntime.getAppContext()).edit();
        editor.putString("user_login_ext_fields_keys_key", loginExtFieldsKeysArray.toString());
        editor.apply();
    }

    /**
     * Only persists the choice; the SDK picks it up on the next initSapiComponent call.
     */
    public static void setDomainEnvironment(final String domainType) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(AppRuntime.getAppContext()).edit();
        editor.putBoolean(RUNTIMEENVIROMENT_SWITCH, true);
        editor.putString(RUNTIMEENVIROMENT_CONFIG, domainType);
        editor.apply();
    }

    /**
     * The passed context is kept by the callback and used to re-initialise the SDK on request.
     */
    public static void registerShareListener(final Context context) {
        SapiAccountManager.setGlobalCallback(new GlobalCallback() {
            @Override
            public void onLoginStatusChange() {
                // Only a change to logged-in is handled; a logout reported by the SDK does nothing
                // here. The sync is given a null action item, unlike the silent-share path.
                if (SapiAccountManager.getInstance().isLogin()) {
                    BoxSapiAccountSync.getInstance(AppRuntime.getAppContext()).boxLoginSync(null);
                    final BoxSapiAccountManager service = (BoxSapiAccountManager) ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE);
                    service.getAccountInfoFromServer(new IGetBoxAccountListener() {
                        @Override
                        public void onSuccess(BoxAccount boxAccount) {
                            service.notifyAllLoginStatusChangedListeners(false, true);
                        }

                        @Override
                        public void onFailed(int errno) {
                        }
                    });
                }
            }

            @Override
            public void onNeedInitPassSdk() {
                if (DEBUG) {
                    Log.d(TAG, "on sapi share receive, to init Sapi");
                }
                PassSapiHelper.initSapiComponent(context);
            }
        });
    }

    /**
     * The title bar's text size, colour and background height come from app resources, with bold
     * text, and are pushed to the PassportViewManager singleton.
     */
    public static void configTitle() {
        PassportViewManager passportViewManager = PassportViewManager.getInstance();
        PassportViewManager.TitleViewModule titleViewModule = new PassportViewManager.TitleViewModule();
        titleViewModule.titleTextSize = AppRuntime.getAppContext().getResources().getDimensionPixelSize(R.dimen.account_title_bar_size);
        titleViewModule.titleTextColor = AppRuntime.getAppContext().getResources().getColor(R.color.title_text_color);
        titleViewModule.titleTextBold = true;
        titleViewModule.bgHeight = AppRuntime.getAppContext().getResources().getDimensionPixelSize(R.dimen.account_title_bar_hight);
        passportViewManager.configTitle(titleViewModule);
    }

    public static String getCurrentLogDate() {
        // A new formatter is built on every call, in the device's default locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(new Date());
    }

    public static void unregisterOnSapiSilentShareListener() {
        onSapiSilentShareListener = null;
    }

    // 标示静默互通登录是否成功
    public static boolean silentLoginStatus = false;

    /**
     * Uses commit, a synchronous write, unlike the apply calls elsewhere, so the flag is on disk
     * when this returns.
     */
    public static void setHasSilentAccount(final Context context, boolean silentAccount) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(PREF_KEY_HAS_GET_SILENT_SHARE, silentAccount);
        editor.commit();
    }

    public static boolean hasSilentAccount(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_KEY_HAS_GET_SILENT_SHARE, false);
    }

    @Deprecated
    public static boolean isNewUser() {
        QuickPersistConfig quickPersistConfig = QuickPersistConfig.getInstance();
        return quickPersistConfig.getBoolean(PREF_KEY_IS_NEW_USER, false);
    }

    /**
     * Only true does anything: it records the current split app name under "show_warm_version";
     * false leaves storage unchanged.
     */
    public static void setNewUser(boolean isNewUser) {
        if (isNewUser) {
            QuickPersistConfig quickPersistConfig = QuickPersistConfig.getInstance();
            quickPersistConfig.putString("show_warm_version", LaunchLoginGuideDialogManager.getSplitAppName());
            LogUtils.d("launchLoginGuide", "record warm dialog version = " + LaunchLoginGuideDialogManager.getSplitAppName() + ", return");
        }
    }

    /**
     * Returns the app field of the current SDK session, or null when there is no session.
     */
    public static String getShareSrc() {
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (sapiAccount != null) {
            return sapiAccount.app;
        }
        return null;
    }

    /**
     * Appends one record per call in the form <now>||time||source||message||\r\n. A null part is
     * dropped together with its separator, so time "t", source null and message "m" gives
     * <now>||t||m||\r\n.
     */
    public static void writeLogoutLog(final Context context, final String message, final String source, final String time) {
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(getCurrentLogDate()).append("||");
        if (time != null) {
            logBuilder.append(time).append("||");
        }
        if (source != null) {
            logBuilder.append(source).append("||");
        }
        if (message != null) {
            logBuilder.append(message).append("||");
        }
        logBuilder.append("\r\n");

        FileWriter fileWriter = null;
        try {
            String cachePath = PathUtils.getCacheDirectory(context);
            // An empty cache path means nothing is written.
            if (TextUtils.isEmpty(cachePath)) {
                return;
            }
            File dir = new File(cachePath, ACCOUNT_LOG_DATA_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File logFile = new File(dir.getAbsolutePath() + "/" + LOGOUT_LOG_DATA_DIR);
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // The writer is opened in append mode so earlier records are kept.
            fileWriter = new FileWriter(logFile, true);
            fileWriter.write(logBuilder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                Closeables.closeSafely(fileWriter);
            }
        }
    }

    static {
        DOMAIN_QA = Domain.DOMAIN_QA.name();
        DOMAIN_ONLINE = Domain.DOMAIN_ONLINE.name();
    }
}
