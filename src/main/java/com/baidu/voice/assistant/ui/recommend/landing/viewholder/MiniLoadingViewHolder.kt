/*
 * Full-screen loading cell that spins its loading icon while on screen. The container is sized to
 * the device screen once, in init. Attaching shows the icon and starts the rotation. Detaching
 * cancels it and clears the started flag, so the next attach starts it again.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewholder

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.MiniVideoLoadingModel
import com.baidu.voice.assistant.utils.DeviceUtils

class MiniLoadingViewHolder(itemView: View) : SugarHolder<MiniVideoLoadingModel>(itemView) {

    /**
     * Guards against starting the animation twice while the view stays attached.
     */
    private var mStarted: Boolean = false
    private lateinit var loadingRotateAnim: Animation

    init {
        // The params object is changed and then assigned back, so the layout picks up the new
        // width and height.
        val containerParam = itemView.findViewById<RelativeLayout>(R.id.container).layoutParams
        containerParam.width = DeviceUtils.getScreenWidth(context)
        containerParam.height = DeviceUtils.getScreenHeight(context)
        itemView.findViewById<RelativeLayout>(R.id.container).layoutParams = containerParam

        // A linear interpolator keeps the rotation at a steady speed, with no easing at the start
        // or end.
        loadingRotateAnim = AnimationUtils.loadAnimation(context,
                R.anim.rotate_video_loading)
        val interpolator = LinearInterpolator()
        loadingRotateAnim.setInterpolator(interpolator)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        showLoading()
    }

    private fun startLoading() {
        // A second attach without a detach in between does not restart the running rotation.
        if (mStarted) {
            return
        }
        itemView.findViewById<ImageView>(R.id.iv_loading)
                .startAnimation(loadingRotateAnim)
        mStarted = true
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Both the animation and the view's reference to it are dropped here.
        loadingRotateAnim.cancel()
        itemView.findViewById<ImageView>(R.id.iv_loading).clearAnimation()
        mStarted = false
    }

    private fun showLoading() {
        itemView.findViewById<ImageView>(R.id.iv_loading).visibility = View.VISIBLE
        startLoading()
    }

    /**
     * Binding is empty; all display work happens when the view is attached.
     */
    override fun onBindData(data: MiniVideoLoadingModel) {}
}
