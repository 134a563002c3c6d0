/*
 * Shows a reward page for one kind of reward taken from shared activity data, then chains to the
 * page for the next kind that still has items. The page kind comes from the KEY argument set by
 * buildIntent. When the shared view model emits a CompensateInfo, the observer plays a ribbon
 * video and fills the page from the first item of the matching list, then starts a light rotation
 * and a scale-in animation. Confirm and back both go through handleQuit, which pops this page and
 * opens the page for the next kind that has data and a higher type. The share button passes the
 * shown image and a random slogan to the share page.
 */
package com.baidu.voice.assistant.ui.message.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.message.model.CompensateAchievement
import com.baidu.voice.assistant.ui.message.model.CompensateClue
import com.baidu.voice.assistant.ui.message.model.CompensateInfo
import com.baidu.voice.assistant.ui.message.model.CompensatePhoto
import com.baidu.voice.assistant.ui.message.vm.MessageSharedViewModel
import com.baidu.voice.assistant.ui.share.ImageShareFragment
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

// 统一动画的总时长
const val ALL_ANIM_TIME = 680L
// 图标以及icon文字动画的时长，不含动画延时的偏移量
const val ANIM_TIME = 300L
// 倒计时动画的时长
const val CLOCK_ANIM_TIME = 80L

/**
 * Argument name for the page type; onViewCreated reads it back into currentType.
 */
const val KEY = "key"

class MessageObtainFragment : BaseFragment(), BackPressedConcerned {

    /**
     * Scoped to the activity, so this page reads the same data as other fragments of that
     * activity.
     */
    private val mSharedViewModel by activityViewModels<MessageSharedViewModel>()

    companion object {
        // key defaults to 1, which equals KEY_GOODS. bindObservers has no branch for that value,
        // so such a page fills nothing and only chains to the next page when it quits.
        fun buildIntent(key: Int = 1): DuIntent {
            val args = Bundle()
            args.putInt(KEY,key)
            val intent = DuIntent(MessageObtainFragment::class.java,args)
            intent.setHidePrevious(false)
            intent.setEnterAnim(false)
            return intent
        }
    }

    /**
     * Null until the first emission. While it is null, handleQuit only pops the page and opens no
     * next one.
     */
    var dataInfo:CompensateInfo ?= null

    // 1初始 2图片 3线索 4成就
    var currentType = 1

    var titleAnim: ObjectAnimator? = null

    /**
     * A single set shared by the scale-in paths; each setter adds its animators to it and starts
     * it.
     */
    val animatorSet = AnimatorSet()

    /**
     * Created in initAfx, played again on every emission and released in onDestroy.
     */
    private var afxRibbon: AlphaVideoManager? = null

    /**
     * Holds the current light rotation so setRotate can cancel the old one and onDestroy can stop
     * it.
     */
    private var lightRotateAnim: ObjectAnimator? = null

    /**
     * Image passed to the share page; it stays null until a setter fills it.
     */
    var shareImg:String ? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var rootView = inflater.inflate(R.layout.fragment_message_obtain, container, false)
        if (mImmersionEnabled) {
            rootView = initImmersion(rootView)
            rootView.setBackgroundColor(Color.TRANSPARENT)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ?: 1 only covers null arguments; a bundle without KEY yields 0 from getInt.
        currentType = arguments?.getInt(KEY) ?: 1
        initClick()
        // titleAnim must be built before bindObservers, because setImageScaleAnim plays it inside
        // the observer.
        initTitleAnim()
        initAfx()
        bindObservers()
    }

    private fun bindObservers() {
        // Runs on each emission while the view lifecycle is active. Each run plays the ribbon
        // again and re-runs the setter for currentType.
        mSharedViewModel.compensateInfoLiveData.observe(viewLifecycleOwner, Observer {
            this.dataInfo = it
            afxRibbon?.play()
            when(currentType){
                KEY_PHOTO->{
                    setTravelPhotoData(it.photo)
                }
                KEY_CLUE->{
                    setClueData(it.clue)
                }
                KEY_ACHIEVE->{
                    setAchieveData(it.achievement)
                }
            }
        })
    }

    /**
     * Consumes back and routes it through handleQuit, so the chain to the next page still runs.
     */
    override fun onBackPressedCompat(): Boolean {
        handleQuit()
        return true
    }

