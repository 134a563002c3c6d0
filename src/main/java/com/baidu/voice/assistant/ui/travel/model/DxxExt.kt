/*
 * Pairs an optional type number with time-travel content, and both default to null.
 */
package com.baidu.voice.assistant.ui.travel.model

class DxxExt(var type: Int? = null, var content: TimeTravelContent? = null)
