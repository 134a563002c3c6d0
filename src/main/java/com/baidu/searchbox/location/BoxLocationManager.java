package com.baidu.searchbox.location;

import com.baidu.pyramid.runtime.service.ServiceReference;

/**
 * Entry point for one-shot and continuous location. The String ids taken by stop, pause and
 * resumeSpanLocation are the ones returned by startSpanLocation.
 */
public interface BoxLocationManager {

    /**
     * Service reference for this interface, built from the name pair "location" and "location".
     */
    ServiceReference SERVICE_REFERENCE = new ServiceReference("location", "location");

    /**
     * 请求地址.
     */
    void requestLocation(boolean isNoGps);

    /**
     * 请求地址.
     *
     * @param isNoGps  是否不使用GPS
     * @param priority 定位优先级
     */
    void requestLocation(boolean isNoGps, String priority);

    /**
     * 请求一次定位，带GPS。
     */
    void requestLocationWithGps();


    /**
     * 获取位置信息.
     */
    LocationInfo getLocationInfo();

    /**
     * 添加定位监听
     */
    void addLocationListener(LocationListener locationListener);

    /**
     * Removes a listener earlier passed to addLocationListener.
     */
    void delLocationListener(LocationListener locationListener);

    /**
     * 获取位置信息.
     *
     * @param priority 定位优先级
     */
    LocationInfo getLocationInfo(String priority);

    /**
     * 开启一个连续定位请求
     *
     * @param locationListener 定位回调接口
     * @return 定位请求id
     */
    String startSpanLocation(LocationListener locationListener);

    /**
     * 停止连续定位
     *
     * @param id 定位id
     */
    void stopSpanLocation(String id);

    /**
     * 不结束连续定位，但是不会调用相应回调
     *
     * @param id 定位id
     */
    void pauseSpanLocation(String id);

    /**
     * 不结束连续定位，继续调用相应回调
     *
     * @param id 定位id
     */
    void resumeSpanLocation(String id);

    /**
     * 开启主client.
     */
    void startLocationClient();

    /**
     * 关闭主client.
     */
    void stopLocationClient();

}
