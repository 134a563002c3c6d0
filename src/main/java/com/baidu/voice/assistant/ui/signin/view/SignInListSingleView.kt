/*
 * A RelativeLayout that inflates one sign-in reward cell and draws it from a SignInAwardsBean.
 * setData stores the bean and redraws the cell: day label, name, dimming once signed in, special
 * or normal artwork, and a rounded, bordered icon loaded through Fresco. setCanReissue later swaps
 * the day label for the reissue badge, with an optional fade. It reads the stored bean to choose
 * the badge background, so setData should run first. setSignInFlagShow only toggles the signed-in
 * flag and leaves the alpha values as they are.
 */
package com.baidu.voice.assistant.ui.signin.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.utils.DeviceUtils
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.interfaces.DraweeController
import kotlinx.android.synthetic.main.sign_in_list_single_item.view.*

class SignInListSingleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RelativeLayout(context, attrs, defStyleAttr) {

    // Bean from the last setData call. When it is null, every branch below takes the
    // not-signed-in, normal-award path.
    private var awardsInfo: SignInAwardsBean? = null

    init {
        // Inflating with this view as the parent lets the synthetic view references below resolve
        // inside this cell.
        LayoutInflater.from(getContext()).inflate(R.layout.sign_in_list_single_item, this)
    }

    fun setData(data: SignInAwardsBean?) {
        awardsInfo = data
        initView()
    }

    private fun initView() {
        sign_in_list_single_day?.text = "第${awardsInfo?.dayNum}天"
        sign_in_list_single_name?.text = awardsInfo?.name


        //判断是否已经签到过,置灰
        if (awardsInfo != null && awardsInfo!!.hasSignIn) {
            // A signed-in cell shows the flag and drops the background, day, icon and name to 60%
            // alpha.
            sign_in_list_flag?.visibility = View.VISIBLE
            sign_in_list_single_bg?.alpha = 0.6f
            sign_in_list_single_day?.alpha = 0.6f
            sign_in_list_single_icon?.alpha = 0.6f
            sign_in_list_single_name?.alpha = 0.6f

            //已签到时隐藏补签标识,重新显示天数
            if (tv_reissue_single?.visibility == View.VISIBLE) {
                // Clears a badge left by an earlier setCanReissue call, since setData can be
                // called again on the same cell.
                tv_reissue_single?.visibility = View.GONE
                sign_in_list_single_day?.visibility = View.VISIBLE
            }
        } else {
            // Resets every property the signed-in branch changes, so a redrawn cell keeps no stale
            // dimming or badge.
            sign_in_list_flag?.visibility = View.GONE
            sign_in_list_single_bg?.alpha = 1f
            sign_in_list_single_day?.alpha = 1f
            sign_in_list_single_icon?.alpha = 1f
            sign_in_list_single_name?.alpha = 1f
            tv_reissue_single?.visibility = View.GONE
            sign_in_list_single_day?.visibility = View.VISIBLE
        }


        // The same isSpecialAward test that setCanReissue uses picks the special artwork here, for
        // both the name and the background.
        if (awardsInfo != null && awardsInfo!!.isSpecialAward()) {
            sign_in_list_single_name?.background =
                context.resources.getDrawable(R.mipmap.sign_in_list_name_bg_special)
            sign_in_list_single_bg?.background =
                context.resources.getDrawable(R.mipmap.sign_in_list_bg_special)
        } else {
            sign_in_list_single_name?.background =
                context.resources.getDrawable(R.mipmap.sign_in_list_name_bg_normal)
            sign_in_list_single_bg?.background =
                context.resources.getDrawable(R.mipmap.sign_in_list_bg_normal)
        }

        // Gives 9 dp corners and a 2 dp white border, each converted to pixels for the device
        // density.
        val roundingParams =
            RoundingParams.fromCornersRadius(DeviceUtils.dip2px(context, 9).toFloat())
        roundingParams.setBorder(Color.WHITE, DeviceUtils.dip2px(context, 2).toFloat())
        val draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
        // A missing image URL is passed as an empty string instead of null.
        draweeControllerBuilder.setUri(awardsInfo?.imgUrl ?: "")
        sign_in_list_single_icon.controller = draweeControllerBuilder.build() as DraweeController?
        sign_in_list_single_icon.hierarchy.setRoundingParams(roundingParams)
    }

    /**
     * 设置签到标识显示或隐藏
     */
    fun setSignInFlagShow(show: Boolean) {
        if (show) {
            sign_in_list_flag?.visibility = View.VISIBLE
        } else {
            sign_in_list_flag?.visibility = View.GONE
        }
    }

    /**
     * 设置可以进行补签的标志
     */
    fun setCanReissue(isAnim: Boolean = false) {
        // Returns without changes if either view is absent from the inflated layout.
        if (tv_reissue_single == null || sign_in_list_single_day == null) {
            return
        }

        //设置表示补签的背景
        if (awardsInfo != null && awardsInfo!!.isSpecialAward()) {
            tv_reissue_single?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_sign_in_reissue_special)
        } else {
            tv_reissue_single?.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_sign_in_reissue_normal)
        }

        // The badge fades in while the day label fades out, both over the same 400 ms.
        if (isAnim) {
            val anim1 = ObjectAnimator.ofFloat(tv_reissue_single, "alpha", 0f, 1f)
            val anim2 = ObjectAnimator.ofFloat(sign_in_list_single_day, "alpha", 1f, 0f)
            val xColor = AnimatorSet()
            xColor.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                // The day label ends INVISIBLE rather than GONE, so it keeps its space. The
                // listener is removed once this single run is over.
                override fun onAnimationEnd(animation: Animator) {
                    xColor.removeAllListeners()
                    sign_in_list_single_day?.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}
                // The badge is made visible at the start so its fade-in can be seen.
                override fun onAnimationStart(animation: Animator) {
                    tv_reissue_single?.visibility = View.VISIBLE
                }
            })

            xColor.duration = 400
            xColor.playTogether(anim1, anim2)

            xColor.start()
        } else {
            // Without animation, the same end state is set at once.
            tv_reissue_single?.visibility = View.VISIBLE
            sign_in_list_single_day?.visibility = View.INVISIBLE
        }
    }
}
