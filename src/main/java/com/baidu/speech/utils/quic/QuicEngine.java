/*
 * Builds and manages one TurbonetEngine, reached only through reflection, and rewrites speech
 * request URLs to match the engine's QUIC reachability. getInstance hands out the shared instance;
 * init fills a Builder from getTurbonetParams plus proxy, JSON and disk-cache settings and stores
 * the built engine in TurbonetEngineObj. getEngineQuicConnStatus asks that engine whether QUIC is
 * reachable, and getTurbonetUrl uses the answer with mTurbonetNetMode to pick a host and suffix
 * for each connection. Most engine access locks on the instance. useTurbonet must be true before
 * init, or no engine is built, the status stays null and getTurbonetUrl falls back to TCP+TCP.
 */
package com.baidu.speech.utils.quic;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.speech.utils.CommonParam;
import com.baidu.speech.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;

/**
 * turbonet引擎
 */
public final class QuicEngine {
    /**
     * Values compared against mTurbonetNetMode in getTurbonetUrl; 3 and any value outside 0 to 2
     * take that method's default branch.
     */
    public static final int TYPE_DEFAULT = 3;
    public static final int TYPE_TCPTCP = 2;
    public static final int TYPE_TCPUDP = 1;
    public static final int TYPE_UDPTCP = 0;

    /**
     * TAG
     */
    public static final String TAG = QuicEngine.class.getSimpleName();

    /**
     * TurbonetEngin
     */
    public Class TurbonetEngineCls;
    /**
     * Null until init builds an engine or setTurbonetEngine installs one, and again after
     * shutdownEngine; while non-null, init returns without rebuilding.
     */
    public Object TurbonetEngineObj;
    /**
     * These three are filled by getEngineQuicConnStatus from enum positions 0, 1 and 2, and stay
     * null until it runs with an engine present.
     */
    public Object QuicConnectStatus_UNKNOWN;
    public Object QuicConnectStatus_REACHABLE;
    public Object QuicConnectStatus_UNREACHABLE;
    /**
     * Application context kept by init for the Builder.
     */
    public Context mContext;

    /**
     * 初始化Turbonet的选择
     */
    public int mTurbonetNetMode = 0;

    /**
     * 长语音是否使用Turbonet
     */
    public boolean mEnableLongSpeech = false;

    /**
     * 是否使用Turbonet
     */
    public static boolean useTurbonet = false;

    public static boolean useTestUrl = false;

    public static boolean USE_EXTERNAL_ENGINE = false;

    /**
     * Comma-separated "url|1," entries passed to the Builder's addPreconnPrefixes; replaced by
     * setPreConnectHost, and by getTurbonetParams whenever CommonParam.REQUEST_URL is non-empty.
     */
    public static String preConnectUrl = "https://vse.baidu.com|1,https://qvse.baidu.com|1,";
    /**
     * Stays null until setPreConnectHost is called.
     */
    public static String preConnectHost = null;

    public static QuicEngine mInstance;

