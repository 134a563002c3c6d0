/*
 * Holds the string values of the "type" argument that ToastMessageHandler matches in its when. A
 * type string outside this set is ignored there.
 */
package com.baidu.voice.assistant.flutter.core.toast

class ToastType {
    companion object {
        /**
         * 图文
         */
        const val IMAGE_TEXT = "image_text"
        /**
         * 普通文本Toast
         */
        const val NORMAL = "normal"
        /**
         * 取消当前Toast
         */
        const val CANCEL = "cancel"
        /**
         * 加载框
         */
        const val LOADING = "loading"
        /**
         * 弱网
         */
        const val NET_ERROR = "net_error"
    }
}
