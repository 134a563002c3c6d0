/*
 * Keeps a local copy of province and city lists in a private SharedPreferences file and refreshes
 * it from a server. The first construction fills the cache from a bundled asset if no version is
 * stored yet. requestProvinceCity posts a JSON body chosen by flag bits, either the cached data
 * version, the location info, or both, and sends the parsed reply into updateProvinceCityData
 * before it notifies the listener. updateProvinceCityData writes only when the incoming version is
 * newer than the stored one. getCitys, getCityByCid and getProvinceByPid read the stored entries
 * back. A double-checked singleton gives every caller the same instance.
 */
package com.baidu.searchbox.account.userinfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.android.app.account.BoxAccountRuntime;
import com.baidu.android.common.logging.Log;
import com.baidu.android.util.io.Closeables;
import com.baidu.android.util.io.StreamUtils;
import com.baidu.common.param.CommonUrlParamManager;
import com.baidu.searchbox.account.userinfo.data.CityListLocResult;
import com.baidu.searchbox.account.userinfo.parse.CityListLocResultParser;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;
import com.baidu.searchbox.config.HostConfig;
import com.baidu.searchbox.http.HttpManager;
import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.searchbox.location.ApInfoLocationManager;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AccountLocManager {
    public static final String TAG = "AccountLocManager";
    public static boolean DEBUG = AppConfig.isDebug();
    
    public static final String REQUEST_CONTENT_TYPE = "application/json";
    
    /**
     * Built once when the class loads, so the host is fixed for the life of the process.
     */
    public static String locinfoUrl = String.format("%s/userx/v1/locinfo/pin", HostConfig.getSearchboxHostForHttps());
    public static final String KEY_REQUEST_APINFO_TAG = "apinfo";
    public static final String KEY_DATA = "data";
    
    public static final String KEY_CITYLIST_TAG  = "list";
    public static final String KEY_CITY_VERSION_TAG  = "city_v";
    public static final String KEY_PID_TAG   = "pid";
    public static final String KEY_PNAME_TAG = "pname";
    public static final String KEY_CITY_TAG  = "cities";
    public static final String KEY_CID_TAG   = "cid";
    public static final String KEY_CNAME_TAG = "cname";

    /**
     * Bit flags that can be combined: REQUEST_LOC_FLAG | REQUEST_CITYLIST_FLAG = 0x11 asks for
     * both parts.
     */
    public static final int REQUEST_NO_FALG = 0x0;
    public static final int REQUEST_LOC_FLAG = 0x1;
    public static final int REQUEST_CITYLIST_FLAG = 0x1<<4;

    /**
     * 预制省市行政区区域信息文件
     */
    public static final String PRESET_PROVINCE_CITY_DATA_FILE_NAME = "province_city.json";
    public static final String PREFERENCE_PROVINCE_CITY_FILE_NAME = "preferences_province_city_cache";
    public static final String PREFERENCE_PROVINCE_CITY_VERSION_KEY = "preferences_province_city_verison_key";
    /**
     * Marks a cache with no data yet; hasInitPresetData and the version comparison both depend on
     * this value.
     */
    public static final int PROVINCE_CITY_DATA_DEFAULT_VERSION = -1;

    /**
     *本地存储省市信息，使用以下key
     * provinces        省列表json
     * citys_省id       城市列表json
     * pid_pname_省id   省名称
     * cid_cname城市id  城市名称
     */
    public static final String KEY_PROVINCE_TAG   = "provinces";
    /**
     * A province's city array is stored under this prefix plus the province id, e.g. "citys_" +
     * "12" gives "citys_12".
     */
    public static final String KEY_CITYS_TAG      = "citys_";//省id, 城市json

    /**
     * volatile so the unsynchronized first null check in getInstance sees a fully built instance.
     */
    public static volatile AccountLocManager mInstance = null;

    public SharedPreferences mPreference;

    /**
     * Construction reads the asset and may write preferences on the calling thread the first time
     * getInstance runs.
     */
    private AccountLocManager(){
        mPreference = AppRuntime.getAppContext().getSharedPreferences(PREFERENCE_PROVINCE_CITY_FILE_NAME, Context.MODE_PRIVATE);
        initPresetData();//初始化预制数据
    }

    public static AccountLocManager getInstance(){
        if(mInstance == null){
            synchronized (AccountLocManager.class){
                if(mInstance == null){
                    mInstance = new AccountLocManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only drops the reference. The stored data stays, and the next getInstance builds a new
     * instance that reopens the same preferences.
     */
    public static void releaseInstance(){
        synchronized (AccountLocManager.class){
            if(mInstance != null){
                mInstance = null;
            }
        }
    }

    public interface IRequestCiyLocListener{
        public void onLocListener(int errNo, CityLocData locData);
    }

    /**
     * The listener always receives errNo 0. A parse that yields null and a network failure both
     * deliver null locData, so callers can tell them apart only by the data.
     */
    public  void requestProvinceCity(final int flag, final IRequestCiyLocListener listener){
        ResponseCallback<CityListLocResult> callback = new ResponseCallback<CityListLocResult>() {
            @Override
            public CityListLocResult parseResponse(Response response, int id) throws Exception {
                if(response.body() !=null ){
                    CityListLocResultParser parser = new CityListLocResultParser();
                    return parser.parseResponse(response.body().string());
                }
                return null;
            }

            @Override
            public void onSuccess(CityListLocResult result, int id) {
                if(result != null){
                    JSONObject citylist = result.getCiJsonObject();
                    // The cache is updated before the listener runs, so getCitys already returns
                    // the new lists inside the callback. A null city object leaves the cache
                    // unchanged.
                    updateProvinceCityData(citylist);
                    if(listener != null){
                        listener.onLocListener(0, result.getLocData());
                    }
                }else{
                    if(listener != null){
                        listener.onLocListener(0, null);
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                if(listener != null){
                    listener.onLocListener(0, null);
                }
            }
        };
        JSONObject jsonParam = new JSONObject();
        // For example, flag 0x10 adds only city_v, 0x1 adds only apinfo, and 0 sends an empty
        // object "{}".
        if((flag&REQUEST_CITYLIST_FLAG) == REQUEST_CITYLIST_FLAG){
            addProviceCityPostParam(jsonParam);
        }
        if((flag&REQUEST_LOC_FLAG) == REQUEST_LOC_FLAG){
            addLocPostParam(jsonParam);
        }
        String url  = CommonUrlParamManager.getInstance().processUrl(locinfoUrl);
        HttpManager httpMgr  = HttpManager.getDefault(BoxAccountRuntime.getAppContext());
        httpMgr.postRequest().url(url)
                .requestBody(RequestBody.create(MediaType.parse(REQUEST_CONTENT_TYPE), jsonParam.toString()))
                .cookieManager(httpMgr.getCookieManager(true, false))
                .build().executeAsync(callback);
    }

    /**
     * 初始化本地预制省市区数据
     */
    private void initPresetData() {
        // Runs only while the stored version is still -1. Any failure, such as a missing asset or
        // bad JSON, is logged and leaves the version at -1, so the next construction tries again.
        if (!hasInitPresetData()) {
            InputStream is = null;
            try {
                is = AppRuntime.getAppContext().getAssets().open(PRESET_PROVINCE_CITY_DATA_FILE_NAME);
                String dataStr = StreamUtils.streamToString(is);
                if (!TextUtils.isEmpty(dataStr)) {
                    JSONObject jsonObject = new JSONObject(dataStr);
                    updateProvinceCityData(jsonObject);
                } else {
                    if (DEBUG) Log.i(TAG, "read file of PRESET_PROVINCE_CITY_DATA_FILE_NAME is empty");
                }
            } catch (Exception e) {
                if (DEBUG) Log.e(TAG, "initPresetData exception:" + e.getMessage());
            } finally {
                // Closes the stream on every path, including when open or parsing threw.
                Closeables.closeSafely(is);
            }
        }
    }

    private boolean hasInitPresetData() {
        boolean hasInit = mPreference.getInt(PREFERENCE_PROVINCE_CITY_VERSION_KEY,
                PROVINCE_CITY_DATA_DEFAULT_VERSION) != PROVINCE_CITY_DATA_DEFAULT_VERSION;
        if (DEBUG) Log.i(TAG, "hasInitPresetData  hasInit:" + hasInit);
        return hasInit;
    }


    /**
     * Stored version 5 with incoming 5 writes nothing, while incoming 6 rewrites the lists. A
     * missing "list" or "city_v" throws and is caught. Because commit is the last step, a failure
     * partway through saves nothing.
     */
    public void updateProvinceCityData(JSONObject citylist) {
        if(citylist == null){
            return;
        }
        SharedPreferences.Editor editor = mPreference.edit();
        try {
            JSONArray provinceArray  = citylist.getJSONArray(KEY_CITYLIST_TAG);
            int version = citylist.getInt(KEY_CITY_VERSION_TAG);
            if(mPreference.getInt(PREFERENCE_PROVINCE_CITY_VERSION_KEY,
                    PROVINCE_CITY_DATA_DEFAULT_VERSION) >= version){
                    return;
                }
            if(provinceArray!=null){
                int len = provinceArray.length();
                for(int i=0; i<len; i++){
                    JSONObject provid = provinceArray.getJSONObject(i);
                    if(provid!=null){
                        String pid = provid.getString(KEY_PID_TAG);
                        String pname = provid.getString(KEY_PNAME_TAG);
                        JSONArray cityArray = provid.getJSONArray(KEY_CITY_TAG);
                        if(cityArray == null)
                            return;
                        int clen = cityArray.length();
                        for(int j=0; j<clen; j++){
                            JSONObject cityobj = cityArray.getJSONObject(j);
                            String cityid = cityobj.getString(KEY_CID_TAG);
                            String cityname = cityobj.getString(KEY_CNAME_TAG);
                            // City names are keyed without a separator, e.g. cid "101" gives the
                            // key "cid_cname101". getCityByCid builds the same key.
                            editor.putString("cid_cname"+cityid,cityname);
                        }
                        editor.putString(KEY_CITYS_TAG+pid,cityArray.toString());
                        // Removing the cities changes the element held in provinceArray itself, so
                        // the "provinces" entry written later holds only pid and pname. This has
                        // to happen before provinceArray is serialized.
                        provid.remove(KEY_CITY_TAG);
                        editor.putString("pid_pname_" + pid,pname);
                    }
                }
                editor.putString(KEY_PROVINCE_TAG,provinceArray.toString());
            }
            // The version goes into the same edit as the data, so both are saved together by the
            // synchronous commit.
            editor.putInt(PREFERENCE_PROVINCE_CITY_VERSION_KEY,version);
            editor.commit();
        }catch (Exception e){
            if (DEBUG) Log.e(TAG, "updateProvinceCityData error:"+e);
        }
    }

    public String getCityByCid(String cid){
        return mPreference.getString("cid_cname"+cid, null);
    }

    /**
     * With no ids it returns the province list (pid/pname, mIsLeaf false). Otherwise only ids[0]
     * is used and that province's cities are returned (cid/cname, mIsLeaf true). It returns null
     * when nothing is cached, and a parse error partway through returns the entries read so far.
     */
    public List<CityData> getCitys(String... ids) {
        String jsonStr = null;
        CityData cityData;
        String keyCode = KEY_PID_TAG, keyName = KEY_PNAME_TAG;
        boolean isLeaf = false;
        if (ids == null || ids.length == 0) {
            jsonStr =  mPreference.getString(KEY_PROVINCE_TAG, null);
        } else {
            jsonStr =  mPreference.getString(KEY_CITYS_TAG+ids[0], null);
            keyCode = KEY_CID_TAG;
            keyName = KEY_CNAME_TAG;
            isLeaf = true;
        }

        if (TextUtils.isEmpty(jsonStr)) return null;
        List<CityData> cityDataList = new ArrayList<CityData>();
        try {
            JSONArray citysJsonArr = new JSONArray(jsonStr);
            int size = citysJsonArr.length();
            for (int i = 0; i < size; i++) {
                JSONObject cityJsonObj = citysJsonArr.getJSONObject(i);
                cityData = new CityData();
                cityData.mCode = cityJsonObj.getString(keyCode);
                cityData.mName = cityJsonObj.getString(keyName);
                cityData.mIsLeaf = isLeaf;
                cityDataList.add(cityData);
            }
        }catch (Exception e){
            if (DEBUG) Log.e(TAG, "getCitys");
        }
        return cityDataList;
    }

    public String getProvinceByPid(String Pid){
        return mPreference.getString("pid_pname_"+Pid, null);
    }

    public static class CityLocData{
        public String mCode;
        public String mName;
    }

    public static class CityData {
        public String mCode;
        public String mName;
        public boolean mIsLeaf;
    }

    /**
     * Uses the same flag logic as requestProvinceCity but puts the JSON string into a form map
     * under "data" instead of a request body.
     */
    private void addPost(HashMap<String,String> params, int flag){
        JSONObject jsonParam = new JSONObject();
        if((flag&REQUEST_CITYLIST_FLAG) == REQUEST_CITYLIST_FLAG){
            addProviceCityPostParam(jsonParam);
        }
        if((flag&REQUEST_LOC_FLAG) == REQUEST_LOC_FLAG){
            addLocPostParam(jsonParam);
        }
        params.put(KEY_DATA, jsonParam.toString());
    }

    /**
     * Sends the cached version, or -1 when nothing is stored.
     */
    private void addProviceCityPostParam(JSONObject jsonParam){
        try {
            jsonParam.put(KEY_CITY_VERSION_TAG,mPreference.getInt(PREFERENCE_PROVINCE_CITY_VERSION_KEY,
                    PROVINCE_CITY_DATA_DEFAULT_VERSION));
        }catch (JSONException e){
            if (DEBUG) Log.e(TAG, "addProviceCityPostParam exception:" + e.getMessage());
        }
    }

    private void addLocPostParam(JSONObject jsonParam){
        final int OLD_COORD_TYPE = 8;
        // The location string is fetched with coordinate type 8, and "0" is used when it is empty.
        String apinfo = getApInfo(true, OLD_COORD_TYPE, "UTF-8");
        try{
            jsonParam.put(KEY_REQUEST_APINFO_TAG,apinfo);
        }catch (JSONException e){
            if (DEBUG) Log.e(TAG, "addLocPostParam exception:" + e.getMessage());
        }
    }

    /**
     * An empty location string becomes "0" only when returnZeroIfEmpty is true. A non-empty one is
     * URL-encoded with the given charset, e.g. "a b" becomes "a+b". If the charset is not
     * supported, the raw string is kept.
     */
    private String getApInfo(boolean returnZeroIfEmpty, int coordType, String utf8){
        String apInfo = ApInfoLocationManager.INSTANCE.getLocString(AppRuntime.getAppContext(), coordType);

        if(TextUtils.isEmpty(apInfo)){
            if(returnZeroIfEmpty){
                apInfo = "0";
            }
        }else{
            if(!TextUtils.isEmpty(utf8)){
                try {
                    apInfo = URLEncoder.encode(apInfo,utf8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return apInfo;
    }
}
