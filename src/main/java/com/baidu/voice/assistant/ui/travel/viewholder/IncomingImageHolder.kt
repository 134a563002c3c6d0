/*
 * Shows a TimeTravelContent image inside a card by passing the image, the drawee view and the card
 * to IMImageLoader.loadImage. Content without an image clears the view instead.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import androidx.cardview.widget.CardView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.travel.base.IMImageLoader
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.facebook.drawee.view.SimpleDraweeView

class IncomingImageHolder(view: View) : BaseHolder<TimeTravelContent>(view) {
    private val imageCard = findViewById<CardView>(R.id.image_card)
    private val image = findViewById<SimpleDraweeView>(R.id.sdv_im_image)

    override fun onBindData(data: TimeTravelContent) {
        super.onBindData(data)
        data.image ?: run {
            // Dropping the drawee controller removes the picture left over from whatever item this
            // recycled holder showed before.
            image.controller = null
            return
        }
        IMImageLoader.loadImage(data.image, image, imageCard)
    }
}
