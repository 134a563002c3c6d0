/*
 * Holds the mutable fields of one share request; every field starts null, and the type starts as
 * text.
 */
package com.baidu.voice.assistant.swan.share

import android.graphics.Bitmap

class ShareContent {
    /**
     * 分享出去的文本信息
     */
    var content: String? = null

    /**
     * 分享出去的图片链接
     */
    var imageUrl: String? = null

    /**
     * 点击以后跳转的链接地址
     */
    var linkUrl: String? = null

    /**
     * 分享内容中包含的图片
     */
    var bitmap: Bitmap? = null

    /**
     * 本地路径
     */
    var path: String? = null

    /**
     * 分享出去的标题
     */
    var title: String? = null

    /**
     * 分享的内容类型
     */
    var type = TYPE_TEXT

    /**
     * Type codes for the type field; this class never checks that the type matches which fields
     * are set.
     */
    companion object {
        const val TYPE_TEXT = 0x1
        const val TYPE_IMAGE = 0x2
        const val TYPE_URL = 0x3
    }
}
