/*
 * Shows two capped counters, power and lucky, each with a number, a blurred glow copy of that
 * number, a segmented progress bar, a max badge and a Lottie light. Increase and decrease messages
 * come in from SuitcaseMsgManager while the view is attached. Each message goes through
 * addPowerValue or addLuckyValue. Those methods clamp the value to 0..maxValue, move the bar, and
 * start a counting animation that can chain into or out of the max-badge state. isRunningAnim
 * records whether an animation set is playing, and onIntercept uses it to filter counter messages.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.BlurMaskFilter
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.MaskFilterSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.anim.SimpleAnimatorListener
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.TextFontUtil
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

class SuitcaseTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    ConstraintLayout(context, attrs, defStyleAttr), SuitcaseMsgObserver {

    /**
     * Set through setCloseAction and invoked when the close button is tapped; null means the tap
     * does nothing.
     */
    private var closeAction: (() -> Unit)? = null
    /**
     * Raw running totals, changed by the full requested amount on every call, so they can go above
     * maxValue or below zero while the displayed number stays clamped.
     */
    private var currentLuckValue: Int = 0
    private var currentPowerValue: Int = 0

    /**
     * 是否正在执行动画
     */
    private var isRunningAnim: Boolean = false

    /**
     * Divisor that maps a 0..maxValue total to a bar position (47 becomes 4). It is also assigned
     * to each bar's duration, and startToMaxAnim treats progress == duration as a full bar.
     */
    private var duration = 10

    /**
     * Upper bound for the displayed counters and for the accepted size of a single message value.
     */
    private var maxValue = 100

    /**
     * Inflating with attachToRoot true makes this ConstraintLayout the parent of the layout's
     * children, so findViewById on this finds them.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.view_travel_suitcase_top_bar, this, true)
    }

    /**
     * Puts both counters back to zero at once, without animation. It shows the numbers and hides
     * the max badges. The Lottie lights and isRunningAnim are not touched.
     */
    fun reset() {
        currentLuckValue = 0
        currentPowerValue = 0
        findViewById<TextView>(R.id.tv_power_bg).alpha = 1f
        findViewById<TextView>(R.id.tv_power_bg).text = createSpannableString("0")
        findViewById<TextView>(R.id.tv_power).text = "0"
        findViewById<TextView>(R.id.tv_power).alpha = 1f
        findViewById<SuitcaseTopProgress>(R.id.ui_power_progress).reset()
        findViewById<SimpleDraweeView>(R.id.iv_power_max).alpha = 0f
        findViewById<TextView>(R.id.tv_lucky_bg).alpha = 1f
        findViewById<TextView>(R.id.tv_lucky_bg).text = createSpannableString("0")
        findViewById<TextView>(R.id.tv_lucky).text = "0"
        findViewById<TextView>(R.id.tv_lucky).alpha = 1f
        findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress).reset()
        findViewById<SimpleDraweeView>(R.id.iv_luck_max).alpha = 0f
    }

    /**
     * onFinishInflate runs when this view is itself inflated from XML, so fonts, bar styles and
     * the initial zero state are only set up in that case.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        TextFontUtil.setTextViewFontType(findViewById<TextView>(R.id.tv_power_bg), TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        TextFontUtil.setTextViewFontType(findViewById<TextView>(R.id.tv_power), TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        TextFontUtil.setTextViewFontType(findViewById<TextView>(R.id.tv_lucky_bg), TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        TextFontUtil.setTextViewFontType(findViewById<TextView>(R.id.tv_lucky), TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)

        findViewById<SimpleDraweeView>(R.id.iv_close_suitcase)?.addClickScaleEffect {
            closeAction?.invoke()
        }

        // Both bars get the same style dimens, except that the second and third dimens are swapped
        // between power and lucky.
        findViewById<SuitcaseTopProgress>(R.id.ui_power_progress)?.initViewStyle(
            R.dimen.dimen_2_5,
            R.dimen.dimen_0, R.dimen.dimen_6, R.dimen.dimen_5
        )
        findViewById<SuitcaseTopProgress>(R.id.ui_power_progress)?.setProgressColor(
            R.color.color_50_21A6C7,
            R.color.color_3AEFFF
        )
        findViewById<SuitcaseTopProgress>(R.id.ui_power_progress)?.duration = duration

        findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress)?.initViewStyle(
            R.dimen.dimen_2_5,
            R.dimen.dimen_6, R.dimen.dimen_0, R.dimen.dimen_5
        )
        findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress)?.setProgressColor(
            R.color.color_50_A82CE9,
            R.color.color_FF64FA
        )
        findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress)?.duration = duration

        // Adding 0 draws the initial zero state. The add-animation guard lets a 0→0 run through
        // because startNum is 0, so a zero-length count runs and sets isRunningAnim.
        addPowerValue(0)

        addLuckyValue(0)
    }

    /**
     * Computes the clamped target, derives the bar position, and picks the add or the down
     * animation from the sign of value. The raw total is updated afterwards, so startNum still
     * holds the previous clamped value.
     */
    private fun addPowerValue(value: Int) {
        val sumStr = getSumStr(currentPowerValue.toString(), value)
        // A decrease that still leaves the clamped total at max (raw 130 minus 20 is still shown
        // as 100) only adjusts the raw counter and keeps the max badge on screen.
        if (value < 0 && sumStr.toInt() >= maxValue) {
            currentPowerValue = currentPowerValue + value
            return
        }
        val position = sumStr.toInt() / duration
        //获取进度条移动到新位置所需的动画时间
        val changeDuration = findViewById<SuitcaseTopProgress>(R.id.ui_power_progress)
            ?.getChangePositionDuration(position) ?: 0L
        // The raw total may be outside the range, so it is clamped before being used as the
        // animation's start (raw -20 starts at 0).
        val startNum = currentPowerValue.coerceIn(0, maxValue)
        if (value >= 0) {
            // On an increase the bar moves at once, alongside the number count. On a decrease the
            // move waits for the end callback, so the max-down transition can play first.
            findViewById<SuitcaseTopProgress>(R.id.ui_power_progress)?.progress = position
            /*開始數字動畫*/
            startTextAddAnim(
                findViewById<TextView>(R.id.tv_power),
                findViewById<TextView>(R.id.tv_power_bg),
                findViewById<SuitcaseTopProgress>(R.id.ui_power_progress),
                findViewById<SimpleDraweeView>(R.id.iv_power_max),
                findViewById<LottieAnimationView>(R.id.power_lot),
                findViewById<LottieAnimationView>(R.id.lucky_lot),
                startNum,
                sumStr.toInt(), changeDuration
            )
        } else {
            /*開始數字動畫*/
            startTextDownAnim(
                findViewById<TextView>(R.id.tv_power),
                findViewById<TextView>(R.id.tv_power_bg),
                findViewById<SuitcaseTopProgress>(R.id.ui_power_progress),
                findViewById<SimpleDraweeView>(R.id.iv_power_max),
                findViewById<LottieAnimationView>(R.id.power_lot),
                startNum,
                sumStr.toInt(), changeDuration,
            ) {
                findViewById<SuitcaseTopProgress>(R.id.ui_power_progress)?.progress = position
            }
        }
        currentPowerValue += value
    }

    /**
     * Counts the number from startNum to endNum over the bar's move time. If endNum is exactly
     * maxValue, startToMaxAnim is chained after the count so the number fades out and the max
     * badge appears.
     */
    private fun startTextAddAnim(
        numView: TextView,
        numViewBg: TextView,
        progress: SuitcaseTopProgress,
        maxView: View,
        maxLightView: LottieAnimationView,
        otherLightView: LottieAnimationView,
        startNum: Int,
        endNum: Int,
        duration: Long,
    ) {
        //兩個一樣的數字（且不是0）或者兩個數字都不小於最大值的話，不執行動畫
        if (startNum == endNum && startNum != 0 || startNum >= maxValue && endNum >= maxValue) {
            return
        }
        val set = AnimatorSet()
        val animator = ObjectAnimator.ofInt(startNum, endNum).setDuration(duration)
        animator.addUpdateListener {
            // Values at maxValue are never written, so at the top the text stops at maxValue minus
            // 1 while the badge takes over.
            if ((it.animatedValue as Int) < maxValue) {
                numViewBg.text = createSpannableString("${it.animatedValue}")
                numView.text = "${it.animatedValue}"
            }
        }
        if (endNum == maxValue) {
            set.playSequentially(
                animator,
                startToMaxAnim(
                    numView,
                    numViewBg,
                    progress,
                    maxView, maxLightView, otherLightView
                )
            )
        } else {
            set.play(animator)
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                isRunningAnim = false
            }
        })
        set.start()
        // isRunningAnim is set right after start and cleared by the end listener. The same flag
        // serves both counters.
        isRunningAnim = true
    }

    /**
     * Counts down from startNum to endNum. When starting from max, the badge is first hidden with
     * startMaxDownAnim. end moves the bar, and it runs before the count or after the max-down
     * part, depending on the branch.
     */
    private fun startTextDownAnim(
        numView: TextView,
        numViewBg: TextView,
        progress: SuitcaseTopProgress,
        maxView: View,
        maxLightView: LottieAnimationView,
        startNum: Int,
        endNum: Int,
        duration: Long,
        end: () -> Unit
    ) {
        //兩個一樣的數字（且不是0）或者兩個數字都不小於最大值的話，不執行動畫
        if (startNum == endNum && startNum != 0 || startNum >= maxValue && endNum >= maxValue) {
            return
        }
        val set = AnimatorSet()
        // The end wrapper also hides the max light, because the counter is leaving the max state.
        val startMaxDownAnim = startMaxDownAnim(numView, numViewBg, progress, maxView) {
            maxLightView.visibility = View.GONE
            end.invoke()
        }
        val animator = ObjectAnimator.ofInt(startNum, endNum).setDuration(duration)
        animator.addUpdateListener {
            if ((it.animatedValue as Int) < maxValue) {
                numViewBg.text = createSpannableString("${it.animatedValue}")
                numView.text = "${it.animatedValue}"
            }
        }
        // The callers skip decreases whose clamped result is still max, so in practice this branch
        // means the start was already below max. For example, 60→40 moves the bar now and counts.
        // Starting from 100 toward 70 takes the else branch: the 80 ms max-down plays, then the
        // bar moves to 7, then the count runs 100→70.
        if (endNum + 1 > maxValue || startNum < maxValue) {
            end.invoke()
            set.play(animator)
        } else {
            set.playSequentially(
                startMaxDownAnim, animator
            )
        }
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                isRunningAnim = false
            }
        })
        set.start()
        isRunningAnim = true
    }

    /**
     * Builds the enter-max transition, played together: the number and its glow fade out over 80
     * ms, the badge fades in over 80 ms and scales from 0.8 with an overshoot over 600 ms, and the
     * bar's own max animators run alongside.
     */
    private fun startToMaxAnim(
        numView: TextView,
        numViewBg: TextView,
        progress: SuitcaseTopProgress,
        maxView: View,
        maxLightView: LottieAnimationView,
        otherLightView: LottieAnimationView
    ): AnimatorSet {
        val set = AnimatorSet()
        val list = mutableListOf<Animator>()
        val tvOrP1 = ObjectAnimator.ofFloat(numView, "alpha", 1f, 0f)
        tvOrP1.duration = 80
        val tvOrP2 = ObjectAnimator.ofFloat(numViewBg, "alpha", 1f, 0f)
        tvOrP2.duration = 80

        val ivMaxP1 = ObjectAnimator.ofFloat(maxView, "alpha", 0f, 1f)
        ivMaxP1.duration = 80
        val ivMaxP2 = ObjectAnimator.ofFloat(maxView, "scaleX", 0.8f, 1f)
        ivMaxP2.interpolator = OvershootInterpolator(6f)
        ivMaxP2.duration = 600
        ivMaxP2.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                // The light only appears if the bar is actually full when the scale ends.
                // Restarting the other counter's visible light at progress 0 keeps the two Lottie
                // lights in step.
                if (progress.progress == progress.duration) {
                    maxLightView.visibility = View.VISIBLE
                    maxLightView.progress = 0f
                    if (otherLightView.visibility == View.VISIBLE) {
                        otherLightView.progress = 0f
                    }
                }
            }
        })

        val ivMaxP3 = ObjectAnimator.ofFloat(maxView, "scaleY", 0.8f, 1f)
        ivMaxP3.interpolator = OvershootInterpolator(6f)
        ivMaxP3.duration = 600
        list.add(tvOrP1)
        list.add(tvOrP2)
        list.add(ivMaxP1)
        list.add(ivMaxP2)
        list.add(ivMaxP3)
        list.addAll(progress.allProgressMaxAnim)
        set.playTogether(list)
        return set
    }

    /**
     * The reverse of startToMaxAnim: numbers fade in, and the badge fades out and shrinks to 0.8,
     * with the bar's max-down animators alongside. end fires when the whole set finishes.
     */
    private fun startMaxDownAnim(
        numView: TextView,
        numViewBg: TextView,
        progress: SuitcaseTopProgress,
        maxView: View,
        end: () -> Unit
    ): AnimatorSet {
        val set = AnimatorSet()
        val list = mutableListOf<Animator>()
        /*重置數字*/
        val tvOrP1 = ObjectAnimator.ofFloat(numView, "alpha", 0f, 1f)
        val tvOrP2 = ObjectAnimator.ofFloat(numViewBg, "alpha", 0f, 1f)

        /*隐藏按钮*/
        val ivMaxP1: Animator = ObjectAnimator.ofFloat(maxView, "alpha", 1f, 0f)
        val ivMaxP2: Animator = ObjectAnimator.ofFloat(maxView, "scaleX", 1f, 0.8f)
        val ivMaxP3: Animator = ObjectAnimator.ofFloat(maxView, "scaleY", 1f, 0.8f)
        // The set duration overrides every child's duration, including the animators supplied by
        // the bar, so all of them take 80 ms.
        set.duration = 80
        list.add(tvOrP1)
        list.add(tvOrP2)
        list.add(ivMaxP1)
        list.add(ivMaxP2)
        list.add(ivMaxP3)
        list.addAll(progress.allProgressMaxDownAnim)
        set.playTogether(list)
        set.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator?) {
                end.invoke()
            }
        })
        return set
    }

    /**
     * Same flow as addPowerValue, using the lucky views. Here the lucky light is the one for max,
     * and the power light is the one kept in step.
     */
    private fun addLuckyValue(value: Int) {
        val sumStr = getSumStr(currentLuckValue.toString(), value)
        if (value < 0 && sumStr.toInt() >= maxValue) {
            currentLuckValue = currentLuckValue + value
            return
        }
        val position = sumStr.toInt() / duration
        //获取进度条移动到新位置所需的动画时间
        val changeDuration = findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress)
            ?.getChangePositionDuration(position) ?: 0L
        val startNum = currentLuckValue.coerceIn(0, maxValue)
        if (value >= 0) {
            findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress)?.progress = position
            /*開始數字動畫*/
            startTextAddAnim(
                findViewById<TextView>(R.id.tv_lucky),
                findViewById<TextView>(R.id.tv_lucky_bg),
                findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress),
                findViewById<SimpleDraweeView>(R.id.iv_luck_max),
                findViewById<LottieAnimationView>(R.id.lucky_lot),
                findViewById<LottieAnimationView>(R.id.power_lot),
                startNum,
                sumStr.toInt(), changeDuration
            )
        } else {
            /*開始數字動畫*/
            startTextDownAnim(
                findViewById<TextView>(R.id.tv_lucky),
                findViewById<TextView>(R.id.tv_lucky_bg),
                findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress),
                findViewById<SimpleDraweeView>(R.id.iv_luck_max),
                findViewById<LottieAnimationView>(R.id.lucky_lot),
                startNum,
                sumStr.toInt(), changeDuration
            ) {
                findViewById<SuitcaseTopProgress>(R.id.ui_lucky_progress)?.progress = position
            }
        }
        currentLuckValue += value
    }

    fun setCloseAction(closeAction: () -> Unit) {
        this.closeAction = closeAction
    }

    /**
     * Wraps the text in an outer blur mask over its full length, with a radius of the dimen_5
     * value in pixels. This gives the glow copy drawn behind each number.
     */
    private fun createSpannableString(valueStr: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(valueStr)
        val blurMaskFilter = BlurMaskFilter(
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_5).toFloat(), BlurMaskFilter.Blur.OUTER
        )
        builder.setSpan(
            MaskFilterSpan(blurMaskFilter),
            0,
            valueStr.length,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        return builder
    }

    /**
     * Returns the new total clamped to 0..maxValue as a string, so 95 + 10 gives "100" and 3 + -5
     * gives "0". An empty or unparsable preValue yields value unclamped.
     */
    private fun getSumStr(preValue: String, value: Int): String {
        return if (preValue.isEmpty()) {
            "$value"
        } else {
            try {
                val newValue = preValue.toInt() + value
                if (newValue > maxValue) {
                    "$maxValue"
                } else if (newValue < 0) {
                    "${0}"
                } else {
                    "$newValue"
                }
            } catch (e: Exception) {
                e.printStackTrace()
                "$value"
            }
        }
    }

    /**
     * Registering on attach and unregistering on detach keeps the manager from delivering to a
     * detached view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SuitcaseMsgManager.registerObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SuitcaseMsgManager.unregisterObserver(this)
    }

    /**
     * Counter messages of type 2 and 3 are reported as intercepted while isRunningAnim is true, so
     * updates arriving during an animation are filtered out. Other types are never intercepted.
     */
    override fun onIntercept(responseModel: ObserverResponseModel): Boolean {
        //过滤掉消息使其不下发
        return when (responseModel.type) {
            2, 3 ->
                isRunningAnim
            else -> false
        }
    }

    /**
     * Power and lucky are handled independently. Each is converted to Int and only applied when it
     * falls in 1..maxValue, so 0, negative or oversized values, and data that is not a
     * SuitcaseGoodsModel, are ignored.
     */
    override fun onResponse(responseModel: ObserverResponseModel) {
        // 类型 2 增加数值，类型 3 减少数值
        when (responseModel.type) {
            2 -> {
                val model = responseModel.data as? SuitcaseGoodsModel
                model?.power?.let {
                    if (it.toInt() in 1..maxValue) {
                        addPowerValue(it.toInt())
                    }
                }
                model?.lucky?.let {
                    if (it.toInt() in 1..maxValue) {
                        addLuckyValue(it.toInt())
                    }
                }
            }
            3 -> {
                val model = responseModel.data as? SuitcaseGoodsModel
                model?.power?.let {
                    if (it.toInt() in 1..maxValue) {
                        // Type 3 turns the same positive amount into a decrease by negating it.
                        addPowerValue(it.toInt() * -1)
                    }
                }
                model?.lucky?.let {
                    if (it.toInt() in 1..maxValue) {
                        addLuckyValue(it.toInt() * -1)
                    }
                }
            }
        }
    }

    /**
     * Returns the raw total, which can be outside 0..maxValue, not the displayed number.
     */
    fun getCurrPower(): Int {
        return currentPowerValue
    }

    fun getCurrLuck(): Int {
        return currentLuckValue
    }
}
