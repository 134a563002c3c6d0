/*
 * Stand-in for the location SDK's listener: receives each fix (or failure, as a BDLocation whose
 * loc type is not a success type) on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
