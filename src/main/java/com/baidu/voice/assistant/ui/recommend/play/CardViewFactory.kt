/*
 * Builds a card view for an integer card type: 0 gives image-text, 1 short video, 2 mini video.
 */
package com.baidu.voice.assistant.ui.recommend.play

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.ui.recommend.play.component.ImageTextCardView
import com.baidu.voice.assistant.ui.recommend.play.component.MiniVideoCardView
import com.baidu.voice.assistant.ui.recommend.play.component.ShortVideoCardView
import com.baidu.voice.assistant.ui.recommend.play.interfaces.ICardViewFatory

object CardViewFactory : ICardViewFatory {
    override fun create(context: Context, cardType: Int): View {
        // Any other value, negatives included, falls back to an image-text card, so no type is
        // rejected.
        return when (cardType) {
            0 -> ImageTextCardView(context)
            1 -> ShortVideoCardView(context)
            2 -> MiniVideoCardView(context)
            else -> ImageTextCardView(context)
        }
    }
}
