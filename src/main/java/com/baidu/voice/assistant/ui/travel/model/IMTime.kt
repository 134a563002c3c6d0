/*
 * Wraps one nullable time string as a DuAny.
 */
package com.baidu.voice.assistant.ui.travel.model

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

data class IMTime(
    var time: String? = ""
) : DuAny()
