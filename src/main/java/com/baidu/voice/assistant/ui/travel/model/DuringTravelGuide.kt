/*
 * Holds one mutable index, which starts at zero when no value is given.
 */
package com.baidu.voice.assistant.ui.travel.model

class DuringTravelGuide(
    var index: Int = 0
)
