/*
 * Gson type token for a List of String, used to parse the stored oppose list.
 */
package com.baidu.voice.assistant.ui.chat

import com.google.gson.reflect.TypeToken

class ChatFeedBackViewOpposeDatasType : TypeToken<List<String>>() {
}
