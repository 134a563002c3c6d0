package com.baidu.searchbox.location;

/**
 * Receives the result of a location request: a position, or an error code (1 failed, 2 requested
 * too often, 4 the request could not start, 5 no permission). Continuous location delivers through
 * onLocationChanged and onLocationError, which hand on to the same two methods.
 */
public interface LocationListener {
    void onReceiveLocation(LocationInfo locationInfo);

    void onError(int errCode);

    default void onLocationChanged(LocationInfo locationInfo) {
        onReceiveLocation(locationInfo);
    }

    default void onLocationError(int errCode) {
        onError(errCode);
    }
}
