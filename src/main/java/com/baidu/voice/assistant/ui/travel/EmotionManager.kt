/*
 * Renders classic-type emotion markup in text as a SpannableString through the spswitch
 * EmotionLoader, using the application context and the target TextView.
 */
package com.baidu.voice.assistant.ui.travel

import android.content.Context
import android.text.SpannableString
import android.widget.TextView
import com.baidu.spswitch.emotion.EmotionLoader
import com.baidu.spswitch.emotion.EmotionType
import com.baidu.voice.assistant.structure.ApplicationDelegate

object EmotionManager {

    fun parseEmotion(content: CharSequence?, textView: TextView?): SpannableString? {
        // Either argument being null returns null without calling the loader.
        if (content == null || textView == null) return null
        return EmotionLoader.getInstance().parseEmotion(
            EmotionType.EMOTION_CLASSIC_TYPE, ApplicationDelegate.getApplication() as Context,
            content, textView
        )
    }
}
