/*
 * Loading cell for short videos whose look depends on data.type each time it is attached. Type 0
 * hides the background, sets the loading drawable and spins it. Type 1 shows the background with a
 * static play icon and starts no animation. Detaching cancels any rotation and resets the started
 * flag.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewholder

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.recommend.landing.viewmodel.ShortVideoLoadingModel

class ShortLoadingViewHolder(itemView: View) : SugarHolder<ShortVideoLoadingModel>(itemView) {

    /**
     * True while the rotation is running; it is cleared again on detach.
     */
    private var mStarted: Boolean = false
    private lateinit var loadingRotateAnim: Animation

    init {
        loadingRotateAnim = AnimationUtils.loadAnimation(context,
                R.anim.rotate_video_loading)
        val interpolator = LinearInterpolator()
        loadingRotateAnim.setInterpolator(interpolator)
    }

    override fun onViewAttachedToWindow() {
        super.onViewAttachedToWindow()
        switchView()
    }

    private fun startLoading() {
        // Repeated attaches do not restart the animation while it is already running.
        if (mStarted) {
            return
        }
        itemView.findViewById<ImageView>(R.id.iv_loading)
                .startAnimation(loadingRotateAnim)
        mStarted = true
    }

    override fun onViewDetachedFromWindow() {
        super.onViewDetachedFromWindow()
        // Cancelling the animation and resetting the flag lets a type 0 cell spin again after it
        // is recycled.
        loadingRotateAnim.cancel()
        itemView.findViewById<ImageView>(R.id.iv_loading).clearAnimation()
        mStarted = false
    }

    private fun switchView () {
        // Any type other than 0 or 1 leaves the views as they were last set.
        when (data.type) {
            0 -> {
                itemView.findViewById<FrameLayout>(R.id.fl_bg).visibility = View.GONE
                itemView.findViewById<ImageView>(R.id.iv_loading).setImageResource(R.drawable.ic_video_loading)
                showLoading()
            }
            // In this case showLoading is not called, so the play icon does not rotate.
            1 -> {
                itemView.findViewById<FrameLayout>(R.id.fl_bg).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_loading).setImageResource(R.mipmap.ic_video_play)
            }
            else -> {}
        }
    }

    private fun showLoading() {
        itemView.findViewById<ImageView>(R.id.iv_loading).visibility = View.VISIBLE
        startLoading()
    }

    /**
     * Binding is empty; switchView reads `data` when the view is attached.
     */
    override fun onBindData(data: ShortVideoLoadingModel) {}
}
