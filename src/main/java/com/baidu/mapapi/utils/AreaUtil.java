/*
 * Computes the area of a rectangle aligned to latitude and longitude from two opposite corners, by
 * measuring two adjacent sides with DistanceUtil and multiplying them. When the static interceptor
 * $ic is set, it may answer the call instead.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.InterceptResult;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * 矩形面积计算工具类
 */
public class AreaUtil {
    // Titan 热修复拦截器
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    /**
     * With an interceptor set, the constructor asks it first and returns early when bit 1 of the
     * returned flag says the interceptor ran the body.
     */
    public AreaUtil() {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
    }

    /**
     * 根据Geo坐标计算矩形面积（m^2）
     * 
     * @param southWest
     *            矩形西南角顶点的geo坐标
     * @param northEast
     *            矩形东北角顶点的geo坐标
     * @return 长方形面积，单位：平方米
     */
    public static double calculateArea(LatLng southWest, LatLng northEast) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            // A non-null result replaces the whole computation, and a null result falls through to
            // the local code.
            InterceptResult result = interceptable.invokeLL(65537, null, southWest, northEast);
            if (result != null) {
                return result.doubleValue;
            }
        }

        if (southWest == null || northEast == null) {
            return 0;
        }

        // This corner takes the latitude of southWest and the longitude of northEast, so it shares
        // one side with each given point.
        LatLng northWest = new LatLng(southWest.latitude, northEast.longitude);

        final double widthDimension = DistanceUtil.getDistance(northWest, northEast);
        final double heightDimension = DistanceUtil.getDistance(southWest, northWest);

        // A zero-length side, for example when both points lie on the same latitude, gives 0;
        // otherwise sides of 300 m and 200 m give 60000.
        if (widthDimension == 0 || heightDimension == 0) {
            return 0;
        }

        return widthDimension * heightDimension;
    }
}
