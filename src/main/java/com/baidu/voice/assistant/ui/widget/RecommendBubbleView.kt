/*
 * Builds a row of tappable recommendation-word bubbles, pops them in one after another, and fades
 * the whole row out. setRecWords rebuilds one TextView per word inside the inflated root layout.
 * It wires each click to the caller's callback and a click report, then sends one show report.
 * startShowAnimal animates the existing children, and startExitAnimal fades the view and then
 * hides it. The one exit animator is shared: both entry points cancel it before changing
 * visibility.
 */
package com.baidu.voice.assistant.ui.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.ViewStubContainer
import com.baidu.voice.assistant.ui.webview.recommendword.RecommendWordModel
import com.baidu.voice.assistant.uikit.widget.indicator.buildins.UIUtil
import com.baidu.voice.assistant.utils.BezierInterpolator
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

class RecommendBubbleView : ViewStubContainer {

    /**
     * Stays null until onInflate runs; every use is a safe call, so earlier calls leave the
     * bubbles untouched.
     */
    private var vRootRecommendBubble: LinearLayout? = null
    private var recWords: MutableList<RecommendWordModel>? = null
    /**
     * Created on the first exit request and reused for later ones.
     */
    private var exitAnimal: ObjectAnimator? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)


    override fun getLayoutResource(): Int {
        return R.layout.view_recommend_bubble
    }

    override fun onInflate(stub: ViewStub, inflated: View) {
        // Looks up the bubble container inside the inflated layout; until then setRecWords builds
        // views but attaches none.
        vRootRecommendBubble = findViewById(R.id.ll_recommend_bubble_root)
    }

    fun setRecWords(recWords: MutableList<RecommendWordModel>?, from: String? = null,
                    callback: (pos:Int, url:String) -> Unit) {
        visibility = View.VISIBLE
        this.recWords = recWords
        exitAnimal?.cancel()
        // Clears old bubbles so repeated calls replace the list rather than append to it.
        vRootRecommendBubble?.removeAllViews()
        // A null list adds nothing and skips the show report, while an empty list reports a count
        // of "0".
        recWords?.forEachIndexed { pos, recInfo ->
            TextView(context).let { view ->
                val height = DeviceUtils.dip2px(context, 32)
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    height
                )
                params.marginStart = DeviceUtils.dip2px(context, 3)
                params.marginEnd = DeviceUtils.dip2px(context, 3)
                view.layoutParams = params
                view.setPadding(DeviceUtils.dip2px(context,18), 0,
                     DeviceUtils.dip2px(context,18), 0)
                view.text = recInfo.word
                view.textSize = 12f
                view.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                view.setTextColor(Color.parseColor("#21232C"))
                view.gravity = Gravity.CENTER
                view.background = resources.getDrawable(R.drawable.rec_bubble_bg, null)
                // Bubbles start fully transparent; only startShowAnimal's fade makes them visible,
                // so setRecWords alone shows nothing.
                view.setAlpha(0f)
                view.setOnClickListener {
                    AppLogger.d("Bubble", recInfo.word.toString())
                    // pos is zero-based, but the report uses pos + 1, so the third bubble (pos 2)
                    // is logged as UBC_PAGE_POP + 3.
                    callback.invoke(pos, recInfo.url)
                    val reportExt = JSONObject()
                    reportExt.put(UbcManager.UBC_EXT_KEY_SKILL, recInfo.skill)
                    reportExt.put(UbcManager.UBC_EXT_KEY_WORD, recInfo.word)
                    UbcManager.ubcEvent(UbcManager.UBC_ID_GUIDE_BUBBLE,
                        UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_POP + (pos + 1), null,
                        reportExt.toString())
                }
                if (recInfo.isHotBoard()) {
                    val drawable = resources.getDrawable(R.mipmap.ic_hot_board)
                    // setCompoundDrawables draws using the drawable's own bounds, so they are set
                    // to its natural size first.
                    drawable.setBounds(0, 0,
                        drawable.minimumWidth, drawable.minimumHeight)
                    view.compoundDrawablePadding = UIUtil.dip2px(context, 3.6)
                    view.setCompoundDrawables(drawable, null,
                        null, null)
                }
                vRootRecommendBubble?.addView(view)
            }
        }

        if (recWords != null) {
            UbcManager.ubcEvent(UbcManager.UBC_ID_GUIDE_BUBBLE,
                UbcManager.UBC_TYPE_SHOW, null, recWords.size.toString(), null, from)
        }
    }

    fun startExitAnimal() {
        // Skips views that are already hidden, so a GONE view is never faded.
        if (visibility != View.VISIBLE) return
        if (exitAnimal == null) {
            exitAnimal = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f).apply {
                duration = 300
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    // The view is hidden at the end of the fade; alpha stays at 0 until
                    // startShowAnimal resets it.
                    override fun onAnimationEnd(animation: Animator?) {
                        visibility = View.GONE
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                        visibility = View.GONE
                    }

                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
            }
        }
        // Cancelling first makes a repeated request restart the fade from alpha 1 instead of being
        // ignored.
        exitAnimal?.cancel()
        exitAnimal?.start()
    }

    fun startShowAnimal() {
        // Cancelling a running exit calls its cancel handler, which sets GONE, so VISIBLE must be
        // set after this line.
        exitAnimal?.cancel()
        visibility = View.VISIBLE
        // Undoes the alpha of 0 left on the view by a finished or partial exit fade.
        alpha = 1f
        val count: Int = vRootRecommendBubble?.childCount ?: 0
        for (i in 0 until count) {
            val view: View? = vRootRecommendBubble?.getChildAt(i)
            startItemAnimal(view, i)
        }
    }

    private  fun startItemAnimal(view: View?, pos: Int) {
        if (view == null) return
        val alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // The fade completes at 200 ms, while the scale-up continues until 280 ms.
        alphaAnim.duration = 200

        val scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1f)
        scaleXAnim.duration = 280
        scaleXAnim.interpolator = BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)

        val scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1f)
        scaleYAnim.duration = 280
        scaleYAnim.interpolator = BezierInterpolator(0.27f, 0.89f, 0.46f, 1.21f)

        AnimatorSet().apply {
            // Staggers the bubbles by 40 ms each, so the fourth bubble (pos 3) starts after 120
            // ms.
            startDelay = pos * 40L
            playTogether(alphaAnim, scaleXAnim, scaleYAnim)
            start()
        }
    }
}
