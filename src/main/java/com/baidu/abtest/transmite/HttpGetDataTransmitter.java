/*
 * Sends the request as a GET with the encoded parameters appended to the URL as a query string,
 * opened with 30-second connect and read timeouts. getHttpConnection builds and connects that URL
 * and is called by the base send loop once per attempt.
 */
package com.baidu.abtest.transmite;

import android.text.TextUtils;

import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.transmite.Exception.RetryException;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 
 * <p>
 * Title: 使用Get方式进行传输
 * </p>
 * 
 */
public abstract class HttpGetDataTransmitter<T> extends HttpDataTransmitter<T> {
    public final static String TAG = "HttpGetDataTransmitter";

    public HttpGetDataTransmitter(StatisticOptions options) {
        super(options);
    }

    private String getHttpUrl() {
        StringBuilder urlSB = new StringBuilder();
        String url = getUrl();
        Map<String, Object> params = getParameters();

        // Starts the query with ? unless the URL already has one, then with &; for example p?x=1
        // with records=a becomes p?x=1&records=a. An empty parameter string still leaves the
        // trailing ? or &.
        String flag = "?";
        if (url.contains(flag)) {
            flag = "&";
        }
        urlSB.append(flag);

        String paramsStr = buildParametersString(params);
        if (!TextUtils.isEmpty(paramsStr)) {
            urlSB.append(paramsStr);
        }

        return url + urlSB.toString();
    }

    @Override
    public HttpURLConnection getHttpConnection() throws RetryException {
        HttpURLConnection connection = null;

        try {
            String url = getHttpUrl();
            if (!TextUtils.isEmpty(url)) {
                URL uriURL = new URL(url);
                connection = (HttpURLConnection) uriURL.openConnection();

                connection.setRequestProperty("Charsert", "UTF-8");
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);

                connection.connect();
            }
        } catch (Exception e) {
            // Any failure, a malformed URL included, disconnects what was opened and is rethrown
            // as a RetryException so send tries again.
            if (connection != null) {
                connection.disconnect();
            }
            LogUtils.e(TAG, "error in buildGetConnection", e);
            throw new RetryException(e.getMessage());
        }

        return connection;
    }

}
