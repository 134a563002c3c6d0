/*
 * Runs a two-step guide in a popup menu. After show, the house entry gets a highlight circle and
 * tip; tapping it fades them out, reports the tap, and then introduces the decor entry. Tapping
 * the decor entry fades it out, dismisses the popup and reports that tap. Touches on the two rows
 * play press and release animations through HomeClickAnimator, and the release end is routed by
 * view id. Two enable flags make each entry respond only between the end of its intro animation
 * and the start of its exit animation.
 */
package com.baidu.voice.assistant.ui.guide.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.HomeClickAnimator
import com.baidu.voice.assistant.ui.widget.popupwindow.BasePopupWindow
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DeviceUtils

class GuideMenuPopupWindow(var context: Context, var isShowIntimacy: Boolean) : BasePopupWindow(context), View.OnTouchListener {

    /**
     * Optional listener; when null the animations still chain and the popup still dismisses, but
     * no tap is reported.
     */
    var menuItemClickCallback: MenuItemClickCallback? = null
    /**
     * Animator for the most recent press; replaced on every ACTION_DOWN, and on ACTION_UP when the
     * released view differs from the one it was built for.
     */
    private lateinit var anim: HomeClickAnimator
    /**
     * Runs when a release animation ends and picks the step by view id; any other id is ignored.
     */
    private val clickAnimCallback = object: HomeClickAnimator.HomeAnimListener {
        override fun animationEnd(view: View) {
            when (view.id) {
                R.id.ll_decoration -> {
                    // 点击房屋装修时
                    if (houseMenuItemEnable) {
                        // The exit animation starts before the callback and clears
                        // houseMenuItemEnable at its start, so a quick second release does not
                        // report the tap twice.
                        endHouseAnim()
                        menuItemClickCallback?.houseMenuItemClick()
                    }
                }
                R.id.ll_dress -> {
                    if (decorMenuItemEnable) {
                        endDecorAnim()
                    }
                }
            }
        }
    }
    /**
     * Both flags start false, so taps are ignored until the matching intro has finished: at least
     * 300 ms delay plus 320 ms for the house entry.
     */
    private var houseMenuItemEnable: Boolean = false
    private var decorMenuItemEnable: Boolean = false

    /**
     * Both calls look up children of contentView, so they need the layout already inflated when
     * this block runs.
     */
    init {
        isShowIntimacy(isShowIntimacy)
        initOnTouchListener()
    }

    /**
     * Can be called again after construction to switch the intimacy block between VISIBLE and
     * GONE.
     */
    fun isShowIntimacy(isShowIntimacy: Boolean) {
        if (isShowIntimacy) {
            contentView.findViewById<RelativeLayout>(R.id.rl_intimacy).visibility = View.VISIBLE
        } else {
            contentView.findViewById<RelativeLayout>(R.id.rl_intimacy).visibility = View.GONE
        }
    }

    /**
     * Not focusable, and opened and closed with the menu animation style.
     */
    override fun initView(context: Context) {
        isFocusable = false
        setAnimationStyle(R.style.menu)
    }

    /**
     * Only these two rows are wired to onTouch.
     */
    private fun initOnTouchListener() {
        contentView.findViewById<LinearLayout>(R.id.ll_decoration).setOnTouchListener(this)
        contentView.findViewById<LinearLayout>(R.id.ll_dress).setOnTouchListener(this)
    }

