/*
 * Holds the travel screen's bottom bar and switches it between a pre-trip panel and an in-trip
 * panel. In the pre-trip panel, two alpha videos play on the go control. The in-trip panel has
 * chat and miss buttons, and the bar forwards their taps to a single registered listener. It also
 * listens on the default event bus for postcard animation events; each one pulses the photo
 * container and can show a hint guide over the root view given through setFragmentRootView. Event
 * registration is renewed on attach, and both the registration and the video managers are released
 * on detach.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.searchbox.bdeventbus.Action
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.travel.event.PostcardAnimEvent
import com.baidu.voice.assistant.ui.travel.guide.TravelGuide
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideHintComponent
import com.baidu.voice.assistant.ui.travel.utils.TravelClickEffectCallback
import com.baidu.voice.assistant.ui.travel.utils.TravelViewUtils
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import kotlinx.android.synthetic.main.view_travel_bottom_bar.view.*

/**
 * 旅行底部控件
 */
class TravelBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Background and foreground video drivers for the go control; they are created and started
    // only in init, stopped by showTravelDuringView and destroyed on detach.
    private var bgAlphaVideoManager: AlphaVideoManager? = null
    private var alphaVideoManager: AlphaVideoManager? = null
    private var mListener: OnBottomActionListener? = null
    // Root view the postcard guide is drawn over; while it is null, postcard events pulse the
    // album but show no guide.
    private var mRootView: ViewGroup? = null
    interface OnBottomActionListener {
        fun chatClick()
        fun missClick()
        fun missLongClick(missLongPressed: Boolean)
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_travel_bottom_bar, this, true)
        // The bar starts in the pre-trip state, so the videos started below play on a visible
        // panel.
        showTravelBeforeView()
        bgAlphaVideoManager = AlphaVideoManager(iv_travel_go_bg)
        bgAlphaVideoManager?.createAlphaVideoAuto("afx_travel_go_bg.mp4")
        alphaVideoManager = AlphaVideoManager(iv_travel_go)
        alphaVideoManager?.createAlphaVideoAuto("afx_travel_go.mp4")
        bgAlphaVideoManager?.play()
        alphaVideoManager?.play()
        initListener()
        // Registers here as well as in onAttachedToWindow, which unregisters first so only one
        // handler stays active.
        initEventBus()
    }

    fun setOnBottomActionListener(listener: OnBottomActionListener) {
        mListener = listener
    }

    /**
     * 设置下角标的显示和隐藏
     */
    fun setDotVisiable(visible: Int) {
        success_dot?.visibility = visible
    }

    /**
     * 旅途开始前底部控件布局
     */
    fun showTravelBeforeView() {
        fl_before_container?.visibility = View.VISIBLE
        rl_during_container?.visibility = View.GONE
    }

    /**
     * 旅途中底部控件布局
     */
    fun showTravelDuringView() {
        fl_before_container?.visibility = View.GONE
        rl_during_container?.visibility = View.VISIBLE
        // Stops the pre-trip videos as their panel is hidden; showTravelBeforeView does not
        // restart them.
        bgAlphaVideoManager?.stop()
        alphaVideoManager?.stop()
    }

    /**
     * 返回去往那里控件
     */
    fun getGo(): View {
        return iv_travel_go
    }


    /**
     * 照片返回方法
     */
    fun getPhoto(): View {
        return ll_photo_container
    }


    /**
     * 返回成功收藏
     */
    fun getSuccess(): View {
        return ll_success_container
    }

    /**
     * 底部view是否是旅途开始前的折叠页
     */
    fun isTravelBefore() = fl_before_container?.visibility == View.VISIBLE

    /**
     * 导览流程下底部的ubc
     */
    fun ubcBottomShow() {
        // In the pre-trip state the go_travel show event is reported along with the two events
        // both states share.
        if (fl_before_container.visibility == View.VISIBLE) {
            UbcManager.ubcTravelHomeEvent(UbcManager.UBC_TYPE_SHOW, "knowledge_achievement")
            UbcManager.ubcTravelHomeEvent(UbcManager.UBC_TYPE_SHOW, "travel_album")
            UbcManager.ubcTravelHomeEvent(UbcManager.UBC_TYPE_SHOW, "go_travel")
        } else {
            UbcManager.ubcTravelHomeEvent(UbcManager.UBC_TYPE_SHOW, "knowledge_achievement")
            UbcManager.ubcTravelHomeEvent(UbcManager.UBC_TYPE_SHOW, "travel_album")
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        BdEventBus.default.unregister(this)
        initEventBus()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        BdEventBus.default.unregister(this)
        // Managers are destroyed but kept, and nothing recreates them on a later attach.
        bgAlphaVideoManager?.destory()
        alphaVideoManager?.destory()
    }

    private fun initListener() {
        iv_during_travel_chat?.addClickScaleEffect(block = {
            mListener?.chatClick()
        })
        iv_during_travel_miss?.addClickScaleEffect(block = {
            mListener?.missClick()
        })


        // Besides tap effects, this helper reports long presses, passing true or false through
        // missLongClick as the press starts or ends.
        TravelViewUtils.addClickScaleEffect(iv_during_travel_miss, object : TravelClickEffectCallback {
            override fun onViewClickEffectEnd(view: View) {
                mListener?.missClick()
            }

            override fun onViewLongPressed(view: View, isPressed: Boolean) {
                mListener?.missLongClick(isPressed)
            }
        })
    }

    private fun initEventBus() {
        // Each PostcardAnimEvent starts the album pulse; the guide is scheduled 100 ms later only
        // when the event carries a non-null guide and a root view has been set.
        BdEventBus.default.register(this, PostcardAnimEvent::class.java,
            Action<PostcardAnimEvent> { type ->
                startAlbumAnim()
                type.guide?.let {
                    mRootView?.let {
                        postDelayed({ showPostcardGuide() }, 100)
                    }
                }
            })
    }

    private fun showPostcardGuide() {
        // The non-null assertion on mRootView relies on the check made before posting; the guide
        // has top and bottom views, one hint shifted by the dimen_50 size, and dismisses itself.
        TravelGuide.with(ActivityStack.getMainActivity() as Activity, mRootView!!, this)
                .setGuideTopView(true)
                .setGuideBottomView(true)
                .addComponent(TravelGuideHintComponent(R.string.travel_guide_postcard_pack_up, 1,
                        offsetY = DeviceUtils.getDimenDp2Px(R.dimen.dimen_50)))
                .setAutoDismiss(true)
                .build()
                .show()
    }

    private fun startAlbumAnim() {
        // Scales the photo container from 1x to 1.2x on both axes together over 80 ms, then
        // reverses.
        val set = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(ll_photo_container, "scaleX", 1f, 1.2f).setDuration(80)
        val animator2 = ObjectAnimator.ofFloat(ll_photo_container, "scaleY", 1f, 1.2f).setDuration(80)
        set.playTogether(animator, animator2)
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                set.addListener(null)
                // Reversing each animator takes the scale back from 1.2x to 1x, so one pulse lasts
                // about 160 ms in total.
                animator.reverse()
                animator2.reverse()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {
            }
        })
        set.start()
    }

    // Must be called before a postcard event arrives for that event's guide to appear.
    fun setFragmentRootView(rootView: ViewGroup) {
        mRootView = rootView
    }
}
