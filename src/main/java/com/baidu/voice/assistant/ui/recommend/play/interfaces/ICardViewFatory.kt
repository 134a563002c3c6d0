/*
 * Builds a View for a card kind, image-and-text when omitted.
 */
package com.baidu.voice.assistant.ui.recommend.play.interfaces

import android.content.Context
import android.view.View

interface ICardViewFatory {
    fun create(context: Context, @CardType cardType: Int = CardType.IMAGE_TEXT): View
}
