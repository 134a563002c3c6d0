/*
 * Applies cloud-control responses for the "ab" service and builds the matching upload request.
 * processServiceData walks each experiment under abtest.params and deletes or saves its stored
 * switch info through AbTestDataManager. Entries flagged instant "1" are mirrored into
 * ExperimentManager's live switches, the single sap block is handled the same way, and a per-item
 * status report plus a "total,valid,filtered" count goes to the callback. getPostData reads back
 * the stored switch versions, sap version and trans for the next request. When the option asks for
 * ascending versions, stored versions act as a floor that blocks older or equal data.
 */
package com.baidu.searchbox.abtestprocessor;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.abtest.ExperimentManager;
import com.baidu.abtestv2.event.ABUpdateEvent;
import com.baidu.abtestv2.processor.AbTestDataManager;
import com.baidu.abtestv2.processor.AbTestSwitchInfo;
import com.baidu.android.app.event.EventBusWrapper;
import com.baidu.searchbox.cloudcontrol.ICloudControlUBCCallBack;
import com.baidu.searchbox.cloudcontrol.data.CloudControlRequestInfo;
import com.baidu.searchbox.cloudcontrol.data.CloudControlResponseInfo;
import com.baidu.searchbox.cloudcontrol.processor.ICloudControlProcessor;
import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.searchbox.config.AppConfig;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AbTestDataProcessor implements ICloudControlProcessor {
    public static final String SERVICE_NAME = "ab";
    public static final String PRODUCT_VALUE = "abtest/";
    public static final String TAG = "AbTestDataProcessor";

    public static final String KEY_PRODUCT = "product";
    public static final String KEY_VERSION = "version";
    public static final String VERSION_DEFAULT_VALUE = "1";
    public static final String KEY_INSTANT = "instant";
    public static final String HOT_INSTANT_VALUE = "1";
    public static final String KEY_SID = "sid";
    public static final String KEY_DATA = "data";
    public static final String KEY_DEL = "del";
    public static final String KEY_AB = "abtest";
    public static final String KEY_SAP = "sap";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_TRANS = "trans";

    public static final String KEY_VERSION_ASC = "version_asc";
    /**
     * Field of each report item holding one of the three UBC_VALID_* status codes below.
     */
    public static final String VALID_KEY = "valid";
    /**
     * 下发数据过滤
     */
    public static final String UBC_VALID_FILTER = "2";

    /**
     * 下发数据写入成功
     */
    public static final String UBC_VALID_SUCCESS = "1";

    /**
     * 返回数据有问题
     */
    public static final String UBC_VALID_INVALIID = "0";
    /**
     * Keys of the object handed to the callback: items is the array of per-product entries, and
     * count is a string "total,valid,filtered".
     */
    public static final String UBC_ITEMS_KEY = "items";
    public static final String UBC_COUNT_KEY = "count";

    @Override
    public void processServiceData(CloudControlResponseInfo cloudControlResponseInfo, ICloudControlUBCCallBack callBack) throws JSONException {
        // Any other service name returns without calling the callback, so no report is produced
        // for it.
        if (!cloudControlResponseInfo.getServiceName().equals(SERVICE_NAME)) {
            return;
        }
        JSONObject jsonData = cloudControlResponseInfo.getServiceData();
        if (jsonData == null) {
            return;
        }
        /* 实验数据 */
        JSONObject option = cloudControlResponseInfo.getOption();
        // Version filtering is on only when option.version_asc is exactly "1". With no option or
        // any other value, every entry with data is applied, even one older than the stored copy.
        boolean isVersionAsc = false;
        if (option != null){
            isVersionAsc = option.optString(KEY_VERSION_ASC).equals("1");
        }
        JSONArray items = new JSONArray(); // 构建ubc数据
        JSONObject ab = jsonData.optJSONObject(KEY_AB);
        int abTestTotalCount = 0;
        int validCount = 0;
        int filterCount = 0;
        if (ab != null) {
            JSONObject params = ab.optJSONObject(KEY_PARAMS);
            if (params == null) {
                params = new JSONObject();
            }
            JSONObject trans = ab.optJSONObject(KEY_TRANS);
            // 更新 trans 信息
            AbTestDataManager.getInstance().saveTrans(trans);
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                // Every key counts toward the total, including ones whose value is not a JSON
                // object.
                abTestTotalCount ++;
                String key = it.next();
                JSONObject value = params.optJSONObject(key);
                JSONObject ubcItem = new JSONObject();
                ubcItem.put(KEY_PRODUCT, PRODUCT_VALUE + key);
                // -1 stays only for items whose value is not an object; it is replaced below
                // otherwise.
                ubcItem.put(KEY_VERSION, -1);
                if (value != null) {
                    Object data = value.opt(KEY_DATA);
                    String sid = value.optString(KEY_SID);
                    // A missing version reads as 0 through optLong.
                    long version = value.optLong(KEY_VERSION);
                    String instant = value.optString(KEY_INSTANT);
                    String del = value.optString(KEY_DEL);

                    ubcItem.put(KEY_VERSION, version);

                    JSONObject preValue = null;
                    String preValueString = AbTestDataManager.getInstance().getSwitchInfo(key);
                    try {
                        // Stored info that is absent or not valid JSON falls back to an empty
                        // object, so preVersion becomes 0 and any positive incoming version passes
                        // the filter.
                        preValue = new JSONObject(preValueString);
                    } catch (Exception e) {
                        preValue = new JSONObject();
                    }
                    long preVersion = preValue.optLong(KEY_VERSION);
                    // 版本被过滤
                    if (isVersionAsc && version <= preVersion){
                        filterCount ++;
                        ubcItem.put(VALID_KEY, UBC_VALID_FILTER);
                    // 数据有效
                    }else {
                        // del "1" removes the stored entry. The live switch is removed only if
                        // that deletion returned true and the previously stored entry had instant
                        // "1", judged by the stored flag rather than the incoming one.
                        if ("1".equals(del)) {
                            String preInstantFlag = preValue.optString(KEY_INSTANT);
                            if (AbTestDataManager.getInstance().deleteSwitchInfo(key)) {
                                if (HOT_INSTANT_VALUE.equals(preInstantFlag)) {
                                    AbTestSwitchInfo abTestPreSwitchInfo = new AbTestSwitchInfo(sid, key, data, instant, version);
                                    ExperimentManager abTestManager = ExperimentManager.getInstance(AppRuntime.getAppContext());
                                    abTestManager.getAbTestSwitches().deleSwitchInfo(abTestPreSwitchInfo);
                                }
                            }
                        } else {
                            // Otherwise the whole value object is stored, and it is pushed to the
                            // live switches only when the save returned true and the incoming
                            // instant is "1".
                            if (AbTestDataManager.getInstance().saveSwitchInfo(key, value)) {
                                if (HOT_INSTANT_VALUE.equals(instant)) {
                                    AbTestSwitchInfo abTestPreSwitchInfo = new AbTestSwitchInfo(sid, key, data, instant, version);
                                    ExperimentManager abTestManager = ExperimentManager.getInstance(AppRuntime.getAppContext());
                                    abTestManager.getAbTestSwitches().addSwitchInfo(abTestPreSwitchInfo);
                                }
                            }
                        }
                        // An item counts as valid once it passes the filter, whether or not the
                        // save or delete call returned true.
                        validCount ++;
                        ubcItem.put(VALID_KEY, UBC_VALID_SUCCESS);
                    }
                }else {
                    ubcItem.put(VALID_KEY, UBC_VALID_INVALIID);
                }
                items.put(ubcItem);
            }
            // One update event is posted after the loop whenever an abtest block exists, even if
            // it had no keys.
            EventBusWrapper.post(new ABUpdateEvent());
        }

        // sapVersion
        abTestTotalCount ++;
        JSONObject sap = jsonData.optJSONObject(KEY_SAP);
        JSONObject ubcItem = new JSONObject();
        ubcItem.put(KEY_PRODUCT, KEY_SAP);
        ubcItem.put(KEY_VERSION, -1);
        if (sap != null){
            String sapData = sap.optString(KEY_DATA);
            String newSapVersion = sap.optString(KEY_VERSION);
            ubcItem.put(KEY_VERSION, newSapVersion);
            String preSapVersion = AbTestDataManager.getInstance().getSapVersion();
            // 版本过滤
            if (isVersionAsc && parsLong(newSapVersion) <= parsLong(preSapVersion)){
                filterCount ++;
                ubcItem.put(VALID_KEY, UBC_VALID_FILTER);
            }else {
                // Data is written before the version, both as strings; a missing data field is
                // saved as an empty string by optString.
                AbTestDataManager.getInstance().saveSapData(sapData);
                AbTestDataManager.getInstance().saveSapVersion(newSapVersion);
                validCount ++;
                ubcItem.put(VALID_KEY, UBC_VALID_SUCCESS);
            }
        }else {
            ubcItem.put(VALID_KEY, UBC_VALID_INVALIID);
        }
        items.put(ubcItem);

        JSONObject ubcObject = new JSONObject();
        ubcObject.put(UBC_ITEMS_KEY, items);
        // Example: two params keys, one applied and one filtered, plus an applied sap block give
        // "3,2,1".
        ubcObject.put(UBC_COUNT_KEY, String.format("%s,%s,%s", abTestTotalCount, validCount, filterCount));
        callBack.setServiceInfo(ubcObject);
    }

    /**
     * Returns 0 for null, empty or non-numeric input instead of throwing.
     */
    private long parsLong(String s){
        long value = 0L;
        try {
            value = Long.parseLong(s);
        }catch(Exception e){
        }
        return value;
    }

    @Override
    public CloudControlRequestInfo getPostData(String serviceName, boolean needCuid, JSONObject option) {
        // A non-null but empty option means no request is built; a null option still builds one.
        if (option != null && option.length() == 0){
            return null;
        }
        JSONObject abValue = new JSONObject();
        JSONObject keysValue = new JSONObject();
        // Each stored key is reported with its saved version string. Entries whose stored text is
        // not valid JSON are skipped and only logged in debug builds.
        for (String key : AbTestDataManager.getInstance().getSwitchKeys()) {
            String value = AbTestDataManager.getInstance().getSwitchInfo(key);
            JSONObject json = null;
            try {
                json = new JSONObject(value);
                String version = json.optString(KEY_VERSION);
                keysValue.put(key, version);
            } catch (JSONException e) {
                if (AppConfig.isDebug()) {
                    Log.d(TAG, "versions put error");
                }
            }
        }
        JSONObject postData = new JSONObject();
        try {
            postData.put(KEY_SAP, AbTestDataManager.getInstance().getSapVersion());
            abValue.put(KEY_PARAMS, keysValue);
            String trans = AbTestDataManager.getInstance().getTrans();
            // With no saved trans an empty object is sent; otherwise the stored text is sent as a
            // string value.
            if (TextUtils.isEmpty(trans)) {
                abValue.put(KEY_TRANS, new JSONObject());
            } else {
                abValue.put(KEY_TRANS, trans);
            }
            postData.put(KEY_AB, abValue);
        } catch (JSONException e) {
            if (AppConfig.isDebug()) {
                Log.d(TAG, "postData put error");
            }
        }
        return new CloudControlRequestInfo(SERVICE_NAME, postData, null, null, null, false);
    }
}
