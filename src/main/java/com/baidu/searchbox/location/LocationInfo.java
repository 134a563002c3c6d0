/*
 * Holds one location fix as plain public fields that can be serialized, logged or turned into
 * JSON. It is filled either from a Baidu BDLocation, taking coordinates, accuracy, address parts
 * and a POI list, or from another LocationInfo. It is then read through getStreetStr, toString or
 * toJson.
 */
package com.baidu.searchbox.location;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.searchbox.NoProGuard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新位置和精度信息
 *
 */
public class LocationInfo implements NoProGuard, Serializable {

    /**
     * Milliseconds since the epoch at which this object was built from a BDLocation, not a time
     * reported by the SDK; the copy constructor carries it over, and the empty constructor leaves
     * it 0.
     */
    public long time;

    /**
     * 纬度
     */
    public double latitude;
    /**
     * 经度
     */
    public double longitude;
    /**
     * 半径
     */
    public double radius;

    /**
     * 高度
     */
    public double altitude;
    /**
     * 速度
     */
    public float speed;

    /**
     * 地址信息
     */
    public String addressStr;
    /**
     * 省份
     */
    public String province;
    /**
     * 城市
     */
    public String city;
    /**
     * 街道
     */
    public String street;
    /**
     * street number
     */
    public String streetNo;

    /**
     * 地区
     */
    public String district;
    /**
     * 城市code
     */
    public String cityCode;

    /**
     * 国家
     */
    public String country;
    /**
     * 国家code
     */
    public String countryCode;

    /**
     * 定位的地理坐标点类型
     */
    public String coorType;

    /**
     * 语义化地址
     */
    public String locDescribe;

    /**
     * poi列表
     */
    public List<PoiData> poiList;

    /**
     * Leaves every field at its default: zero for numbers, null for the strings and poiList.
     */
    public LocationInfo() {

    }

    /**
     * The location must not be null, since its getters are called without a check.
     */
    public LocationInfo(BDLocation location) {

        this.time = System.currentTimeMillis();
        this.longitude = location.getLongitude();
        this.latitude = location.getLatitude();
        this.radius = location.getRadius();
        this.altitude = location.getAltitude();
        this.speed = location.getSpeed();
        this.province = location.getProvince();
        this.country = location.getCountry();
        this.countryCode = location.getCountryCode();
        this.city = location.getCity();
        this.street = location.getStreet();
        this.cityCode = location.getCityCode();
        this.district = location.getDistrict();
        this.streetNo = location.getStreetNumber();
        this.addressStr = location.getAddrStr();
        this.coorType = location.getCoorType();
        this.locDescribe = location.getLocationDescribe();

        // poiList stays null when the SDK gives no list; null entries are skipped, so a list
        // holding only nulls yields an empty list.
        List<Poi> poiList = location.getPoiList();
        if (poiList != null) {
            this.poiList = new ArrayList<>();
            for (Poi poi : poiList) {
                if (poi != null) {
                    // Only rank, id and name are kept from each Poi.
                    PoiData data = new PoiData(poi.getRank(), poi.getId(), poi.getName());
                    this.poiList.add(data);
                }
            }
        }
    }

    /**
     * Field-by-field copy; poiList is assigned, not copied, so both objects share the same list.
     */
    public LocationInfo(LocationInfo locationInfo) {

        this.time = locationInfo.time;
        this.longitude = locationInfo.longitude;
        this.latitude = locationInfo.latitude;
        this.radius = locationInfo.radius;
        this.altitude = locationInfo.altitude;
        this.speed = locationInfo.speed;
        this.addressStr = locationInfo.addressStr;
        this.province = locationInfo.province;
        this.city = locationInfo.city;
        this.street = locationInfo.street;
        this.streetNo = locationInfo.streetNo;
        this.district = locationInfo.district;
        this.cityCode = locationInfo.cityCode;
        this.coorType = locationInfo.coorType;
        this.country = locationInfo.country;
        this.countryCode = locationInfo.countryCode;
        this.poiList = locationInfo.poiList;
        this.locDescribe = locationInfo.locDescribe;
    }

    /**
     * Returns street followed directly by streetNo with no separator, for example "Main St" and
     * "5" give "Main St5"; with an empty street it falls back to addressStr alone, and a null
     * addressStr appends the text "null".
     */
    public String getStreetStr() {

        StringBuilder builder = new StringBuilder();

        if (!TextUtils.isEmpty(this.street)) {
            builder.append(this.street);
            if (!TextUtils.isEmpty(this.streetNo)) {
                builder.append(this.streetNo);
            }
        } else {
            builder.append(this.addressStr);
        }

        return builder.toString();
    }

    @Override
    public String toString() {
        return "LocationInfo{" +
                "time=" + time +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", radius=" + radius +
                ", altitude=" + altitude +
                ", speed=" + speed +
                ", addressStr='" + addressStr + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", street='" + street + '\'' +
                ", streetNo='" + streetNo + '\'' +
                ", district='" + district + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", coorType='" + coorType + '\'' +
                ", country='" + country + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", poiList='" + poiList + '\'' +
                ", locDescribe='" + locDescribe + '}';
    }

    /**
     * org.json drops a key whose value is null, so null string fields do not appear; poiList is
     * written as an array of rank, id and name objects only when it is not null.
     */
    public JSONObject toJson() {
        JSONObject loc = new JSONObject();
        try {
            loc.put("time", this.time);
            loc.put("longitude", this.longitude);
            loc.put("latitude", this.latitude);
            loc.put("radius", this.radius);
            loc.put("altitude", this.altitude);
            loc.put("speed", this.speed);
            loc.put("addressStr", this.addressStr);
            loc.put("province", this.province);
            loc.put("city", this.city);
            loc.put("street", this.street);
            loc.put("streetNo", this.streetNo);
            loc.put("district", this.district);
            loc.put("cityCode", this.cityCode);
            loc.put("coorType", this.coorType);
            loc.put("country", this.country);
            loc.put("countryCode", this.countryCode);
            if (this.poiList != null) {
                JSONArray pois = new JSONArray();
                for (PoiData poi : this.poiList) {
                    pois.put(new JSONObject().put("rank", poi.rank).put("id", poi.id).put("name", poi.name));
                }
                loc.put("poiList", pois);
            }
            loc.put("locDescribe", this.locDescribe);
        } catch (JSONException e) {
            // A JSONException, such as one raised for a NaN or infinite double, is only printed;
            // keys written before it remain, and the partial object is returned.
            e.printStackTrace();
        }
        return loc;
    }

}
