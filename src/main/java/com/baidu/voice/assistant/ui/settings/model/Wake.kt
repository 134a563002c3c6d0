/*
 * Holds a required LibFile, so a Wake cannot be built without one.
 */
package com.baidu.voice.assistant.ui.settings.model

data class Wake(
    val libFile: LibFile
)
