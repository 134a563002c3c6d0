/*
 * Lets the address page ask whether the map SDK is ready and request one location fix.
 * requestLocation builds a listener, stores it in the account manager's mLocationListener,
 * registers it with the location service and then starts the request. The listener removes itself
 * on its first answer.
 */
package com.baidu.android.app.account;

import com.baidu.pass.ecommerce.callback.GetLocationCallback;
import com.baidu.pyramid.runtime.service.ServiceManager;
import com.baidu.sapi2.ecommerce.callback.MapStatusAndLocateCallback;
import com.baidu.searchbox.location.BoxLocationManager;

public class BoxSapiAccountManager$29 implements MapStatusAndLocateCallback {

    public final BoxSapiAccountManager accountManager;

    public BoxSapiAccountManager$29(BoxSapiAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public boolean isMapInitSuccess() {
        return ILoginContext.Impl.get().checkBdMapInited();
    }

    @Override
    public void requestLocation(GetLocationCallback getLocationCallback) {
        // With a null callback nothing is registered or requested, since no one would receive the
        // result.
        if (getLocationCallback != null) {
            BoxLocationManager boxLocationManager = (BoxLocationManager) ServiceManager.getService(BoxLocationManager.SERVICE_REFERENCE);
            this.accountManager.mLocationListener = new BoxSapiAccountManager$29$1(this, boxLocationManager, getLocationCallback);
            // The listener is registered before the request starts, so the first result cannot
            // arrive while no listener is attached.
            boxLocationManager.addLocationListener(this.accountManager.mLocationListener);
            boxLocationManager.requestLocation(false);
        }
    }
}
