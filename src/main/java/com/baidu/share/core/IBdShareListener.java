package com.baidu.share.core;

import org.json.JSONObject;

/**
 * 分享结果回调接口
 */
public interface IBdShareListener {

    /**
     * 分享开始的回调
     */
    void onStart();

    /**
     * 分享完毕的回调
     *
     * @param result 分享完毕的回调内容
     */
    void onComplete(JSONObject result);

    /**
     * 分享完毕的回调(后台数据上报使用)
     */
    void onComplete();

    /**
     * 分享取消的回调
     */
    void onCancel();

    /**
     * 分享失败的回调
     *
     * @param error 分享失败的回调内容
     */
    void onError(BdShareError error);
}
