/*
 * Mutable popover data: an image with its size (zero by default), source, source URL and text.
 */
package com.baidu.voice.assistant.textmode.model

data class Popover(var img: String?, var img_height: Int = 0, var img_width: Int = 0, var source: String?,
                   var source_url: String?, var text: String?)
