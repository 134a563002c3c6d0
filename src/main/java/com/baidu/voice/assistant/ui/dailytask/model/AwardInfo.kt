/*
 * Plain mutable data class for one award entry.
 */
package com.baidu.voice.assistant.ui.dailytask.model

/**
 * num and resId default to 0, but every nullable string must be passed explicitly.
 */
data class AwardInfo(var img_url: String?,
                     var name: String?,
                     var num: Int = 0,
                     var resScope: String?,
                     var resId: Int = 0)
