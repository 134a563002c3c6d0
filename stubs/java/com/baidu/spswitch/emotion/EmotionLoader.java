/*
 * Stand-in for the emotion library's EmotionLoader: turns "[name]" codes in a text into emotion images.
 * The emotion images are not part of this app, so the text is kept as written.
 */
package com.baidu.spswitch.emotion;

import android.content.Context;
import android.text.SpannableString;
import android.widget.TextView;

public final class EmotionLoader {
    private static final EmotionLoader INSTANCE = new EmotionLoader();

    private EmotionLoader() {
    }

    public static EmotionLoader getInstance() {
        return INSTANCE;
    }

    public SpannableString parseEmotion(EmotionType type, Context context, CharSequence content, TextView textView) {
        return new SpannableString(content);
    }
}
