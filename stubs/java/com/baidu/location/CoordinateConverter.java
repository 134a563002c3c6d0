/*
 * Part of the location SDK stand-in: converts positions between WGS-84, GCJ-02, Baidu lat/lng
 * (bd09ll) and Baidu Mercator (bd09) with the published transformation formulas.
 */
package com.baidu.location;

/**
 * Converts a fix between wgs84, gcj02, bd09ll and bd09 by bringing it to GCJ-02 and then out to
 * the target type. A type it does not know, null included, passes the coordinates through
 * unchanged on that leg.
 */
final class CoordinateConverter {
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    private static final double MERCATOR = 20037508.34;

    private CoordinateConverter() {
    }

    /** A copy of the fix in the target type (wgs84, gcj02, bd09ll or bd09). */
    static BDLocation convert(BDLocation location, String target) {
        double[] gcj = toGcj(location.getCoorType(), location.getLongitude(), location.getLatitude());
        double[] out = fromGcj(target, gcj[0], gcj[1]);
        BDLocation result = new BDLocation(location);
        result.setLongitude(out[0]);
        result.setLatitude(out[1]);
        result.setCoorType(target);
        return result;
    }

    private static double[] toGcj(String type, double lng, double lat) {
        if ("bd09".equals(type)) {
            double[] ll = mercatorToLngLat(lng, lat);
            return bd09llToGcj(ll[0], ll[1]);
        } else if ("bd09ll".equals(type)) {
            return bd09llToGcj(lng, lat);
        } else if ("wgs84".equals(type)) {
            return wgsToGcj(lng, lat);
        }
        return new double[]{lng, lat};
    }

    private static double[] fromGcj(String type, double lng, double lat) {
        if ("bd09".equals(type)) {
            double[] ll = gcjToBd09ll(lng, lat);
            return lngLatToMercator(ll[0], ll[1]);
        } else if ("bd09ll".equals(type)) {
            return gcjToBd09ll(lng, lat);
        } else if ("wgs84".equals(type)) {
            double[] shifted = wgsToGcj(lng, lat);
            // GCJ-02 to WGS-84 is one reverse step: the forward shift is measured at the GCJ point
            // and subtracted. The result is off by however much the shift differs between the two
            // points.
            return new double[]{2 * lng - shifted[0], 2 * lat - shifted[1]};
        }
        return new double[]{lng, lat};
    }

    private static double[] wgsToGcj(double lng, double lat) {
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lng + dLng, lat + dLat};
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

    private static double[] gcjToBd09ll(double lng, double lat) {
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new double[]{z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006};
    }

    private static double[] bd09llToGcj(double lng, double lat) {
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }

    private static double[] lngLatToMercator(double lng, double lat) {
        double x = lng * MERCATOR / 180.0;
        double y = Math.log(Math.tan((90.0 + lat) * Math.PI / 360.0)) / (Math.PI / 180.0);
        return new double[]{x, y * MERCATOR / 180.0};
    }

    private static double[] mercatorToLngLat(double x, double y) {
        double lng = x / MERCATOR * 180.0;
        double lat = y / MERCATOR * 180.0;
        lat = 180.0 / Math.PI * (2 * Math.atan(Math.exp(lat * Math.PI / 180.0)) - Math.PI / 2);
        return new double[]{lng, lat};
    }
}
