package com.baidu.mapapi.map;

/** How the map shows the user's own position. */
public class MyLocationConfiguration {
    public enum LocationMode {
        /** The position is drawn; the map does not move. */
        NORMAL,
        /** The map follows the position. */
        FOLLOWING,
        /** The map follows the position and turns with the compass. */
        COMPASS
    }
}
