/*
 * Fans one shared Baidu LocationClient out to many LocationListener callers for continuous
 * positioning. start registers a listener under a generated id in a map guarded by mapLock,
 * creating the map, handler and client lazily on first use. stop, pause and resume change that
 * map, and then tryStart or tryStop decide whether the client should run, which is while at least
 * one entry still wants callbacks. The SDK reports each fix to BDSpanLocationListener, which turns
 * it into a LocationInfo or an error code. notifySuccess or notifyError then post delivery to the
 * main looper for every entry not paused.
 */
package com.baidu.searchbox.location;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.searchbox.NoProGuard;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 连续定位功能管理类
 */
public class ContinuousLocationManager implements NoProGuard {

    /**
     * Read without a lock in getInstance; volatile lets the second null check see an instance
     * published by another thread.
     */
    public static volatile ContinuousLocationManager mInstance;

    /**
     * Scan interval passed to setScanSpan when the shared client option is built.
     */
    public static final int MIN_SPAN_LOCATION_INTERVAL = 1000;

    public LocationClient mLocationClient;
    public LocationClientOption mLocationOption;
    public Handler mHandler;
    public BDSpanLocationListener mLocationListener;

    /**
     * mapLock guards mLocListenerMap, and clientLock guards creating, starting and stopping
     * mLocationClient; both exist from construction because everything else is created lazily.
     */
    public Object mapLock;
    public Object clientLock;

    /**
     * Maps a registration id to its entry; stays null until the first non-null start, so stop,
     * pause and resume do nothing before then.
     */
    public Map<String, ContinuousLocObject> mLocListenerMap;

    public static boolean DEBUG = AppConfig.isDebug();
    public static String TAG = ContinuousLocationManager.class.getSimpleName();

    public static ContinuousLocationManager getInstance() {

        if (mInstance == null) {
            synchronized (ContinuousLocationManager.class) {
                if (mInstance == null) {
                    mInstance = new ContinuousLocationManager();
                }
            }
        }
        return mInstance;
    }

    private ContinuousLocationManager() {
        mapLock = new Object();
        clientLock = new Object();
    }

    /**
     * Called under mapLock from start only; the handler is bound to the main looper, so every
     * listener callback runs on the UI thread.
     */
    private void init() {
        mLocationListener = new BDSpanLocationListener();
        mLocListenerMap = new HashMap<>();
        mHandler = new Handler(AppRuntime.getAppContext().getMainLooper());
    }


    /**
     * The option is built once and reused, so any later client gets the same settings: altitude,
     * POI list and location description included, GPS on, GCJ-02 coordinates.
     */
    private void initClient() {
        if (mLocationOption == null) {
            mLocationOption = new LocationClientOption();
            mLocationOption.setIsNeedAltitude(true);
            mLocationOption.SetIgnoreCacheException(true);
            mLocationOption.setIsNeedLocationPoiList(true);
            mLocationOption.setIsNeedLocationDescribe(true);
            mLocationOption.setScanSpan(MIN_SPAN_LOCATION_INTERVAL);
            mLocationOption.setCoorType("gcj02");
            mLocationOption.setOpenGps(true);
        }

        synchronized (clientLock) {
            mLocationClient = new LocationClient(AppRuntime.getAppContext());
            mLocationClient.setLocOption(mLocationOption);
        }

        mLocationClient.registerLocationListener(mLocationListener);

        if (DEBUG) {
            Log.d(TAG, "init location client and options");
        }
    }

