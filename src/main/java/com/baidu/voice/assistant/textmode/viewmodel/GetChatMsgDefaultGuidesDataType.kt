/*
 * Captures List<TextChatGuideModel> as a Gson type token for deserializing JSON arrays.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.textmode.model.TextChatGuideModel
import com.google.gson.reflect.TypeToken

class GetChatMsgDefaultGuidesDataType : TypeToken<List<TextChatGuideModel>>()
