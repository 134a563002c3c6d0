/*
 * Keys used both for the preferences and for the server JSON card lists.
 */
package com.baidu.voice.assistant.ui.settings.smartcards

const val KEY_SELECTED_CARDS = "user_aicard"

const val KEY_ALL_CARDS = "all_aicard"
