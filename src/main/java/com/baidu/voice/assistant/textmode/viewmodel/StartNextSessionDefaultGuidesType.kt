/*
 * Holds the reified type of a list of guide models for Gson deserialization.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.textmode.model.TextChatGuideModel
import com.google.gson.reflect.TypeToken

val startNextSessionGuidesType = object : TypeToken<List<TextChatGuideModel>>() {

}.type