    /**
     * Always returns true, so the rows consume the whole gesture and get no click events; only
     * DOWN and UP do work, while MOVE or CANCEL leave the pressed state as it is.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v == null) return true
        if (event?.action == MotionEvent.ACTION_DOWN) {
            anim = HomeClickAnimator(v)
            if (v.id == R.id.rl_intimacy) {
                anim.pressLevelAnim(contentView.findViewById<View>(R.id.rl_intimacy_mask))
                return true
            }
            anim.pressAnim()
        }
        if (event?.action == MotionEvent.ACTION_UP) {
            if (v.id == R.id.rl_intimacy) {
                anim.upLevelAnim(clickAnimCallback)
                return true
            }
            // Reusing the press animator lets the release continue from the pressed state;
            // otherwise a fresh animator is built for the released view.
            if (anim != null && anim.id == v.id) {
                anim.upAnim(clickAnimCallback)
            } else {
                anim = HomeClickAnimator(v)
                anim.upAnim(clickAnimCallback)
            }
        }
        return true
    }

    override fun show(parent: View) {
        super.show(parent)
        // Waits 300 ms after showing before starting the house intro.
        contentView.postDelayed({ startHouseAnim() }, 300L)
    }

    fun startHouseAnim() {
        // Margins are computed from one sixth of the display width; for example, with a width of
        // 1080 and dip2px(35) returning 105, the highlight leftMargin is 180 - 105 = 75, and with
        // dip2px(50) returning 150 the tip margin is 30.
        val width = DeviceUtils.getDisplayWidth(context) / 6 - DeviceUtils.dip2px(context, 35)
        val layoutParams = contentView.findViewById<View>(R.id.v_house_select).layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin =  width
        contentView.findViewById<View>(R.id.v_house_select).layoutParams = layoutParams
        val textLeft = DeviceUtils.getDisplayWidth(context) / 6 - DeviceUtils.dip2px(context, 50)
        val textLayoutParams = contentView.findViewById<TextView>(R.id.tv_house_tip).layoutParams as FrameLayout.LayoutParams
        textLayoutParams.leftMargin = textLeft
        contentView.findViewById<TextView>(R.id.tv_house_tip).layoutParams = textLayoutParams
        // Made visible before the alpha animations, which start from 0, so the views fade in
        // instead of popping.
        contentView.findViewById<TextView>(R.id.tv_house_tip).visibility = View.VISIBLE
        contentView.findViewById<View>(R.id.v_house_select).visibility = View.VISIBLE
        val animationTxtTip = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.tv_house_tip), "alpha", 0f, 1f)
        val animationCircleMask = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_house_select), "alpha", 0f, 1f)
        val animationDecoration = ObjectAnimator.ofFloat(contentView.findViewById<LinearLayout>(R.id.ll_decoration), "alpha", 0.35f, 1.0f)

        val animCircleMaskX = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_house_select), "scaleX", 0.5f, 1.0f)
        val animCircleMaskY = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_house_select), "scaleY", 0.5f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 320L
        animatorSet.playTogether(animationDecoration, animationTxtTip,animationCircleMask, animCircleMaskX, animCircleMaskY)
        animatorSet.start()
        // Added after start, but the end callback still fires because the 320 ms animation has not
        // finished yet.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Only from here on does a release on the house row take effect.
                houseMenuItemEnable = true
            }
        })
    }

    /**
     * Fades the house highlight and tip out and dims the row back to 0.35 alpha.
     */
    fun endHouseAnim() {
        val animationTxtTip = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.tv_house_tip), "alpha", 1f, 0f)
        val animatorCircleMask = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_house_select), "alpha", 1f, 0f)
        val animationDecoration = ObjectAnimator.ofFloat(contentView.findViewById<LinearLayout>(R.id.ll_decoration), "alpha", 1f, 0.35f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200L
        animatorSet.interpolator = BezierInterpolator(0.25f,0.89f,0.46f,1.21f)
        animatorSet.playTogether(animationDecoration, animationTxtTip, animatorCircleMask)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                // Cleared at start, not at end, so releases during the 200 ms fade-out are
                // ignored.
                houseMenuItemEnable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                contentView.findViewById<TextView>(R.id.tv_house_tip).visibility = View.GONE
                contentView.findViewById<View>(R.id.v_house_select).visibility = View.GONE
                // Starts the second step only after the first has fully faded and its views are
                // GONE.
                startDecorAnim()
            }
        })
        animatorSet.start()
    }

    /**
     * Same intro as the house step, but applied to the dress row and the decor views, using the
     * custom curve; margins are not adjusted here.
     */
    fun startDecorAnim() {
        contentView.findViewById<TextView>(R.id.tv_decor_tip).visibility = View.VISIBLE
        contentView.findViewById<View>(R.id.v_decor_select).visibility = View.VISIBLE
        val animationTxtTip = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.tv_decor_tip), "alpha", 0f, 1f)
        val animationCircleMask = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_decor_select), "alpha", 0f, 1f)
        val animationDecoration = ObjectAnimator.ofFloat(contentView.findViewById<LinearLayout>(R.id.ll_dress), "alpha", 0.35f, 1.0f)
        val animCircleMaskX = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_decor_select), "scaleX", 0.5f, 1.0f)
        val animCircleMaskY = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_decor_select), "scaleY", 0.5f, 1.0f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 320L
        animatorSet.interpolator = BezierInterpolator(0.25f,0.89f,0.46f,1.21f)
        animatorSet.playTogether(animationDecoration, animationTxtTip,animationCircleMask, animCircleMaskX, animCircleMaskY)
        animatorSet.start()
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Enables decor taps once the intro is done.
                decorMenuItemEnable = true
            }
        })
    }

    /**
     * Final step of the guide: fades out the decor views, dismisses the popup, and then reports
     * the tap.
     */
    fun endDecorAnim() {
        val animationTxtTip = ObjectAnimator.ofFloat(contentView.findViewById<TextView>(R.id.tv_decor_tip), "alpha", 1f, 0f)
        val animatorCircleMask = ObjectAnimator.ofFloat(contentView.findViewById<View>(R.id.v_decor_select), "alpha", 1f, 0f)
        val animatorDressQueue = ObjectAnimator.ofFloat(contentView.findViewById<LinearLayout>(R.id.ll_dress), "alpha", 1f, 0.35f)
        val animatorSet = AnimatorSet()
        animatorSet.duration = 200L
        animatorSet.playTogether(animatorDressQueue, animationTxtTip, animatorCircleMask)
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                decorMenuItemEnable = false
            }

            override fun onAnimationEnd(animation: Animator) {
                contentView.findViewById<TextView>(R.id.tv_decor_tip).visibility = View.GONE
                contentView.findViewById<View>(R.id.v_decor_select).visibility = View.GONE
                // Dismiss comes before the callback, so the listener runs with the popup already
                // closed.
                dismiss()
                menuItemClickCallback?.decorMenuItemClick()
            }
        })
        animatorSet.start()
    }

    override fun inflateLayout(): Int = R.layout.guide_popwindow_menu

    /**
     * houseMenuItemClick fires when the house exit animation starts, while the popup is still
     * shown; decorMenuItemClick fires after the popup has been dismissed.
     */
    interface MenuItemClickCallback {
        /**
         * 点击我的装修
         */
        fun decorMenuItemClick()

        /**
         * 点击房屋装修
         */
        fun houseMenuItemClick()
    }
}
