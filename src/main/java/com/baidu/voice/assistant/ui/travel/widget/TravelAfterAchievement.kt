/*
 * Shows an achievement-award overlay that flips and scales an achievement icon, plays alpha videos
 * and a sound, types out the achievement's name and then reports a result to its target fragment
 * when closed. onViewCreated wires the clicks, the four video managers, the view sizes, the
 * animator chain and an event-bus subscription, but nothing plays until a TravelAfterDataParse
 * event arrives. Its handler, setParseData, fills the texts, adds the typing animator to the
 * shared AnimatorSet and starts it. In guide mode the end of the set opens a guide overlay. The
 * button, the back key and the guide callback all close through handleBack.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.bdeventbus.Action
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.share.ImageShareFragment
import com.baidu.voice.assistant.ui.travel.data.TravelAfterDataParse
import com.baidu.voice.assistant.ui.travel.guide.TravelAfterGuideUtil
import com.baidu.voice.assistant.ui.travel.model.AchieveNa
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView
import org.json.JSONObject

class TravelAfterAchievement : BaseFragment(), BackPressedConcerned {

    companion object {
        /**
         * Extra key under which handleBack puts CODE_RESPONSE_GUIDE or CODE_RESPONSE_NORMAL for
         * the target fragment.
         */
        const val CODE_KEY_ACHIEVEMENT_RESULT = "code_key_achievement_result"

        const val CODE_REQUEST_ACHIEVEMENT = 1

        const val CODE_RESPONSE_GUIDE = 2

        const val CODE_RESPONSE_NORMAL = 3

        //为true时进入成就页后进行一段新手引导操作
        const val KEY_GUIDE = "key_guide"

        const val KEY_DATA = "key_data"

        const val FIRST_ANIM_TIME = 200L

        /**
         * Used by the fade-in, by the first flip stage (anim2) and by the name-typing animator, so
         * the typing finishes exactly when the first flip does.
         */
        const val SECOND_ANIM_TIME = 450L

        const val THIRD_ANIM_TIME = 220L

        const val FOURTH_ANIM_TIME = 240L

        /**
         * Puts the guide flag under KEY_GUIDE, which onViewCreated reads back into isGuide.
         */
        fun buildIntent(isGuide: Boolean): DuIntent {
            return DuIntent(
                    TravelAfterAchievement::class.java,
                    Bundle().apply {
                        putBoolean(KEY_GUIDE, isGuide)
                    }).apply {
                setHidePrevious(false)
                setEnterAnim(false)
            }
        }
    }

    /**
     * 根容器
     */
    private var rootView: View? = null

    /**
     * Shared timeline: initAnimation builds the chain, initTextAnim adds the typing animator to
     * it, and setParseData starts it.
     */
    private val animatorSet = AnimatorSet()

    private var lightVideo: AlphaVideoManager? = null

    private var buttonVideo: AlphaVideoManager? = null

    private var lightSpotVideo: AlphaVideoManager? = null

    private var showOffVideo: AlphaVideoManager? = null

    /**
     * Kept as a field so that initTextAnim can schedule the typing animator alongside this stage.
     */
    private var anim2: ObjectAnimator? = null

    /**
     * Null until setParseData runs, so the flip listener and the share click pass null icons and
     * messages before data arrives.
     */
    private var achieve: AchieveNa? = null

    private var isGuide = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_travel_after_achievement, container, false)
        // With immersion on, rootView is replaced by the wrapped view, so every later findViewById
        // on rootView searches the wrapper.
        if (mImmersionEnabled) {
            rootView?.let {
                rootView = initImmersion(it)
                rootView?.setBackgroundColor(Color.TRANSPARENT)
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Missing arguments default to the non-guide path.
        isGuide = arguments?.getBoolean(KEY_GUIDE) ?: false
        initClick()
        lightVideo = AlphaVideoManager(view.findViewById(R.id.taf_achievement_light))
        buttonVideo = AlphaVideoManager(view.findViewById(R.id.taf_achievement_btn))
        showOffVideo = AlphaVideoManager(view.findViewById(R.id.afx_show_off))
        lightSpotVideo = AlphaVideoManager(view.findViewById(R.id.taf_achievement_light_spot))
        lightVideo?.createAlphaVideo("afx_travel_achieve_light.mp4", false)
        buttonVideo?.createAlphaVideo("afx_travel_achieve_accepted.mp4", false)
        lightSpotVideo?.createAlphaVideo("afx_travel_achieve_light_spot.mp4", true)
        showOffVideo?.createAlphaVideo("afx_show_off_yellow.mp4", false)

        initView()
        initAnimation()
        initEventBus()
        if (isGuide) UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_SHOW, "accept_achievement")
        super.onViewCreated(view, savedInstanceState)
    }

    private fun initView() {
        // The height is 2.164 times the screen width, so a 1080 px wide screen gives (1080 ×
        // 2.164).toInt() = 2337 px.
        rootView?.findViewById<AlphaVideo>(R.id.taf_achievement_light)?.layoutParams?.height =
                (DisplayUtil.getScreenWidth(this.context) * 2.164f).toInt()
        rootView?.findViewById<AlphaVideo>(R.id.taf_achievement_light_spot)?.layoutParams?.height =
                (DisplayUtil.getScreenWidth(this.context) * 2.164f).toInt()
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(R.color.bg_material_mask, R.color.bg_material_mask)
    }

    /**
     * Always consumes the back key and closes through the same path as the button.
     */
    override fun onBackPressedCompat(): Boolean {
        handleBack()
        return true
    }

    override fun onPause() {
        super.onPause()
        lightVideo?.pause()
        lightSpotVideo?.pause()
        buttonVideo?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        lightVideo?.destory()
        lightSpotVideo?.destory()
        buttonVideo?.destory()
        showOffVideo?.destory()
        BdEventBus.getDefault().unregister(this)
    }

    /**
     * Timeline: fade in the whole view for 450 ms; then scale the icon 0→0.8 and rotate it
     * -180→-270 for 450 ms; then scale 0.8→0.9 for 220 ms together with rotation -270→-360 for 460
     * ms; then scale 0.9→1 for 240 ms, starting once the 220 ms scale ends. The total is 450 + 450
     * + max(220 + 240, 460) = 1360 ms.
     */
    private fun initAnimation() {
        val anim1Scalex = PropertyValuesHolder.ofFloat("scaleX", 0f, 0.8f)
        val anim1Scaley = PropertyValuesHolder.ofFloat("scaleY", 0f, 0.8f)
        val anim1Rotation = PropertyValuesHolder.ofFloat("rotationY", -180f, -270f)
        anim2 = ObjectAnimator.ofPropertyValuesHolder(rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img), anim1Scalex, anim1Scaley, anim1Rotation).apply {
            duration = SECOND_ANIM_TIME
        }
        val anim0 = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
                .apply {
                    duration = SECOND_ANIM_TIME
                }
        val anim3Scalex = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 0.9f)
        val anim3Scaley = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 0.9f)
        val anim3 = ObjectAnimator.ofFloat(rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img), "rotationY", -270f, -360f).apply {
            duration = 460
        }
        val anim4 = ObjectAnimator.ofPropertyValuesHolder(rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img), anim3Scalex, anim3Scaley)
                .apply {
                    duration = THIRD_ANIM_TIME
                }
        val anim5Scalex = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1f)
        val anim5Scaley = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1f)
        val anim5 = ObjectAnimator.ofPropertyValuesHolder(rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img), anim5Scalex, anim5Scaley)
                .apply {
                    duration = FOURTH_ANIM_TIME
                }
        // Each before() starts the next animator when the previous one ends. Because anim3 is only
        // joined with anim4, anim5 waits for anim4 and not for anim3.
        animatorSet.play(anim0).before(anim2)
        animatorSet.play(anim2).before(anim4)
        animatorSet.play(anim4).with(anim3).before(anim5)

        anim2?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator?) {
            }

            // At rotationY -270 the icon is edge-on, so swapping the back image set in
            // setParseData for the front icon happens while it is invisible. The remaining
            // -270→-360 turn then reveals the front.
            override fun onAnimationEnd(animation: Animator?) {
                rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img)?.setImageURI(achieve?.achievement_icon)
            }

            override fun onAnimationRepeat(animation: Animator?) {
            }

            // The videos and the sound start with the flip, after the 450 ms fade-in.
            override fun onAnimationStart(animation: Animator?) {
                lightVideo?.play()
                lightSpotVideo?.play()
                buttonVideo?.play()
                showOffVideo?.play()
                SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.travel_obtain_achieve)
            }

        })

        animatorSet.addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {
                    }

                    // The guide opens only after the whole chain, including the last scale step,
                    // has finished.
                    override fun onAnimationEnd(animation: Animator?) {
                        if (isGuide) {
                            openGuide()
                        }
                    }

                    override fun onAnimationCancel(animation: Animator?) {
                    }

                    // Hides the icon during the fade-in, since anim2 only begins scaling it from 0
                    // after the fade.
                    override fun onAnimationStart(animation: Animator?) {
                        rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img)?.scaleX = 0f
                        rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img)?.scaleY = 0f
                    }

                })

    }

    /**
     * Types the name: the animator counts from 0 to the name's length linearly over 450 ms, and
     * each new value shows that many leading characters. For a 9-character name, roughly one more
     * character appears every 50 ms.
     */
    private fun initTextAnim(text: String) {
        // last shown length, so the text is only updated when it changes
        var flag = -1
        val length = text.length
        var tv: ValueAnimator? = null
        tv = ValueAnimator.ofInt(0, length).apply {
            duration = SECOND_ANIM_TIME
            interpolator = LinearInterpolator()
            addUpdateListener {
                val intValue = it.animatedValue as Int
                // On the final value the listeners are removed, but the current call still
                // continues and shows the full text.
                if (intValue == length) {
                    tv?.removeAllUpdateListeners()
                }
                // Several frames can share one integer value, and the text is only reset when the
                // value changes.
                if (intValue == flag) {
                    return@addUpdateListener
                }

                rootView
                        ?.findViewById<TextView>(R.id.taf_achievement_desc)?.text = text
                        .subSequence(0, intValue)
                flag = intValue
            }
        }
        // Adds the animator into the already built set, starting together with the first flip
        // stage. Each call of setParseData adds another one.
        animatorSet.play(anim2).with(tv)
    }


    /**
     * Fills the back image, the full name in the background text view and the tips, then starts
     * the animation. The non-guide path logs a show event with the achievement name.
     */
    internal fun setParseData(afterDataParse: TravelAfterDataParse) {
        achieve = afterDataParse.achieve
        rootView?.findViewById<SimpleDraweeView>(R.id.taf_achievement_img)
                ?.setImageURI(achieve?.achievement_icon_back)
        // A null name becomes empty, so the typing animator runs from 0 to 0 and shows nothing.
        val achievementName = achieve?.achievement_name ?: ""
        rootView
                ?.findViewById<TextView>(R.id.taf_achievement_desc_bg)?.text = achievementName
        val achievementTips = achieve?.achievement_tips ?: ""
        rootView?.findViewById<TextView>(R.id.tv_tips)?.text = achievementTips
        initTextAnim(achievementName)
        animatorSet.start()
        if (!isGuide) {
            UbcManager.ubcEvent("2833", UbcManager.UBC_TYPE_SHOW,
                    "timetravel_finish", "knowledge_achievement",
                    JSONObject().put("achievement_name", achieve?.achievement_name ?: ""),
                    UbcManager.UBC_FROM_DUXIAOXIAO)
        }
    }

    /**
     * Passes the fragment's view and the button to the guide; finishing the guide closes this page
     * as the button does.
     */
    internal fun openGuide() {
        TravelAfterGuideUtil.showObtainAchieveGuide(this.view as? ViewGroup,
                rootView?.findViewById<AlphaVideo>(R.id.taf_achievement_btn)) {
            handleBack()
        }
    }

    private fun initClick() {
        // Closes first, then logs the guide click only in guide mode.
        rootView?.findViewById<AlphaVideo>(R.id.taf_achievement_btn)?.addClickScaleEffect {
            handleBack()
            if (isGuide) UbcManager.ubcTravelGuideEvent(UbcManager.UBC_TYPE_CLICK, "accept_achievement")
        }
        // Opens sharing with the front icon and the share message. Before data arrives, both are
        // null.
        rootView?.findViewById<AlphaVideo>(R.id.afx_show_off)?.addClickScaleEffect {
            DuRouter.open(ActivityStack.getMainActivity(),
                    ImageShareFragment.buildIntent(achieve?.achievement_icon, achieve?.share_msg))
        }
    }

    /**
     * With a target fragment, its onActivityResult is called directly with RESULT_OK and code 2 in
     * guide mode or 3 otherwise. Without one, nothing is reported. The view is hidden before the
     * fragment pops itself.
     */
    private fun handleBack() {
        targetFragment?.run {
            val intent = Intent()
            if (isGuide) {
                intent.putExtra(CODE_KEY_ACHIEVEMENT_RESULT, CODE_RESPONSE_GUIDE)
            } else {
                intent.putExtra(CODE_KEY_ACHIEVEMENT_RESULT, CODE_RESPONSE_NORMAL)
            }
            onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
        view?.visibility = View.GONE
        popSelf()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Subscribes to TravelAfterDataParse events, each of which runs setParseData. onDestroy
     * unregisters this subscription.
     */
    private fun initEventBus() {
        BdEventBus.getDefault()
                .register(this, TravelAfterDataParse::class.java, Action {
                    setParseData(it)
                })

    }
}
