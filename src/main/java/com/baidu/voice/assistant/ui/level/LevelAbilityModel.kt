/*
 * Mutable data for one ability row: an image source and label text.
 */
package com.baidu.voice.assistant.ui.level

public class LevelAbilityModel {
    public var img: String = ""

    public var text: String = ""
}
