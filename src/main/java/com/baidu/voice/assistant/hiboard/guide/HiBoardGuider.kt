/*
 * Runs a chain of up to three full-screen guide overlays for the board screen, each built with
 * GuideBuilder and shown on the main activity over the given overlay. startGuide picks the entry
 * point from GuideManager.guideStatus, two boolean preferences and whether the model has finished
 * loading. Each step's onDismiss starts the next one: step 1 highlights the model-loading icon,
 * step 2 the board tab and step 3 the home tab. The loading flag is written when step 1 is
 * dismissed and the tab flag when step 3 is dismissed, so startGuide does not show a step again
 * once its flag is set.
 */
package com.baidu.voice.assistant.hiboard.guide

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.android.util.devices.DeviceUtils
import com.baidu.searchbox.config.DefaultSharedPrefsWrapper
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.widgets.HiBoardPagerTitleView
import com.baidu.voice.assistant.hiboard.widgets.LoadModelProgressView
import com.baidu.voice.assistant.sdk.tts.UnityLoadProgressManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.widget.popupwindow.AnimTipPopupWindow
import com.baidu.voice.assistant.uikit.guide.GuideBuilder

class HiBoardGuider(
        val context: Context,
        val overlay: ViewGroup,
        val loadingTextView: TextView,
        val loadModelProgressView: LoadModelProgressView,
        val tabHiBoard: HiBoardPagerTitleView,
        val tabHome: HiBoardPagerTitleView
) {

    /**
     * Created lazily on first use, which happens only when step 3 is dismissed, so the popup is
     * never built if the guide stops earlier.
     */
    private val mTipPopupWindow by lazy { AnimTipPopupWindow(context, 34) }

    /**
     * With guideStatus false, only the tab guide (steps 2 and 3) can run. With it true, nothing
     * runs once the loading flag is set. Otherwise step 1 runs while the model is still loading,
     * and the tab guide runs once the model has loaded.
     */
    fun startGuide() {
            if (!GuideManager.guideStatus) {
                if (!DefaultSharedPrefsWrapper.getInstance().getBoolean("hi_board_sp_key_guide_tab_finished", false)) {
                    guideStep2()
                }
                return
            }
            if (DefaultSharedPrefsWrapper.getInstance().getBoolean("hi_board_sp_key_guide_loading_finished", false)) {
                return
            }
            // Step 1 is skipped here without setting the loading flag, so a later call with
            // guideStatus true still reaches this check.
            if (UnityLoadProgressManager.checkInitModelFinish()) {
                if (!DefaultSharedPrefsWrapper.getInstance().getBoolean("hi_board_sp_key_guide_tab_finished", false)) {
                    guideStep2()
                }
            } else {
                guideStep1()
            }
    }

    private fun guideModelLoading() {
        loadingTextView.visibility = View.VISIBLE
        // Offsets move the progress view from its laid-out place toward the top-left. For a
        // centred view 200 px wide on a 1080 px screen, with 19 dp equal to 57 px, dx is -(540 -
        // 100 - 57) = -383. The offsets read the view's width and height, so this needs a finished
        // layout; before layout both are 0.
        val translationStartDx = -(DeviceUtils.ScreenInfo.getDisplayWidth(context) / 2
                - loadModelProgressView.width / 2 - DeviceUtils.ScreenInfo.dp2px(context, 19f)).toFloat()
        val translationStartDy = -(DeviceUtils.ScreenInfo.getDisplayHeight(context) / 2
                - loadModelProgressView.height / 2 - DeviceUtils.ScreenInfo.dp2px(context, 12f)).toFloat()
        // The start pose is set directly as well as in the animators, so the view holds that pose
        // during the 1500 ms start delay instead of showing its final place.
        loadModelProgressView.translationX = translationStartDx
        loadModelProgressView.translationY = translationStartDy
        loadModelProgressView.scaleX = 1.5f
        loadModelProgressView.scaleY = 1.5f

        val translationX = ObjectAnimator.ofFloat(loadModelProgressView, "translationX", translationStartDx, 0f)
        val translationY = ObjectAnimator.ofFloat(loadModelProgressView, "translationY", translationStartDy, 0f)

        val scaleX = ObjectAnimator.ofFloat(loadModelProgressView, "scaleX", 1.5f, 1f)
        val scaleY = ObjectAnimator.ofFloat(loadModelProgressView, "scaleY", 1.5f, 1f)

        val loadingTextAnim = ObjectAnimator.ofFloat(loadingTextView, "alpha", 1f, 0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 600
        animatorSet.startDelay = 1500
        animatorSet.playTogether(translationX, translationY, scaleX, scaleY, loadingTextAnim)
        // Sets the text to GONE only after the fade ends, so it stops taking layout space once it
        // is invisible.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                loadingTextView.visibility = View.GONE
            }
        })
        animatorSet.start()
    }

    /**
     * Highlights the loading icon found inside the progress view. Dismissing it records the
     * loading step and chains into step 2 unless the tab flag is already set.
     */
    private fun guideStep1() {
        GuideBuilder()
                .setTargetView(loadModelProgressView.findViewById(R.id.iv_model_loading))
                .setFullingColorId(R.color.color_black)
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false)
                .setAutoDismiss(true)
                .setAlpha(153)
                .setHighTargetPadding(com.baidu.voice.assistant.utils.DeviceUtils.getDimenDp2Px(R.dimen.dimen_16))
                .addComponent(HiBoardGuideStep1Component())
                .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown(maskView: ViewGroup?) {

                    }

                    override fun onDismiss() {
                        DefaultSharedPrefsWrapper.getInstance().putBoolean("hi_board_sp_key_guide_loading_finished", true)
                        if (!DefaultSharedPrefsWrapper.getInstance().getBoolean("hi_board_sp_key_guide_tab_finished", false)) {
                            guideStep2()
                        }
                    }
                })
                .createGuide()
                .show(ActivityStack.getMainActivity(), overlay)

    }

    /**
     * Dismissing this step always leads into step 3, whatever the flags hold. Being internal, it
     * can also be called elsewhere in the module without going through startGuide's checks.
     */
    internal fun guideStep2() {
        GuideBuilder()
                .setTargetView(tabHiBoard)
                .setFullingColorId(R.color.color_black)
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false)
                .setAutoDismiss(true)
                .setAlpha(153)
                .addComponent(HiBoardGuideStep2Component())
                .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown(maskView: ViewGroup?) {

                    }

                    override fun onDismiss() {
                        guideStep3()
                    }
                })
                .createGuide()
                .show(ActivityStack.getMainActivity(), overlay)
    }

    /**
     * Highlights the home tab with two components. Nothing here checks the tab flag, so a direct
     * call shows this step again.
     */
    internal fun guideStep3() {
        GuideBuilder()
                .setTargetView(tabHome)
                .setFullingColorId(R.color.color_black)
                .setHighTargetGraphStyle(1)
                .setOutsideTouchable(false)
                .setAutoDismiss(true)
                .setAlpha(153)
                .addComponent(HiBoardGuideStep3Component1())
                .addComponent(HiBoardGuideStep3Component2())
                .setOnVisibilityChangedListener(object : GuideBuilder.OnVisibilityChangedListener {
                    override fun onShown(maskView: ViewGroup?) {

                    }

                    override fun onDismiss() {
                        // Anchors the tip popup on the overlay and removes it 2000 ms later
                        // through a delayed post on the same view.
                        val tipView = overlay
                        tipView.let {
                            mTipPopupWindow.show(it)
                            it.postDelayed({
                                mTipPopupWindow.dismiss()
                            }, 2000)
                        }
                        // The tab flag is set only here, so if step 3's dismissal is never
                        // reached, startGuide can show the tab guide again.
                        DefaultSharedPrefsWrapper.getInstance().putBoolean("hi_board_sp_key_guide_tab_finished", true)
                    }
                })
                .createGuide()
                .show(ActivityStack.getMainActivity(), overlay)
    }

}