    /**
     * 开启一个连续定位请求
     *
     * @param locationListener 定位回调接口
     * @return 定位id
     */
    public String start(LocationListener locationListener) {

        // A null listener gets no registration and null instead of an id.
        if (locationListener == null) {
            return null;
        }

        synchronized (mapLock) {
            if (mLocListenerMap == null) {
                init();
            }
        }

        String id = "";
        synchronized (mapLock) {
            // Registering an equal listener again returns its existing id and keeps its current
            // needCallback flag, so a paused listener stays paused after a second start.
            for (ContinuousLocObject locObject : mLocListenerMap.values()) {
                if (locObject != null && locationListener.equals(locObject.getLocationListener())) {
                    id = locObject.getId();
                    break;
                }
            }
            // New entries start with needCallback true, so the following tryStart will run the
            // client.
            if (TextUtils.isEmpty(id)) {
                id = getIdentifier();
                ContinuousLocObject locObject = new ContinuousLocObject(id, locationListener, true);
                mLocListenerMap.put(id, locObject);
            }
        }

        synchronized (clientLock) {
            if (mLocationClient == null) {
                initClient();
            }
        }

        // Runs on every start, including a repeated one, and starts the client only if some entry
        // still wants callbacks.
        tryStart();

        return id;
    }

    /**
     * The millisecond clock followed by a random non-negative int, for example clock 1000 and
     * random 42 give "100042"; the result is not checked against existing keys.
     */
    private String getIdentifier() {
        return System.currentTimeMillis() + "" + new Random().nextInt(Integer.MAX_VALUE);
    }

    /**
     * 停止连续定位
     *
     * @param id 定位id
     */
    public void stop(String id) {

        // stop, pause and resume all return silently for an empty or unknown id and before the
        // first start.
        if (mLocListenerMap == null || mLocationClient == null || TextUtils.isEmpty(id)) {
            return;
        }

        synchronized (mapLock) {
            if (!mLocListenerMap.containsKey(id)) {
                return;
            }
            mLocListenerMap.remove(id);
        }

        // Removing the last active entry lets tryStop stop the shared client; otherwise the client
        // keeps running for the others.
        tryStop();
    }

    /**
     * 不结束连续定位，但是不会调用相应回调
     *
     * @param id 定位id
     */
    public void pause(String id) {

        if (mLocListenerMap == null || mLocationClient == null || TextUtils.isEmpty(id)) {
            return;
        }

        synchronized (mapLock) {
            if (!mLocListenerMap.containsKey(id)) {
                return;
            }
            // The entry stays in the map under its id so resume can reactivate it; tryStop then
            // stops the client only if every remaining entry is paused.
            mLocListenerMap.get(id).setNeedCallback(false);
        }

        tryStop();
    }

    /**
     * 不结束连续定位，继续调用相应回调
     *
     * @param id 定位id
     */
    public void resume(String id) {

        if (mLocListenerMap == null || mLocationClient == null || TextUtils.isEmpty(id)) {
            return;
        }

        synchronized (mapLock) {
            if (!mLocListenerMap.containsKey(id)){
                return;
            }
            mLocListenerMap.get(id).setNeedCallback(true);
        }

        // Starts the client again if this entry was the only reason it had been stopped.
        tryStart();
    }

