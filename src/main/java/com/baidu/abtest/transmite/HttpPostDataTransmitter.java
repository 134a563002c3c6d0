/*
 * Sends the request as a form-encoded POST: getHttpConnection opens the URL from getUrl, applies
 * fixed POST settings and the subclass's addHeader, connects, and writes the encoded parameters as
 * the UTF-8 body. The connection is returned with the body written but the response unread, so the
 * base class can read the status and body afterwards.
 */
package com.baidu.abtest.transmite;

import android.text.TextUtils;

import com.baidu.abtest.StatisticOptions;
import com.baidu.abtest.common.LogUtils;
import com.baidu.abtest.transmite.Exception.RetryException;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.util.Map;

/**
 * 
 * <p>
 * Title: 使用POST方式传递数据
 * </p>
 * 
 */
public abstract class HttpPostDataTransmitter<T> extends HttpDataTransmitter<T> {
    public final static String TAG = "HttpPostDataTransmitter";

    public HttpPostDataTransmitter(StatisticOptions options) {
        super(options);
    }

    /**
     * These settings must be applied before connect is called, since HttpURLConnection rejects
     * such changes once connected; output is enabled because the body is written after connecting.
     */
    private void buildCommonPostConnection(HttpURLConnection connection)
            throws ProtocolException {
        // 设置连接方式
        connection.setRequestMethod("POST");
        // 设置重定向
        connection.setInstanceFollowRedirects(true);
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
    }

    @Override
    public HttpURLConnection getHttpConnection() throws RetryException {
        HttpURLConnection connection = null;
        DataOutputStream output = null;

        try {
            String url = getUrl();
            URL uriURL = new URL(url);

            // Parameters are encoded before the connection is opened, so an encoding failure
            // surfaces before any network work.
            Map<String, Object> params = getParameters();
            String paramsStr = buildParametersString(params);

            connection = (HttpURLConnection) uriURL.openConnection();
            buildCommonPostConnection(connection);

            // 添加头文件信息
            addHeader(connection);
            // 连接服务器
            connection.connect();

            // 传送数据
            if (!TextUtils.isEmpty(paramsStr)) {
                // An empty or null parameter string sends no body at all.
                output = new DataOutputStream(connection.getOutputStream());
                byte[] eData = paramsStr.getBytes("utf-8");
                output.write(eData);
                output.flush();
            }
        } catch (Exception e) {
            // Any failure from URL parsing to writing the body closes the connection and becomes a
            // RetryException, so send tries again after its delay.
            if (connection != null) {
                connection.disconnect();
            }
            LogUtils.e(TAG, "error in buildPostConnection", e);
            throw new RetryException(e.getMessage());
        } finally {
            // Only the output stream is closed here; the connection stays open so its response can
            // still be read.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    LogUtils.e(TAG, "error in close output stream" , e);
                }
            } 
        }

        return connection;
    }
}
