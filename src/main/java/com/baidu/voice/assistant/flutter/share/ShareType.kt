/*
 * String values compared with the shareType argument that Flutter sends to SharePlugin's share
 * method.
 */
package com.baidu.voice.assistant.flutter.share

/**
 *  分享类型
 */
class ShareType {
    companion object {
        // 文本
        const val TEXT = "text"
        // 图片
        const val IMAGE = "image"
        // 视频
        const val VIDEO = "video"
        // 文件
        const val FILE = "file"
        // 网页
        const val URL = "url"
    }
}
