/*
 * Tracks the current network kind and any HTTP proxy it needs, in four public fields read through
 * the getters. start() registers this receiver for connectivity changes on the application context
 * from BdNetManager and classifies the network at once. Each later broadcast reclassifies it until
 * stop() unregisters. Wi-Fi clears the proxy. A mobile network is sorted by APN name, by the
 * system default proxy and, below JELLY_BEAN_MR1, by the preferred APN row from the telephony
 * provider.
 */
package com.baidu.browser.net;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

public class BdNetReceiver extends BroadcastReceiver {
    public static String LOG_TAG; 
    public static final boolean DEBUG = false;
    public static Uri URI_PREFER_APN;
    /**
     * Proxy hosts used as fallbacks for wap APNs and matched against reported proxies;
     * URI_PROXY_CTWAP is chosen only for names starting with ctwap.
     */
    public static final String URI_PROXY_CMWAP = "10.0.0.172";
    public static final String URI_PROXY_CTWAP = "10.0.0.200";
    public static final int DEFAULT_PROXY_PORT = 80;
    
    /**
     * Shared by every checkApnType overload: mNetType is a lowercased APN name or a fixed label,
     * mIsCmwap is true for any of the four wap prefixes, and a null mProxyUrl with mProxyPort -1
     * means no proxy.
     */
    public String mNetType = "cmnet"; // default 
    public boolean mIsCmwap = false;
    public String mProxyUrl = null;
    public int mProxyPort = -1;
    
    /**
     * Constructor.
     */
    public BdNetReceiver() {
        
    }
    
    public String getNetType() {
        return mNetType;
    }
    
    public boolean isCmwap() {
        return mIsCmwap;
    }
    
    public String getProxyUrl() {
        return mProxyUrl;
    }
    
    public int getProxyPort() {
        return mProxyPort;
    }
    
    /**
     * Falls back to defaultport when the string is empty or not an integer: "8080" gives 8080,
     * while "" or "abc" with default 80 give 80.
     */
    private int getProxyPort(String portstring,int defaultport ) {
        if(!TextUtils.isEmpty(portstring)) {
            try {
                return Integer.parseInt(portstring);
            } catch (NumberFormatException e) {
                return defaultport;
            }
        }
        return defaultport;
    }
    
    public void start() {
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        
        Context context = BdNetManager.getInstance().getApplicationContext();
        // Throws before registering when there is no context; registration and the first check
        // share one try, so a failure in either is only logged.
        if (context == null) {
            throw new RuntimeException("net manager context is null, line 116");
        }
        try {
            context.registerReceiver(this, intentfilter);
            // Sets the fields immediately rather than waiting for a broadcast.
            checkApnType(context);
        } catch (Exception e) {
            Log.w(LOG_TAG, "start Exception", e);
        }
    }
    
