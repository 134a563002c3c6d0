/*
 * Defines the share platforms, each holding a wire string and an optional icon resource id, and
 * maps wire strings back to constants. Enum constants are built first, then the map field, then
 * the static block fills it, so fromString works once the class is loaded.
 */
package com.baidu.share.core.bean;

import com.baidu.share.R;

import java.util.HashMap;

/**
 * 所有分享平台的名称
 * 
 */
public enum MediaType {
    SINAWEIBO("sinaweibo", R.drawable.bdsocialshare_sinaweibo),
    QZONE("qqdenglu", R.drawable.bdsocialshare_qqdenglu),
    QQFRIEND("qqfriend", R.drawable.bdsocialshare_qqfriend),
    /**
     * WEIXIN, BAIDU and OTHER use the one-argument constructor, so their icon id stays
     * NO_DRAWABLE_ID.
     */
    WEIXIN("weixin"),
    WEIXIN_FRIEND("weixin_friend", R.drawable.bdsocialshare_weixin_friend),
    WEIXIN_TIMELINE("weixin_timeline", R.drawable.bdsocialshare_weixin_timeline),
    BDFRIEND("baidu_friend", R.drawable.bdsocialshare_baidu_friend),
    BAIDU("baidu"),
    BAIDUHI("baiduhi", R.drawable.bdsocialshare_baiduhi),
    // 除以上列出的之外的其他
    OTHER("others");

    private String mTypeString;
    public static final int NO_DRAWABLE_ID = -1;

    /**
     * Defaults to -1 and only the two-argument constructor overwrites it.
     */
    private int mIconDrawableId = NO_DRAWABLE_ID;

    private static HashMap<String, MediaType> sMediaTypeDict = new HashMap<String, MediaType>();

    MediaType(String typeStr) {
        mTypeString = typeStr;
    }

    MediaType(String typeStr, int iconDrawableId) {
        mTypeString = typeStr;
        mIconDrawableId = iconDrawableId;
    }

    /**
     * Lookup is exact and case-sensitive: "qqdenglu" returns QZONE, while "QZONE" or null fails
     * containsKey and throws.
     */
    public static MediaType fromString(String mediaType) {
        if (!sMediaTypeDict.containsKey(mediaType)) {
            throw new IllegalArgumentException("mediaType invalid");
        }
        return sMediaTypeDict.get(mediaType);
    }

    static {
        // Every constant is registered here under its wire string.
        sMediaTypeDict.put(SINAWEIBO.toString(), SINAWEIBO);
        sMediaTypeDict.put(QZONE.toString(), QZONE);
        sMediaTypeDict.put(QQFRIEND.toString(), QQFRIEND);
        sMediaTypeDict.put(WEIXIN.toString(), WEIXIN);
        sMediaTypeDict.put(WEIXIN_FRIEND.toString(), WEIXIN_FRIEND);
        sMediaTypeDict.put(WEIXIN_TIMELINE.toString(), WEIXIN_TIMELINE);
        sMediaTypeDict.put(BDFRIEND.toString(), BDFRIEND);
        sMediaTypeDict.put(BAIDU.toString(), BAIDU);
        sMediaTypeDict.put(BAIDUHI.toString(), BAIDUHI);
        sMediaTypeDict.put(OTHER.toString(), OTHER);
    }

    /**
     * Returns the wire string rather than the constant name, so the map keys use these strings;
     * name() still gives "QZONE".
     */
    public String toString() {
        return mTypeString;
    }

    public int getIconDrawableId() {
        return mIconDrawableId;
    }
}
