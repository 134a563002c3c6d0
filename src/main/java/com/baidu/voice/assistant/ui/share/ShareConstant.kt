/*
 * Holds keys for share requests and gift events, and the dp bounds (182 wide, 100 high) that share
 * images are fitted to.
 */
package com.baidu.voice.assistant.ui.share

object ShareConstant {
    const val SHARE_REQUEST_H5_SHARE_SINGLE_LIMIT = "h5ShareSingleLimit"

    const val SHARE_REQUEST_TAG_TOPIC_CHAT = "topic_chat"

    const val SHARE_IMAGE_MAX_WIDTH = 182
    const val SHARE_IMAGE_MAX_HEIGHT = 100

    const val SEND_GIFT = "send_gift"
    const val SHOW_GIFT = "show_gift"
    const val RECV_GIFT = "recv_gift"

}
