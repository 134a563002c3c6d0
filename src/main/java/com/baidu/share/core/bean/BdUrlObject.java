/*
 * Wraps a link to share, which reports itself as ShareType.URL.
 */
package com.baidu.share.core.bean;

import android.text.TextUtils;

/**
 * 分享的链接内容
 */
public class BdUrlObject implements IShareMediaObject {

    /**
     * The field is public and mutable, so valid() checks its value at call time, not at
     * construction.
     */
    public String mUrl;

    public BdUrlObject(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public ShareType type() {
        return ShareType.URL;
    }

    /**
     * Rejects null and "".
     */
    @Override
    public boolean valid() {
        return !TextUtils.isEmpty(mUrl);
    }
}
