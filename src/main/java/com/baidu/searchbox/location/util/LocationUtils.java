package com.baidu.searchbox.location.util;

import com.baidu.searchbox.location.LocationInfo;
import com.baidu.searchbox.location.SearchBoxLocationManager;

/** Location helpers for callers outside the module. */
public final class LocationUtils {
    private LocationUtils() {
    }

    /** A copy of the position in the given coordinate type (gcj02, bd09ll, bd09 or wgs84). */
    public static LocationInfo transformLocationInfoCoorType(LocationInfo locationInfo, String coorType) {
        return SearchBoxLocationManager.convertLocationInfoCoorType(locationInfo, coorType);
    }
}
