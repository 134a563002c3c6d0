/*
 * Shows the daily sign-in overlay: a looping background alpha video, a pager of award cards
 * grouped five days per page, a rotating carousel, a summary line and a sign-in button whose state
 * follows the SignInDataBean held by SignInManager. onViewCreated builds these in a fixed order,
 * then starts the entrance animation and logs a show event. Tapping the button disables it and
 * asks SignInManager to sign in or to reissue a missed day. On success the pager jumps to the
 * day's card, a completion animation plays over it, and the button, carousel and text are
 * refreshed. A Handler loop advances the carousel every few seconds until onDestroy clears it and
 * releases the video.
 */
package com.baidu.voice.assistant.ui.signin

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.host.HostFragment
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.lotties.Lotties
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.dailytask.DailyTaskFragment
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.ui.signin.bean.SignInDataBean
import com.baidu.voice.assistant.ui.signin.controler.SignInManager
import com.baidu.voice.assistant.ui.signin.controler.SignInViewpagerAdapter
import com.baidu.voice.assistant.ui.signin.controler.startCloseAnim
import com.baidu.voice.assistant.ui.signin.controler.startSignInEnterAnimal
import com.baidu.voice.assistant.ui.signin.view.CanStopScrollViewPager
import com.baidu.voice.assistant.ui.signin.view.SignInCarouselView
import com.baidu.voice.assistant.ui.signin.view.SignInDoneAfxLayout
import com.baidu.voice.assistant.ui.signin.view.SignInSlideMarkView
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager

import org.json.JSONObject

/**
 * Implements BackPressedConcerned so a back press is handled here through onBackPressedCompat and
 * closes the overlay directly.
 */
class SignInFragment : BaseFragment(), BackPressedConcerned {

    private var TAG = "SignInFragment"
    /**
     * The what-code for the carousel loop; onDestroy removes pending messages by this code.
     */
    private var CAROUSEL_MES_WHAT = 1
    /**
     * Carousel step interval in milliseconds, used both for the first post and for every repost.
     */
    private var CAROUSEL_TIME = 3000L
    /**
     * Assigned in initBackgroundAfx, which runs first in onViewCreated; startStarVideo and
     * onDestroy rely on that assignment.
     */
    lateinit var alphaVideoManager: AlphaVideoManager
    /**
     * Caches the view inflated from the sign_in_done_afx ViewStub, because a stub can be inflated
     * only once; later sign-ins reuse this view.
     */
    var afxInflater: View? = null
    var afxLayout: SignInDoneAfxLayout? = null
    var carouselHandler: Handler? = null
    /**
     * Stays null when the sign-in data has no awards, and every later use goes through a null
     * check.
     */
    var listAdapter: SignInViewpagerAdapter? = null
    /**
     * Either "task_entrance" or "auto", chosen in onViewCreated from the KEY_ENTRANCE argument and
     * sent with the click events.
     */
    private var ubcSource: String? = null

    companion object {
        /**
         * The flag lands in the fragment arguments under KEY_ENTRANCE. The intent opens as an
         * overlay with its enter animation turned off, since the fragment runs its own entrance
         * animation in onViewCreated.
         */
        fun buildIntent(isTaskEntrance: Boolean): DuIntent {
            val bundle = Bundle()
            bundle.putBoolean(KEY_ENTRANCE, isTaskEntrance)
            val intent = DuIntent(SignInFragment::class.java, bundle)
            intent.setEnterAnim(false)
            intent.isOverlay = true
            return intent
        }

        const val KEY_ENTRANCE = "key_entrance"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_sign_in, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The background video comes first so that alphaVideoManager is set before anything else
        // can touch it. initEvent only registers listeners, so the listAdapter built later by
        // initList is already in place by the time a click reads it.
        initBackgroundAfx()
        initEvent()
        initList()
        initOtherView()
        initCarouselTimer()

        val root = requireView().findViewById<RelativeLayout>(R.id.sign_in_root)
        startSignInEnterAnimal(root)

        // A missing argument or a false flag both count as the automatic entrance.
        ubcSource = if (arguments?.getBoolean(KEY_ENTRANCE) == true) {
            "task_entrance"
        } else {
            "auto"
        }
        UbcManager.ubcSignIn(UbcManager.UBC_TYPE_SHOW, ubcSource = ubcSource)
    }

    /**
     * Fills the carousel with the special list and draws the summary text and button state for the
     * data as it is on open.
     */
    private fun initOtherView() {
        requireView().findViewById<SignInCarouselView>(R.id.sign_in_carousel)?.let {
            it.setData(SignInManager.get().getSpecialList())
        }
        refreshContentView()
        initButtonStatus()
    }

