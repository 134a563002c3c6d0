/*
 * An empty subclass of ResultCallbackAdapter, passed as the result callback when the dress save
 * popup is shown.
 */
package com.baidu.voice.assistant.ui.decoration.view

import com.baidu.voice.assistant.ui.decoration.compose.ResultCallbackAdapter

class SaveDataResultCallback : ResultCallbackAdapter() {
}
