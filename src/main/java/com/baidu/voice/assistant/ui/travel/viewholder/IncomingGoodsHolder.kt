/*
 * Renders an incoming goods row made of a picture, an avatar and a text bubble. Items with no
 * image clear the picture and show avatar and bubble at once. An item flagged with bubbleAnim
 * hides both and hands them, with the bubble Lottie view, to TravelAnimatorUtils.startBubbleAnim.
 * The flag is reset before that, so the entrance plays once per item.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.travel.model.GoodsItem
import com.baidu.voice.assistant.ui.travel.utils.TravelAnimatorUtils
import com.facebook.drawee.view.SimpleDraweeView

class IncomingGoodsHolder(view: View) : BaseHolder<GoodsItem>(view) {

    private val image = findViewById<SimpleDraweeView>(R.id.sdv_goods_image)
    /**
     * Declared nullable and used with safe calls, so layouts without these views still bind.
     */
    private val bubbleContainer: ConstraintLayout? = findViewById<ConstraintLayout>(R.id.cl_text_group)
    private val bubbleLottie: LottieAnimationView? = findViewById<LottieAnimationView>(R.id.tv_bubble_lottie)
    private val avatar: SimpleDraweeView? = findViewById<SimpleDraweeView>(R.id.sdv_im_avatar)

    override fun onBindData(data: GoodsItem) {
        super.onBindData(data)
        // Goods without an image clear the picture and show avatar and bubble before returning.
        if (data.image == null) {
            image?.setImageURI(null as String?)
            avatar?.visibility = View.VISIBLE
            bubbleContainer?.visibility = View.VISIBLE
            return
        }

        if (data.bubbleAnim == true) {
            // Cleared before the animation starts, so a later rebind of the same item (for example
            // after scrolling back) takes the else branch and shows the views statically.
            data.bubbleAnim = false
            // INVISIBLE rather than GONE keeps their layout space while they wait for the
            // animation.
            avatar?.visibility = View.INVISIBLE
            bubbleContainer?.visibility = View.INVISIBLE
            TravelAnimatorUtils.startBubbleAnim(avatar, bubbleLottie, bubbleContainer) {
            }
        } else {
            avatar?.visibility = View.VISIBLE
            bubbleContainer?.visibility = View.VISIBLE
        }
        image?.setImageURI(data?.image?.url)
    }
}
