/*
 * This is the message handed to observers: type holds a ResponseType code and data holds an
 * untyped payload.
 */
package com.baidu.voice.assistant.ui.mall.message

data class MallResponse(
        @ResponseType var type: Int,
        var data: Any?)
