/*
 * Shows a full-screen travel onboarding dialog, and a set of spotlight guides anchored to target
 * views. startBeforeGuide builds a TravelDialogManage, keeps it in the shared manage field and
 * shows it; dismissTravelDialog and isShowingTravelDialog act on that stored instance. The
 * dialog's create listener connects the guide view's end callback to dismissTravelDialog, so the
 * guide closing itself runs the dismiss listener and then the caller's onFinishGuide. Each
 * show*Guide method builds a TravelGuide over the main activity with one hint component and one
 * light-ring component, and hands the caller's onDismiss through.
 */
package com.baidu.voice.assistant.ui.travel.guide

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.ui.travel.widget.TimerListener
import com.baidu.voice.assistant.ui.travel.widget.TravelBeforeGuideView
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogCreateListener
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogDismissListener
import com.baidu.voice.assistant.ui.travel.widget.TravelDialogManage
import com.baidu.voice.assistant.uikit.guide.Component
import com.baidu.voice.assistant.utils.DeviceUtils

/**
 * 旅途引导工具类
 */
object TravelBeforeGuideUtil {

    /**
     * lateinit, so reads are guarded by ::manage.isInitialized; every startBeforeGuide call
     * overwrites it, so dismiss and isShowing only reach the most recently started dialog.
     */
    private lateinit var manage: TravelDialogManage

    fun startBeforeGuide(
        sContext: Context,
        rootView: ViewGroup,
        onFinishGuide: (() -> Unit)? = null
    ) {
        // The dialog is laid into rootView at MATCH_PARENT in both directions and centred, so it
        // covers the whole root.
        manage = TravelDialogManage.with(sContext).setTag("GLOBAL_FLOAT_VOICE")
            .setLayout(R.layout.dialog_travel_before_guide)
            .setRootViewLayout(rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            .setGravity(Gravity.CENTER)
            .setTravelDialogLayoutId(R.id.tdl_dialog)
            .setSoundResId(R.raw.travel_open_dialog)
            .setTravelDialogCreateListener(object : TravelDialogCreateListener {
                override fun onCreate(floatContainer: FloatContainer) {
                    // The cast to a nullable type allows a missing view, but a view of another
                    // type would throw ClassCastException.
                    val mTravelGuideSkyView =
                        floatContainer.getChildViewById(R.id.lv_msg) as TravelBeforeGuideView?
                    mTravelGuideSkyView?.initEndInvoker { dismissTravelDialog() }
                }
            }).setTravelDialogDismissListener(object : TravelDialogDismissListener {
                override fun onDismiss(floatContainer: FloatContainer) {
                    // A safe call, so the default null callback does nothing.
                    onFinishGuide?.invoke()
                }
            }).setTimeDelay(object : TimerListener {
                // ObjectAnimator drives setBackgroundColor by reflection, fading the container
                // from fully transparent black to alpha 102 of 255 (about 40%) over 200 ms, with
                // ARGB interpolation.
                override fun onTimerStart(floatContainer: FloatContainer) {
                    //通过属性动画实现底部透明度变深的效果
                    ObjectAnimator.ofArgb(
                        floatContainer,
                        "backgroundColor",
                        Color.argb(0, 0, 0, 0),
                        Color.argb(102, 0, 0, 0)
                    ).setDuration(200)
                        .start()
                }

                override fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long) {
                    // Only the 10 and 480 passed to setTimeDelay below are handled; any other
                    // delay does nothing. Order: at 10 the image fades in over 200 ms, and at 480
                    // the message view is made visible.
                    if (timeDelay == 10L) {
                        val mAlphaEntryIv = floatContainer.getChildViewById(R.id.iv_baby) as ImageView?
                        mAlphaEntryIv?.apply {
                            ObjectAnimator.ofFloat(
                                this,
                                "alpha",
                                0f,
                                1f
                            ).setDuration(200).start()
                        }
                    } else if (timeDelay == 480L) {
                        val mTravelGuideSkyView = floatContainer.getChildViewById(R.id.lv_msg) as TravelBeforeGuideView?
                        mTravelGuideSkyView?.visibility = View.VISIBLE
                    }
                }
            }, 10, 480)
            .build()
        // manage is assigned before show, so a dismiss triggered from the callbacks already finds
        // it initialized.
        manage.show()
    }

    /**
     * Does nothing if startBeforeGuide has never run.
     */
    fun dismissTravelDialog() {
        if (::manage.isInitialized) {
            manage.dismiss()
        }
    }

    /**
     * Returns false before the first startBeforeGuide instead of throwing
     * UninitializedPropertyAccessException.
     */
    fun isShowingTravelDialog(): Boolean {
        if (!::manage.isInitialized) {
            return false
        }
        return manage.isShowing()
    }


