/*
 * Event payload posted on the bus after a reminder is deleted.
 */
package com.baidu.voice.assistant.ui.reminder

const val REFRESH = "refresh"
