/*
 * Runs one blocking send over HTTP with pre-checks, retries and response reading, and leaves the
 * request shape to subclasses through getHttpConnection, getUrl, getParameters, parseResult and
 * handleServerError. send loops over transmitData, which checks network, wifi-only and battery
 * state, opens the connection, checks the status code, reads the body and passes it to
 * parseResult. Failures travel as two exception types: RetryException makes doRetry sleep and
 * count another attempt, while StopRequestException ends the send and calls handleServerError when
 * it carries a server status. The attempt counter is instance state reset by each send, so one
 * instance should not run two sends at once.
 */
package com.baidu.abtest.transmite;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.transmite.Exception.ExceptionMessage;
import com.baidu.abtest.transmite.Exception.RetryException;
import com.baidu.abtest.transmite.Exception.StopRequestException;
import com.baidu.abtest.transmite.manager.BatteryStatusManager;
import com.baidu.abtest.transmite.manager.ConnectManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 
 * <p>
 * Title: 基于HTTP或HTTPS协议的数据传输抽象类。
 * </p>
 * 
 */
public abstract class HttpDataTransmitter<T> implements DataTransmitter<T> {
    public final static String TAG = "HttpDataTransmitter";
    // 重试最大次数
    public final static int RETRY_MAX_TIMES = 3;
    // 重试延迟
    public final static int RETRY_DELAY = 5 * 1000;
    // 配置参数信息
    public StatisticOptions mOptions;
    // 重试次数
    public int retryTimes;
    // User Agent
    public String mUserAgent;

    public HttpDataTransmitter(StatisticOptions options) {
        mOptions = options;
        retryTimes = 0;
        mUserAgent = "";
    }

    public void addHeader(HttpURLConnection conn) {
        // Every request declares a UTF-8 form body, matching the key=value&key=value string that
        // buildParametersString produces.
        conn.setRequestProperty("Content-Type",
                "application/x-www-form-urlencoded;charset=UTF-8");
        conn.setRequestProperty("User-Agent", getUserAgent());
    }

    private String getUserAgent() {
        // 生成 Android 默认的 UA
        if (TextUtils.isEmpty(mUserAgent)) {
            StringBuffer sb = new StringBuffer();
            String version = Build.VERSION.RELEASE;
            if (version.length() > 0) {
                sb.append(version);
            } else {
                // An empty release string falls back to 1.0, so the Android token is never blank.
                sb.append("1.0");
            }

            // 仅正式版系统附加机型信息
            if ("REL".equals(Build.VERSION.CODENAME)) {
                String model = Build.MODEL;
                if (model.length() > 0) {
                    sb.append("; ");
                    sb.append(model);
                }
            }

            String id = Build.ID;
            if (id.length() > 0) {
                sb.append(" Build/");
                sb.append(id);
            }

            mUserAgent = String
                    .format("Mozilla/5.0 (Linux; Android %s) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30",

                            sb);
        }

        LogUtils.d(TAG, "user agent: " + mUserAgent);
        return mUserAgent;
    }

    /**
     * Joins every entry as key=value with only the value URL-encoded as UTF-8; for example records
     * with value a b&c becomes records=a+b%26c. Entry order follows the map's iteration order, and
     * each value must be non-null because toString is called on it.
     */
    public String buildParametersString(Map<String, Object> params) {
        StringBuilder valueSB = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String value = entry.getValue().toString();
            try {
                value = URLEncoder.encode(value, "UTF-8");
                valueSB.append(entry.getKey()).append("=").append(value);
                valueSB.append("&");
            } catch (UnsupportedEncodingException e) {
                LogUtils.e(TAG, "error in buildParametersString", e);
                // A failed encoding drops the whole string instead of returning a partial one, and
                // both GET and POST then send no parameters.
                return null;
            }

        }
        // 删除最后多余的&
        if (valueSB.length() > 0) {
            // An empty map leaves the builder empty, so the result is an empty string.
            valueSB.deleteCharAt(valueSB.length() - 1);
        }