    /**
     * Picks one of three layouts at open. If a normal sign-in is possible, it shows the sign-now
     * text. If a reissue is needed and reissueNum is above zero, it shows the cost button filled
     * with clockNeedCoins. Otherwise it hides the sign button and shows the done text. A null bean
     * falls into that last branch and gets the signed text.
     */
    private fun initButtonStatus() {
        val currSignInBean = SignInManager.get().getSignInData()
        if (currSignInBean!=null&&currSignInBean.isCanSignIn()){//未签到
            requireView().findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.sign_in_done_content)?.let {
                it.visibility = View.INVISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.ll_sign_in_btn)?.let {
                it.visibility = View.GONE
            }
            requireView().findViewById<TextView>(R.id.tv_sign_in_now)?.let {
                it.visibility = View.VISIBLE
            }
        }else if (currSignInBean!=null&&currSignInBean.isNeedReissue()
            &&currSignInBean.reissueNum>0){//补签
            requireView().findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.sign_in_done_content)?.let {
                it.visibility = View.INVISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_sign_in_btn)?.let {
                // The reissue label is built by formatting the cost template with clockNeedCoins.
                it.text = String.format(getString(R.string.sign_in_btn_cost_reissue),currSignInBean.clockNeedCoins)
            }
            requireView().findViewById<LinearLayout>(R.id.ll_sign_in_btn)?.let {
                it.visibility = View.VISIBLE
            }
            requireView().findViewById<TextView>(R.id.tv_sign_in_now)?.let {
                it.visibility = View.GONE
            }
        }else{//已签到,无补签
            requireView().findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                it.visibility = View.INVISIBLE
            }
            requireView().findViewById<LinearLayout>(R.id.sign_in_done_content)?.let {
                it.visibility = View.VISIBLE
            }

            // Even when no reissue is left, a bean that still reports isNeedReissue gets the
            // reissued tip rather than the signed one.
            if (currSignInBean!=null&&currSignInBean.isNeedReissue()){
                requireView().findViewById<TextView>(R.id.tv_sign_in_done_content)?.let {
                    it.text = getString(R.string.sign_tips_reissued)
                }
            }else{
                requireView().findViewById<TextView>(R.id.tv_sign_in_done_content)?.let {
                    it.text = getString(R.string.sign_tips_signed)
                }
            }

        }
    }

    /**
     * Runs from the completion animation after a sign-in. If a reissue is still available and both
     * button views exist, it cross-fades the cost button in and the sign-now text out over 400 ms
     * instead of switching them at once. Otherwise it swaps to the done content, choosing the same
     * two tips as initButtonStatus.
     */
    private fun refreshButtonStatus(){
        val currSignInBean = SignInManager.get().getSignInData()
        if (currSignInBean!=null&&currSignInBean.isNeedReissue()&&currSignInBean.reissueNum>0
            &&view?.findViewById<LinearLayout>(R.id.ll_sign_in_btn) != null
            &&view?.findViewById<TextView>(R.id.tv_sign_in_now) !=null){
            //弹出补签按钮
            view?.findViewById<TextView>(R.id.tv_sign_in_btn)?.let {
                it.text = String.format(getString(R.string.sign_in_btn_cost_reissue),currSignInBean.clockNeedCoins)
            }
            val alpha1=ObjectAnimator.ofFloat(view?.findViewById<LinearLayout>(R.id.ll_sign_in_btn),"alpha", 0f,1f)
            val alpha2=ObjectAnimator.ofFloat(view?.findViewById<TextView>(R.id.tv_sign_in_now),"alpha", 1f,0f)
            val mAnimatorSet =AnimatorSet()
            mAnimatorSet.addListener(object :Animator.AnimatorListener{
                override fun onAnimationRepeat(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                    // The listener removes itself, then takes the faded-out text out of layout.
                    // Each call builds its own AnimatorSet, so nothing is left attached to it.
                    mAnimatorSet.removeAllListeners()
                    view?.findViewById<TextView>(R.id.tv_sign_in_now)?.visibility=View.GONE
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // The cost button must be visible when the fade starts, or its alpha rise from 0
                // to 1 would not be seen.
                override fun onAnimationStart(animation: Animator?) {
                    view?.findViewById<LinearLayout>(R.id.ll_sign_in_btn)?.visibility=View.VISIBLE
                }
            })
            mAnimatorSet.duration = 400
            mAnimatorSet.playTogether(alpha1,alpha2)
            mAnimatorSet.start()
        }else{
            view?.findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                it.visibility = View.INVISIBLE
            }

            view?.findViewById<LinearLayout>(R.id.sign_in_done_content)?.let {
                it.visibility = View.VISIBLE
            }
            if (currSignInBean!=null&&currSignInBean.isNeedReissue()){
                view?.findViewById<TextView>(R.id.tv_sign_in_done_content)?.let {
                    it.text = getString(R.string.sign_tips_reissued)
                }
            }else{
                view?.findViewById<TextView>(R.id.tv_sign_in_done_content)?.let {
                    it.text = getString(R.string.sign_tips_signed)
                }
            }
        }
    }

    /**
     * Builds the summary as the signed-day template filled with sum, followed by the reissue text.
     * The day count is coloured from index 5 up to 6 plus the number of digits in sum. For sum =
     * 12 that is end 8, so indexes 5 to 7. A null bean formats 0 but measures 1, which gives end
     * 7.
     */
    private fun refreshContentView() {
        val signInDataBean = SignInManager.get().getSignInData()
        val sb = StringBuilder(String.format(getString(R.string.sign_in_signed_day),signInDataBean?.sum?:0))
        sb.append(getReissue(signInDataBean))
        val ssb = SpannableString(sb.toString())
        ssb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    sContext,
                    R.color.color_C100FF
                )
            ), 5, 6+(signInDataBean?.sum?:1).toString().length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // When a reissue is needed, the last digits-of-reissueNum-plus-one characters are coloured
        // too. For reissueNum = 3 those are the final two characters.
        if (signInDataBean!=null&&signInDataBean.isNeedReissue())
        ssb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    sContext,
                    R.color.color_C100FF
                )
            ), ssb.length-signInDataBean.reissueNum.toString().length -1, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.sign_in_content)?.let {
            it.text = ssb
        }
    }

    /**
     * Applies a sign-in to the cached bean in place: sum goes up by one, clockInStatus becomes 0,
     * and for "sup_clockin" reissueNum goes down by one. For example, sum 4 and reissueNum 2
     * become 5 and 1.
     */
    private fun refreshData(signInType: String) {
        val data=SignInManager.get().getSignInData()
        data?.apply {
            sum = sum + 1
            clockInStatus = 0
            if (signInType == "sup_clockin"){
                reissueNum = reissueNum - 1
            }
        }
    }

    /**
     * Returns the reissue-day text formatted with reissueNum when a reissue is needed; otherwise,
     * including when the bean is null, it returns the no-reissue string.
     */
    private fun getReissue(signBean: SignInDataBean?): String {
        return if (signBean != null && signBean.isNeedReissue()) {
            String.format(getString(R.string.sign_in_reissue_sign_day), signBean.reissueNum)
        } else getString(R.string.sign_in_need_not_sign)
    }

    private fun initBackgroundAfx() {
        val videoView = AlphaVideo(context)
        requireView().findViewById<ConstraintLayout>(R.id.sign_in_background_container)?.apply {
            // Inserting at index 0 places the video under every other child of the background
            // container.
            addView(videoView, 0, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
        }
        alphaVideoManager = AlphaVideoManager(videoView)
        startStarVideo()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initEvent() {
        // Each page change, whether a swipe or one of the setCurrentItem calls made after a
        // sign-in, logs a slide-day click.
        requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)
            .setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    UbcManager.ubcSignIn(
                        type = UbcManager.UBC_TYPE_CLICK, value = UbcManager.UBC_VALUE_SLIDE_DAY
                    )
                }
            })

        // The close event is logged right after close() starts, while the exit animation may still
        // be running.
        requireView().findViewById<ImageView>(R.id.sign_in_close_btn)?.let {
            it.setOnClickListener {
                close()
                UbcManager.ubcSignIn(
                    type = UbcManager.UBC_TYPE_CLICK, value = UbcManager.UBC_VALUE_CLOSE
                )
            }
        }

        requireView().findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
            it.addClickScaleEffect {

                requireView().findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                    // The button stays disabled until the sign-in callback re-enables it on
                    // failure, or the completion animation's end callback re-enables it on
                    // success; this blocks a second request meanwhile.
                    it.isEnabled=false
                }
                val currentSignInBean = SignInManager.get().getSignInData()
                // A reissue is requested only when a normal sign-in is not possible and reissueNum
                // is above zero. Every other case, including a null bean, sends a plain "clockin".
                val signInType = if (currentSignInBean!=null&&!currentSignInBean.isCanSignIn()&&currentSignInBean.reissueNum>0){
                    "sup_clockin"
                }else{
                    "clockin"
                }
                SignInManager.get().signIn(signInType) {
                    // The result code is 0 for success. The inline comment marks -1 as
                    // insufficient coins, and any other value is a plain failure. UI work in each
                    // branch is posted through runOnUiThread.
                    if (it == 0) {
                        AppLogger.i(TAG, "签到成功")
                        refreshDailyTask()
                        activity?.runOnUiThread {
                            // Skips the UI update if the fragment is no longer visible when the
                            // post runs. In that case the button is left disabled.
                            if (!isVisible) return@runOnUiThread

                            val signBean = SignInManager.get().getSignInData()
                            // Cards are grouped five per page, so the page is sum / 5 and the slot
                            // is sum % 5. For example, sum 7 gives page 1, slot 2.
                            val sum = signBean?.sum ?: 0
                            requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)
                                ?.setCurrentItem(sum / 5, false)

                            val positionArray = listAdapter?.getSignCardPosition(sum / 5, sum % 5)
                            // If the adapter cannot locate the card, or there is no adapter, the
                            // overlay closes instead of animating.
                            if (positionArray == null) {
                                close()
                                return@runOnUiThread
                            }

                            if (afxInflater == null) {
                                afxInflater = requireView().findViewById<ViewStub>(R.id.sign_in_done_afx)?.inflate()
                            }
                            afxLayout = afxInflater?.findViewById(R.id.sign_in_done_afx_root)

                            // Paging is locked while the completion animation runs and is unlocked
                            // in its second callback.
                            requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)
                                ?.setCanScroll(false)
                            afxLayout?.apply {
                                startAfx(
                                    SignInManager.get().getCurrDaySignInInfo(),
                                    positionArray[0], positionArray[1], {
                                        // The first callback swaps the button state and refreshes
                                        // the card after the current page.
                                        refreshButtonStatus()
                                        listAdapter?.refreshNextItem(this@SignInFragment.view?.findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)?.currentItem)
                                    }, {
                                        this@SignInFragment.view?.findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)
                                            ?.setCanScroll(true)
                                        afxLayout?.apply {
                                            visibility = View.GONE
                                        }
                                        // After the animation, the pager moves forward one page
                                        // when the day just filled is the fifth slot of its page
                                        // and a reissue is still both available and needed. For
                                        // example, sum 9 has slot 4 and moves to page 2.
                                        if (currentSignInBean?.reissueNum?:0 > 0 && sum % 5 == 4 && currentSignInBean!=null && currentSignInBean.isNeedReissue()) {
                                            this@SignInFragment.view?.findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)
                                                ?.setCurrentItem((sum + 1) / 5, true)
                                            listAdapter?.refreshNextItem(this@SignInFragment.view?.findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)?.currentItem)
                                        }
                                        // Re-enabled only here on success, after the animation
                                        // ends.
                                        this@SignInFragment.view?.findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                                            it.isEnabled=true
                                        }
                                    })
                            }

                            // These updates run right after startAfx returns, without waiting for
                            // its callbacks.
                            SignInManager.get().signInDoneToday(signInType)
                            listAdapter?.refreshCurrItem(requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager).currentItem)

                            requireView().findViewById<SignInCarouselView>(R.id.sign_in_carousel)?.apply {
                                refreshShowListView()
                            }

                            refreshContentView()
                        }
                    }else if(it == -1){//金币不足
                        UniversalToast.showToast(sContext, "金币不足")
                        activity?.runOnUiThread {
                            view?.findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                                it.isEnabled=true
                            }
                        }
                    }
                    else {
                        AppLogger.i(TAG, "签到失败")
                        activity?.runOnUiThread {

                            view?.findViewById<FrameLayout>(R.id.sign_in_sign_btn)?.let {
                                it.isEnabled=true
                            }
                        }
                    }
                    // Logged for every result code. Plain sign-ins record the entrance source.
                    // Reissues record "resign" with a resign_status that is "success" only for
                    // code 0.
                    if (signInType == "clockin") {
                        UbcManager.ubcSignIn(
                            type = UbcManager.UBC_TYPE_CLICK,
                            value = UbcManager.UBC_VALUE_SIGNIN,
                            ubcSource = ubcSource ?: "auto"
                        )
                    } else {
                        val ext = JSONObject()
                        if (it == 0) {
                            ext.put("resign_status", "success")
                        } else {
                            ext.put("resign_status", "fail")
                        }
                        UbcManager.ubcSignIn(
                            type = UbcManager.UBC_TYPE_CLICK,
                            value = "resign",
                            ubcSource = ubcSource ?: "auto",
                            ext = ext.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * An adapter is made only when the award list is non-empty and a context exists. Without one,
     * the pager stays empty and no page listener is added.
     */
    private fun initList() {
        var list: List<SignInAwardsBean>? = SignInManager.get().getSignInData()?.awards
        if (!list.isNullOrEmpty() && context != null) {
            listAdapter = SignInViewpagerAdapter(sContext, list)
            requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)?.let {
                it.adapter = listAdapter
            }

            requireView().findViewById<SignInSlideMarkView>(R.id.sign_in_mark)?.let {
                it.setData(listAdapter!!.count, 0)
            }
        }

        val adapter = listAdapter
        if (adapter != null) {
                // Opens on the page holding today's card, sum / 5, and sets the page mark to that
                // page.
                val item = SignInManager.get().getSignInData()?.sum ?: 0
                requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)
                        ?.setCurrentItem(item / 5, false)

                requireView().findViewById<SignInSlideMarkView>(R.id.sign_in_mark)?.let {
                    it.setData(adapter.count, requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)?.currentItem!!)
                }

            requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)
                ?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {
                        // Starting a drag while the completion overlay is showing refreshes the
                        // current page and hides the overlay.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            if (afxLayout?.visibility == View.VISIBLE) {
                                adapter.refreshCurrPage(requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)?.currentItem!!)
                                afxLayout?.visibility = View.GONE
                            }
                        }
                        // The page mark is updated when the pager begins settling on a page.
                        if (state == ViewPager.SCROLL_STATE_SETTLING) {
                            requireView().findViewById<SignInSlideMarkView>(R.id.sign_in_mark)?.let {
                                it.setData(adapter.count, requireView().findViewById<CanStopScrollViewPager>(R.id.sign_in_sign_viewpager)?.currentItem!!)
                            }
                        }
                    }

                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {
                    }
                })
        }
    }

    /**
     * Each message reposts itself before animating, which keeps a steady 3000 ms cadence. The loop
     * stops once the fragment has no context, or when onDestroy removes the pending message.
     */
    private fun initCarouselTimer() {
        carouselHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                if (context == null) {
                    return
                }
                carouselHandler?.sendEmptyMessageDelayed(
                    CAROUSEL_MES_WHAT,
                    CAROUSEL_TIME
                )
                view?.findViewById<SignInCarouselView>(R.id.sign_in_carousel)
                    ?.startCarouselAnimal()
                super.handleMessage(msg)
            }
        }
        carouselHandler!!.sendEmptyMessageDelayed(
            CAROUSEL_MES_WHAT,
            CAROUSEL_TIME
        )
    }

    /**
     * When the fragment below is the host, it restores the voice assistant view on the home
     * fragment and pops only after the close animation of the mask, root and background finishes.
     * From anywhere else it pops at once.
     */
    private fun close() {
        if (ActivityStack.getPrevFragment() is HostFragment) {
            HomeFragment.homeFragment?.showVoiceAssistantView()
            startCloseAnim(
                requireView().findViewById<View>(R.id.sign_in_mask),
                requireView().findViewById<RelativeLayout>(R.id.sign_in_root),
                requireView().findViewById<ConstraintLayout>(R.id.sign_in_background_container)
            ) {
                popSelfWithNoAnim()
            }
        } else {
            popSelfWithNoAnim()
        }
    }

    /**
     * Posts a notice event so the daily task screen can refresh after a sign-in.
     */
    private fun refreshDailyTask() {
        activity?.runOnUiThread {
            BdEventBus.default.post(DailyTaskFragment.NoticeEvent())
        }
    }

    /**
     * Prefers a copy of the background video in the operation resource download folder and
     * otherwise creates the video by its file name, then starts playback.
     */
    private fun startStarVideo() {
        val downloadAfxFile = Lotties.getAFXFile(
            "afx_sign_in_enter_bg.mp4",
            AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.OperationResource)
        )
        AppLogger.d("afxFile : ${downloadAfxFile?.absolutePath}")
        if (downloadAfxFile != null) {
            alphaVideoManager.createAlphaVideoWithFile(downloadAfxFile, false)
        } else {
            alphaVideoManager.createAlphaVideo("afx_sign_in_enter_bg.mp4", false)
        }

        alphaVideoManager.play()
    }

    /**
     * Returning true consumes the back press; this path pops without the close animation.
     */
    override fun onBackPressedCompat(): Boolean {
        popSelfWithNoAnim()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops and releases the background video, then cancels the carousel loop so no message
        // outlives the fragment.
        alphaVideoManager.stop()
        alphaVideoManager.destory()
        carouselHandler?.removeMessages(CAROUSEL_MES_WHAT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
