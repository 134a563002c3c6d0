/*
 * Appends device, app and network query parameters to a request URL for the stream service. One
 * process-wide instance comes from getInstance, and the first processCcsUrl call runs init, which
 * caches model, manufacturer, OS version, a Base64 device string, a Base64 screen-and-version
 * string and the encoder version. processCcsUrl then adds these with the current network id and a
 * type id from the identity context. If anything on that path throws, addDefaultParams rebuilds
 * the URL from the original input with fixed fallback values instead. getApInfo is a separate
 * entry point that reads only the identity context.
 */
package com.baidu.voice.assistant.titan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.common.others.url.UrlUtil;
import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.http.ConnectManager;
import com.baidu.util.Base64Encoder;
import com.baidu.voice.assistant.components.basic.CUIDInfoUtil;
import com.baidu.voice.assistant.utils.CommonParamsManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 串流私有服务请求中处理query参数
 */
public final class TitanIdentityManager {

    public static final String PARAM_OSBRANCH = "osbranch";
    public static final String PARAM_OSNAME = "osname";
    public static final String VALUE_OSNAME = "baiduboxapp";
    public static final String VALUE_BRANCH_ID = "a0";

    /**
     * 最少要几个wifi
     */
    public static final int MIN_LOC_WIFI_NUMBER = 6;
    /**
     * Upper bound that getApInfo uses, together with MIN_LOC_WIFI_NUMBER, to clamp the requested
     * WiFi count.
     */
    public static final int MAX_LOC_WIFI_NUMBER = 15;
    public static final String KEY_LAST_TN = "lasttn";
    public static final String KEY_TN_TRACE = "tntrace";

    public static final String TAG = "Titan";

    public static final boolean DEBUG = TitanConfig.DEBUG;
    public static final String PARAM_CEN = "cen";
    public static final String PARAM_UT = "ut";
    public static final String PARAM_UA = "ua";
    public static final String PARAM_BDVC = "bdvc";
    public static final String PARAM_SID = "sid";
    public static final String PARAM_CTV = "ctv";
    public static final String PARAM_SERVICE = "bdbox";
    public static final String PARAM_UID = "uid";
    public static final String PARAM_TYPE_ID = "typeid";
    public static final String LAST_NETWORK_TYPE = "last network type";
    public static final String PARAM_ZID = "zid";
    public static final String PREFS_NAME = "identity";
    public static final String DEFAULT_CTV = "1";

    /**
     * 网络无连接返回的id
     */
    public static final String NET_TYPE_ID_DISCONNECT = "5_0";
    /**
     * 未知的网络类型
     */
    public static final int UNKOWN_NET_TYPE = 5;

    /**
     * Keys are upper case because getCurrentNetTypeId upper-cases the reported type before the
     * lookup; any type not listed maps to UNKOWN_NET_TYPE.
     */
    public static HashMap<String, Integer> netType2Id = new HashMap<String, Integer>();

    static {
        netType2Id.put("WIFI", 1);
        netType2Id.put("3GNET", 21);
        netType2Id.put("3GWAP", 22);
        netType2Id.put("CMNET", 31);
        netType2Id.put("UNINET", 32);
        netType2Id.put("CTNET", 33);
        netType2Id.put("CMWAP", 41);
        netType2Id.put("UNIWAP", 42);
        netType2Id.put("CTWAP", 43);
    }

    /**
     * Set at the end of init; it stays null until processCcsUrl has run init at least once.
     */
    public ITitanIdentityContext mIdentityContextImpl;
    public static TitanIdentityManager sIdentityManager = null;

    public SharedPreferences mSettings;

    /**
     * mUa and mEnUa are written together under the instance lock in initUAS, so the plain and
     * Base64 forms always come from the same string.
     */
    public String mUa;
    public String mEnUa;
    public String mDeviceInfo;
    public String mEnDeviceInfo;

    public String mCtv;
    public String mVersionName;
    public String mModel;
    public String mManufacturer;
    public String mOSVersion;
    public Context mContext;
    /**
     * Set true only as the last step of init, so an init that throws is tried again on the next
     * processCcsUrl call.
     */
    public boolean mInited;

    private TitanIdentityManager(Context context) {
        mInited = false;
        mContext = context;
    }

    /**
     * Locks on every call, not just the first, and builds the instance from the application
     * context, so no Activity is held.
     */
    public static TitanIdentityManager getInstance() {
        synchronized (TitanIdentityManager.class) {
            if (sIdentityManager == null) {
                sIdentityManager = new TitanIdentityManager(AppRuntime.getAppContext());
            }
        }
        return sIdentityManager;
    }