        return valueSB.toString();
    }

    /**
     * 
     * <p>
     * Function: 发送数据
     * </p>
     * 
     * @throws RetryException
     */
    private T transmitData() throws RetryException, StopRequestException {
        // 检查联网情况
        checkConnectivity();
        // 检查电量情况
        checkBattery();

        // The checks above run first so that no connection is opened offline or on low battery;
        // getHttpConnection has already connected, and for POST written the body, and raises its
        // setup failures as RetryException.
        HttpURLConnection conn = getHttpConnection();
        try {
            // A null connection, as the GET subclass returns for an empty URL, ends the send with
            // null and no retry.
            if (conn == null) {
                LogUtils.d(TAG, "connection == null return");
                return null;
            }

            LogUtils.d(TAG, "url:" + conn.getURL().toString());

            // 检查头文件信息
            handleResponseCode(conn);

            // 解析发送后服务器返回值
            String result = handleResponseEntity(conn);
            // Whatever parseResult returns, null included, becomes send's result.
            return parseResult(result);
        } finally {
            if (conn != null) {
                // The connection is released on every path, including exceptions that send will
                // retry.
                conn.disconnect();
            }
        }
    }

    /**
     * Called once per failed attempt with retryTimes counting earlier failures: values 0 and 1
     * pass the test, sleep 5 s and increment, while 2 gives 3, which is not below 3, so the third
     * failure becomes a StopRequestException.
     */
    public void doRetry(RetryException e) throws StopRequestException {
        if (retryTimes + 1 < RETRY_MAX_TIMES) {
            SystemClock.sleep(RETRY_DELAY);
            retryTimes++;
        } else {
            // Only the last RetryException's status decides whether send reports a server error; a
            // final network or wifi failure stops without calling handleServerError.
            if (e.getFailStatus() == ExceptionMessage.SERVER_ERROR) {
                throw new StopRequestException(e.getFailStatus(),
                        e.getDetailErrorCode(), " retry count reach fail ");
            } else {
                throw new StopRequestException(" retry count reach fail ");
            }
        }
    }

    /**
     * 
     * <p>
     * Function: 检查联网情况
     * </p>
     * 
     * @throws RetryException
     * @throws StopRequestException
     */
    public void checkConnectivity() throws RetryException, StopRequestException {
        // Lack of a network and waiting for wifi are both retryable, so each costs one of the
        // three attempts.
        if (!ConnectManager.getInstance().isConnected()) {
            throw new RetryException(" no network connect");
        }

        if (isWaitingWiFi()) {
            throw new RetryException("waiting for wifi");
        }
    }

    /**
     * 
     * <p>
     * Function: 检查wifi
     * </p>
     * 
     * @return true:只在WIFI网络连接的状态下传输；非WIFI网络连接；false：非WIFI网络下都可以传输
     */
    public boolean isWaitingWiFi() {
        return mOptions.isWifiOnly() && !ConnectManager.getInstance().isWifi();
    }

    /**
     * 
     * <p>
     * Function: 检查电量状态
     * </p>
     * 
     * @throws StopRequestException
     */
    public void checkBattery() throws StopRequestException {
        // Low battery stops the send at once without retry, unless the options allow low-battery
        // sends or the device is charging.
        if (!mOptions.isLowBatteryEnable()
                && !BatteryStatusManager.getIntance().isCharging()
                && BatteryStatusManager.getIntance().isLowBattery()) {
            throw new StopRequestException("low battery");
        }
    }

    /**
     * 
     * <p>
     * Function: 检查HTTP头文件错误信息
     * </p>
     * 
     * @param conn
     * @throws RetryException
     */
    public void handleResponseCode(HttpURLConnection conn)
            throws RetryException, StopRequestException {
        int responseCode = 0;
        try {
            // Reading the status can fail on network errors, and that IOException is turned into a
            // retryable failure.
            responseCode = conn.getResponseCode();
        } catch (IOException e) {
            LogUtils.e(TAG, " get response code exception ", e);
            throw new RetryException(e.getMessage());
        }

        // Any status other than 200, including other 2xx codes, is a failure; for example 500 is
        // retried, while 403 or 404 stop at once and keep the code for handleServerError.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            // 解析返回的错误代码，需要重试
            String message = " http response error -> " + responseCode;
            LogUtils.e(TAG, message);
            if (isNoRetryServerError(responseCode)) {
                throw new StopRequestException(
                        ExceptionMessage.SERVER_ERROR, responseCode,
                        message);
            } else {
                throw new RetryException(ExceptionMessage.SERVER_ERROR,
                        responseCode, message);
            }
        }
    }

    /**
     * 
     * <p>
     * Function: 服务器失败不需要重试 403 404
     * </p>
     * 
     * @return true:不需要重试
     */
    public boolean isNoRetryServerError(int responseCode) {
        return (HttpURLConnection.HTTP_FORBIDDEN == responseCode) || (HttpURLConnection.HTTP_NOT_FOUND == responseCode);
    }

    /**
     * 
     * <p>
     * Function:处理返回的报文内容
     * </p>
     * 
     * @param conn
     * @return 返回内容
     * @throws RetryException
     */
    public String handleResponseEntity(HttpURLConnection conn)
            throws RetryException, StopRequestException {
        String result = null;
        InputStream in = null;
        BufferedReader mReader = null;

        try {
            String encoding = conn.getContentEncoding();
            in = conn.getInputStream();

            // The body is gunzipped only when Content-Encoding equals gzip exactly.
            if (!TextUtils.isEmpty(encoding) && encoding.equals("gzip")) {
                in = new GZIPInputStream(in);
            }

            mReader = new BufferedReader(new InputStreamReader(in, "utf-8"));

            StringBuffer sbBuffer = new StringBuffer();
            String line = null;

            // readLine drops line terminators, so a multi-line body is joined into one string with
            // no separators.
            while ((line = mReader.readLine()) != null) {
                sbBuffer.append(new String(line.getBytes("utf-8"), "utf-8"));
            }

            result = sbBuffer.toString();
            LogUtils.d(TAG, " response is : " + result);
        } catch (Exception e) {
            LogUtils.e(TAG, " handle response exception ", e);
            // Unlike connection errors, a failure while reading the body stops the send without
            // retry, even though the status was 200.
            throw new StopRequestException(e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, " close input stream exception ", e);
                }
            }

            if (mReader != null) {
                try {
                    mReader.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "error in send", e);
                }
            }
        }
        return result;
    }

    @Override
    public T send() {
        // Each call starts from zero attempts, so an instance can be sent again after a previous
        // send finished.
        retryTimes = 0;

        try {
            // At most three attempts; each RetryException but the last sleeps 5 s and counts up,
            // and the third failure stops the send through doRetry.
            while (retryTimes < RETRY_MAX_TIMES) {
                try {
                    return transmitData();
                } catch (RetryException e) {
                    LogUtils.d(TAG, " transmit retry: " + e.getMessage());
                    doRetry(e);
                }
            }
        } catch (StopRequestException e) {
            // Server-status stops, from 403/404 or from the last of three failed responses, reach
            // handleServerError with the HTTP code; other stops are only logged.
            if (e.getFailStatus() == ExceptionMessage.SERVER_ERROR) {
                handleServerError(e.getDetailErrorCode());
            }

            LogUtils.e(TAG, " transmit stop :" + e.getMessage());
        }

        // Reached after a StopRequestException; the caller sees null, the same as a failed parse.
        return null;
    }

    /**
     * Must return a connected connection, or null to end the send without retry; setup failures
     * are expected as RetryException so send retries them.
     */
    public abstract HttpURLConnection getHttpConnection()
            throws RetryException;

    /**
     * 
     * <p>
     * Function: 发送的URL
     * </p>
     * 
     * @return URL
     */
    public abstract String getUrl();

    /**
     * 
     * <p>
     * Function: HTTP 发送的参数信息
     * </p>
     * 
     * @return 所有的参数信息
     */
    public abstract Map<String, Object> getParameters();

    /**
     * 
     * <p>
     * Function：解析服务器返回值
     * </p>
     * 
     * @param responseContent
     */
    public abstract T parseResult(String responseContent);

    /**
     * 
     * <p>
     * Function: 服务器返回错误信息处理
     * </p>
     * 
     * @param errorId
     */
    public abstract void handleServerError(int errorId);
}
