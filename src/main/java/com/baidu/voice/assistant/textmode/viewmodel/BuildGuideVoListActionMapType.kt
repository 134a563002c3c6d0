/*
 * Captures List<Action> as a Gson type token for deserializing JSON arrays.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.cloud.model.Action
import com.google.gson.reflect.TypeToken

class BuildGuideVoListActionMapType : TypeToken<List<Action>>()