    /**
     * Order matters here: model, manufacturer and OS version must be set before getDeviceInfo
     * joins them, and mVersionName must be set before initUAS, because getUA reads it.
     */
    private void init() {
        mSettings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        mModel = Build.MODEL;
        if (TextUtils.isEmpty(mModel)) {
            mModel = "NUL";
        } else {
            // Underscores become dashes because "_" separates the fields in the device string; for
            // example "X_1" becomes "X-1".
            mModel = mModel.replace("_", "-");
        }

        mManufacturer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(mManufacturer)) {
            mManufacturer = "NUL";
        } else {
            mManufacturer = mManufacturer.replace("_", "-");
        }

        mOSVersion = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(mOSVersion)) {
            mOSVersion = "0.0";
        } else {
            mOSVersion = mOSVersion.replace("_", "-");
        }

        mDeviceInfo = getDeviceInfo();


        // Encodes with the platform default charset, and the Base64 result is URL-encoded later in
        // processCcsUrl.
        byte[] enBytes = Base64Encoder.B64Encode(mDeviceInfo.getBytes());
        mEnDeviceInfo = new String(enBytes);

        mVersionName = getVersionName(mContext);

        initUAS();


        // A version of 0 is treated as unset and falls back to DEFAULT_CTV "1"; any other value is
        // used as its decimal string.
        int ctvVersion = Base64Encoder.B64GetVersion();

        if (ctvVersion == 0) {
            mCtv = DEFAULT_CTV;
        } else {
            mCtv = ctvVersion + "";
        }

        mIdentityContextImpl = TitanPatchDownloadRuntime.getTitanIdentityContext();

        if (DEBUG) {
            Log.d(TAG, toString());

            if (mIdentityContextImpl == null) {
                // In debug builds a missing identity context fails at once; in release builds it
                // surfaces later as an exception that sends processCcsUrl to its default path.
                throw new RuntimeException("BaiduIdentityContext obtain Failed !!");
            }
        }
        mInited = true;
    }

    private void initUAS() {
        synchronized (this) {
            mUa = getUA(mContext);

            byte[] enBytes = Base64Encoder.B64Encode(mUa.getBytes());
            mEnUa = new String(enBytes);
        }
    }

    /**
     * get the device info, e.g. "device-model_os-version_sdk-level_oem"
     */
    private String getDeviceInfo() {
        String deviceInfo;
        // Example: model "X-1", OS "10", SDK 29 and manufacturer "M" give "X-1_10_29_M".
        String configName = mModel + "_" + mOSVersion + "_" + Build.VERSION.SDK_INT + "_" + mManufacturer;
        deviceInfo = configName;
        if (DEBUG) {
            Log.d(TAG, "device info : " + deviceInfo);
        }
        return deviceInfo;
    }

    /**
     * get User Agent, based on the screen size with the version & density
     */
    private String getUA(Context context) {

        // Builds width_height_android_version_dpi; a 1080x1920 screen at 480 dpi with version
        // "1.0" gives "1080_1920_android_1.0_480".
        int screenWidth = DeviceUtil.ScreenInfo.getDisplayWidth(context);
        int screenHeight = DeviceUtil.ScreenInfo.getDisplayHeight(context);
        int density = DeviceUtil.ScreenInfo.getDensityDpi(context);
        final StringBuffer buffer = new StringBuffer();
        buffer.append(screenWidth);
        buffer.append('_');
        buffer.append(screenHeight);
        buffer.append('_');
        buffer.append("android");
        buffer.append('_');
        buffer.append(mVersionName);
        buffer.append('_');
        buffer.append(density);

        String mUA = buffer.toString();
        if (DEBUG) {
            Log.d(TAG, "ua = " + mUA);
        }
        return mUA;
    }

    private String getVersionName(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the own package cannot be found, "0.8" is used, the same version that appears
            // in the default UA string in addDefaultParams.
            return "0.8";
        }
    }

    /**
     * Joins keys with "_" and turns underscores inside each key into dashes, so keys stay
     * separable: starting from null, adding "uid", "ua" and "ut" gives "uid_ua_ut".
     */
    private String addKey2Cen(String cen, String key) {
        if (TextUtils.isEmpty(cen)) {
            return key.replace("_", "-");
        }

        return cen + "_" + key.replace("_", "-");
    }

    /**
     * Fallback path: adds only fixed or build-derived values, plus the package name, and never
     * touches the cached fields, so it works even when init failed.
     */
    private String addDefaultParams(String baiduIdFull) {
        String url = addServiceParam(baiduIdFull, PARAM_SERVICE);

        // The user id is a Base64 encoding of "0" rather than the device's real id.
        url = addParam(url, PARAM_UID, new String(Base64Encoder.B64Encode("0".getBytes())));

        String defaultCFrom = "757b";
        url = addParam(url, "from", defaultCFrom);

        String defCen = null;
        defCen = addKey2Cen(defCen, PARAM_UID);

        defCen = addKey2Cen(defCen, PARAM_UA);

        defCen = addKey2Cen(defCen, PARAM_UT);

        // Fixed 320x480 screen, version 0.8 and density 1, in the same layout that getUA produces.
        String mDefUa = "320_480_android_0.8_1";
        url = addParam(url, PARAM_UA, getEncodeValue(new String(Base64Encoder.B64Encode(mDefUa.getBytes()))));

        // A missing model or manufacturer becomes "NUL", and a missing OS release becomes "0.0",
        // which matches the defaults that init applies.
        String modelEn = formalParam(Build.MODEL, null);
        String osversionEn = formalParam(Build.VERSION.RELEASE, "0.0");
        String sdkversionEn = Build.VERSION.SDK_INT + "";
        String makeEn = formalParam(Build.MANUFACTURER, null);

        String mDefUt = modelEn + "_" + osversionEn + "_" + sdkversionEn + "_" + makeEn;
        // enDefUT
        byte[] enBytes = Base64Encoder.B64Encode(mDefUt.getBytes());
        String enDefUt = new String(enBytes);
        url = addParam(url, PARAM_UT, getEncodeValue(enDefUt));

        // osname 环境信息
        url = addParam(url, PARAM_OSNAME, VALUE_OSNAME);
        // osbranch 分支
        url = addParam(url, PARAM_OSBRANCH, VALUE_BRANCH_ID);

        // pkgname
        url = addParam(url, "pkgname", mContext.getPackageName());

        // ctv
        String cdftv = "1";
        int ctvVersion = Base64Encoder.B64GetVersion();

        if (ctvVersion == 0) {
            cdftv = DEFAULT_CTV;
        } else {
            cdftv = ctvVersion + "";
        }
        // The cen list is added only when the encoder reports a version other than "1"; version 0
        // also maps to "1", so in that case cen is omitted.
        if (!TextUtils.isEmpty(defCen) && !TextUtils.equals(cdftv, "1")) {
            url = addParam(url, PARAM_CEN, defCen);
        }

        // Always reports the disconnected id "5_0" instead of querying the network.
        String mNettypeId = NET_TYPE_ID_DISCONNECT;
        url = addParam(url, "network", mNettypeId);

        url = addParam(url, "cfrom", defaultCFrom);

        url = addParam(url, PARAM_TYPE_ID, "0");

        return url;
    }

    //格式化各参数信息，如果有下滑线_，提换为"-"
    private String formalParam(String value, String dftValue) {
        // Any empty default, null included, becomes "NUL", so the result is never empty.
        if (TextUtils.isEmpty(dftValue)) {
            dftValue = "NUL";
        }
        // 将"_"转成"-"
        if (!TextUtils.isEmpty(value)) {
            value = value.replace("_", "-");
        } else {
            value = dftValue;
        }
        return value;
    }

    /**
     * 对字符串传进来的字符串进行URLEncoder
     *
     * @param value 需要编码的值
     * @return string 编码后的值
     */
    private String getEncodeValue(String value) {
        // If encoding fails, the input is returned unchanged instead of an error.
        try {
            value = URLEncoder.encode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 在要拼接的url后面加上客户端的唯一from标示，用来获取是那个版本的。
     */
    private String addFromParam(String url) {
        String fromParam = CommonParamsManager.INSTANCE.getFrom();
        return addParam(url, "from", fromParam);
    }

    /**
     * 在要拼接的url后面加上客户端的唯一cfrom标示，用来获取是那个版本的。
     */
    private String addCfromParam(String url) {
        String cfromParam = CommonParamsManager.INSTANCE.getCFrom();
        return addParam(url, "cfrom", cfromParam);
    }

    /**
     * All parameter appends go through here, so changing how parameters are joined only needs this
     * one delegation to UrlUtil.
     */
    public String addParam(String url, String paramName, String paramValue) {
        return UrlUtil.addParam(url, paramName, paramValue);
    }

    /**
     * 在要拼接的url后面加上客户端的唯一service标示。
     */
    private String addServiceParam(String url, String service) {
        return addParam(url, "service", service);
    }

    /**
     * 为url添加通用请求参数，失败时添加默认参数
     */
    public String processCcsUrl(String baiduId) {
        // The input is kept in baiduId so that, on failure, the fallback starts again from it and
        // drops any parameters already added.
        String url = baiduId;
        try {
            // Runs init lazily with no lock of its own, so the first call pays the setup cost.
            if (!mInited) {
                init();
            }
            // The cached Base64 strings are URL-encoded because Base64 can contain "+", "/" and
            // "=".
            String tmpEUt = getEncodeValue(mEnDeviceInfo);
            String tmpEUa = getEncodeValue(mEnUa);

            url = addParam(url, PARAM_UID, getEncodeValue(CUIDInfoUtil.INSTANCE.getCUID(mContext)));

            url = addFromParam(url);

            url = addCfromParam(url);

            url = addParam(url, "ua", tmpEUa);
            url = addParam(url, "ut", tmpEUt);
            url = addParam(url, "network", getCurrentNetTypeId());

            // A null identity context throws here, and the catch below switches to the default
            // parameters.
            url = addParam(url, PARAM_TYPE_ID, mIdentityContextImpl.getSearchBoxTypeId(mContext));
        } catch (Throwable e) {
            // Catches Throwable, so errors as well as exceptions lead to the default URL.
            url = addDefaultParams(baiduId);
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Returns the input unchanged when the context gives a null or empty zid; it needs a non-null
     * mIdentityContextImpl, so init must have run first.
     */
    private String addZid(String baiduId) {
        String zid = mIdentityContextImpl.getZid();
        if (TextUtils.isEmpty(zid)) {
            return baiduId;
        }

        return addParam(baiduId, PARAM_ZID, zid);
    }

    public String getApInfo(boolean withMac) {
        return getApInfo(withMac, MIN_LOC_WIFI_NUMBER);
    }

    /**
     * 获取AP信息参数
     *
     * @param withMac 无AP信息时为true返回"0"
     * @param number  WiFi top数
     */
    public String getApInfo(boolean withMac, int number) {
        return getApInfo(withMac, number, "UTF-8");
    }

    /**
     * 获取AP信息参数
     *
     * @param withMac    无AP信息时为true返回"0"
     * @param number     WiFi top数
     * @param resultType 编码字符集
     */
    public String getApInfo(boolean withMac, int number, String resultType) {
        // A null context counts as no dialog, so unlike processCcsUrl this path works before init.
        boolean isWillPop = mIdentityContextImpl != null && mIdentityContextImpl.isDataFlowPopDialog(mContext);
        // Clamping example: a request for 3, or any request while the dialog flag is set, becomes
        // 15; a request for 20 becomes 6; values from 6 to 15 are kept.
        if (isWillPop || number < MIN_LOC_WIFI_NUMBER) {
            number = MAX_LOC_WIFI_NUMBER;
        } else if (number < MIN_LOC_WIFI_NUMBER || number > MAX_LOC_WIFI_NUMBER) {
            number = MIN_LOC_WIFI_NUMBER;
        }

        String tn_value = null;

        // With tn_value empty, the method returns "0" when withMac is true and null when it is
        // false.
        if (TextUtils.isEmpty(tn_value)) {
            if (withMac) {
                return "0";
            }
        } else {
            if (!TextUtils.isEmpty(resultType)) {
                try {
                    tn_value = URLEncoder.encode(tn_value, resultType);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return tn_value;
    }

    /**
     * 获取current active network id：<br/>
     * 5_0:disconnect <br/>
     * 21_0:gprs/3gnet <br/>
     * 22_0:3gwap <br/>
     * 31_0:CMNET。 <br/>
     * 32_0:UNINET。 <br/>
     * 33_0:CTNET。 <br/>
     * 41_0:CMWAP。 <br/>
     * 42_0:UNIWAP。 <br/>
     * 43_0:CTWAP。 <br/>
     * 1_0:wifi <br/>
     */
    private String getCurrentNetTypeId() {
        // Result format is typeId_subtype; for example a WIFI connection with subtype 0 gives
        // "1_0".
        String typeid = NET_TYPE_ID_DISCONNECT;
        ConnectManager netInfo = new ConnectManager(mContext);
        String type = netInfo.getNetType();
        int subtype = netInfo.getSubType();

        String subtypeStr = String.valueOf(subtype);

        // An unlisted type gives 5 with the real subtype, for example "5_3", and so does an empty
        // type in the branch below.
        if (!TextUtils.isEmpty(type)) {
            type = type.toUpperCase();

            Integer typeInteger = netType2Id.get(type);

            if (typeInteger == null) {
                typeInteger = UNKOWN_NET_TYPE;
            }

            typeid = typeInteger + "_" + subtypeStr;
        } else {
            typeid = UNKOWN_NET_TYPE + "_" + subtypeStr;
        }

        return typeid;
    }
}