    fun setTravelPhotoData(dataList: List<CompensatePhoto>?){
        // A null or empty list skips straight to the next page; otherwise only the first item is
        // shown.
        if(dataList.isNullOrEmpty()){
            handleQuit()
            return
        }
        val data = dataList[0]
        // Photos fix the big image at 289 by 162 dp, converted to pixels.
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.layoutParams?.width = DisplayUtil.dip2px(sContext, 289f)
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.layoutParams?.height = DisplayUtil.dip2px(sContext, 162f)
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.visibility = View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_behind_light)?.visibility = View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.setImageURI(data.resImg)
        shareImg = data.resImg
        requireView().findViewById<TextView>(R.id.tv_name)?.text = data.name
        requireView().findViewById<TextView>(R.id.tv_desc)?.text = data.description
        // The light behind the image turns once every 3 s for as long as the page lives.
        setRotate(requireView().findViewById<SimpleDraweeView>(R.id.sdv_behind_light))
        setImageScaleAnim()
    }

    fun setClueData(dataList: List<CompensateClue>?){
        if(dataList.isNullOrEmpty()){
            handleQuit()
            return
        }
        val data = dataList[0]

        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.visibility = View.VISIBLE

        requireView().findViewById<SimpleDraweeView>(R.id.sdv_before_light)?.visibility = View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_clue_lock)?.visibility = View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_clue_bg)?.visibility = View.VISIBLE

        // The clue's back image fills the big image at imageAlpha 89 out of 255. The clue image
        // itself goes into sdv_clue, which the fade below reveals.
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.setImageURI(data.backImage)
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_clue)?.setImageURI(data.resImg)
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.imageAlpha = 89
        shareImg = data.resImg
        requireView().findViewById<TextView>(R.id.tv_name)?.text = data.name
        requireView().findViewById<TextView>(R.id.tv_desc)?.text = data.description
        setRotate(requireView().findViewById<SimpleDraweeView>(R.id.sdv_before_light))
        setScaleHolder { scaleHolderX, scaleHolderY ->
            val imgScaleAnim = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<SimpleDraweeView>(R.id.sdv_clue_lock), scaleHolderX, scaleHolderY).setDuration(ANIM_TIME)
            val imgAlphaAnim = ObjectAnimator.ofFloat(requireView().findViewById<SimpleDraweeView>(R.id.sdv_clue_lock),"alpha",1f,0f).setDuration(ANIM_TIME)

            val bigimgScaleAnim = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<SimpleDraweeView>(R.id.sdv_clue_bg), scaleHolderX, scaleHolderY).setDuration(ANIM_TIME)
            val bigAlphaAnim = ObjectAnimator.ofFloat(requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image),"alpha",0f,1f).setDuration(ALL_ANIM_TIME)

            val clueAlphaAnim = ValueAnimator.ofFloat(0f,1f).setDuration(80)
            val clueScaleAnim = ObjectAnimator.ofFloat(requireView().findViewById<SimpleDraweeView>(R.id.sdv_clue),"alpha",0f,1f).setDuration(ANIM_TIME)

            // Every Builder call hangs off the animator passed to play(), which gives this
            // timeline. From 0 to 300 ms the lock and the clue background scale in, while the big
            // image fades in over 680 ms. At 300 ms the lock fades out over 300 ms and the
            // targetless 80 ms clueAlphaAnim runs. At 380 ms sdv_clue fades in and ends at 680 ms,
            // which matches ALL_ANIM_TIME.
            animatorSet.play(imgScaleAnim).with(bigimgScaleAnim).with(bigAlphaAnim)
            animatorSet.play(imgScaleAnim).before(clueAlphaAnim).before(imgAlphaAnim)
            animatorSet.play(clueAlphaAnim).before(clueScaleAnim)

            clueScaleAnim.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {

                }

                override fun onAnimationCancel(animation: Animator?) {

                }

                // sdv_clue becomes visible only when its fade starts; view? avoids a throw if the
                // view is already gone.
                override fun onAnimationStart(animation: Animator?) {
                    view?.findViewById<SimpleDraweeView>(R.id.sdv_clue)?.visibility = View.VISIBLE
                }
            })
            animatorSet.start()
        }
    }


    fun setAchieveData(dataList: List<CompensateAchievement>?){
        if(dataList.isNullOrEmpty()){
            handleQuit()
            return
        }
        val data = dataList[0]
        // Achievements keep the big image's layout size, unlike photos, but use the same behind
        // light and scale-in.
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.visibility = View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_behind_light)?.visibility = View.VISIBLE
        requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image)?.setImageURI(data.resImg)
        shareImg = data.resImg
        requireView().findViewById<TextView>(R.id.tv_name)?.text = data.name
        requireView().findViewById<TextView>(R.id.tv_desc)?.text = data.description
        setRotate(requireView().findViewById<SimpleDraweeView>(R.id.sdv_behind_light))
        setImageScaleAnim()
    }


    private fun setImageScaleAnim(){
        setScaleHolder { scaleHolderX, scaleHolderY ->
            val imgScaleAnim = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image), scaleHolderX, scaleHolderY)
            // The big image and the title scale from 0 to 1 together; animatorSet.duration below
            // gives both ANIM_TIME.
            animatorSet.playTogether(imgScaleAnim,titleAnim)
            animatorSet.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {

                }

                override fun onAnimationEnd(animation: Animator?) {
                    // After the scale-in, a spring starts each axis at 1.2 and settles back to 1.
                    // A damping ratio of 0.2 makes it overshoot and bounce before it settles.
                    safetyHandler.post {
                        var springForceScaleX = SpringForce(1f).setDampingRatio(0.2f).setStiffness(600f)
                        var springAnimationScaleX: SpringAnimation = SpringAnimation(requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image), DynamicAnimation.SCALE_X)
                            .setSpring(springForceScaleX).setStartValue(1.2f)
                        var springForceScaleY = SpringForce(1f).setDampingRatio(0.2f).setStiffness(600f)
                        var springAnimationScaleY: SpringAnimation = SpringAnimation(requireView().findViewById<SimpleDraweeView>(R.id.sdv_big_image), DynamicAnimation.SCALE_Y)
                            .setSpring(springForceScaleY).setStartValue(1.2f)
                        springAnimationScaleX.start()
                        springAnimationScaleY.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationStart(animation: Animator?) {
                }
            })
            animatorSet.duration = ANIM_TIME
            animatorSet.start()
        }
    }

    private fun setRotate(view: View) {
        val rotateAnim = ObjectAnimator.ofFloat(view, "rotation", 0f, 360f).setDuration(3000)
        rotateAnim.interpolator = LinearInterpolator()
        rotateAnim.repeatCount = ValueAnimator.INFINITE
        // Cancels any earlier light, so repeated emissions do not stack rotations.
        lightRotateAnim?.cancel()
        lightRotateAnim = rotateAnim
        rotateAnim.start()
    }

    private fun initTitleAnim(){
        setScaleHolder { scaleHolderX, scaleHolderY ->
            titleAnim = ObjectAnimator.ofPropertyValuesHolder(requireView().findViewById<SimpleDraweeView>(R.id.sdv_title), scaleHolderX, scaleHolderY)
        }
    }

    private fun initAfx() {
        val afxRibbon = requireView().findViewById<AlphaVideo>(R.id.afx_ribbon)
        this.afxRibbon = AlphaVideoManager(afxRibbon)
        this.afxRibbon!!.createAlphaVideo("compose_success.mp4", false)
    }

    /**
     * Builds new 0 to 1 scaleX and scaleY holders on each call and passes them to l.
     */
    private fun setScaleHolder(l: (PropertyValuesHolder, PropertyValuesHolder) -> Unit) {
        var scaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f)
        var scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f)
        l(scaleHolderX, scaleHolderY)
    }

    private fun initClick(){
        requireView().findViewById<TextView>(R.id.tv_btn_confirm)?.addClickScaleEffect {
            handleQuit()
        }
        requireView().findViewById<TextView>(R.id.tv_btn_show)?.addClickScaleEffect {
            // Opens the share page from the main activity with shareImg, which may still be null,
            // and a slogan for currentType.
            DuRouter.open(ActivityStack.getMainActivity() as Context,ImageShareFragment.buildIntent(shareImg,getOneSlogan()))
        }
    }

    private fun getOneSlogan():String{
        var array:Array<String> = arrayOf()
        when(currentType){
            KEY_PHOTO->{
                array = sContext.resources.getStringArray(R.array.slogan_share_photo)
            }
            KEY_CLUE->{
                array = sContext.resources.getStringArray(R.array.slogan_share_clue)
            }
            KEY_ACHIEVE->{
                array = sContext.resources.getStringArray(R.array.slogan_share_achieve)
            }
        }
        // currentType 1, or an empty resource array, falls back to the default slogan.
        if(array.isNullOrEmpty()){
            return sContext.getString(R.string.message_share_default_slogan)
        }
        val random = Math.random()
        // random lies in [0,1), so the index stays below size. With 3 slogans, 0.7 gives 2.1 and
        // picks index 2.
        return array[(random * array.size).toInt()]
    }

    // 关闭当前页，按 图片->线索->成就 的顺序打开下一个有数据的页面
    private fun handleQuit(){
        // Pops this page first, then checks photo, clue and achievement in that order, counting
        // only types above currentType. On a photo page (2) with clues present, the photo check
        // fails because 2 < 2 is false, so the clue page opens. On an achievement page nothing
        // opens.
        popSelfWithNoAnim()
        dataInfo?.run {
            if(!this.photo.isNullOrEmpty() && currentType < KEY_PHOTO){
                DuRouter.open(sContext, buildIntent(KEY_PHOTO))
            }else if(!this.clue.isNullOrEmpty() && currentType < KEY_CLUE){
                DuRouter.open(sContext, buildIntent(KEY_CLUE))
            }else if(!this.achievement.isNullOrEmpty() && currentType < KEY_ACHIEVE){
                DuRouter.open(sContext, buildIntent(KEY_ACHIEVE))
            }
        }
    }

    override fun onDestroy() {
        // Releases the ribbon and stops the infinite light rotation before the fragment goes away.
        afxRibbon?.destory()
        lightRotateAnim?.cancel()
        lightRotateAnim = null
        super.onDestroy()
    }
}
