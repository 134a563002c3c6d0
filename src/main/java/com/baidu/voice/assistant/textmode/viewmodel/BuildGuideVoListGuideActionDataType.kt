/*
 * Captures List<GuideActionData> as a Gson type token for deserializing JSON arrays.
 */
package com.baidu.voice.assistant.textmode.viewmodel

import com.baidu.voice.assistant.cloud.model.GuideActionData
import com.google.gson.reflect.TypeToken

class BuildGuideVoListGuideActionDataType : TypeToken<List<GuideActionData>>()