    /**
     * The hint is offset 30dp, the ring is 26dp high, and the top view uses a 2dp offset.
     */
    fun showFirstTravelGuide(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        val hintComponent = TravelGuideHintComponent(
            R.string.travel_guide_before_first,
            offsetY = DeviceUtils.getDimenDp2Px(R.dimen.dimen_30)
        )
        val lightRingComponent = TravelGuideLightRingComponent(
            lightRingHeight = DeviceUtils.getDimenDp2Px(R.dimen.dimen_26)
        )
        // The "as Activity" cast throws if getMainActivity returns null or a non-Activity, so this
        // needs the main activity to exist.
        TravelGuide.with(ActivityStack.getMainActivity() as Activity, rootView, targetView)
            .setGuideTopView(true, DeviceUtils.getDimenDp2Px(R.dimen.dimen_2))
            .addComponent(hintComponent)
            .addComponent(lightRingComponent)
            .setDismissListener(onDismiss)
            .build().show()
    }

    fun showSuitcasePowerGuide(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        // These arguments are positional, so their meaning follows the constructor's parameter
        // order; reordering that constructor would silently change this guide.
        val hintComponent = TravelGuideHintComponent(
            R.string.travel_guide_suitcase_power,
            3,
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_220),
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_14),
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_7_7)
        )
        TravelGuide.with(ActivityStack.getMainActivity() as Activity, rootView, targetView)
            .setGuideTopView(true, DeviceUtils.getDimenDp2Px(R.dimen.dimen_32_8))
            .addComponent(hintComponent)
            .addComponent(createSuitcaseAllRingComponent())
            .setDismissListener(onDismiss)
            .build().show()
    }

    fun showSuitcasePropGuide(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        val hintComponent = TravelGuideHintComponent(
            R.string.travel_guide_suitcase_prop,
            userMaxWidth = DeviceUtils.getDimenDp2Px(R.dimen.dimen_220),
            offsetY = DeviceUtils.getDimenDp2Px(R.dimen.dimen_7_7)
        )
        TravelGuide.with(ActivityStack.getMainActivity() as Activity, rootView, targetView)
            .setGuideTopView(true, DeviceUtils.getDimenDp2Px(R.dimen.dimen_32_8))
            .addComponent(hintComponent)
            .addComponent(createSuitcaseAllRingComponent())
            .setDismissListener(onDismiss)
            .build().show()
    }

    /**
     * The fourth argument is negated, so it pulls the hint in the opposite direction from a
     * positive value.
     */
    fun showSuitcaseDecorGuide(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        val hintComponent = TravelGuideHintComponent(
            R.string.travel_guide_suitcase_decoration,
            2,
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_220),
            -DeviceUtils.getDimenDp2Px(R.dimen.dimen_2_67),
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_8)
        )
        TravelGuide.with(ActivityStack.getMainActivity() as Activity, rootView, targetView)
            .setGuideTopView(true, DeviceUtils.getDimenDp2Px(R.dimen.dimen_32_8))
            .addComponent(hintComponent)
            .addComponent(createSuitcaseAllRingComponent())
            .setDismissListener(onDismiss)
            .build().show()
    }

    /**
     * Shared by the power, prop and decor guides; a new instance is built on each call. The ring
     * is 162dp high and shifted up by 7.7dp through the negative offsetY.
     */
    private fun createSuitcaseAllRingComponent(): Component = TravelGuideLightRingComponent(
        offsetY = -DeviceUtils.getDimenDp2Px(R.dimen.dimen_7_7),
        lightRingHeight = DeviceUtils.getDimenDp2Px(R.dimen.dimen_162),
        fitPosition = 16,
        anchorPosition = 2
    )

    /**
     * Unlike the other guides, this one turns on both the top and bottom views without offsets and
     * uses a default light ring.
     */
    fun showSuitcaseGoGuide(rootView: ViewGroup, targetView: View, onDismiss: () -> Unit) {
        val hintComponent = TravelGuideHintComponent(
            R.string.travel_guide_suitcase_go,
            offsetY = DeviceUtils.getDimenDp2Px(R.dimen.dimen_14)
        )
        val lightRingComponent = TravelGuideLightRingComponent()
        TravelGuide.with(ActivityStack.getMainActivity() as Activity, rootView, targetView)
            .setGuideTopView(true)
            .setGuideBottomView(true)
            .addComponent(hintComponent)
            .addComponent(lightRingComponent)
            .setDismissListener(onDismiss)
            .build().show()
    }

}
