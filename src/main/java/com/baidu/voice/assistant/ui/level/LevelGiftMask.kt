/*
 * Shows a reward popup over the screen. The popup parses the rewards JSON off the main thread,
 * inflates one of four gift layouts by how many awards there are, fills in images, names and
 * counts, and logs a show event. When the gift box starts opening, the entry animation built in
 * setAnimation and a ribbon alpha video run; when it ends, the window springs and three background
 * stars twinkle. The confirm button runs an exit animation, removes the popup and calls the
 * callback. contentView is set only in initView and animatorSet only in setAnimation, and the
 * coroutine, the listeners and onAttachedToWindow all read them, so both must run before those.
 */
package com.baidu.voice.assistant.ui.level

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.widget.BaseMaskView
import com.baidu.voice.assistant.uikit.widget.ui.GiftBoxAnimView
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONArray
import org.json.JSONObject

/**
 * rewards is a JSON string with an award_info array, a description and a taskName; this view
 * consumes every touch on its root via onTouch.
 */
class LevelGiftMask @JvmOverloads constructor(context: Context, val rewards: String, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseMaskView(context, attrs, defStyleAttr), View.OnTouchListener {

    /**
     * Handle for the parse-and-populate coroutine, cancelled in destroyAllVideo; it stays
     * uninitialized only if launching itself throws.
     */
    private lateinit var job: Job
    /**
     * Entry animation set supplied through setAnimation; it is started when the gift box opens and
     * cancelled on confirm, and reading it before setAnimation throws.
     */
    private lateinit var animatorSet: AnimatorSet
    /**
     * Created in onAttachedToWindow, so play, stop and destory are skipped through the safe calls
     * until the view is attached.
     */
    private var alphaVideoRibbon: AlphaVideoManager? = null
    /**
     * Non-null only while the stars are shown, so setBackStar can cancel the running twinkle.
     */
    private var starAnimSet: AnimatorSet? = null
    /**
     * Assigned on the Default dispatcher, then read back on Main after withContext returns.
     */
    private lateinit var data: JSONObject
    private lateinit var contentView: View
    private var callBack: LevelGiftMaskCallback? = null

    init {
        try {
            // Exceptions inside the coroutine, such as a JSONException from malformed rewards, go
            // to this handler and are only logged, so the popup stays unfilled; the outer
            // try/catch only covers building and launching the scope.
            job = CoroutineScope(Dispatchers.Main + CoroutineExceptionHandler { _, e -> AppLogger.e("TAG", e.message) }).launch {
                // Parsing runs off the main thread, and control returns to Main before any view is
                // touched.
                withContext(Dispatchers.Default) {
                    data = JSONObject(rewards)
                }
                val jsonArray = data.optJSONArray("award_info")
                val length = jsonArray?.length()
                // length is null when award_info is missing or not an array; then, like 0 or more
                // than 4, no gift layout is inflated, but the description, listener and event
                // below still run.
                when (length) {
                    1 -> {
                        obtainOneGift(jsonArray)
                    }
                    2 -> {
                        obtainTwoGift(jsonArray)
                    }
                    3 -> {
                        obtainThreeGift(jsonArray)
                    }
                    4 -> {
                        obtainFourGift(jsonArray)
                    }
                }
                val description = contentView.findViewById<TextView>(R.id.gift_description)
                description.text = data.optString("description")
                val taskName = data.optString("taskName")
                val btn = contentView.findViewById<GiftBoxAnimView>(R.id.gift_open_video)
                // Opening the box starts the entry animation and ribbon; runOnUiThread makes the
                // animators start on the main activity's UI thread whichever thread calls
                // onStartOpen.
                btn.setGiftOpenListener(object : GiftBoxAnimView.GiftOpenListener {
                    override fun onStartOpen() {
                        ActivityStack.getMainActivity().runOnUiThread {
                            animatorSet.start()
                            alphaVideoRibbon?.play()
                        }
                    }
                })
                val ext = JSONObject()
                // Reports 0 gifts when award_info is absent.
                ext.put(UbcManager.UBC_EXT_GIFT_NUMBER, jsonArray?.length() ?: 0)
                ext.put(UbcManager.UBC_EXT_ACHIEVEMENT_NAME, taskName)
                UbcManager.ubcEvent(
                    UbcManager.UBC_ID_REWARD_POP,
                    UbcManager.UBC_TYPE_SHOW,
                    UbcManager.UBC_PAGE_ACHIEVEMENT_GIFT,
                    null,
                    ext,
                    UbcManager.UBC_FROM_LEVEL
                )
            }
        } catch (e: Exception) {
            AppLogger.e("TAG", e.message)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The ribbon video exists only after attach, so a gift opened before attaching plays no
        // ribbon.
        alphaVideoRibbon = AlphaVideoManager(contentView.findViewById<AlphaVideo>(R.id.gift_ribbon_video))
        alphaVideoRibbon?.createAlphaVideo("compose_success.mp4", false)
    }

    /**
     * Only the three- and four-gift paths call this, so the first star moves up 40dp just for
     * those layouts.
     */
    private fun perpare(giftNum: Int) {
        if (giftNum > 2) {
            val giftView1 = contentView.findViewById<ImageView>(R.id.gift_star1)
            giftView1.translationY = -DisplayUtil.dip2px(context, 40f).toFloat()
        }
    }

    override fun getInflate(): Int {
        return R.layout.level_gift_mask_view
    }

    /**
     * The root's touch listener returns true, so taps on the dimmed area never reach views beneath
     * the popup.
     */
    override fun initView(view: View?) {
        contentView = view!!
        val upBtn = view.findViewById<ConstraintLayout>(R.id.root_view)
        upBtn.setOnTouchListener(this)

        val button = view.findViewById<Button>(R.id.gift_confirm_btn)
        button.addClickScaleEffect(object : ClickEffectCallback {
            override fun onViewClickEffectEnd(view: View) {
                animatorSet.cancel()
                val am = AnimatorSet()
                // endY is the screen height minus the window's current top on screen; for example,
                // a 2000px screen with the window top at 600px gives a translationY target of
                // 1400.
                val endY = DisplayUtil.getScreenHeight(context) - IntArray(2).also {
                    contentView.findViewById<ConstraintLayout>(R.id.gift_window).getLocationOnScreen(it)
                }[1]
                // First lifts the window from wherever it sits to -196 over 200ms.
                val anim1 = ObjectAnimator.ofFloat(contentView.findViewById<ConstraintLayout>(R.id.gift_window), "translationY", contentView.findViewById<ConstraintLayout>(R.id.gift_window).translationY, -196f).setDuration(200)
                val anim2 = ObjectAnimator.ofFloat(
                    contentView.findViewById<ConstraintLayout>(R.id.gift_window),
                    "translationY",
                    -196f,
                    endY.toFloat()
                ).setDuration(320)
                val anim3 = ObjectAnimator.ofFloat(contentView.findViewById<ConstraintLayout>(R.id.gift_window), "scaleY", 1f, 0f).setDuration(320)
                val anim4 = ObjectAnimator.ofFloat(contentView.findViewById<ConstraintLayout>(R.id.gift_window), "scaleX", 1f, 0f).setDuration(320)
                am.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {
                    }

                    // The popup is hidden first, then the ribbon video is stopped and released;
                    // removal from the parent is posted so it happens after this callback returns,
                    // and confirm fires once per finished exit.
                    override fun onAnimationEnd(animation: Animator) {
                        contentView.visibility = View.GONE
                        am.removeAllListeners()
                        alphaVideoRibbon?.stop()
                        alphaVideoRibbon?.destory()
                        contentView.post {
                            (contentView.parent as? ViewGroup)?.removeView(contentView)
                        }
                        callBack?.confirm()
                    }

                    override fun onAnimationCancel(animation: Animator?) {

                    }

                    // At the start of the exit, the gift box, mask and stars are hidden, and
                    // setBackStar also cancels the twinkle.
                    override fun onAnimationStart(animation: Animator) {
                        val gOpenVideo = contentView.findViewById<GiftBoxAnimView>(R.id.gift_open_video)
                        gOpenVideo.visibility = View.GONE
                        val maskView = contentView.findViewById<View>(R.id.gift_mask)
                        maskView.visibility = View.GONE
                        setBackStar(View.GONE)
                    }
                })
                // anim1 runs first, then the drop and the X and Y shrink to zero play together for
                // 320ms, 520ms in total.
                am.play(anim2).with(anim4).with(anim3).after(anim1)
                am.start()
            }
        })
    }

    /**
     * A null set throws here because of !!. The method adds a 320ms animation that scales the
     * window from 0 to 1 and moves it from -50dp to -30dp, and it only builds it; starting happens
     * in onStartOpen.
     */
    override fun setAnimation(animatorSet: AnimatorSet?) {
        this.animatorSet = animatorSet!!
        val endY = -DisplayUtil.dip2px(context, 30f).toFloat()
        val startY = -DisplayUtil.dip2px(context, 50f).toFloat()
        val scalPropXH = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        val scalPropYH = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        val translationY = PropertyValuesHolder.ofFloat("translationY", startY, endY)
        val scal = ObjectAnimator.ofPropertyValuesHolder(contentView.findViewById<ConstraintLayout>(R.id.gift_window), scalPropXH, scalPropYH, translationY).setDuration(320)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // After the entry ends, the stars appear and the window springs from scale 1.2 back to
            // 1; a damping ratio of 0.5 is below 1, so it overshoots before settling.
            override fun onAnimationEnd(animation: Animator) {
                setBackStar(View.VISIBLE)
                val sprint = SpringForce(1f).setDampingRatio(0.5f).setStiffness(280f)
                val springAnimX = SpringAnimation(contentView.findViewById<ConstraintLayout>(R.id.gift_window), SpringAnimation.SCALE_X).setSpring(sprint).setStartValue(1.2f)
                val springAnimY = SpringAnimation(contentView.findViewById<ConstraintLayout>(R.id.gift_window), SpringAnimation.SCALE_Y).setSpring(sprint).setStartValue(1.2f)
                springAnimX.start()
                springAnimY.start()
                // The listeners are removed so a later start or cancel of the same set does not
                // run the spring and stars again.
                animatorSet.removeAllListeners()
                // Pins translationY to the animation's end value, so the exit's anim1 lifts from
                // -30dp.
                contentView.findViewById<ConstraintLayout>(R.id.gift_window).translationY = endY
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            // The window is made visible only when the entry starts.
            override fun onAnimationStart(animation: Animator) {
                val window = contentView.findViewById<ConstraintLayout>(R.id.gift_window)
                window.visibility = View.VISIBLE
            }
        })
        animatorSet.play(scal)
    }

    /**
     * Only index 0 is read, and its count label appears only when num is above 1.
     */
    private fun obtainOneGift(awards: JSONArray) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.level_gift_mask_count_one, contentView.findViewById<RelativeLayout>(R.id.gift_container), true)
        val giftInfo = awards.getJSONObject(0)
        val giftView1 = contentView.findViewById<SimpleDraweeView>(R.id.gift_img)
        giftView1.setImageURI(giftInfo.optString("img_url"))
        val action = contentView.findViewById<TextView>(R.id.gift_name)
        action.text = giftInfo.optString("name")
        val giftNum = giftInfo.optInt("num")
        val countTextView = contentView.findViewById<TextView>(R.id.gift_count)
        giftCountCheck(giftNum, countTextView)
    }

    /**
     * Indexes 0 and 1 fill the left and right slots, each with its own count label.
     */
    private fun obtainTwoGift(awards: JSONArray) {
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.level_gift_mask_count_two, contentView.findViewById<RelativeLayout>(R.id.gift_container), true)
        val giftInfoLeft = awards.getJSONObject(0)
        val giftLeft = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_left)
        giftLeft.setImageURI(giftInfoLeft.optString("img_url"))
        val giftNameLeft = contentView.findViewById<TextView>(R.id.gift_name_left)
        giftNameLeft.text = giftInfoLeft.optString("name")
        val giftNumLeft = giftInfoLeft.optInt("num")
        val giftNumCountLeft = contentView.findViewById<TextView>(R.id.gift_count_left)
        giftCountCheck(giftNumLeft, giftNumCountLeft)
        val giftInfoRight = awards.getJSONObject(1)
        val giftRight = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_right)
        giftRight.setImageURI(giftInfoRight.optString("img_url"))
        val giftNameRight = contentView.findViewById<TextView>(R.id.gift_name_right)
        giftNameRight.text = giftInfoRight.optString("name")
        val giftNumRight = giftInfoRight.optInt("num")
        val giftNumCountRight = contentView.findViewById<TextView>(R.id.gift_count_right)
        giftCountCheck(giftNumRight, giftNumCountRight)
    }

    private fun obtainThreeGift(awards: JSONArray) {
        perpare(3)
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.level_gift_mask_count_three, contentView.findViewById<RelativeLayout>(R.id.gift_container), true)
        // Moves the first entry with num above 1 into index 0, because only the middle slot has a
        // count label; for example, nums [1,1,5] become [5,1,1]. This rewrites the array held in
        // data.
        for (it in 0 until awards.length()) {
            val obj = awards.getJSONObject(it)
            if (obj.optInt("num") > 1) {
                if (it > 0) {
                    awards.put(it, awards.getJSONObject(0))
                    awards.put(0, obj)
                }
                break
            }
        }
        // Left and right below take indexes 1 and 2 and show no counts.
        val giftInfoMiddle = awards.getJSONObject(0)
        val giftMiddle = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_middle)
        giftMiddle.setImageURI(giftInfoMiddle.optString("img_url"))
        val giftNameMiddle = contentView.findViewById<TextView>(R.id.gift_name_middle)
        giftNameMiddle.text = giftInfoMiddle.optString("name")
        val giftNumMiddle = giftInfoMiddle.optInt("num")
        val giftNumCountMiddle = contentView.findViewById<TextView>(R.id.gift_count_middle)
        giftCountCheck(giftNumMiddle, giftNumCountMiddle)

        val giftInfoLeft = awards.getJSONObject(1)
        val giftLeft = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_left)
        giftLeft.setImageURI(giftInfoLeft.optString("img_url"))
        val giftNameLeft = contentView.findViewById<TextView>(R.id.gift_name_left)
        giftNameLeft.text = giftInfoLeft.optString("name")

        val giftInfoRight = awards.getJSONObject(2)
        val giftRight = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_right)
        giftRight.setImageURI(giftInfoRight.optString("img_url"))
        val giftNameRight = contentView.findViewById<TextView>(R.id.gift_name_right)
        giftNameRight.text = giftInfoRight.optString("name")
    }

    /**
     * Indexes 0 to 3 fill top-left, top-right, bottom-left and bottom-right in order, with no
     * count labels.
     */
    private fun obtainFourGift(awards: JSONArray) {
        perpare(4)
        val layoutInflater = LayoutInflater.from(context)
        layoutInflater.inflate(R.layout.level_gift_mask_count_four, contentView.findViewById<RelativeLayout>(R.id.gift_container), true)
        val giftInfoLeftTop = awards.getJSONObject(0)
        val giftLeftTop = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_top_left)
        giftLeftTop.setImageURI(giftInfoLeftTop.optString("img_url"))
        val giftNameLeftTop = contentView.findViewById<TextView>(R.id.gift_name_top_left)
        giftNameLeftTop.text = giftInfoLeftTop.optString("name")

        val giftInfoRightTop = awards.getJSONObject(1)
        val giftRightTop = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_top_right)
        giftRightTop.setImageURI(giftInfoRightTop.optString("img_url"))
        val giftNameRightTop = contentView.findViewById<TextView>(R.id.gift_name_top_right)
        giftNameRightTop.text = giftInfoRightTop.optString("name")

        val giftInfoLeftBottom = awards.getJSONObject(2)
        val giftLeftBottom = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_bottom_left)
        giftLeftBottom.setImageURI(giftInfoLeftBottom.optString("img_url"))
        val giftNameLeftBottom = contentView.findViewById<TextView>(R.id.gift_name_bottom_left)
        giftNameLeftBottom.text = giftInfoLeftBottom.optString("name")

        val giftInfoRightBottom = awards.getJSONObject(3)
        val giftRightBottom = contentView.findViewById<SimpleDraweeView>(R.id.gift_img_bottom_right)
        giftRightBottom.setImageURI(giftInfoRightBottom.optString("img_url"))
        val giftNameRightBottom = contentView.findViewById<TextView>(R.id.gift_name_bottom_right)
        giftNameRightBottom.text = giftInfoRightBottom.optString("name")
    }

    /*
    礼物数量大于1显示x+数字
     */
    private fun giftCountCheck(checkNum: Int, countTextView: TextView) {
        // For example, 3 shows "x3"; 1, 0 (optInt's value when num is absent) and negative numbers
        // hide the label.
        if (checkNum > 1) {
            countTextView.visibility = View.VISIBLE
            countTextView.text = String.format("x%d", checkNum)
        } else {
            countTextView.visibility = View.GONE
        }
    }

    /**
     * confirm is called after the exit animation ends and removal from the parent has been posted.
     */
    interface LevelGiftMaskCallback {
        fun confirm()
    }

    /*
    背景设置三个循环闪烁的星星
     */
    private fun setBackStar(visible: Int) {
        val star1 = contentView.findViewById<ImageView>(R.id.gift_star1)
        star1.visibility = visible
        val star2 = contentView.findViewById<ImageView>(R.id.gift_star2)
        star2.visibility = visible
        val star3 = contentView.findViewById<ImageView>(R.id.gift_star3)
        star3.visibility = visible
        // Each star pulses its alpha between 0.3 and 1 with a different period (1500, 1200 and
        // 1400ms), so they drift out of phase; 500 repeats keep star1 going for 501 × 1.5s, about
        // 12.5 minutes.
        if (visible == View.VISIBLE) {
            starAnimSet = AnimatorSet()
            val start1 = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.gift_star1), "alpha", 0.3f, 1f, 0.3f).setDuration(1500)
            val start2 = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.gift_star2), "alpha", 1f, 0.3f, 1f).setDuration(1200)
            val start3 = ObjectAnimator.ofFloat(contentView.findViewById<ImageView>(R.id.gift_star3), "alpha", 0.3f, 1f, 0.3f).setDuration(1400)
            start1.repeatCount = 500
            start2.repeatCount = 500
            start3.repeatCount = 500
            starAnimSet?.playTogether(start1, start2, start3)
            starAnimSet?.start()
        } else {
            // Cancelling and clearing the set stops the pulses; the stars are already GONE from
            // the lines above.
            starAnimSet?.cancel()
            starAnimSet = null
        }
    }

    /**
     * Returning true consumes every event on the root.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }

    /**
     * Stops and releases the ribbon if it was created and cancels the populate coroutine; if the
     * coroutine has not finished yet, its views stay unfilled.
     */
    fun destroyAllVideo() {
        alphaVideoRibbon?.stop()
        alphaVideoRibbon?.destory()
        job.cancel()
    }

    /**
     * Only one callback is kept; a later call replaces the earlier one.
     */
    fun setLevelGiftMaskCallback(cb: LevelGiftMaskCallback) {
        this.callBack = cb
    }
}
