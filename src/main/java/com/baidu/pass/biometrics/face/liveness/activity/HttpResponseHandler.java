/*
 * Receives the outcome of an HTTP request on the Looper given at construction and hands it to the
 * activity. A success passes the response body to handleUploadResult. Any failure goes to
 * handleNetworkError, whatever its status code, error or content.
 */
package com.baidu.pass.biometrics.face.liveness.activity;

import android.os.Looper;

import com.baidu.pass.biometrics.base.http.HttpHandlerWrap;

/**
 * HTTP 回调类
 */
public class HttpResponseHandler extends HttpHandlerWrap {

    private final PassLivenessRecogActivity activity;

    /**
     * 构造函数
     *
     * @param activity  人脸识别Activity
     * @param looper    回调所在looper
     */
    public HttpResponseHandler(PassLivenessRecogActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void onSuccess(final int statusCode, final String content) {
        // statusCode is not examined, so every success is handled from the body alone.
        PassLivenessRecogActivity.handleUploadResult(activity, content);
    }

    @Override
    public void onFailure(final Throwable error, final int statusCode, final String content) {
        PassLivenessRecogActivity.handleNetworkError(activity);
    }

}
