package com.baidu.voice.assistant.ui.recommend.play.model

import com.google.gson.f
import com.google.gson.i

/**
 * The default is evaluated on each construction, so instances never share one default value.
 */
data class Modelcontrol(
        val modelcontrol: i = f()
)
