/*
 * Binds time-travel chat messages. It first either plays a one-time entrance animation for the
 * avatar and bubble or shows both directly. It then replaces the "#A#" placeholder with the stored
 * nickname and renders the text through emotion parsing.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.ui.travel.EmotionManager
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.utils.TravelAnimatorUtils
import com.facebook.drawee.view.SimpleDraweeView

open class BaseTimeTravelHolder<T : DuAny>(view: View) : IMBaseHolder<TimeTravelContent>(view) {

    /**
     * The views are nullable, so a layout without one of these ids still binds; every use is
     * null-safe.
     */
    protected val tvIM: TextView? = findViewById(R.id.tv_im_text) as TextView?
    protected val bubbleContainer: ConstraintLayout? = findViewById(R.id.cl_text_group) as ConstraintLayout?

    val bubbleLottie: LottieAnimationView? = findViewById(R.id.tv_bubble_lottie) as LottieAnimationView?

    private val avatar: SimpleDraweeView? = findViewById(R.id.sdv_im_avatar) as SimpleDraweeView?

    @CallSuper
    override fun onBindData(data: TimeTravelContent) {
        super.onBindData(data)

        if (data.bubbleAnim) {
            // Clearing the flag before animating makes the animation play only once per item. A
            // later rebind of the same item takes the else branch and shows the views at once.
            data.bubbleAnim = false
            avatar?.visibility = View.INVISIBLE
            bubbleContainer?.visibility = View.INVISIBLE

            TravelAnimatorUtils.startBubbleAnim(avatar, bubbleLottie, bubbleContainer) {
                onBubbleAnimEnd()
            }
        } else {
            avatar?.visibility = View.VISIBLE
            bubbleContainer?.visibility = View.VISIBLE
        }
        // The result is written back into data.text, so the model keeps the substituted text. Null
        // text stays null and sets the view text from null.
        data.text = data.text?.replace("#A#", PreferenceManager(context).nickname, false)
        tvIM?.text = EmotionManager.parseEmotion(data.text, tvIM)
    }

    /**
     * Does nothing by default. It runs from the animation's end callback, and only on binds where
     * bubbleAnim was set.
     */
    open fun onBubbleAnimEnd() {

    }

}
