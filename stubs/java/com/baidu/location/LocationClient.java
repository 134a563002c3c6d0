/*
 * Stand-in for the location SDK's LocationClient. No positioning service runs here: the client
 * reports the position last handed to setDevicePosition (by a caller or a test), converted to the
 * coordinate type of its options, with the loc type it was given (TypeNetWorkLocation, 161, when it
 * has none; a failure type makes the fix a failure). Without location permission it reports
 * TypeCriteriaException (62), without a position TypeServerError (167). Fixes reach the listeners on the main thread:
 * one when the client starts, one per requestLocation, and one every scan span while started with a
 * span of 1000 ms or more.
 */
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
    private static volatile BDLocation sDevicePosition;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<BDLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            deliver();
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Sets where this device is (in the fix's own coordinate type); null means no fix can be had. */
    public static void setDevicePosition(BDLocation position) {
        sDevicePosition = position == null ? null : new BDLocation(position);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        mHandler.post(mScan);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mScan);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** 0 when a fix is on its way, 1 when the client is not started. */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver();
            }
        });
        return 0;
    }

    private void deliver() {
        BDLocation result = currentFix();
        for (BDLocationListener listener : mListeners) {
            listener.onReceiveLocation(result);
        }
    }

    private BDLocation currentFix() {
        BDLocation result;
        BDLocation position = sDevicePosition;
        if (!hasPermission()) {
            result = new BDLocation();
            result.setLocType(BDLocation.TypeCriteriaException);
        } else if (position == null) {
            result = new BDLocation();
            result.setLocType(BDLocation.TypeServerError);
        } else {
            result = CoordinateConverter.convert(position, mOption.coorType);
            if (result.getLocType() == 0) {
                result.setLocType(BDLocation.TypeNetWorkLocation);
            }
        }
        result.setCoorType(mOption.coorType);
        return result;
    }

    private boolean hasPermission() {
        return mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || mContext.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Converts a fix: "bd092gcj" and "bd09ll2gcj" read it as Baidu Mercator or Baidu lat/lng and
     * give GCJ-02; "gcj2wgs", "bd09" and "bd09ll" read it as GCJ-02 and give WGS-84, Baidu Mercator
     * or Baidu lat/lng.
     */
    public static BDLocation getBDLocationInCoorType(BDLocation location, String type) {
        BDLocation in = new BDLocation(location);
        if ("bd092gcj".equals(type)) {
            in.setCoorType("bd09");
            return CoordinateConverter.convert(in, "gcj02");
        } else if ("bd09ll2gcj".equals(type)) {
            in.setCoorType("bd09ll");
            return CoordinateConverter.convert(in, "gcj02");
        }
        in.setCoorType("gcj02");
        return CoordinateConverter.convert(in, "gcj2wgs".equals(type) ? "wgs84" : type);
    }
}