    /**
     * True as soon as one entry has needCallback set; false for a null or empty map.
     */
    private boolean needReturnLoc() {

        if (mLocListenerMap != null) {
            synchronized (mapLock) {
                for (ContinuousLocObject locObject : mLocListenerMap.values()) {
                    if (locObject != null && locObject.getNeedCallback()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void tryStart() {
        if (needReturnLoc()) { // need return
            synchronized (clientLock) {
                mLocationClient.start();
                if (DEBUG) {
                    Log.d(TAG, "location client start");
                }
            }
        }
    }

    /**
     * Stops the shared client only when no entry wants callbacks, for example after the last
     * active id is stopped or paused.
     */
    private void tryStop() {
        if (!needReturnLoc()) { // no need return
            synchronized (clientLock) {
                mLocationClient.stop();
                if (DEBUG) {
                    Log.d(TAG, "location client stop");
                }
            }
        }
    }

    private void notifySuccess(final LocationInfo locationInfo) {

        // Delivery is posted to the main-looper handler, so the map and each needCallback flag are
        // read when the runnable runs, not when the fix arrived.
        mHandler.post(new Runnable() {
            @Override
            public void run() {

                if (mLocListenerMap != null) {
                    List<ContinuousLocObject> locObjects;
                    synchronized (mapLock) {
                        // Listeners are called on a copy taken under mapLock, so a callback that
                        // calls stop, pause or start changes the map without disturbing this loop
                        // and without the lock being held.
                        locObjects = new ArrayList<>(mLocListenerMap.values());
                    }
                    for (ContinuousLocObject locObject : locObjects) {
                        if (locObject != null && locObject.getNeedCallback()) {
                            LocationListener locationListener = locObject.getLocationListener();
                            if (locationListener != null) {
                                locationListener.onLocationChanged(locationInfo);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Same delivery path as notifySuccess, calling onLocationError with the code instead.
     */
    private void notifyError(final int error) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLocListenerMap != null) {
                    List<ContinuousLocObject> locObjects;
                    synchronized (mapLock) {
                        locObjects = new ArrayList<>(mLocListenerMap.values());
                    }
                    for (ContinuousLocObject locObject : locObjects) {
                        if (locObject != null && locObject.getNeedCallback()) {
                            LocationListener locationListener = locObject.getLocationListener();
                            if (locationListener != null) {
                                locationListener.onLocationError(error);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Registered on the client built by initClient; converts each SDK result into a LocationInfo
     * or one of two error codes.
     */
    public class BDSpanLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // A null result reaches listeners as error 1, the same code as an ordinary failed loc
            // type.
            if (bdLocation == null) {
                if (DEBUG) {
                    Log.d(TAG, "BDSpanLocationListener return null");
                }
                notifyError(1);
                return;
            }

            if (DEBUG) {
                Log.d(TAG, "onReceiveLocation");
            }

            // Success is decided by SearchBoxLocationManager.isLocTypeSuccess; a failure whose
            // type equals TypeCriteriaException becomes error 5, and every other failure becomes
            // error 1.
            int resultCode = bdLocation.getLocType();
            boolean isLocTypeSuccess = SearchBoxLocationManager.isLocTypeSuccess(resultCode);
            if (isLocTypeSuccess) {
                LocationInfo result = new LocationInfo(bdLocation);
                notifySuccess(result);
                if (DEBUG) {
                    Log.d(TAG, "location success. location info: " + result.toString());
                }
            } else {
                if (resultCode == BDLocation.TypeCriteriaException) { // no permission
                    if (DEBUG) {
                        Log.e(TAG, "no permission error. error code:" + resultCode);
                    }
                    notifyError(5);
                } else {
                    if (DEBUG) {
                        Log.e(TAG, "location fail. error code: " + resultCode);
                    }
                    notifyError(1);
                }
            }

        }

        /**
         * Asks the client for a location and logs the returned value; result stays -1 when no
         * client exists yet.
         */
        public void onInitSucess() {
            int result = -1;
            if (mLocationClient != null) {
                result = mLocationClient.requestLocation();
            }

            if (DEBUG) {
                Log.d(TAG, "onInitSuccess , result : " + result);
            }
        }
    }


    /**
     * Mutable per-registration record; needCallback is flipped by pause and resume and read by
     * needReturnLoc and both notify loops.
     */
    class ContinuousLocObject {

        public String id;
        public LocationListener locationListener;
        public boolean needCallback;

        public ContinuousLocObject(String id, LocationListener locationListener, boolean needCallback) {
            this.id = id;
            this.locationListener = locationListener;
            this.needCallback = needCallback;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public LocationListener getLocationListener() {
            return locationListener;
        }

        public void setLocationListener(LocationListener locationListener) {
            this.locationListener = locationListener;
        }

        public boolean getNeedCallback() {
            return needCallback;
        }

        public void setNeedCallback(boolean callback) {
            needCallback = callback;
        }
    }
}
