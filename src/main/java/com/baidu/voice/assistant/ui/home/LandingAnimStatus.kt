/*
 * Carries a source string and an animation flag that defaults to true.
 */
package com.baidu.voice.assistant.ui.home

data class LandingAnimStatus(val source: String,
                             val anim: Boolean = true)
