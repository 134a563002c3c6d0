/*
 * Implements every IBdShareListener callback as an empty method, so a subclass overrides only the
 * events it needs and the rest do nothing.
 */
package com.baidu.share.core;

import org.json.JSONObject;

/**
 * 分享监听器 Adapter 适配器
 */
public class BdShareListenerAdapter implements IBdShareListener {

    public BdShareListenerAdapter() {
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(JSONObject result) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(BdShareError error) {

    }
}
