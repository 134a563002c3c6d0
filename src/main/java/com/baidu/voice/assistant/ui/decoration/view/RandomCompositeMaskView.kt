/*
 * Shows the result of a composite as a full-screen mask. On success, a two-column grid of the new
 * goods and its background scale in, then bounce with a spring while a sound and a success alpha
 * video play. On failure, a fail video and a message replace the grid. setNewData or setFailPage
 * must run before the view is attached, because onAttachedToWindow only starts the videos and the
 * animator set those methods have already prepared. Releasing a touch on the confirm button or the
 * container calls callback.confirm, and onDestroy stops the videos, cancels the animator and
 * resets the shared SoundPlayer.
 */
package com.baidu.voice.assistant.ui.decoration.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.decoration.bean.DepotNewGoodsBean
import com.baidu.voice.assistant.ui.decoration.controler.RandomCompositeMaskAdapter
import com.baidu.voice.assistant.ui.widget.BaseMaskView
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.SoundPlayer
import com.facebook.drawee.view.SimpleDraweeView

/**
 * titleImgId is the drawable shown in the title image when the view is created; setFailPage later
 * replaces it with the fail image.
 */
class RandomCompositeMaskView @JvmOverloads constructor(context: Context, private val titleImgId: Int, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseMaskView(context, attrs, defStyleAttr), View.OnTouchListener {
    private var contentView: View? = null
    private var failVideo: AlphaVideoManager? = null
    private var successVideo: AlphaVideoManager? = null
    /**
     * Starts empty; setNewData adds the three scale-in animators, and onAttachedToWindow starts
     * it. Without setNewData, start runs with no child animations.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Side length in dp of the square star background used for 3 or 4 goods; at density 3 it
     * becomes 1080 px.
     */
    private var starParamH = 360f

    override fun getInflate() = R.layout.decor_random_composite_mask

    /**
     * Left empty because the entry animation is built in setNewData from the goods count, not
     * passed in from outside.
     */
    override fun setAnimation(animatorSet: AnimatorSet?) {
    }

    /**
     * The safe call means a missing title view is simply skipped.
     */
    init {
        findViewById<SimpleDraweeView>(R.id.composite_title)?.setActualImageResource(titleImgId)
    }

    /**
     * The adapter starts with no data and no layout manager; setNewData supplies both once the
     * goods are known.
     */
    override fun initView(rootView: View?) {
        contentView = rootView
        findViewById<RecyclerView>(R.id.composite_list).apply {
            adapter = RandomCompositeMaskAdapter(this@RandomCompositeMaskView.context)
        }
        findViewById<Button>(R.id.composite_confirm).setOnTouchListener(this)
        findViewById<ConstraintLayout>(R.id.composite_container).setOnTouchListener(this)
    }

    /**
     * Returns true for every event, so no touch on these two views passes through the mask. Only
     * ACTION_UP calls confirm, and nothing happens when callback is null.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            when (v?.id) {
                R.id.composite_confirm,R.id.composite_container -> callback?.confirm()
            }
        }
        return true
    }

    /**
     * Both videos are nullable, so only the one prepared by setNewData or setFailPage plays.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        failVideo?.play()
        successVideo?.play()
        animatorSet.start()
    }

    /**
     * Margins and star size are set from the item count first, then the grid, the success video
     * and the entry animation are prepared for onAttachedToWindow.
     */
    fun setNewData(goodsList: List<DepotNewGoodsBean>) {
        adjustParam(goodsList.size)
        adjustStarParam(goodsList.size)
        val spanCount = 2
        val layoutManager = GridLayoutManager(context, spanCount, GridLayoutManager.VERTICAL, false).apply {
            // With an odd item count the first item takes the whole row
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // For example, 3 goods: position 0 spans both columns and positions 1 and 2 share
                // the next row. With 4 goods every item spans 1, giving two rows of two.
                override fun getSpanSize(position: Int) = if (position == 0 && goodsList.size % 2 == 1) {
                    spanCount
                } else {
                    1
                }
            }
        }
        findViewById<RecyclerView>(R.id.composite_list).layoutManager = layoutManager
        (findViewById<RecyclerView>(R.id.composite_list)
                .adapter as RandomCompositeMaskAdapter).setMaterialData(goodsList)
        successVideo = AlphaVideoManager(findViewById<AlphaVideo>(R.id.composite_success_video)).apply {
            createAlphaVideo("compose_success.mp4", false)
        }
        // The same two holders are shared by all three animators, so the grid, background and
        // title grow from 0 to full size in step over 300 ms.
        val scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        val compositeList = ObjectAnimator.ofPropertyValuesHolder(findViewById<RecyclerView>(R.id.composite_list), scaleXAnim, scaleYAnim)
        val compositeBg = ObjectAnimator.ofPropertyValuesHolder(findViewById<SimpleDraweeView>(R.id.composite_bg), scaleXAnim, scaleYAnim)
        val compositeDismiss = ObjectAnimator.ofPropertyValuesHolder(findViewById<SimpleDraweeView>(R.id.composite_title), scaleXAnim, scaleYAnim)
        animatorSet.duration = 300
        // The spring rests at scale 1 with a low damping ratio of 0.2, so starting it at 1.2 makes
        // the grid overshoot and wobble several times before it settles.
        val springForce = SpringForce(1f).setDampingRatio(0.2f).setStiffness(600f)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            override fun onAnimationEnd(animation: Animator?) {
                // Removing the listener first means the sound and spring run only once, even if
                // the set is later cancelled in onDestroy, because cancel also reports an end.
                animatorSet.removeAllListeners()
                SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.show_surprise)
                SpringAnimation(findViewById<RecyclerView>(R.id.composite_list), SpringAnimation.SCALE_X)
                        .setSpring(springForce)
                        .setStartValue(1.2f)
                        .also { it.start() }
                SpringAnimation(findViewById<RecyclerView>(R.id.composite_list), SpringAnimation.SCALE_Y)
                        .setSpring(springForce)
                        .setStartValue(1.2f)
                        .also { it.start() }
            }
        })
        animatorSet.playTogether(compositeList, compositeBg, compositeDismiss)
    }

    var callback: MaskCallback? = null

    interface MaskCallback {
        fun confirm()
    }

    /**
     * Hides the grid, background and star and moves the confirm button 296 dp down. It prepares
     * the fail video, which onAttachedToWindow then plays.
     */
    fun setFailPage() {
        findViewById<AlphaVideo>(R.id.composite_show_video)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.composite_fail)?.visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.composite_list)?.visibility = View.GONE
        findViewById<SimpleDraweeView>(R.id.composite_bg)?.visibility = View.INVISIBLE
        findViewById<SimpleDraweeView>(R.id.composite_star)?.visibility = View.INVISIBLE
        findViewById<SimpleDraweeView>(R.id.composite_title)?.setActualImageResource(R.mipmap.ic_composite_fail)
        findViewById<Button>(R.id.composite_confirm)?.text = "知道了"
        (findViewById<Button>(R.id.composite_confirm)?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            topMargin = DisplayUtil.dip2px(context, 296f)
        }
        failVideo = AlphaVideoManager(findViewById<AlphaVideo>(R.id.composite_show_video)).apply {
            createAlphaVideo("decor_composite_fail.mp4", false)
        }
    }

    /**
     * Places the title, background and button for a short layout (1 or 2 goods) or a taller one
     * (any other count, including 0). The layout params are reassigned so each view picks up the
     * new values.
     */
    private fun adjustParam(len: Int) {
        val marginTopLayout = findViewById<SimpleDraweeView>(R.id.composite_title)?.layoutParams as? ViewGroup.MarginLayoutParams
        val marginBottomLayout = findViewById<SimpleDraweeView>(R.id.composite_bg)?.layoutParams as? ViewGroup.MarginLayoutParams
        val marginFooterLayout = findViewById<Button>(R.id.composite_confirm)?.layoutParams as? ViewGroup.MarginLayoutParams
        when (len) {
            1, 2 -> {
                marginTopLayout?.apply {
                    topMargin = DisplayUtil.dip2px(context, 124f)
                }
                marginBottomLayout?.apply { topMargin = DisplayUtil.dip2px(context, 134f) }
                marginFooterLayout?.apply { topMargin = DisplayUtil.dip2px(context, 75f) }
            }
            else -> {
                marginTopLayout?.apply {
                    topMargin = DisplayUtil.dip2px(context, 103f)
                }
                marginBottomLayout?.apply {
                    topMargin = DisplayUtil.dip2px(context, 150f)
                }
                marginFooterLayout?.apply {
                    topMargin = DisplayUtil.dip2px(context, 57.5f)
                }
            }
        }
        marginBottomLayout?.apply {
            // The background height follows the screen width. For example, a 1080 px wide screen
            // at density 3 gives 1080 − 207 = 873 px.
            height = DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 69f)
        }
        findViewById<SimpleDraweeView>(R.id.composite_title)?.layoutParams = marginTopLayout
        findViewById<SimpleDraweeView>(R.id.composite_bg)?.layoutParams = marginBottomLayout
        findViewById<Button>(R.id.composite_confirm)?.layoutParams = marginFooterLayout

    }

    /**
     * Sizes the star background by goods count: a 191 dp square with a 31 dp bottom margin for
     * 1–2, a starParamH square for 3, and the same square plus a 24 dp top margin for 4. Any other
     * count leaves the star unchanged. The params are changed in place rather than reassigned.
     */
    private fun adjustStarParam(len: Int) {
        val marginTopLayout = findViewById<SimpleDraweeView>(R.id.composite_star)?.layoutParams as? ViewGroup.MarginLayoutParams
        when (len) {
            1, 2 -> {
                marginTopLayout?.apply {
                    height = DisplayUtil.dip2px(context, 191f)
                }
                marginTopLayout?.apply {
                    width = DisplayUtil.dip2px(context, 191f)
                }
                marginTopLayout?.apply {
                    bottomMargin = DisplayUtil.dip2px(context, 31f)
                }
                findViewById<SimpleDraweeView>(R.id.composite_star)?.setActualImageResource(R.mipmap.decor_composite_star_bg)
            }
            3 -> {
                marginTopLayout?.apply {
                    height = DisplayUtil.dip2px(context, starParamH)
                }
                marginTopLayout?.apply {
                    width = DisplayUtil.dip2px(context, starParamH)
                }
                findViewById<SimpleDraweeView>(R.id.composite_star)?.setActualImageResource(R.drawable.decor_composite_star_bg3)
            }
            4 -> {
                marginTopLayout?.apply {
                    height = DisplayUtil.dip2px(context, starParamH)
                }
                marginTopLayout?.apply {
                    width = DisplayUtil.dip2px(context, starParamH)
                }
                marginTopLayout?.apply {
                    topMargin = DisplayUtil.dip2px(context, 24f)
                }
                findViewById<SimpleDraweeView>(R.id.composite_star)?.setActualImageResource(R.drawable.decor_composite_star_bg4)
            }
        }

    }

    /**
     * Releases both videos, cancels the entry animation and resets the SoundPlayer singleton; each
     * video step is skipped if it was never created.
     */
    fun onDestroy() {
        successVideo?.stop()
        successVideo?.destory()
        failVideo?.stop()
        failVideo?.destory()
        animatorSet.cancel()
        SoundPlayer.get().reset()
    }
}
