/*
 * Stand-in for the location SDK's request options. The stand-in LocationClient reads the
 * coordinate type and the scan span; the other flags are kept as set.
 */
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;
    boolean openGps;
    String addrType;
    boolean needAltitude;
    boolean needLocationDescribe;
    boolean needPoiList;
    boolean needDeviceDirect;
    boolean ignoreCacheException;

    public void setCoorType(String coorType) { this.coorType = coorType; }
    /** Milliseconds between fixes while started; below 1000 means one fix per request. */
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setAddrType(String addrType) { this.addrType = addrType; }
    public void setIsNeedAltitude(boolean need) { needAltitude = need; }
    public void setIsNeedLocationDescribe(boolean need) { needLocationDescribe = need; }
    public void setIsNeedLocationPoiList(boolean need) { needPoiList = need; }
    public void setNeedDeviceDirect(boolean need) { needDeviceDirect = need; }
    public void SetIgnoreCacheException(boolean ignore) { ignoreCacheException = ignore; }
}
