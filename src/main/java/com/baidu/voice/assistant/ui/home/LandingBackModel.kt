/*
 * Pairs a source string with an animate flag that has no default.
 */
package com.baidu.voice.assistant.ui.home

data class LandingBackModel(val source: String, val animate: Boolean)
