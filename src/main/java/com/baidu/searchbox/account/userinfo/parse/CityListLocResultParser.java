/*
 * Turns a server response string into a CityListLocResult. BaseJsonData wraps the response, which
 * is rejected unless its error code is 0. The data object must then hold a loc object, parsed into
 * location data, and may hold a citylist object, kept as raw JSON.
 */
package com.baidu.searchbox.account.userinfo.parse;

import android.text.TextUtils;

import com.baidu.android.common.logging.Log;
import com.baidu.android.util.io.BaseJsonData;
import com.baidu.searchbox.account.userinfo.AccountLocManager;
import com.baidu.searchbox.account.userinfo.data.CityListLocResult;
import com.baidu.searchbox.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class CityListLocResultParser {

    public static final String KEY_LOC = "loc";

    public static final String KEY_CITY_LIST = "citylist";

    public static final String KEY_PUBLIC_SRC = "publicsrv";

    public static final String KEY_LOCINFO = "locinfo";

    public static final String KEY_PNAME = "pname";

    public static final String KEY_CNAME = "cname";

    public static final String KEY_PID = "pid";

    public static final String KEY_CID = "cid";
    public static final String TAG = "CityListLocResultParser";
    /**
     * Not final; read from AppConfig once when the class loads.
     */
    public static boolean DEBUG = AppConfig.isDebug();

    public CityListLocResult parseResponse(String response) {
        BaseJsonData baseJsonData = BaseJsonData.fromJson(response);
        // A null wrapper or any nonzero error code gives null rather than a partial result.
        if (baseJsonData == null || baseJsonData.getErrorCode() != 0) {
            return null;
        }
        CityListLocResult result = new CityListLocResult();
        JSONObject dataObj = baseJsonData.getData();
        // With no data object the empty result is still returned, both fields null.
        if(dataObj != null){
            try {
                // getJSONObject throws when loc is missing or not an object, so control reaches
                // the catch and null is returned.
                JSONObject locObj = dataObj.getJSONObject(KEY_LOC);
                JSONObject cityObj = dataObj.optJSONObject(KEY_CITY_LIST);
                AccountLocManager.CityLocData cityLocData = parserCityLoc(locObj);
                result.setCityListJson(cityObj);
                result.setLocData(cityLocData);
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.e(TAG, "parseResponse exception:" + e);
                }
                return null;
            }

        }
        return result;
    }

    /**
     * 解析loc
     *
     * @param locInfo
     * @return
     */
    private AccountLocManager.CityLocData parserCityLoc(JSONObject locInfo) {
        AccountLocManager.CityLocData data = new AccountLocManager.CityLocData();
        // optString yields an empty string for absent keys, so missing values become empty
        // strings, not null.
        String province = locInfo.optString(KEY_PNAME);
        String city = locInfo.optString(KEY_CNAME);
        String provinceCode = locInfo.optString(KEY_PID);
        String cityCode = locInfo.optString(KEY_CID);
        // Falls back to province values when the city code is empty or "0". With pname "A", cname
        // "B", pid "10": cid "0" gives code "10", name "A"; cid "12" gives code "12", name "A_B".
        if(TextUtils.isEmpty(cityCode) || "0".equals(cityCode)){
            data.mCode = provinceCode;
            data.mName = province;
        }else{
            data.mCode = cityCode;
            data.mName = province +"_" +city;
        }
        return data;
    }

}
