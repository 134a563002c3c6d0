/*
 * Reads the sticky battery broadcast to answer whether the device is charging or below 15 percent,
 * and can register a receiver for power-connected and battery-okay broadcasts that only logs the
 * action it gets. One instance is created lazily by getInstance(Context), and getIntance() returns
 * it without creating one, so it gives null until getInstance(Context) has run. mReceiver records
 * whether that receiver is registered, which setLowBatteryEnbale uses between calls.
 */
package com.baidu.abtest.transmite.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.baidu.abtest.common.LogUtils;

public class BatteryStatusManager {
    public static final String TAG = "BatteryStatusManager";
    /**
     * Threshold in percent; isLowBattery reports low only when the computed percentage is strictly
     * below it.
     */
    public static final float LOW_BATTERY = 15.0f;
    public Context mContext;
    public BatteryStatusReceiver mReceiver;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object
     * to other threads.
     */
    public static volatile BatteryStatusManager mInstance;

    private BatteryStatusManager(Context context) {
        mContext = context;
    }


    private class BatteryStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.d(TAG, " action: " + intent.getAction());
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both passed the outer check from creating two instances. The context passed on later
     * calls is ignored.
     */
    public static BatteryStatusManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (BatteryStatusManager.class) {
                if (mInstance == null) {
                    mInstance = new BatteryStatusManager(context);
                }
            }
        }
        return mInstance;
    }

    public static BatteryStatusManager getIntance() {
        return mInstance;
    }

    public boolean isCharging() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver registers nothing and just returns the last sticky battery broadcast, or
        // null if there is none.
        Intent intent = mContext.registerReceiver(null, filter);
        // Treated as charging when the battery state is unavailable
        boolean isCharging = true;

        if (null != intent) {
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            // Both CHARGING and FULL count as charging; any other status, including the -1 default
            // for a missing extra, counts as not charging.
            isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
            LogUtils.d(TAG, " phone is charging: " + isCharging + " battery status: " + status);
        } else {
            LogUtils.d(TAG, " get battery status null ");
        }

        return isCharging;
    }

    public boolean isLowBattery() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent intent = mContext.registerReceiver(null, filter);
        // Unknown battery state is reported as not low.
        boolean isLow = false;

        if (null != intent) {
            //电池电量绝对值
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            //最大电量，有些手机是100，有些是50，还有是1024
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Multiplying before the float division keeps the fraction: level 7 with scale 50
            // gives 700/50 = 14.0, which is low; level 40 with scale 50 gives 80.0. If both extras
            // are missing, -100/-1.0 gives 100.0, so not low.
            float batteryPct = (level * 100) / (float)scale;
            isLow = batteryPct < LOW_BATTERY;
            LogUtils.d(TAG, " battery level: " + level + " scale: " + scale +" isLow: " + isLow);
        } else {
            LogUtils.d(TAG, "get battery status null ");
        }
        return isLow;
    }

    /**
     * Passing false registers the receiver and passing true unregisters it. The null checks make
     * repeated calls with the same value do nothing, and unregistering only an existing receiver
     * avoids the IllegalArgumentException that unregisterReceiver throws for an unregistered one.
     */
    public void setLowBatteryEnbale(boolean enable) {
        if (!enable) {
            if (null == mReceiver) {
                mReceiver = new BatteryStatusReceiver();
                IntentFilter filter = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
                filter.addAction(Intent.ACTION_BATTERY_OKAY);
                mContext.registerReceiver(mReceiver, filter);
            }
        } else {
            if (null != mReceiver) {
                mContext.unregisterReceiver(mReceiver);
                // Clearing the field lets a later false call register a new receiver.
                mReceiver = null;
            }
        }
    }
}
