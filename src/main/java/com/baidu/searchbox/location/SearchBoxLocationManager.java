/*
 * Wraps the Baidu LocationClient in a process-wide singleton that serves one-shot location
 * requests, cached fixes and coordinate conversions to registered LocationListeners. A request
 * made before init schedules initMapLibs on the main Handler, which creates and starts the client.
 * BaiduLocationListener then stores each SDK answer in mLastLocationInfo and fans it out through
 * notifyResult or notifyError. Each request passes gates for mock data, MIUI 12 background state,
 * init, cache age, a one-second throttle and the in-flight flag before realRequestLocation queries
 * the SDK. Client options change only through getLocOptionAndSet, and span location is handed to
 * ContinuousLocationManager.
 */
package com.baidu.searchbox.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.util.devices.DeviceUtil;
import com.baidu.android.util.devices.NetWorkUtils;
import com.baidu.android.util.devices.RomUtils;
import com.baidu.android.util.io.Closeables;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.searchbox.NoProGuard;
import com.baidu.searchbox.appframework.BdBoxActivityManager;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper;
import com.baidu.searchbox.elasticthread.ExecutorUtilsExt;
import com.baidu.searchbox.location.ioc.LocationRuntime;
import com.baidu.searchbox.location.mock.MockLocationManager;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class SearchBoxLocationManager implements NoProGuard, BoxLocationManager {
    public static final String ADDR_TYPE = "all";
    public static final String COOR_TYPE_BD = "bd09ll";
    public static final String COOR_TYPE_BDMKT = "bd09";
    public static final String COOR_TYPE_GCJ = "gcj02";
    public static final String COOR_TYPE_WGS84 = "wgs84";
    /**
     * Read once from AppConfig when the class loads. Besides gating logs it changes behaviour:
     * convertMKTCoorType rethrows NoClassDefFoundError, and mFirstRequestLocation skips its
     * request, only when it is true.
     */
    public static boolean DEBUG = AppConfig.isDebug();
    public static final String GCJ02_TO_WGS84 = "gcj2wgs";
    public static final String KEY_FORGROUND_MIN_INTERVAL = "forground_min_interval";
    /**
     * Single-digit prefixes (this one, LOCATION_DISABLE and PERMISSION_DENY) that
     * convertLocTypeToUBCValue puts in front of the locType when the SDK reports
     * TypeCriteriaException.
     */
    public static final String LOCATION_AND_PERMISSION_DISABLE = "3";
    public static final String LOCATION_DISABLE = "2";
    /**
     * Return value of LocationClient.requestLocation that realRequestLocation treats as accepted.
     * Anything else, including the -1 used when there is no client, reports error 4.
     */
    public static final int LOC_SDK_REQUEST_OK = 0;
    /**
     * Inside the one-second request throttle, a stored fix no older than this many milliseconds is
     * replayed instead of reporting error 2.
     */
    public static final long MAX_LOCATION_RECEIVE_INTERVAL = 5000;
    /**
     * Upper bound in milliseconds for the init busy-wait in requestLocation(boolean, boolean).
     * Also the delay before mInitRunnable runs, unless mInitImmediately is set.
     */
    public static final long MAX_WAIT_INIT_TIME = 2000;
    /**
     * Requests arriving within this many milliseconds of the last SDK call are answered from the
     * stored fix or with error 2, without querying again.
     */
    public static final long MIN_REQUEST_LOCATION_INTERVAL = 1000;
    /**
     * Maximum age in milliseconds of mLastLocationInfo for a useCache request to be answered from
     * it. The 900000 ms default is 15 minutes; the constructor replaces it with the preference
     * stored under KEY_FORGROUND_MIN_INTERVAL, falling back to this value.
     */
    public static int minLocationInterval = 900000;
    /**
     * Most recent successful fix, in the coordinate type it was fetched in. It is cleared when the
     * SDK reports a near-zero position, and it is read by the cache, throttle and getLocationInfo
     * paths.
     */
    public LocationInfo mLastLocationInfo;
    public LocationClient mLocationClient;
    /**
     * Written once under the class lock in getInstance. It is volatile so that the unlocked first
     * check sees a fully built instance.
     */
    public static volatile SearchBoxLocationManager mLocationManager = null;
    public static final String PERMISSION_DENY = "1";
    /**
     * Once a request has been in flight longer than this (32 s), requestLocation clears
     * mIsLocating.
     */
    public static final long SDK_LOCATION_TIMEOUT = 32000L;
    public static String TAG = SearchBoxLocationManager.class.getSimpleName();
    public Context mContext = null;
    public Handler mHandler = null;
    /**
     * True while an SDK answer is awaited. It starts true, so until the first SDK callback or the
     * timeout check, requestLocation(boolean, String) rejects calls with error 4 and the private
     * requestLocation posts no new query.
     */
    public boolean mIsLocating = true;
    /**
     * This list is not locked. Notifications copy it to an array on the main looper, so a listener
     * may add or remove listeners while being called.
     */
    public ArrayList<LocationListener> mLocListeners = null;
    /**
     * Wall-clock time of the last call into the SDK, set in realRequestLocation. It is the base
     * for both the one-second throttle and the 32 s timeout.
     */
    public long mLastRequestTime = 0;
    /**
     * True only after the last SDK answer was a success type. It is reset whenever a new SDK query
     * is made.
     */
    public boolean mLastLocationFlag = false;
    public boolean mInited = false;
    public List<LocationScanCloseListener> mLocationScanCloseListeners = null;
    /**
     * True while openScan has put the client into periodic mode. While it is set, notifyResult and
     * notifyError leave the options alone, and the zero-coordinate retry in onReceiveLocation is
     * skipped.
     */
    public boolean mIsScanning = false;
    /**
     * Coordinate type of the options last applied to the client. closeScanOnly reapplies it, and
     * mock fixes are converted into it.
     */
    public String oldCoorType = null;
    /**
     * Chooses a 0 ms delay instead of 2000 ms for mInitRunnable. Only the constructor sets it, so
     * only the getInstance call that creates the singleton decides it.
     */
    public boolean mInitImmediately = false;
    /**
     * Set when stopLocationClient stops the client on MIUI 12. While it is set, the next request
     * restarts the client instead of querying; the next SDK callback clears it.
     */
    public boolean mHasStoppedClient = false;
    /**
     * Cached value of the ro.miui.ui.version.name system property, read by isMiui12.
     */
    public String mRomVersion = null;
    public Runnable mInitRunnable = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // Several requests made before init each post this runnable. The client check keeps
            // later runs from building a second LocationClient.
            if (SearchBoxLocationManager.this.mLocationClient != null) {
                return;
            }
            SearchBoxLocationManager.this.initMapLibs();
            // Drops any further queued copies of this runnable now that the client exists.
            SearchBoxLocationManager.this.mHandler.removeCallbacks(SearchBoxLocationManager.this.mInitRunnable);
        }
    };
    /**
     * Posted by onInitSucess so that a query is made once the SDK is ready.
     */
    public Runnable mFirstRequestLocation = new Runnable() {
        @Override // java.lang.Runnable
        public void run() {
            // The skip while a result is pending applies only in debug builds. Otherwise
            // requestLocation runs, and its own mIsLocating checks decide what happens.
            if (SearchBoxLocationManager.this.mIsLocating && SearchBoxLocationManager.DEBUG) {
                Log.d(SearchBoxLocationManager.TAG, "onInitSucess request location, but result is waiting");
            } else {
                SearchBoxLocationManager.this.requestLocation(0L, false, false);
            }
        }
    };

    private SearchBoxLocationManager(Context context, boolean skipHandler, ArrayList<LocationListener> listeners, boolean initImmediately) {
        if (DEBUG) {
            Log.d(TAG, "——> SearchBoxLocationManager: ");
        }
        // Keeps the application context rather than whatever context the caller passed.
        this.mContext = context.getApplicationContext();
        this.mLocListeners = listeners == null ? new ArrayList<>() : listeners;
        this.mLocationScanCloseListeners = new ArrayList<>();
        // With skipHandler the instance has no Handler and keeps the static minLocationInterval.
        // notifyResult, notifyError and notifyScanClose then return without calling any listener.
        if (skipHandler) {
            return;
        }
        this.mHandler = new Handler(this.mContext.getMainLooper());
        minLocationInterval = getIntPreference(KEY_FORGROUND_MIN_INTERVAL, minLocationInterval, context);
        this.mInitImmediately = initImmediately;
    }

    /**
     * Shorthand for getInstance(context, false). If the singleton already exists, its
     * initImmediately setting is kept.
     */
    public static SearchBoxLocationManager getInstance(Context context) {
        return getInstance(context, false);
    }

    /**
     * Returns the last fix in bd09 coordinates, subject to the privacy switch, by way of
     * getLocationInfo(false, COOR_TYPE_BDMKT).
     */
    public LocationInfo getLocationInfo() {
        return getLocationInfo(false);
    }

    @Deprecated
    public boolean hasInited() {
        return this.mInited;
    }

    /**
     * Runs on the main looper from mInitRunnable.
     */
    final void initMapLibs() {
        if (DEBUG) {
            Log.d(TAG, "——> initMapLibs: ");
        }
        // mInited becomes true here only when the runtime does not use the init-success interface.
        // Otherwise onInitSucess sets it once the SDK reports the started client ready.
        this.mInited = !LocationRuntime.getLocationContext().useInitSuccessInterface();
        this.mLocationClient = new LocationClient(this.mContext);
        // The listener is registered and single-shot bd09 options are applied before start, so the
        // first answer already uses them.
        BaiduLocationListener baiduLocationListener = new BaiduLocationListener();
        this.mLocationClient.registerLocationListener(baiduLocationListener);
        getLocOptionAndSet(false, COOR_TYPE_BDMKT, -1);
        this.mIsScanning = false;
        this.mLocationClient.start();
    }

    /**
     * Runs inside the task that requestLocation posts through ExecutorUtilsExt.postOnElastic, so
     * the sleep delays only that task. reLocationRequest passes 1000 ms; all other callers pass 0.
     */
    final void realRequestLocation(long delay, boolean withGps) {
        if (delay > 0) {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.mLastRequestTime = System.currentTimeMillis();
        if (DEBUG) {
            Log.d(TAG, "——> realRequestLocation: " + this.mLastRequestTime);
        }
        // openGps switches the options to GPS with bd09 before the query, which also ends any
        // scan.
        if (withGps) {
            openGps();
        }
        LocationClient locationClient = this.mLocationClient;
        int requestResult = locationClient != null ? locationClient.requestLocation() : -1;
        if (DEBUG) {
            Log.d(TAG, " requestLocation result: " + requestResult);
        }
        // The success flag is cleared for the new query; only a success type in onReceiveLocation
        // sets it again.
        this.mLastLocationFlag = false;
        // A refused query clears mIsLocating at once, so the next call can try again instead of
        // waiting 32 s for the timeout.
        if (requestResult != LOC_SDK_REQUEST_OK) {
            notifyError(4);
            this.mIsLocating = false;
        }
    }

    @Deprecated
    public void requestLocationNoCache() {
        // No cache, no GPS, no delay.
        requestLocation(0L, false, false);
    }

    @Deprecated
    public void manRequestLocation() {
        // Same as requestLocationWithGps: no cache, GPS on.
        requestLocation(0L, false, true);
    }

    @Deprecated
    public void requestLocation() {
        // Cache allowed, no GPS.
        requestLocation(0L, true, false);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void requestLocation(boolean useCache) {
        // Delegates without waiting for init, because waitIfNeed is false.
        requestLocation(useCache, false);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void requestLocationWithGps() {
        requestLocation(0L, false, true);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public String startSpanLocation(LocationListener locationListener) {
        // Span location runs through ContinuousLocationManager. The returned session id is what
        // stop, resume and pause take.
        return ContinuousLocationManager.getInstance().start(locationListener);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void stopSpanLocation(String sessionId) {
        ContinuousLocationManager.getInstance().stop(sessionId);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void resumeSpanLocation(String sessionId) {
        ContinuousLocationManager.getInstance().resume(sessionId);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void pauseSpanLocation(String sessionId) {
        ContinuousLocationManager.getInstance().pause(sessionId);
    }

    /**
     * Reconfigures the client for a new coordinate type, with GPS off and no scan span. It is
     * ignored while a query is in flight or before the client exists, so the type never changes
     * under a pending answer. Outside a scan the type lasts only until the next notifyResult or
     * notifyError, because closeGPS resets it to bd09.
     */
    public void setDiffCoorType(String coorType) {
        if (DEBUG) {
            Log.d(TAG, "setDiffCoorType coorType: " + coorType);
            Log.d(TAG, "setDiffCoorType mIsLocating: " + this.mIsLocating);
            Log.d(TAG, "setDiffCoorType mLocationClient != null: " + (this.mLocationClient != null));
        }
        if (this.mIsLocating || this.mLocationClient == null) {
            return;
        }
        getLocOptionAndSet(false, coorType, -1);
        // Setting new options ends periodic mode, so scan-close listeners are told, as non-manual.
        if (this.mIsScanning) {
            this.mIsScanning = false;
            notifyScanClose(false);
        }
    }

    /**
     * Switches the client to periodic answers every scanSpan ms in bd09. It returns false before
     * init, without a client, while a query is pending, while already scanning, or when scanSpan
     * is 1000 or less. For example, 3000 is accepted and 1000 is not.
     */
    @Deprecated
    public boolean openScan(boolean withGps, int scanSpan) {
        if (this.mInited && this.mLocationClient != null && !this.mIsLocating && !this.mIsScanning && scanSpan > 1000) {
            getLocOptionAndSet(withGps, COOR_TYPE_BDMKT, scanSpan);
            this.mIsScanning = true;
            return true;
        }
        return false;
    }

    @Deprecated
    public void closeScan() {
        // Manual close that returns the client to bd09 single-shot options.
        closeScan(true);
    }

    @Deprecated
    public void addLocationScanCloseListener(LocationScanCloseListener locationScanCloseListener) {
        // Guarded by this, the same lock notifyScanClose takes to snapshot the list. Duplicates
        // are ignored.
        synchronized (this) {
            if (!this.mLocationScanCloseListeners.contains(locationScanCloseListener)) {
                this.mLocationScanCloseListeners.add(locationScanCloseListener);
            }
        }
    }

    @Deprecated
    public void delLocationScanCloseListener(LocationScanCloseListener locationScanCloseListener) {
        // Uses the same lock as add. Removing a listener that is not present does nothing.
        synchronized (this) {
            if (this.mLocationScanCloseListeners.contains(locationScanCloseListener)) {
                this.mLocationScanCloseListeners.remove(locationScanCloseListener);
            }
        }
    }

    @Deprecated
    public boolean isLocating() {
        return this.mIsLocating;
    }

    /**
     * Ignores a listener that is already present. Unlike the scan-close list, this list is not
     * locked.
     */
    public void addLocationListener(LocationListener locationListener) {
        if (this.mLocListeners.contains(locationListener)) {
            return;
        }
        this.mLocListeners.add(locationListener);
    }

    public void delLocationListener(LocationListener locationListener) {
        if (this.mLocListeners.contains(locationListener)) {
            this.mLocListeners.remove(locationListener);
        }
    }

    public void clearLocationListener() {
        // Also drops listeners that are waiting for an answer already requested, so that answer
        // reaches nobody.
        this.mLocListeners.clear();
    }

    public static int getIntPreference(String key, int defValue, Context context) {
        // The context argument is not used. The value comes from DefaultSharedPrefsWrapper, with
        // defValue passed through.
        return DefaultSharedPrefsWrapper.getInstance().getInt(key, defValue);
    }

    public boolean getLastLocationFlag() {
        // Whether the last SDK answer was a success type. It is false again as soon as a new SDK
        // query starts.
        return this.mLastLocationFlag;
    }

    @Deprecated
    public static LocationInfo convertLocationInfoCoorType(LocationInfo locationInfo, String coorType) {
        if (locationInfo == null) {
            return null;
        }
        if (TextUtils.equals(locationInfo.coorType, COOR_TYPE_BDMKT)) {
            return convertMKTCoorType(locationInfo, coorType);
        }
        if (TextUtils.equals(locationInfo.coorType, "gcj02")) {
            return convertGCJCoorType(locationInfo, coorType);
        }
        if (TextUtils.equals(locationInfo.coorType, "bd09ll")) {
            return convertBDLLCoorType(locationInfo, coorType);
        }
        return new LocationInfo(locationInfo);
    }

    /**
     * Converts from bd09 through gcj02 for every target: bd09 goes to gcj02 directly, then on to
     * bd09ll or wgs84 from there. A target that matches no branch keeps the input coordinates, yet
     * the copy is labelled with that target.
     */
    public static LocationInfo convertMKTCoorType(LocationInfo locationInfo, String coorType) {
        LocationInfo result = new LocationInfo(locationInfo);
        if (TextUtils.equals(coorType, COOR_TYPE_BDMKT)) {
            return result;
        }
        BDLocation bdLocation = createBDLocationFrom(locationInfo);
        try {
            if (TextUtils.equals(coorType, "gcj02")) {
                bdLocation = LocationClient.getBDLocationInCoorType(bdLocation, "bd092gcj");
            } else if (TextUtils.equals(coorType, "bd09ll")) {
                bdLocation = LocationClient.getBDLocationInCoorType(LocationClient.getBDLocationInCoorType(bdLocation, "bd092gcj"), "bd09ll");
            } else if (TextUtils.equals(coorType, COOR_TYPE_WGS84)) {
                bdLocation = LocationClient.getBDLocationInCoorType(LocationClient.getBDLocationInCoorType(bdLocation, "bd092gcj"), GCJ02_TO_WGS84);
            }
        } catch (NoClassDefFoundError e) {
            if (DEBUG) {
                throw e;
            }
            e.printStackTrace();
        }
        result.longitude = bdLocation.getLongitude();
        result.latitude = bdLocation.getLatitude();
        result.coorType = coorType;
        return result;
    }

    /**
     * From gcj02 each target takes one SDK conversion. As in convertMKTCoorType, an unmatched
     * target keeps the coordinates under the new label.
     */
    public static LocationInfo convertGCJCoorType(LocationInfo locationInfo, String coorType) {
        LocationInfo result = new LocationInfo(locationInfo);
        if (TextUtils.equals(coorType, "gcj02")) {
            return result;
        }
        BDLocation bdLocation = createBDLocationFrom(locationInfo);
        if (TextUtils.equals(coorType, COOR_TYPE_BDMKT)) {
            bdLocation = LocationClient.getBDLocationInCoorType(bdLocation, "bd09");
        } else if (TextUtils.equals(coorType, "bd09ll")) {
            bdLocation = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll");
        } else if (TextUtils.equals(coorType, COOR_TYPE_WGS84)) {
            bdLocation = LocationClient.getBDLocationInCoorType(bdLocation, GCJ02_TO_WGS84);
        }
        result.longitude = bdLocation.getLongitude();
        result.latitude = bdLocation.getLatitude();
        result.coorType = coorType;
        return result;
    }

    /**
     * From bd09ll the path always starts with bd09ll2gcj. The bd09 and wgs84 targets then take a
     * second step from gcj02.
     */
    public static LocationInfo convertBDLLCoorType(LocationInfo locationInfo, String coorType) {
        LocationInfo result = new LocationInfo(locationInfo);
        if (TextUtils.equals(coorType, "bd09ll")) {
            return result;
        }
        BDLocation bdLocation = createBDLocationFrom(locationInfo);
        if (TextUtils.equals(coorType, COOR_TYPE_BDMKT)) {
            bdLocation = LocationClient.getBDLocationInCoorType(LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj"), "bd09");
        } else if (TextUtils.equals(coorType, "gcj02")) {
            bdLocation = LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj");
        } else if (TextUtils.equals(coorType, COOR_TYPE_WGS84)) {
            bdLocation = LocationClient.getBDLocationInCoorType(LocationClient.getBDLocationInCoorType(bdLocation, "bd09ll2gcj"), GCJ02_TO_WGS84);
        }
        result.longitude = bdLocation.getLongitude();
        result.latitude = bdLocation.getLatitude();
        result.coorType = coorType;
        return result;
    }

    /**
     * Only longitude and latitude are carried over. The callers copy the rest of LocationInfo
     * themselves and overwrite just these two values.
     */
    public static BDLocation createBDLocationFrom(LocationInfo locationInfo) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.setLongitude(locationInfo.longitude);
        bdLocation.setLatitude(locationInfo.latitude);
        return bdLocation;
    }

    public static boolean isLocationPermissionGranted() {
        // Below Android 6.0 there are no runtime permissions, so the install-time grant counts.
        // From 6.0 on, only ACCESS_FINE_LOCATION is checked.
        return !DeviceUtil.OSInfo.hasMarshMallow() || AppRuntime.getAppContext().checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Either the GPS or the network provider being on counts as enabled. A missing LocationManager
     * counts as disabled.
     */
    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) AppRuntime.getAppContext().getSystemService("location");
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
    }

    /**
     * Types treated as a usable fix: cache, GPS, network, offline, and the numeric type 68. Used
     * for statistics and also to decide whether onReceiveLocation stores a result.
     */
    public static boolean isLocTypeSuccess(int locType) {
        return locType == BDLocation.TypeCacheLocation || locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation || locType == 68;
    }

    @Deprecated
    public void requestLocation(boolean useCache, boolean waitIfNeed) {
        if (DEBUG) {
            Log.d(TAG, "useCache: " + useCache + ", waitIfNeed: " + waitIfNeed);
        }
        if (!this.mInited && waitIfNeed) {
            long currentTimeMillis = System.currentTimeMillis();
            while (!this.mInited && System.currentTimeMillis() - currentTimeMillis <= MAX_WAIT_INIT_TIME) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        requestLocation(0L, useCache, false);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void requestLocation(boolean useCache, String coorType) {
        if (DEBUG) {
            Log.d(TAG, "requestLocation useCache: " + useCache + " coorType: " + coorType);
            Log.d(TAG, "requestLocation mInited: " + this.mInited);
            Log.d(TAG, "requestLocation mLocationClient != null: " + (this.mLocationClient != null));
            Log.d(TAG, "requestLocation mIsLocating: " + this.mIsLocating);
        }
        if (!this.mInited || this.mLocationClient == null || this.mIsLocating) {
            notifyError(4);
            return;
        }
        // The coordinate type is set before the query, so the SDK answer arrives in coorType.
        setDiffCoorType(coorType);
        requestLocation(0L, useCache, false);
    }

    /**
     * Central gate for every one-shot request; each early return either answers from stored data,
     * reports an error, or defers the query.
     */
    private void requestLocation(final long delay, final boolean useCache, final boolean withGps) {
        if (DEBUG) {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            new RuntimeException("Location").printStackTrace(printWriter);
            Closeables.closeSafely(printWriter);
            Log.d(TAG, "——> requestLocation: callback stack " + stringWriter.toString());
        }
        // With mock data, listeners get the mock fix converted to oldCoorType on the main looper,
        // and the SDK is not touched. Without a Handler or a mock fix, the real path continues.
        if (MockLocationManager.INSTANCE.useMockLocationData()) {
            final LocationInfo locationInfo = MockLocationManager.INSTANCE.getLocationInfo();
            if (this.mHandler != null && locationInfo != null) {
                this.mHandler.post(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (SearchBoxLocationManager.this.mLocListeners != null) {
                            int size = SearchBoxLocationManager.this.mLocListeners.size();
                            LocationListener[] locationListenerArr = new LocationListener[size];
                            SearchBoxLocationManager.this.mLocListeners.toArray(locationListenerArr);
                            for (int i = 0; i < size; i++) {
                                LocationListener locationListener = locationListenerArr[i];
                                if (locationListener != null) {
                                    locationListener.onReceiveLocation(SearchBoxLocationManager.convertLocationInfoCoorType(locationInfo, SearchBoxLocationManager.this.oldCoorType));
                                }
                            }
                        }
                    }
                });
                return;
            }
        }
        // Leaves any periodic scan before a one-shot query, keeping the current coordinate type.
        closeScanOnly();
        // On MIUI 12, requests made while the app is in the background are refused with error 4.
        if (isMiui12() && !BdBoxActivityManager.isForeground()) {
            notifyError(4);
            return;
        }
        // Before init this call produces no answer itself; it only schedules mInitRunnable, and
        // onInitSucess later posts mFirstRequestLocation.
        if (!this.mInited) {
            this.mHandler.postDelayed(this.mInitRunnable, this.mInitImmediately ? 0L : MAX_WAIT_INIT_TIME);
            return;
        }
        if (!this.mIsLocating) {
            // Cache hit: a fix no older than minLocationInterval is replayed. With the 900000 ms
            // default, a fix taken 10 minutes ago is reused and one taken 20 minutes ago is not.
            if (useCache) {
                LocationInfo cachedInfo = this.mLastLocationInfo;
                if (cachedInfo != null && System.currentTimeMillis() - cachedInfo.time <= minLocationInterval) {
                    notifyResult();
                    return;
                }
            }
            // Throttle: within 1000 ms of the last SDK call, a fix younger than 5000 ms is
            // replayed, otherwise error 2 is reported. Last call 600 ms ago with a fix 3 s old
            // gives the fix; the same call with a fix 7 s old gives error 2.
            if (System.currentTimeMillis() - this.mLastRequestTime <= MIN_REQUEST_LOCATION_INTERVAL) {
                LocationInfo lastInfo = this.mLastLocationInfo;
                if (lastInfo != null && System.currentTimeMillis() - this.mLastLocationInfo.time <= MAX_LOCATION_RECEIVE_INTERVAL) {
                    notifyResult();
                    return;
                } else {
                    notifyError(2);
                    return;
                }
            }
            if (DEBUG) {
                Log.d(TAG, "active requestLocation. current time: " + System.currentTimeMillis());
            }
            // On MIUI 12 after stopLocationClient, the client is restarted instead of queried, and
            // mIsLocating stays false.
            if (isMiui12() && this.mHasStoppedClient) {
                startLocationClient();
                return;
            }
            Runnable requestRunnable = new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    SearchBoxLocationManager.this.realRequestLocation(delay, withGps);
                }
            };
            // Set before the task is posted, so calls that arrive before realRequestLocation runs
            // see a query in flight.
            this.mIsLocating = true;
            ExecutorUtilsExt.postOnElastic(requestRunnable, "RequestLocation", 1);
        }
        if (this.mIsLocating) {
            if (DEBUG) {
                Log.d(TAG, "——> requestLocation: mLastRequestTime " + this.mLastRequestTime + "   " + (System.currentTimeMillis() - this.mLastRequestTime));
            }
            // The SDK never answered the last request; reset the state so new requests can go out.
            if (System.currentTimeMillis() - this.mLastRequestTime > SDK_LOCATION_TIMEOUT) {
                this.mIsLocating = false;
                if (DEBUG) {
                    Log.d(TAG, "onReceiveLocation not return, fixed this error.");
                    return;
                }
                return;
            }
            return;
        }
    }

    /**
     * Reapplies single-shot options with GPS off, in oldCoorType or in bd09 when none has been
     * set. Scan-close listeners are told, as non-manual, only if a scan was running.
     */
    private void closeScanOnly() {
        if (this.mLocationClient != null) {
            String coorType = this.oldCoorType;
            if (coorType != null) {
                if (DEBUG) {
                    Log.d(TAG, "closeScanOnly oldCoorType: " + this.oldCoorType);
                }
            } else {
                coorType = COOR_TYPE_BDMKT;
            }
            closeScan(coorType, false);
        }
    }

    /**
     * Double-checked locking: once the instance exists, the unlocked read avoids the class lock.
     * initImmediately matters only for the call that creates the singleton.
     */
    public static SearchBoxLocationManager getInstance(Context context, boolean initImmediately) {
        if (mLocationManager == null) {
            synchronized (SearchBoxLocationManager.class) {
                if (mLocationManager == null) {
                    mLocationManager = new SearchBoxLocationManager(context.getApplicationContext(), false, null, initImmediately);
                }
            }
        }
        return mLocationManager;
    }

    @Deprecated
    public LocationInfo getLocationInfo(boolean ignorePrivacySwitch) {
        return getLocationInfo(ignorePrivacySwitch, COOR_TYPE_BDMKT);
    }

    @Deprecated
    public LocationInfo getLocationInfo(boolean ignorePrivacySwitch, String coorType) {
        if (MockLocationManager.INSTANCE.useMockLocationData()) {
            LocationInfo locationInfo = MockLocationManager.INSTANCE.getLocationInfo();
            if (locationInfo != null) {
                return convertLocationInfoCoorType(locationInfo, coorType);
            }
        }
        if (ignorePrivacySwitch || LocationRuntime.getLocationContext().getPrivacySwitch()) {
            LocationInfo lastInfo = this.mLastLocationInfo;
            if (lastInfo != null) {
                return convertLocationInfoCoorType(lastInfo, coorType);
            }
            return null;
        }
        return null;
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public LocationInfo getLocationInfo(String coorType) {
        return getLocationInfo(false, coorType);
    }

    /**
     * Reports each SDK answer to LocationRuntime's ubcStatistic as success or failed, together
     * with convertLocTypeToUBCValue's code. A null answer is not reported.
     */
    private void doRequestResultStatistic(BDLocation bdLocation) {
        if (bdLocation == null) {
            return;
        }
        LocationRuntime.getLocationContext().ubcStatistic(isLocTypeSuccess(bdLocation.getLocType()) ? "success" : "failed", convertLocTypeToUBCValue(bdLocation.getLocType()));
    }

    /**
     * Returns the client to single-shot options with GPS off in coorType. Listeners are told only
     * if a scan was on, with isManual passed through.
     */
    private void closeScan(String coorType, boolean isManual) {
        if (this.mLocationClient != null) {
            getLocOptionAndSet(false, coorType, -1);
            if (this.mIsScanning) {
                this.mIsScanning = false;
                notifyScanClose(isManual);
            }
        }
    }

    @Deprecated
    public void closeScan(boolean isManual) {
        closeScan(COOR_TYPE_BDMKT, isManual);
    }

    /**
     * Builds a fresh option each time, so every setting not passed in is reset. The scan span is
     * set only above 1000 ms, matching the openScan check; otherwise the SDK default applies. Full
     * address, altitude, POI list and location description are requested, and device direction is
     * not.
     */
    private LocationClientOption getLocOption(boolean withGps, String coorType, int scanSpan) {
        LocationClientOption locationClientOption = new LocationClientOption();
        locationClientOption.setOpenGps(withGps);
        locationClientOption.setAddrType("all");
        locationClientOption.setCoorType(coorType);
        if (scanSpan > 1000) {
            locationClientOption.setScanSpan(scanSpan);
        }
        locationClientOption.setIsNeedAltitude(true);
        locationClientOption.setNeedDeviceDirect(false);
        locationClientOption.SetIgnoreCacheException(true);
        locationClientOption.setIsNeedLocationPoiList(true);
        locationClientOption.setIsNeedLocationDescribe(true);
        return locationClientOption;
    }

    /**
     * Copies the listener list under the lock, then calls each onClose on the main looper 200 ms
     * later. A listener removed during that wait is still called once.
     */
    private void notifyScanClose(final boolean isManual) {
        if (this.mHandler == null) {
            return;
        }
        LocationScanCloseListener[] listenerSnapshot = null;
        synchronized (this) {
            listenerSnapshot = new LocationScanCloseListener[this.mLocationScanCloseListeners.size()];
            this.mLocationScanCloseListeners.toArray(listenerSnapshot);
        }
        final LocationScanCloseListener[] listeners = listenerSnapshot;
        this.mHandler.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                for (LocationScanCloseListener locationScanCloseListener : listeners) {
                    locationScanCloseListener.onClose(isManual);
                }
            }
        }, 200L);
    }

    /**
     * The only path by which options reach the client. oldCoorType changes only when a client
     * exists, so before init it keeps its previous value.
     */
    private void getLocOptionAndSet(boolean withGps, String coorType, int scanSpan) {
        if (this.mLocationClient != null) {
            LocationClientOption locOption = getLocOption(withGps, coorType, scanSpan);
            this.oldCoorType = coorType;
            this.mLocationClient.setLocOption(locOption);
        }
    }

    /**
     * Resets to bd09 single-shot options with GPS off. notifyResult and notifyError call it
     * outside a scan, so a coordinate type or GPS setting chosen for a query lasts only until its
     * answer is delivered.
     */
    private void closeGPS() {
        if (DEBUG) {
            Log.d(TAG, "closeGPS");
        }
        if (this.mLocationClient != null) {
            getLocOptionAndSet(false, COOR_TYPE_BDMKT, -1);
            if (this.mIsScanning) {
                this.mIsScanning = false;
                notifyScanClose(false);
            }
        }
    }

    /**
     * Delivers onError(errCode) to a snapshot of the listeners on the main looper. Codes used in
     * this class: 1 for a failed or null SDK answer, 2 for a throttled request with no recent fix,
     * 4 for a refused or rejected request, and 5 for TypeCriteriaException.
     */
    private void notifyError(final int errCode) {
        if (!this.mIsScanning) {
            closeGPS();
        }
        if (this.mHandler == null) {
            return;
        }
        this.mHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SearchBoxLocationManager.this.mLocListeners != null) {
                    int size = SearchBoxLocationManager.this.mLocListeners.size();
                    LocationListener[] locationListenerArr = new LocationListener[size];
                    SearchBoxLocationManager.this.mLocListeners.toArray(locationListenerArr);
                    for (int i = 0; i < size; i++) {
                        LocationListener locationListener = locationListenerArr[i];
                        if (locationListener != null) {
                            locationListener.onError(errCode);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the stored mLastLocationInfo object itself, not a converted copy, so listeners see it
     * in the type it was fetched in. The field is read when the runnable runs, not when it is
     * posted.
     */
    private void notifyResult() {
        if (!this.mIsScanning) {
            closeGPS();
        }
        if (this.mHandler == null) {
            return;
        }
        this.mHandler.post(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                if (SearchBoxLocationManager.this.mLocListeners != null) {
                    int size = SearchBoxLocationManager.this.mLocListeners.size();
                    LocationListener[] locationListenerArr = new LocationListener[size];
                    SearchBoxLocationManager.this.mLocListeners.toArray(locationListenerArr);
                    for (int i = 0; i < size; i++) {
                        LocationListener locationListener = locationListenerArr[i];
                        if (locationListener != null) {
                            locationListener.onReceiveLocation(SearchBoxLocationManager.this.mLastLocationInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * Turns GPS on with bd09 single-shot options. Any scan in progress ends, and its listeners are
     * told, as non-manual.
     */
    private void openGps() {
        if (this.mLocationClient != null) {
            getLocOptionAndSet(true, COOR_TYPE_BDMKT, -1);
            if (this.mIsScanning) {
                this.mIsScanning = false;
                notifyScanClose(false);
            }
        }
    }

    /**
     * Opens the system location-source settings screen from the given context.
     */
    public static void launchLocatoinServiceSettings(Context context) {
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }

    /**
     * Does nothing below Android 6.0, where permissions are granted at install, and nothing for a
     * null or finishing activity. The answer arrives in the activity's onRequestPermissionsResult
     * under requestCode.
     */
    public static void requestLocationPermission(Activity activity, int requestCode) {
        if (!DeviceUtil.OSInfo.hasMarshMallow()) {
            return;
        }
        if (activity != null && !activity.isFinishing()) {
            activity.requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, requestCode);
        }
    }

    /**
     * For TypeCriteriaException the code gets a one-digit prefix giving the cause: 3 when
     * permission is missing and location is off, 1 when only permission is missing, 2 when only
     * location is off. A denied permission with providers on gives "1" followed by the decimal
     * locType. Other types give the plain number.
     */
    public static String convertLocTypeToUBCValue(int locType) {
        if (locType == BDLocation.TypeCriteriaException) {
            if (!isLocationPermissionGranted() && !isLocationEnabled()) {
                return LOCATION_AND_PERMISSION_DISABLE + String.valueOf(locType);
            } else if (!isLocationPermissionGranted()) {
                return PERMISSION_DENY + String.valueOf(locType);
            } else if (!isLocationEnabled()) {
                return LOCATION_DISABLE + String.valueOf(locType);
            } else {
                return String.valueOf(locType);
            }
        }
        return String.valueOf(locType);
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void stopLocationClient() {
        if (isMiui12()) {
            LocationClient locationClient = this.mLocationClient;
            if (locationClient != null && locationClient.isStarted()) {
                this.mLocationClient.stop();
            }
            this.mHasStoppedClient = true;
        }
    }

    @Override // com.baidu.searchbox.location.BoxLocationManager
    public void startLocationClient() {
        if (isMiui12()) {
            LocationClient locationClient = this.mLocationClient;
            if (locationClient != null && !locationClient.isStarted()) {
                this.mLocationClient.start();
            }
        }
    }

    /**
     * The property is read once and kept once it is non-null. Only the exact value V12 matches.
     */
    private boolean isMiui12() {
        if (this.mRomVersion == null) {
            this.mRomVersion = RomUtils.getProp("ro.miui.ui.version.name");
        }
        if (DEBUG) {
            Log.d(TAG, "isMiui12 = " + TextUtils.equals(this.mRomVersion, "V12"));
        }
        return TextUtils.equals(this.mRomVersion, "V12");
    }

    /**
     * Receives every SDK answer on behalf of the manager. canRelocation allows one automatic
     * retry: it is cleared when a retry is issued and set again only by a successful fix.
     */
    public class BaiduLocationListener implements BDLocationListener, NoProGuard {
        public boolean canRelocation = true;

        public BaiduLocationListener() {
        }

        @Override // com.baidu.location.BDLocationListener
        public void onReceiveLocation(BDLocation bdLocation) {
            // These two flags are cleared first, so every outcome, a null answer included, lets
            // new requests go out.
            SearchBoxLocationManager.this.mIsLocating = false;
            SearchBoxLocationManager.this.mHasStoppedClient = false;
            if (SearchBoxLocationManager.DEBUG) {
                Log.d(SearchBoxLocationManager.TAG, "location spend time: " + (System.currentTimeMillis() - SearchBoxLocationManager.this.mLastRequestTime));
            }
            if (bdLocation == null) {
                if (SearchBoxLocationManager.DEBUG) {
                    Log.d(SearchBoxLocationManager.TAG, "BaiduLocationListener return null");
                }
                SearchBoxLocationManager.this.notifyError(1);
                return;
            }
            int locType = bdLocation.getLocType();
            SearchBoxLocationManager.this.doRequestResultStatistic(bdLocation);
            SearchBoxLocationManager.this.mLastLocationFlag = false;
            if (SearchBoxLocationManager.isLocTypeSuccess(locType)) {
                SearchBoxLocationManager.this.mLastLocationFlag = true;
                LocationInfo locationInfo = new LocationInfo(bdLocation);
                // Outside a scan, a fix with both coordinates below 0.0001 is treated as unusable:
                // the stored fix is cleared and one retry is made. For example, (0.0, 0.0) is
                // retried and (116.4, 0.0) is kept.
                if (!SearchBoxLocationManager.this.mIsScanning && locationInfo.longitude < 1.0E-4d && locationInfo.latitude < 1.0E-4d) {
                    SearchBoxLocationManager.this.mLastLocationInfo = null;
                    reLocationRequest();
                    return;
                }
                SearchBoxLocationManager.this.mLastLocationInfo = locationInfo;
                if (SearchBoxLocationManager.DEBUG) {
                    Log.d(SearchBoxLocationManager.TAG, "BaiduLocationListener, BaiduLocationListener, address: " + SearchBoxLocationManager.this.mLastLocationInfo.addressStr + ", longitude: " + SearchBoxLocationManager.this.mLastLocationInfo.longitude + ", latitude: " + SearchBoxLocationManager.this.mLastLocationInfo.latitude);
                    Log.d(SearchBoxLocationManager.TAG, "locationInfo: " + locationInfo.toString());
                }
                SearchBoxLocationManager.this.notifyResult();
                this.canRelocation = true;
            } else if (locType == BDLocation.TypeNetWorkException) {
                if (!SearchBoxLocationManager.this.mIsScanning) {
                    if (!this.canRelocation) {
                        SearchBoxLocationManager.this.notifyError(1);
                    }
                    if (NetWorkUtils.isNetworkConnected()) {
                        reLocationRequest();
                        return;
                    }
                    return;
                }
                SearchBoxLocationManager.this.notifyError(1);
            } else if (locType == BDLocation.TypeServerError) {
                if (SearchBoxLocationManager.DEBUG) {
                    Log.e(SearchBoxLocationManager.TAG, "server location error. error code:" + locType);
                }
                SearchBoxLocationManager.this.notifyError(1);
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (SearchBoxLocationManager.DEBUG) {
                    Log.e(SearchBoxLocationManager.TAG, "no permission error. error code:" + locType);
                }
                SearchBoxLocationManager.this.notifyError(5);
            } else if (SearchBoxLocationManager.DEBUG) {
                Log.e(SearchBoxLocationManager.TAG, "location fail. error code: " + locType);
                SearchBoxLocationManager.this.notifyError(1);
            } else {
                SearchBoxLocationManager.this.notifyError(1);
            }
        }

        /**
         * Re-enters the request gate with a 1000 ms delay and useCache set, so a fresh enough
         * stored fix may answer instead of the SDK.
         */
        private void reLocationRequest() {
            if (this.canRelocation) {
                this.canRelocation = false;
                SearchBoxLocationManager.this.requestLocation(1000L, true, false);
            }
        }

        /**
         * Marks the SDK ready, which opens the init gate in requestLocation, then posts
         * mFirstRequestLocation on the main looper.
         */
        public void onInitSucess() {
            if (SearchBoxLocationManager.DEBUG) {
                Log.d(SearchBoxLocationManager.TAG, "——> onInitSucess: ");
            }
            SearchBoxLocationManager.this.mInited = true;
            SearchBoxLocationManager.this.mHandler.post(SearchBoxLocationManager.this.mFirstRequestLocation);
        }
    }
}
