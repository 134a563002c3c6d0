/*
 * Sends a string of statistic records by HTTP POST to ServerUrl.getStatisticUrl as one URL-encoded
 * form field named records, and reads the JSON reply into an AuncelStatisticResponse holding its
 * err_no. The records are set through the two-argument constructor or setTransmitData before send,
 * whose loop then calls getUrl, getParameters and addHeader while opening the connection, and
 * parseResult on the body.
 */
package com.baidu.abtest.transmite;

import android.text.TextUtils;

import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.transmite.response.AuncelStatisticResponse;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>
 * Title: 外投数据接口
 * </p>
 * 
 */
public class AuncelDataTransmitter extends
        HttpPostDataTransmitter<AuncelStatisticResponse> {
    public final static String TAG = "AuncelDataTransmitter";

    //待传输的数据
    public String mData;

    public AuncelDataTransmitter(StatisticOptions options) {
        super(options);
    }

    public AuncelDataTransmitter(StatisticOptions options, String data) {
        super(options);
        mData = data;
    }

    @Override
    public String getUrl() {
        return ServerUrl.getStatisticUrl();
    }

    public void setTransmitData(String data) {
        mData = data;
    }

    @Override
    public Map<String, Object> getParameters() {
        // 组装URL随post的参数
        Map<String, Object> parameters = new HashMap<String, Object>();
        // mData must be non-null by now, because buildParametersString calls toString on each
        // value and a null here ends connection setup in a RetryException on every attempt.
        parameters.put("records", mData);

        return parameters;
    }

    @Override
    public void handleServerError(int errorId) {
        LogUtils.d(TAG, " auncel transmit server error: " + errorId);
    }

    @Override
    public AuncelStatisticResponse parseResult(String responseContent) {
        if (!TextUtils.isEmpty(responseContent)) {
            // 解析返回的json数据
            AuncelStatisticResponse response = new AuncelStatisticResponse();
            try {
                JSONObject object = new JSONObject(responseContent);
                // optInt yields 0 when err_no is absent or not a number, so a reply without it
                // reads as code 0.
                int errNo = object.optInt("err_no");
                LogUtils.d(TAG, " response error code : " + errNo);
                response.setError(errNo);
                return response;
            } catch (JSONException e) {
                LogUtils.e(TAG, "json parse exception", e);
            }
        }
        // Reached for an empty body or unparsable JSON; send hands this null back to its caller.
        return null;
    }

    @Override
    public void addHeader(HttpURLConnection conn) {
        // 添加头文件信息
        super.addHeader(conn);
        // The server may now reply gzip-compressed; handleResponseEntity unwraps the body when
        // Content-Encoding is gzip.
        conn.setRequestProperty("Accept-Encoding", "gzip");
    }

}
