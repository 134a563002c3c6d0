/*
 * A custom RelativeLayout that shows the goods obtained after a travel, one item per accept click,
 * with alpha videos, a pop-in image animation and typed-in text. setGoodsData stores the parser
 * and guide flag, attaching creates the three video managers and builds the animator set, and
 * firstShowGoods then plays the button videos and shows the first item through showNextGoods. Each
 * accept click calls showNextGoods again. Once the parser's obtainGoods is null, the finish
 * listener runs and the collected item names are reported.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce

import com.airbnb.lottie.LottieAnimationView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.model.TtsActionData
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.share.ImageShareFragment
import com.baidu.voice.assistant.ui.travel.data.TravelAfterDataParse
import com.baidu.voice.assistant.ui.travel.model.ACouple
import com.baidu.voice.assistant.ui.travel.model.ItemNa
import com.baidu.voice.assistant.ui.tts.Unitityview
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

import org.json.JSONArray
import org.json.JSONObject

class TravelAfterGoodsView : RelativeLayout {
    /**
     * Resting scale of the spring that settles the goods image after the pop-in.
     */
    val SF_ANIM_FINAL_POSITION = 1.0f

    // 首张结果时，动画开始的scale
    val SF_ANIM_BEGIN_POSITION = 1.1f
    /**
     * Replaced on every attach by initAnimation; initTextAnim adds one more title animator to it
     * for each item shown.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()

    /**
     * Pop-in animator of the goods image and the anchor that the fade and title animators are
     * chained to; null until initAnimation runs.
     */
    private var descAnim1: ObjectAnimator? = null
    /**
     * The three video managers stay null unless all three AlphaVideo views are found on attach, in
     * which case every play, pause and release call on them does nothing.
     */
    private var acceptVideo: AlphaVideoManager? = null
    private var switchVideo: AlphaVideoManager? = null
    private var showOffVideo: AlphaVideoManager? = null
    private var parseAfterData: TravelAfterDataParse? = null
    /**
     * Item currently on screen; the show-off button shares its icon and share message.
     */
    private var shareGoods: ItemNa? = null
    private var finishListener: OnFinishListener? = null
    /**
     * Names of the items shown in this session, reset by firstShowGoods and sent in the finish
     * event when not in guide mode.
     */
    private var ubcList: JSONArray = JSONArray()
    /**
     * Upper limit, in characters, of the description text used to measure the description view's
     * width.
     */
    private var maxLength: Int = 18
    private var isGuide = false

    interface OnFinishListener {
        fun doFinish()
    }

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Inflated with this view as parent, so the layout's children can be found with
        // findViewById on this view.
        LayoutInflater.from(context).inflate(R.layout.float_after_travel_goods, this)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // 点击接受
        val obtainBtn = findViewById<AlphaVideo?>(R.id.afx_obtain_btn)
        // Accept advances to the next item; in guide mode it also hides and stops the light ring
        // that setGuide started.
        obtainBtn?.addClickScaleEffect(object : ClickEffectCallback {
            override fun onViewClickEffectEnd(view: View) {
                showNextGoods()
                val lightRing = findViewById<LottieAnimationView?>(R.id.lv_light_ring)
                if (isGuide) {
                    lightRing?.visibility = View.GONE
                    lightRing?.cancelAnimation()
                }
            }
        })

        // 点击炫耀
        val showOffBtn = findViewById<AlphaVideo>(R.id.afx_show_off)
        // Opens the share screen on the main activity with the current item's icon and message; if
        // no item has been shown yet, both values are null.
        showOffBtn?.addClickScaleEffect {
            val context = ActivityStack.getMainActivity() as Context
            DuRouter.open(context,
                    ImageShareFragment.buildIntent(
                            shareGoods?.item_icon,
                            shareGoods?.share_msg
                    ))
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val afxGoods = findViewById<AlphaVideo?>(R.id.obtain_goods_afx)
        val acceptView = findViewById<AlphaVideo?>(R.id.afx_obtain_btn)
        val showOffView = findViewById<AlphaVideo?>(R.id.afx_show_off)
        // All three views must exist, or no manager is created at all.
        if (afxGoods != null && acceptView != null && showOffView != null) {
            switchVideo = AlphaVideoManager(afxGoods)
            acceptVideo = AlphaVideoManager(acceptView)
            showOffVideo = AlphaVideoManager(showOffView)
            switchVideo?.createAlphaVideo("after_travel_blue.mp4", false)
            acceptVideo?.createAlphaVideo("afx_travel_accepted.mp4", false)
            showOffVideo?.createAlphaVideo("afx_show_off_blue.mp4", false)
        }
        // Run after the managers are set up, so every attach builds a new animator set for the
        // goods image.
        initAnimation()
    }

    /**
     * The switch, accept and show-off videos are paused and released here.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        switchVideo?.pause()
        switchVideo?.destory()
        acceptVideo?.pause()
        acceptVideo?.destory()
        showOffVideo?.pause()
        showOffVideo?.destory()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (this.visibility == View.VISIBLE) {
        }
    }

    /**
     * Builds the image sequence: a 280 ms pop-in from scale 0.3 and alpha 0 up to scale 1 and
     * alpha 0.2, then alpha 0.2 to 0.1 over 400 ms, then 0.1 to 1 over 720 ms, which is 1400 ms in
     * all. The sound plays when the pop-in starts.
     */
    private fun initAnimation() {
        animatorSet = AnimatorSet()
        // A damping ratio of 0.2 is below 1, so the spring overshoots and bounces around scale 1.0
        // before settling.
        val sprintAnim = SpringForce(SF_ANIM_FINAL_POSITION)
                .setDampingRatio(0.2f)
                .setStiffness(600f)
        val scaleXValue = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f)
        val scaleYValue = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f)
        // ObjectAnimator capitalises the property name to find its setter, so "Alpha" resolves to
        // setAlpha just as "alpha" would.
        val alpha = PropertyValuesHolder.ofFloat("Alpha", 0.0F, 0.2F)
        descAnim1 = ObjectAnimator.ofPropertyValuesHolder(findViewById<View>(R.id.obtain_goods_img),
                scaleXValue, scaleYValue, alpha)
                .setDuration(280)
        val fadeOut = ObjectAnimator.ofFloat(findViewById(R.id.obtain_goods_img),
                "Alpha", 0.2f, 0.1f)
                .setDuration(400)
        val fadeIn = ObjectAnimator.ofFloat(findViewById(R.id.obtain_goods_img),
                "Alpha", 0.1f, 1.0f)
                .setDuration(720)
        descAnim1?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            // When the pop-in ends, the image is set to scale 1.1 and springs back to 1.0 on both
            // axes.
            override fun onAnimationEnd(animation: Animator?) {
                val scalAnimX = SpringAnimation(findViewById(R.id.obtain_goods_img),
                        SpringAnimation.SCALE_X)
                        .setSpring(sprintAnim)
                        .setStartValue(SF_ANIM_BEGIN_POSITION)
                val scalAnimY = SpringAnimation(findViewById(R.id.obtain_goods_img),
                        SpringAnimation.SCALE_Y)
                        .setSpring(sprintAnim)
                        .setStartValue(SF_ANIM_BEGIN_POSITION)
                scalAnimX.start()
                scalAnimY.start()
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
                SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.travel_obtain_goods)
            }
        })
        // fadeOut starts once the 280 ms pop-in ends, and fadeIn starts once fadeOut ends.
        animatorSet.play(descAnim1)
                .before(fadeOut)
        animatorSet.play(fadeOut)
                .before(fadeIn)
    }

    /**
     * Puts the full name on the background label and gives the description view a fixed width. It
     * then types both texts in over 240 ms. The width is measured on at most maxLength characters;
     * for example, a 25-character description is measured on its first 18 characters.
     */
    private fun initTextAnim(name: String, desc: String) {
        rootView?.findViewById<TextView>(R.id.obtain_goods_name_bg)?.text = name
        var lenDesc: Float? = 0f
        lenDesc = rootView?.findViewById<TextView>(R.id.obtain_goods_desc)?.paint?.let {
            val descLen = desc.length
            if (descLen > maxLength) {
                it.measureText(desc, 0, maxLength)
            } else {
                it.measureText(desc)

            }
        }

        rootView?.findViewById<TextView>(R.id.obtain_goods_desc)?.apply {
            layoutParams?.apply {
                // If the view or its paint is missing, lenDesc is null and the existing width is
                // kept.
                layoutParams.width = lenDesc?.toInt() ?: layoutParams.width
            }
        }
        var nameFlag = -1
        var descFlag = -1
        // Linear typing: for a 4-character name, a value of 0.5 shows 2 characters and a value of
        // 1 shows all 4. The flags keep the same prefix from being set again on frames where the
        // count has not changed.
        val titleAnim = ValueAnimator.ofFloat(0f, 1f)
                .setDuration(240)
                .apply {
                    interpolator = LinearInterpolator()
                    addUpdateListener { v ->
                        if (v?.animatedValue == 1f) {
                            removeAllUpdateListeners()
                        }
                        val nameT = (animatedValue as Float) * name.length
                        val descT = (animatedValue as Float) * desc.length

                        nameT.toInt().takeIf {
                            it != nameFlag
                        }?.also {
                            rootView?.findViewById<TextView>(R.id.obtain_goods_name)?.text = name.subSequence(0, it)
                            nameFlag = it
                        }

                        descT.toInt().takeIf {
                            it != descFlag
                        }?.also {
                            rootView?.findViewById<TextView>(R.id.obtain_goods_desc)?.text = desc.subSequence(0, it)
                            descFlag = it
                        }
                    }
                }
        // AnimatorSet.play returns null for a null animator, so with no descAnim1 the title
        // animator is never added.
        animatorSet.play(descAnim1)?.with(titleAnim)
    }

    /**
     * Must be called before firstShowGoods; with a null parser, showNextGoods finishes at once.
     */
    fun setGoodsData(parseAfterData: TravelAfterDataParse?, isGuide: Boolean) {
        this.isGuide = isGuide
        this.parseAfterData = parseAfterData
    }

    /**
     * Fills the image, quality badge and tips from the item and passes its TTS model control data
     * on. It appends the item name, or an empty string if there is none, to the report list.
     */
    private fun showGoodsInfo(data: ACouple<ItemNa, TtsActionData>?) {
        val na = data?.na
        shareGoods = na
        findViewById<SimpleDraweeView>(R.id.obtain_goods_img).setImageURI(na?.item_icon)
        setQuality(na?.item_quality)
        findViewById<TextView?>(R.id.obtain_goods_tips)?.text = na?.item_tips ?: ""
        data?.tts?.modelcontrol?.let {
            TtsManager.getInstance().setModelDataByData(data.tts.modelcontrol.toString(), "travel")
        }
        try {
            ubcList.put(na?.item_name ?: "")
        } catch (e: Exception) {
            AppLogger.e("TravelAfterGoodsView error:${e.message}")
        }
    }

    internal fun showNextGoods() {

        // No more goods: the finish listener runs, the event is reported, and none of the
        // animations below start.
        val obtainData = parseAfterData?.obtainGoods ?: kotlin.run {
            finishListener?.doFinish()
            ubcEvent()
            return
        }

        // Runs before animatorSet.start so that this item's title animator joins the run that is
        // about to start.
        initTextAnim(obtainData.na?.item_name ?: "",
                obtainData.na?.item_instruction ?: "")
        switchVideo?.play()
        animatorSet.start()
        TtsManager.getInstance().unityTimeTravelOpen(Unitityview.AnimatorTypeEnum.AT_TRAVEL_TO_BAOAO,
                Unitityview.AnimatorStateEnum.AS_PLAY)

        showGoodsInfo(obtainData)
    }

    /**
     * Starts a session: it clears the reported names, plays the accept and show-off button videos
     * and shows the first item.
     */
    fun firstShowGoods() {
        ubcList = JSONArray()
        acceptVideo?.play()
        showOffVideo?.play()
        showNextGoods()

        if (isGuide) {
            UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_SHOW, "accept_prop")
        }
    }

    fun addFinishListener(listener: OnFinishListener) {
        finishListener = listener
    }

    /**
     * Shows the light ring and plays its animation; the next accept click in guide mode hides it
     * again.
     */
    fun setGuide(root: ViewGroup, targetView: View) {
        val lightRing = findViewById<LottieAnimationView?>(R.id.lv_light_ring)
        lightRing?.visibility = View.VISIBLE
        lightRing?.playAnimation()
    }

    /**
     * Shows a badge image for each of the four known quality labels; a null, empty or unknown
     * label hides the badge.
     */
    private fun setQuality(it: String?) {
        if (it.isNullOrEmpty()) {
            setQualityVisible(GONE)
            return
        }
        setQualityVisible(VISIBLE)
        when (it) {
        // 传奇
            "传奇" -> findViewById<SimpleDraweeView?>(R.id.sdv_quality)?.setActualImageResource(R.mipmap.compose_legend)
        // 孤品
            "孤品" -> findViewById<SimpleDraweeView?>(R.id.sdv_quality)?.setActualImageResource(R.mipmap.compose_orphan)
        // 罕见
            "罕见" -> findViewById<SimpleDraweeView?>(R.id.sdv_quality)?.setActualImageResource(R.mipmap.compose_rares)
        // 稀有
            "稀有" -> findViewById<SimpleDraweeView?>(R.id.sdv_quality)?.setActualImageResource(R.mipmap.compose_rare)
            else -> setQualityVisible(GONE)
        }
    }

    /**
     * Writes the badge's visibility only when it differs from the requested value.
     */
    private fun setQualityVisible(visibility: Int) {
        findViewById<SimpleDraweeView?>(R.id.sdv_quality)
                ?.takeIf { it.visibility != visibility }
                ?.apply { findViewById<SimpleDraweeView?>(R.id.sdv_quality)?.visibility = visibility }
    }

    /**
     * Guide mode sends the guide click event. Otherwise it sends a show event whose prop_name
     * holds every name collected this session, for example two items give a two-element array.
     */
    private fun ubcEvent(){
        if (isGuide) {
            UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_CLICK, "accept_prop")
        } else {
            val mEventDetail = JSONObject()
            mEventDetail.put("prop_name", ubcList)
            UbcManager.ubcEvent("2833",
                    UbcManager.UBC_TYPE_SHOW,
                    "timetravel_finish",
                    "prop",
                    mEventDetail, UbcManager.UBC_FROM_DUXIAOXIAO)
        }
    }
}
