/*
 * Shows a centered float dialog over the top fragment's view that offers to send a suitcase item,
 * with alpha-video buttons and a glow effect. The constructor builds and shows it through
 * TravelDialogManage, whose create callback loads the item image and prepares three
 * AlphaVideoManager players. Its timer callbacks start the button videos and, after 280 ms, reveal
 * the content and wire the taps. Sending plays the glow, waits, then shrinks and fades the image;
 * both choices end in dismiss, which fades the dialog, notifies the listener and releases the
 * players.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.activity.HostActivity
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The dialog is shown from init, so a listener added later via addSendSuitcaseListener is only
 * read when a dismiss fade ends.
 */
class TravelDuringSendSuitcase(val context: Context, suitGoods: SuitcaseGoodsModel) {
    private var cancelBtnVideo: AlphaVideoManager? = null
    /**
     * Set in the create callback; until then sendOtherSuitcase has no effect.
     */
    private var floatInstance: FloatContainer? = null
    private var lightVideo: AlphaVideoManager? = null
    private var listener: SendSuitcaseListener? = null
    private var manage: TravelDialogManage? = null
    private var sendBtnVideo: AlphaVideoManager? = null
    val suitGoods: SuitcaseGoodsModel

    /**
     * Exactly one method is called when a dismiss fade ends: sendSuitcase after the send
     * animation, notSend after the cancel button; a cancelled fade calls neither.
     */
    interface SendSuitcaseListener {
        fun notSend()

        fun sendSuitcase()
    }

    init {
        this.suitGoods = suitGoods
        initPopup()
    }

    companion object {
        const val TAG_DURING_TRAVEL_SUITCASE_GOODS = "tag_during_travel_suitcase_goods"
    }

