/*
 * Turns one fix from the location service into a latitude/longitude answer for the address page,
 * converting the coordinates to GCJ-02 first. Both outcomes detach the listener and clear the
 * account manager's mLocationListener if it still points here, then answer the callback exactly
 * once.
 */
package com.baidu.android.app.account;

import com.baidu.android.app.account.utils.LogUtils;
import com.baidu.pass.ecommerce.callback.GetLocationCallback;
import com.baidu.searchbox.location.BoxLocationManager;
import com.baidu.searchbox.location.LocationInfo;
import com.baidu.searchbox.location.LocationListener;
import com.baidu.searchbox.location.util.LocationUtils;

// One-shot listener: unregisters itself after the first location result or error.
public class BoxSapiAccountManager$29$1 implements LocationListener {

    public final BoxSapiAccountManager$29 mapCallback;
    public final BoxLocationManager boxLocationManager;
    public final GetLocationCallback callback;

    public BoxSapiAccountManager$29$1(BoxSapiAccountManager$29 mapCallback, BoxLocationManager boxLocationManager, GetLocationCallback getLocationCallback) {
        this.mapCallback = mapCallback;
        this.boxLocationManager = boxLocationManager;
        this.callback = getLocationCallback;
    }

    @Override
    public void onReceiveLocation(LocationInfo locationInfo) {
        // The conversion runs before logging and reporting, so callers get GCJ-02 values rather
        // than whatever coordinate type the service produced.
        locationInfo = LocationUtils.transformLocationInfoCoorType(locationInfo, "gcj02");
        LogUtils.d("address", "onReceiveLocation=" + locationInfo.longitude);
        this.boxLocationManager.delLocationListener(this);
        // The identity check stops this older listener from clearing a newer one that a later
        // requestLocation call has stored.
        if (this.mapCallback.accountManager.mLocationListener == this) {
            this.mapCallback.accountManager.mLocationListener = null;
        }
        this.callback.onGetLocation(locationInfo.latitude, locationInfo.longitude);
    }

    @Override
    public void onError(int i) {
        this.boxLocationManager.delLocationListener(this);
        if (this.mapCallback.accountManager.mLocationListener == this) {
            this.mapCallback.accountManager.mLocationListener = null;
        }
        LogUtils.d("address", "onError errCode=" + i);
        // An error still answers the callback so the waiting page gets a reply. Here (0, 0) stands
        // for "no location", and the error code is only logged.
        this.callback.onGetLocation(0.0d, 0.0d);
    }
}
