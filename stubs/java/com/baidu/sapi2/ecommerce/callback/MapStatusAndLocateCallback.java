// Stand-in for the passport sign-in SDK (com.baidu.sapi2.ecommerce.callback): a callback the caller hands to the sign-in stand-in.
package com.baidu.sapi2.ecommerce.callback;

import com.baidu.pass.ecommerce.callback.GetLocationCallback;

public interface MapStatusAndLocateCallback {
    boolean isMapInitSuccess();

    void requestLocation(GetLocationCallback callback);
}
