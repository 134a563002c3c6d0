// Stand-in for the passport SDK's address pages (com.baidu.pass.ecommerce.callback): receives a location.
package com.baidu.pass.ecommerce.callback;

public interface GetLocationCallback {
    void onGetLocation(double latitude, double longitude);
}