    private fun initPopup() {
        // The hard cast needs the top fragment's view to be a non-null ViewGroup, or it throws.
        // The dialog is 360 by 360 dp, centered and lifted 60 dp.
        manage = TravelDialogManage.with(context)
                .setTag(TAG_DURING_TRAVEL_SUITCASE_GOODS)
                .setLayout(R.layout.float_travel_during_send_goods)
                .setTravelDialogLayoutId(R.id.msg_dialog)
                .setSoundResId(R.raw.travel_open_dialog)
                .setRootViewLayout(ActivityStack.getTopFragment().view as ViewGroup,
                        ViewGroup.LayoutParams(DisplayUtil.dip2px(context, 360f),
                                DisplayUtil.dip2px(context, 360f)))
                .setGravity(Gravity.CENTER, 0, DisplayUtil.dip2px(context, -60f))
                .setTravelDialogCreateListener(
                        object : TravelDialogCreateListener {
                            override fun onCreate(floatContainer: FloatContainer) {
                                floatInstance = floatContainer
                                floatContainer.findViewById<SimpleDraweeView>(R.id.suitcase_send_img).setImageURI(suitGoods.imgUrl)
                                sendBtnVideo = AlphaVideoManager(floatContainer.findViewById(R.id.suitcase_send_btn))
                                cancelBtnVideo = AlphaVideoManager(floatContainer.findViewById(R.id.suitcase_not_send_btn))
                                lightVideo = AlphaVideoManager(floatContainer.findViewById(R.id.suitcase_light))
                                sendBtnVideo?.createAlphaVideo("afx_send_suitcase.mp4", false)
                                cancelBtnVideo?.createAlphaVideo("afx_not_send_suitcase.mp4", false)
                                lightVideo?.createAlphaVideo("afx_travel_send_suitcase_light.mp4", false)
                            }
                        }
                )
                .setTimeDelay(object : TimerListener {
                    // Starts the button videos as soon as the timer begins, while the container
                    // holding them stays hidden until onTimerEnd.
                    override fun onTimerStart(floatContainer: FloatContainer) {
                        floatContainer.setBackgroundColor(Color.TRANSPARENT)
                        sendBtnVideo?.play()
                        cancelBtnVideo?.play()
                    }

                    // Runs after the 280 ms delay; click handlers are attached only here, so taps
                    // before then do nothing.
                    override fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long) {
                        val container = floatContainer.findViewById<ConstraintLayout>(R.id.suitcase_send_container)
                        container.visibility = View.VISIBLE
                        // Send goes through sendAnimator, which calls dismiss with true when it
                        // finishes; not-send calls dismiss with false at once.
                        floatContainer.findViewById<AlphaVideo>(R.id.suitcase_send_btn).addClickScaleEffect {
                            sendAnimator(floatContainer)
                        }
                        floatContainer.findViewById<AlphaVideo>(R.id.suitcase_not_send_btn).addClickScaleEffect {
                            dismiss(floatContainer, false)
                        }
                    }
                }, 280L)
                .build()
        manage?.show()
    }

    /**
     * The glow video starts at once. The shrink and fade waits 3 × 460 = 1380 ms and is posted
     * only when the top activity is a HostActivity with a non-null handler.
     */
    private fun sendAnimator(floatContainer: FloatContainer) {
        // Image container squeezes horizontally from 1 to 0.02 in 80 ms, then fades 1 to 0 in
        // another 80 ms, for 160 ms in total.
        val scaleXAnim = ObjectAnimator.ofFloat(floatContainer.findViewById<RelativeLayout>(R.id.suitcase_img_container),
                "scaleX", 1f, 0.02f)
                .setDuration(80)
        val alphaAnim = ObjectAnimator.ofFloat(floatContainer.findViewById<RelativeLayout>(R.id.suitcase_img_container),
                "alpha", 1f, 0f)
                .setDuration(80)
        val aSet = AnimatorSet().also {
            it.play(scaleXAnim).before(alphaAnim)
            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // Listeners are cleared before dismiss, so this end callback cannot run a
                    // second time for the same set.
                    it.removeAllListeners()
                    dismiss(floatContainer, true)
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                    // The send sound is played when the sequence begins, not when the tap happens.
                    SoundPlayer.get().play(ApplicationDelegate.getApplication(), R.raw.travel_send_items)
                }
            })
        }
        ((ActivityStack.getTopHostActivity() as? HostActivity)?.getSafetyHandler())?.run {
            postDelayed(Runnable { aSet.start()
            }, 3 * 460L)
        }
        lightVideo?.play()
    }

    private fun dismiss(floatContainer: FloatContainer, isSend: Boolean) {
        // Fades the whole dialog over 400 ms; the outcome is delivered only after the fade.
        ObjectAnimator.ofFloat(floatContainer, "alpha", 1f, 0f)
                .apply {
                    duration = 400
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationEnd(animation: Animator?) {
                            // Hides the container, removes the dialog, reports the choice, then
                            // releases the video players, in that order.
                            floatContainer.visibility = View.GONE
                            manage?.dismiss()
                            if (isSend) {
                                listener?.sendSuitcase()
                            } else {
                                listener?.notSend()
                            }
                            destroy()
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                            // A cancelled fade still removes the dialog and releases the players,
                            // but the listener is not told.
                            manage?.dismiss()
                            destroy()
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }
                    })
                    start()
                }
    }

    /**
     * Returns null only when manage is null; otherwise the manager's own showing state.
     */
    fun isShowing(): Boolean? {
        return manage?.isShowing()
    }

    /**
     * Each player is paused before destory; safe calls skip any player that was never created.
     */
    private fun destroy() {
        sendBtnVideo?.pause()
        sendBtnVideo?.destory()
        cancelBtnVideo?.pause()
        cancelBtnVideo?.destory()
        lightVideo?.pause()
        lightVideo?.destory()
    }

    fun addSendSuitcaseListener(listener: SendSuitcaseListener) {
        this.listener = listener
    }

    /**
     * Swaps only the displayed image and keeps the open dialog and its videos; the suitGoods
     * property keeps the original item.
     */
    fun sendOtherSuitcase(suitGoods: SuitcaseGoodsModel) {
        floatInstance?.findViewById<SimpleDraweeView>(R.id.suitcase_send_img)?.setImageURI(suitGoods.imgUrl)
    }
}