    public void stop() {
        Context context = BdNetManager.getInstance().getApplicationContext();
        if (context != null) {
            try {
                // Unregistering a receiver that is not registered throws, which is ignored so
                // stop() may be called repeatedly.
                context.unregisterReceiver(this);
            } catch (Exception ignore) {
            }
        } else {
            throw new RuntimeException("net manager context is null, line 132");
        }
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            checkApnType(context);
        }
    }
    
    /**
     * Any exception, including from the service lookup, is caught, and the fields keep whatever
     * values were last assigned.
     */
    public void checkApnType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Wi-Fi is detected by type name, case-insensitively, and always means a direct
                // connection.
                if (!"wifi".equals(networkInfo.getTypeName().toLowerCase(Locale.getDefault()))) {
                    checkApnType(context, networkInfo);
                } else {
                    mNetType = "wifi";
                    mIsCmwap = false;
                    mProxyUrl = null;
                    mProxyPort = -1;
                }
            } else {
                // With no active network only the preferred-APN lookup runs, which changes nothing
                // on JELLY_BEAN_MR1 and later.
                checkApnType(context, android.os.Build.VERSION.SDK_INT);
            }
        } catch (Exception e) {
        }
    }
    
    public void checkApnType(Context context, final NetworkInfo info) {
        // The NetworkInfo extra info is read as the APN name; an empty one falls through to the
        // preferred-APN lookup.
        String apnName = info.getExtraInfo();
        if (!TextUtils.isEmpty(apnName)) {
            
            apnName = apnName.toLowerCase(Locale.getDefault());
            
            // Prefixes are tested after lowercasing, so "CMWAP:GSM" becomes "cmwap:gsm" and is
            // stored whole as mNetType.
            if (apnName.startsWith("cmwap") ||
                apnName.startsWith("uniwap") ||
                apnName.startsWith("3gwap") ||
                apnName.startsWith("ctwap")) {
                
                mNetType = apnName;
                mIsCmwap = true;
                mProxyUrl = Proxy.getDefaultHost();
                mProxyPort = Proxy.getDefaultPort();
                
                // With no system default proxy the host falls back by prefix (ctwap to
                // URI_PROXY_CTWAP, the other three to URI_PROXY_CMWAP), and a port of -1 becomes
                // 80.
                if (mProxyUrl == null) {
                    if (apnName.startsWith("ctwap")) {
                        mProxyUrl = URI_PROXY_CTWAP;
                    } else {
                        mProxyUrl = URI_PROXY_CMWAP;
                    }
                }
                
                if (mProxyPort == -1) {
                    mProxyPort = DEFAULT_PROXY_PORT;
                }
                
            } else if (apnName.startsWith("cmnet") ||
                       apnName.startsWith("uninet") ||
                       apnName.startsWith("ctnet") ||
                       apnName.startsWith("3gnet")) {
                
                mNetType = apnName;
                mIsCmwap = false;
                mProxyUrl = null;
                mProxyPort = -1;
            } else {
                // Unrecognised names are classified by the system default proxy host: either
                // constant marks a wap network, anything else, null included, counts as cmnet, and
                // the reported host and port are kept as they are.
                mProxyUrl = Proxy.getDefaultHost();
                mProxyPort = Proxy.getDefaultPort();
                
                if (URI_PROXY_CMWAP.equals(mProxyUrl)) {
                    mNetType = "cmwap";
                    mIsCmwap = true;
                } else if (URI_PROXY_CTWAP.equals(mProxyUrl)) {
                    mNetType = "ctwap";
                    mIsCmwap = true;
                } else {
                    mNetType = "cmnet";
                    mIsCmwap = false;
                }
                
                // Below JELLY_BEAN_MR1 a preferred-APN row, when present, then overrides all four
                // fields.
                checkApnType(context, android.os.Build.VERSION.SDK_INT);
                
            }
        } else {
            checkApnType(context, android.os.Build.VERSION.SDK_INT);
        }
    }
    
    private void checkApnType(Context context, int sdkVersion) {
        if (sdkVersion < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Cursor cursor = null;
            ContentResolver cr = context.getContentResolver();
            try {
                cursor = cr.query(URI_PREFER_APN, new String[] { "_id", "apn", "proxy", "port" },
                        null, null, null);
                if (cursor != null) {
                    // moveToFirst followed by isAfterLast skips an empty result, leaving the
                    // fields unchanged.
                    cursor.moveToFirst();
                    if (!cursor.isAfterLast()) {
                        int apnIdx = cursor.getColumnIndex("apn");
                        int proxyIdx = cursor.getColumnIndex("proxy");
                        int portIdx = cursor.getColumnIndex("port");
                        String strApn = cursor.getString(apnIdx);
                        if (!TextUtils.isEmpty(strApn)) {
                            strApn = strApn.trim();
                        }
                        String proxy = cursor.getString(proxyIdx);
                        if (!TextUtils.isEmpty(proxy)) {
                            proxy = proxy.trim();
                        }
                        String port = cursor.getString(portIdx);
                        if (!TextUtils.isEmpty(port)) {
                            port = port.trim();
                        }
                        
                        // With no proxy in the row the APN name decides: a wap prefix gets the
                        // matching constant host and the row's port or 80, any other name means no
                        // proxy, and a missing name becomes cmnet.
                        if (TextUtils.isEmpty(proxy)) {
                            if (!TextUtils.isEmpty(strApn)) {
                                strApn = strApn.toLowerCase(Locale.getDefault());
                                if (strApn.startsWith("cmwap") ||
                                        strApn.startsWith("uniwap") ||
                                        strApn.startsWith("3gwap") ||
                                        strApn.startsWith("ctwap")) {
                                    mNetType = strApn;
                                    mIsCmwap = true;
                                    mProxyUrl = strApn.startsWith("ctwap") ? URI_PROXY_CTWAP : URI_PROXY_CMWAP;
                                    mProxyPort = getProxyPort(port, DEFAULT_PROXY_PORT);
                                } else {
                                    mNetType = strApn;
                                    mIsCmwap = false;
                                    mProxyUrl = null;
                                    mProxyPort = -1;
                                }
                            } else {
                                mNetType = "cmnet";
                                mIsCmwap = false;
                                mProxyUrl = null;
                                mProxyPort = -1;
                            }
                        } else {
                            if (!TextUtils.isEmpty(strApn)) {
                                strApn = strApn.toLowerCase(Locale.getDefault());
                            } else if (URI_PROXY_CMWAP.equals(proxy)) {
                                strApn = "cmwap";
                            } else if (URI_PROXY_CTWAP.equals(proxy)) {
                                strApn = "ctwap";
                            } else {
                                strApn = "cmnet";
                            }
                            
                            if (URI_PROXY_CMWAP.equals(proxy) || URI_PROXY_CTWAP.equals(proxy)) {
                                mNetType = strApn;
                                mIsCmwap = true;
                                mProxyUrl = proxy;
                                mProxyPort = getProxyPort(port, DEFAULT_PROXY_PORT);
                            } else {
                                mNetType = strApn;
                                mIsCmwap = false;
                                mProxyUrl = null;
                                mProxyPort = -1;
                            }
                        }
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
    
    static {
        LOG_TAG = BdNetReceiver.class.getSimpleName();
        // Content URI of the preferred-APN row read by the version-gated lookup.
        URI_PREFER_APN = Uri.parse("content://telephony/carriers/preferapn");
    }
    
}