    /**
     * 获取QuicEngine实例
     */
    public static QuicEngine getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (mInstance == null) {
            synchronized (QuicEngine.class) {
                if (mInstance == null) {
                    mInstance = new QuicEngine();
                }
            }
        }
        return mInstance;
    }

    /**
     * setPreConnectHost
     */
    public static void setPreConnectHost(String host) {
        Log.i(TAG, "setPreConnectHost : " + host);
        preConnectHost = host;
        preConnectUrl = "https://"
                + host
                + "|1,https://qvse.baidu.com|1,";
    }

    /**
     * getPreConnectHost
     */
    public static String getPreConnectHost() {
        return preConnectHost;
    }

    /**
     * 构造函数
     */
    private QuicEngine() {
        TurbonetEngineCls = null;
        TurbonetEngineObj = null;
        QuicConnectStatus_UNKNOWN = null;
        QuicConnectStatus_REACHABLE= null;
        QuicConnectStatus_UNREACHABLE= null;
        mTurbonetNetMode = 0;
        mEnableLongSpeech = false;

        try {
            // If the library is absent the class stays null; init then fails inside its own try
            // when the Builder lookup throws, so no engine is built.
            TurbonetEngineCls = Class.forName("com.baidu.turbonet.net.TurbonetEngine");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void shutdownEngine() {
        synchronized (this) {
            if (TurbonetEngineObj != null) {
                try {
                    // Shutdown errors are only printed; the reference is cleared either way so a
                    // later init can build a fresh engine.
                    Method method_shutdown = TurbonetEngineCls.getDeclaredMethod("shutdown");
                    method_shutdown.invoke(TurbonetEngineObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TurbonetEngineObj = null;
            }
        }
    }

    /**
     * Not synchronized, unlike the getter; an engine installed here makes init return early.
     */
    public void setTurbonetEngine(Object obj) {
        Log.i(TAG, "setTurbonetEngine");
        TurbonetEngineObj = obj;
    }

    public Object getTurbonetEngine() {
        synchronized (this) {
            return TurbonetEngineObj;
        }
    }

    public Object getEngineQuicConnStatus() {
        synchronized (this) {
            try {
                if (TurbonetEngineObj != null) {
                    // The enum is looked up on every call, and its constants are taken by position
                    // as UNKNOWN, REACHABLE and UNREACHABLE.
                    Class QuicConnectStatus = Class.forName("com.baidu.turbonet.net.TurbonetEngine$QUICConnectStatus");
                    Object[] enumConstants = QuicConnectStatus.getEnumConstants();
                    QuicConnectStatus_UNKNOWN = enumConstants[0];
                    QuicConnectStatus_REACHABLE = enumConstants[1];
                    QuicConnectStatus_UNREACHABLE = enumConstants[2];

                    Method method_getQUICConnectStatus = TurbonetEngineCls.getDeclaredMethod("getQUICConnectStatus");
                    return method_getQUICConnectStatus.invoke(TurbonetEngineObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no engine, or after any reflection failure, the cached UNKNOWN is returned,
            // which is null until a call with an engine has succeeded.
            return QuicConnectStatus_UNKNOWN;
        }
    }

    public URL getTurbonetUrl(String url, int m_conn_count) throws MalformedURLException {
        boolean isUdpEnable = false;

        // The comparison is by reference to the cached constant; the null check prevents a match
        // when both sides are null because no engine exists.
        if (getEngineQuicConnStatus() == QuicConnectStatus_REACHABLE && QuicConnectStatus_REACHABLE != null) {
            isUdpEnable = true;
        }

        if (isUdpEnable == false) {
            // The downgrade writes the field itself, so modes 0 and 1 stay at 2 on later calls
            // even if QUIC becomes reachable; mode 3 is left as it is.
            if (mTurbonetNetMode == 0 || mTurbonetNetMode == 1) {
                mTurbonetNetMode = 2;//tcp+tcp
            }
        }
        URL newUrl = null;

        if (m_conn_count == 1) {
            URL turbonetUrl = new URL(url);
            if (mTurbonetNetMode == 0) {//UDP+TCP
                String domain = turbonetUrl.getHost();
                url = url.replace(domain, "q" + domain);
                if (!mEnableLongSpeech)
                    url += "_qt_qc";
            } else if (mTurbonetNetMode == 1) {//TCP+UDP
                if (!mEnableLongSpeech)
                    url += "_tq_tp";
            } else if (mTurbonetNetMode == 2) {//TCP+TCP
                if (!mEnableLongSpeech)
                    url += "_tt_tp0";
            } else {//default UDP+UDP
                // Covers mode 3 and any other value: the host gets the "q" prefix and the suffix
                // is "_qc".
                String domain = turbonetUrl.getHost();
                url = url.replace(domain, "q" + domain);
                if (!mEnableLongSpeech)
                    url += "_qc";
            }
            newUrl = new URL(url);

        } else if (m_conn_count == 2) {
            // Second connection: mode 0 keeps the plain host, mode 1 switches to the "q" host, and
            // mode 3 or other values leave the URL unchanged apart from the log.
            if (mTurbonetNetMode == 0) {//UDP+TCP
                if (!mEnableLongSpeech)
                    url += "_qt_tp";
            } else if (mTurbonetNetMode == 1) {//TCP+UDP
                URL turbonetUrl = new URL(url);
                String domain = turbonetUrl.getHost();
                url = url.replace(domain, "q" + domain);
                if (!mEnableLongSpeech)
                    url += "_tq_qc";
            } else if (mTurbonetNetMode == 2) {//TCP+TCP
                if (!mEnableLongSpeech)
                    url += "_tt_tp1";
            }
            newUrl = new URL(url);
        }
        // For an m_conn_count other than 1 or 2, no branch runs and newUrl stays null.
        LogUtil.i(TAG, "getTurbonetUrl url=" + url + " ,isUdpEnable=" + isUdpEnable +
                " ,m_conn_count=" + m_conn_count + " ,mTurbonetNetMode=" + mTurbonetNetMode +
                " ,mEnableLongSpeech=" + mEnableLongSpeech);

        // Callers must handle the null returned for a connection count other than 1 or 2.
        return newUrl;
    }

    /**
     * getTurbonetParams
     */
    public static HashMap getTurbonetParams() {

        Log.i(TAG, "getTurbonetParams");

        // Keys match the Builder method names that init reads back and invokes.
        HashMap params = new HashMap<String, Object>();

        // Enable http dns cache
        params.put("enableBaiduDns", true);
        // Enable quic protocol
        params.put("enableQuic", true);
        // Enable quic preconnect
        params.put("enablePreconn", true);

        // A non-empty REQUEST_URL overwrites the static preConnectUrl, replacing any host set
        // earlier through setPreConnectHost.
        if (!TextUtils.isEmpty(CommonParam.REQUEST_URL)) {
            final String urlPreffix  = new StringBuilder()
                    .append("https://")
                    .append(CommonParam.REQUEST_URL)
                    .append("|1,")
                    .append("https://qvse.baidu.com|1,")
                    .toString();

            LogUtil.d(TAG, "addPreconnPrefixes:" + urlPreffix);

            preConnectUrl = urlPreffix;
        }
        params.put("addPreconnPrefixes", preConnectUrl);

        // Force quic protocol for some sites
        params.put("setForcedQuicHints", "qvse.baidu.com:443");

        return params;
    }

    @SuppressWarnings("unchecked")
    public void init(Context context, String cuid) {
        synchronized (this) {
            // useTurbonet must be set before calling; otherwise this is a no-op.
            if (!useTurbonet) {
                return;
            }

            // An existing engine or a null context makes this a no-op, so repeated calls do not
            // rebuild.
            if (this.TurbonetEngineObj != null || context == null) {
                return;
            }
            this.mContext = context.getApplicationContext();
            try {
                Class builderCls = Class.forName("com.baidu.turbonet.net.TurbonetEngine$Builder");
                Constructor con = builderCls.getDeclaredConstructor(Context.class);
                Object builder = con.newInstance(mContext);

                HashMap params = getTurbonetParams();

                // Each setting falls back to a default when its key is missing from the map; the
                // current getTurbonetParams supplies every key.
                boolean enableBaiduDns = true;
                if (params.get("enableBaiduDns") == null) {
                    enableBaiduDns = true;
                } else {
                    enableBaiduDns = (boolean) params.get("enableBaiduDns");
                }

                boolean enableQuic = true;
                if (params.get("enableQuic") == null) {
                    enableQuic = true;
                } else {
                    enableQuic = (boolean) params.get("enableQuic");
                }
                boolean enablePreconn = true;
                if (params.get("enablePreconn") == null) {
                    enablePreconn = true;
                } else {
                    enablePreconn = (boolean) params.get("enablePreconn");
                }
                String forcedQuicHints = "qvse.baidu.com:443";
                if (params.get("setForcedQuicHints") == null) {
                    forcedQuicHints = "qvse.baidu.com:443";
                } else {
                    forcedQuicHints = (String) params.get("setForcedQuicHints");
                }
                String preconnPrefixes = preConnectUrl;
                if (params.get("addPreconnPrefixes") == null) {
                    preconnPrefixes = preConnectUrl;
                } else {
                    preconnPrefixes = (String) params.get("addPreconnPrefixes");
                }

                Method setAppName = builderCls.getDeclaredMethod("setAppName", String.class);
                setAppName.invoke(builder, "vse");
                Method setAppVersion = builderCls.getDeclaredMethod("setAppVersion", String.class);
                setAppVersion.invoke(builder, "1.0");
                Method setAppCuid = builderCls.getDeclaredMethod("setAppCuid", String.class);
                setAppCuid.invoke(builder, cuid);
                Method enableBaiduDnsMethod = builderCls.getDeclaredMethod("enableBaiduDns", boolean.class);
                enableBaiduDnsMethod.invoke(builder, enableBaiduDns);
                Method enableQuicMethod = builderCls.getDeclaredMethod("enableQuic", boolean.class);
                enableQuicMethod.invoke(builder, enableQuic);

                Method setForcedQuicHintsMethod = builderCls.getDeclaredMethod("setForcedQuicHints", String.class);
                setForcedQuicHintsMethod.invoke(builder, forcedQuicHints);
                Method enablePreconnMethod = builderCls.getDeclaredMethod("enablePreconn", boolean.class);
                enablePreconnMethod.invoke(builder, enablePreconn);
                Method addPreconnPrefixesMethod = builderCls.getDeclaredMethod("addPreconnPrefixes", String.class);
                addPreconnPrefixesMethod.invoke(builder, preconnPrefixes);

                // Adds a further prefix list, built from REQUEST_URL when it is set and otherwise
                // a fixed default list.
                if (!TextUtils.isEmpty(CommonParam.REQUEST_URL)) {
                    final String preconnPrefix  = new StringBuilder()
                            .append("https://")
                            .append(CommonParam.REQUEST_URL)
                            .append("|1,")
                            .append("https://qvse.baidu.com|1,")
                            .toString();

                    LogUtil.d(TAG, "addPreconnPrefixes:" + preconnPrefix);
                    addPreconnPrefixesMethod.invoke(builder, preconnPrefix);
                } else {
                    addPreconnPrefixesMethod.invoke(builder, "https://vse.baidu.com|1,https://qvse.baidu.com|1,");
                }

                // The proxy host is resolved to an IP address before it is handed to the Builder,
                // and a URL without a port yields -1 from getPort. Bad URLs or unresolved hosts
                // raise IOException subclasses, which are only logged, and the build goes on
                // without a proxy.
                if (!TextUtils.isEmpty(CommonParam.AGENT_URL)) {
                    try {
                        Log.d(TAG, "setHttpProxy begin");

                        URL proxyUrl = new URL(CommonParam.AGENT_URL);
                        String hostIp = InetAddress.getByName(proxyUrl.getHost()).getHostAddress();
                        Log.d(TAG, "proxy ip: " + hostIp + " port: " + proxyUrl.getPort());
                        Method setProxyForApp = builderCls.getDeclaredMethod("setProxyForApp", Proxy.Type.class, String.class, int.class);
                        setProxyForApp.invoke(builder, Proxy.Type.HTTP, hostIp, proxyUrl.getPort());

                        Log.d(TAG, "setHttpProxy end");

                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "SetAgent fail: agent url not invalid!");
                    }
                }
                Method applyBaiduConfiguration = builderCls.getDeclaredMethod("applyBaiduConfiguration", String.class);
                // JSON tuning passed as one string; the first preconnect is delayed 500 ms after
                // app start.
                applyBaiduConfiguration.invoke(builder, "{"
                        + "  \"conn\": {"
                        + "    \"preconnect_first_start_delay\": 500,"// first preconn app_start + 500ms
                        + "    \"maintain_check_interval\": 7210,"
                        + "  },"
                        +"  \"bdns\": {"
                        +"    \"label\": \"vse\","
                        +"  },"
                        + "}");

                // The disk cache lives on external storage under TurbonetDiskCache.
                String extralPath = Environment.getExternalStorageDirectory().getAbsolutePath();
                String turbonetPath = extralPath + "/TurbonetDiskCache";
                File fileTurbonetPath = new File(turbonetPath);
                // The existing path is deleted and then recreated so the directory exists before
                // setStoragePath.
                if (fileTurbonetPath.exists()) {
                    fileTurbonetPath.delete();
                }
                fileTurbonetPath.mkdirs();
                // Storage and cache failures are caught here so the engine is still built without
                // a disk cache.
                try {
                    Method setStoragePath = builderCls.getDeclaredMethod("setStoragePath", String.class);
                    setStoragePath.invoke(builder, extralPath + "/TurbonetDiskCache");

                    Field turbonetField = builderCls.getField("HTTP_CACHE_DISK");
                    // HTTP_CACHE_DISK is read as a static field, so the object argument is
                    // ignored.
                    int nHttpCacheDisk = turbonetField.getInt(builderCls);

                    Method setHttpCache = builderCls.getDeclaredMethod("enableHttpCache", int.class, long.class);
                    // 1024*1000 is 1,024,000 bytes.
                    setHttpCache.invoke(builder, nHttpCacheDisk, 1024*1000L);// 1M
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Method method_build = builderCls.getDeclaredMethod("build");
                // The engine is stored only after build succeeds; any earlier exception leaves it
                // null, so a later init tries again.
                TurbonetEngineObj = method_build.invoke(builder);

                LogUtil.d(TAG, "turbonet init successfully");

            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e(TAG, "turbonet lib init failed ");
            }
        }
    }

    public void init(Context context, String cuid, int netMode) {
        synchronized (this) {
            // The mode is stored even when init returns early; the nested call re-enters the same
            // monitor, which Java locks allow.
            mTurbonetNetMode = netMode;
            init(context, cuid);
        }
    }

    public void setEnableLongSpeech(boolean enable) {
        LogUtil.i(TAG, "mEnableLongSpeech = " + enable);
        // Only the suffixes in getTurbonetUrl depend on this; the "q" host rewrite still happens
        // when it is true.
        this.mEnableLongSpeech = enable;
    }
}
