/*
 * Pairs the current location data with the raw city list JSON, as filled in by
 * CityListLocResultParser.
 */
package com.baidu.searchbox.account.userinfo.data;

import com.baidu.searchbox.account.userinfo.AccountLocManager;

import org.json.JSONObject;

/**
 * 城市列表和loc
 */
public class CityListLocResult {
    /** 当前定位信息 */
    public AccountLocManager.CityLocData mLocData;
    /**
     * Left unparsed; null when the response had no citylist object, because the parser reads it
     * with optJSONObject.
     */
    public JSONObject mCityJson;

    public void setLocData(AccountLocManager.CityLocData locData){
        this.mLocData = locData;
    }

    public AccountLocManager.CityLocData getLocData(){
        return mLocData;
    }

    public void setCityListJson(JSONObject cityListJson){
        this.mCityJson = cityListJson;
    }

    /**
     * Returns the object stored by setCityListJson, despite the different name.
     */
    public JSONObject getCiJsonObject(){
        return mCityJson;
    }
}
