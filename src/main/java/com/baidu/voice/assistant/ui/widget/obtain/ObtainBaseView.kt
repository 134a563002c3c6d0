/*
 * A ConstraintLayout popup that shows the items of an ObtainConfig in a grid, together with up to
 * three optional buttons, a description, a title image, a star image and alpha-video effects.
 * initConfig must run before the view is attached, because onAttachedToWindow, onTouch and the
 * click callback all read the lateinit config. initConfig sets up the views, builds the grid
 * adapter, adjusts margins, prepares a scale-up AnimatorSet and sets the title. Attaching then
 * loads the videos and either plays the configured AFX video, revealing the content after afxTime,
 * or reveals it at once. Button clicks and container touches go to the config's callback.
 */
package com.baidu.voice.assistant.ui.widget.obtain

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.lotties.Lotties
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.ClickEffectCallback
import com.baidu.voice.assistant.utils.DisplayUtil
import com.baidu.voice.assistant.utils.SoundPlayer
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

/**
 * T is the element type of obtainList, handed through to ObtainBaseAdapter and its
 * DataParseCallback.
 */
class ObtainBaseView<T> @JvmOverloads constructor(
    context: Context) : ConstraintLayout(context), View.OnTouchListener, ClickEffectCallback {

    /**
     * inflate with attachToRoot true returns the root, so this is the view itself and
     * commView.findViewById searches the same tree as findViewById.
     */
    private var commView: View

    /**
     * Reading it before initConfig throws UninitializedPropertyAccessException, so initConfig has
     * to come before attach and before any touch.
     */
    private lateinit var obtainConfig: ObtainConfig<T>

    /**
     * Rebuilt by initAfx on every attach; it plays once and is stopped and destroyed when its
     * video ends.
     */
    private var successVideo: AlphaVideoManager? = null

    /**
     * Assigned only when AFX is enabled and its downloaded file and view exist; while it is null,
     * onAttachedToWindow reveals the content without waiting.
     */
    private var videoManager: AlphaVideoManager? = null

    /**
     * Filled by setAnimator and started when the content is revealed; its end listener removes
     * itself, so the sound and spring bounce run once.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()

    init {
        commView = LayoutInflater.from(context)
            .inflate(R.layout.layout_obtain_base_view, this, true)
    }

    /**
     * Order matters: the config is stored first because every later step reads it, and setAnimator
     * needs the list view that setCallback has already configured.
     */
    fun initConfig(obtainConfig: ObtainConfig<T>, dataCallback: ObtainBaseAdapter.DataParseCallback<T>) {
        this.obtainConfig = obtainConfig
        initView()
        setCallback(dataCallback)
        setViewParam()
        setAnimator()
        setData()
    }

    /**
     * For each enabled button, adds the click-scale effect and sets it visible, with text and a
     * background taken from a drawable resource id. Disabled buttons keep whatever visibility the
     * layout gives them.
     */
    fun initView() {
        if (obtainConfig.aboveBtnOpen) {
            findViewById<TextView>(
                R.id.obtain_btn_above)?.addClickScaleEffect(this@ObtainBaseView)
            findViewById<TextView>(R.id.obtain_btn_above)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.obtain_btn_above)?.text = obtainConfig.aboveBtnText
            findViewById<TextView>(R.id.obtain_btn_above)?.background =
                ContextCompat.getDrawable(context, obtainConfig.aboveBtnBackground)
        }
        if (obtainConfig.middleBtnOpen) {
            findViewById<TextView>(
                R.id.obtain_btn_middle)?.addClickScaleEffect(this@ObtainBaseView)
            findViewById<TextView>(R.id.obtain_btn_middle)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.obtain_btn_middle)?.text = obtainConfig.middleBtnText
            findViewById<TextView>(R.id.obtain_btn_middle)?.background =
                ContextCompat.getDrawable(context, obtainConfig.middleBtnBackground)
        }
        if (obtainConfig.belowBtnOpen) {
            findViewById<TextView>(
                R.id.obtain_btn_below)?.addClickScaleEffect(this@ObtainBaseView)
            findViewById<TextView>(R.id.obtain_btn_below)?.visibility = View.VISIBLE
            findViewById<TextView>(R.id.obtain_btn_below)?.text = obtainConfig.belowBtnText
            findViewById<TextView>(R.id.obtain_btn_below)?.background =
                ContextCompat.getDrawable(context, obtainConfig.belowBtnBackground)
        }
        // An empty description leaves the layout's text, size and margin untouched.
        if (obtainConfig.description.isNotEmpty()) {
            findViewById<TextView>(R.id.obtain_desc)?.text = obtainConfig.description
            findViewById<TextView>(R.id.obtain_desc)?.textSize = obtainConfig.descTextSize
            val params = findViewById<TextView>(R.id.obtain_desc)?.layoutParams as?
                ViewGroup.MarginLayoutParams
            // The margin is changed on the existing params object in place; setLayoutParams is not
            // called again here.
            params?.topMargin = DisplayUtil.dip2px(context, obtainConfig.descToRecyclerView)
        }
        // Touches on the container are routed to onTouch below.
        findViewById<ConstraintLayout>(R.id.obtain_container)?.setOnTouchListener(this)
    }

    /**
     * Returns true for every event, so the container consumes the whole gesture, including
     * ACTION_DOWN, which is needed for ACTION_UP to arrive. Only ACTION_UP on the container
     * notifies clickOther.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            when (v?.id) {
                R.id.obtain_container -> {
                    obtainConfig.callback?.clickOther(R.id.obtain_container,this)
                }
            }
        }
        return true
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initAfx()
        // With AFX, the content stays hidden until afxTime ms have passed, and then it is shown,
        // the success video plays and the scale animation starts; without AFX, those three steps
        // run straight away.
        if (obtainConfig.isShowAfx && videoManager != null) {
            videoManager?.run {
                play()
                postDelayed({
                    if (findViewById<ConstraintLayout>(R.id.obtain_view)?.visibility != View.VISIBLE) {
                        findViewById<ConstraintLayout>(R.id.obtain_view)?.visibility =
                            VISIBLE
                    }
                    successVideo?.play()
                    animatorSet.start()
                }, obtainConfig.afxTime)
            }
        } else {
            if (findViewById<ConstraintLayout>(R.id.obtain_view)?.visibility != View.VISIBLE) {
                findViewById<ConstraintLayout>(R.id.obtain_view)?.visibility =
                    VISIBLE
            }
            successVideo?.play()
            animatorSet.start()
        }

    }


    private fun setViewParam() {
        adjustParam()
        adjustStarParam()
    }

    /**
     * 初始化afx动画
     */
    private fun initAfx() {
        // The success effect is loaded from a fixed bundled asset name rather than from the
        // config.
        successVideo = AlphaVideoManager(findViewById(R.id.obtain_success_video))
        successVideo?.createAlphaVideo("compose_success.mp4", false)
        successVideo?.setOnVideoEndedListener(object : OnVideoEndedListener {
            override fun onVideoEnded() {
                successVideo?.stop()
                successVideo?.destory()
            }
        })


        // The lookup name is the config's afxName plus a suffix from string resources; it is built
        // even when AFX is off.
        val afxName = obtainConfig.afxName + context.resources.getString(
            R.string.mall_afx_suffix)
        if (obtainConfig.isShowAfx) {
            // All three checks must pass, namely a non-empty name, a downloaded file found by
            // Lotties and an obtain_afx view; otherwise no AFX manager is created.
            if (obtainConfig.afxName.isNotEmpty() && Lotties.getAFXFile(afxName) != null && findViewById<AlphaVideo>(R.id.obtain_afx) != null) {
                videoManager = AlphaVideoManager(findViewById(R.id.obtain_afx))
                videoManager?.createAlphaVideoFromDownload(afxName, false)
                videoManager?.setOnVideoEndedListener(object : OnVideoEndedListener {
                    override fun onVideoEnded() {
                        //播放完成后隐藏afx视图
                        findViewById<AlphaVideo>(R.id.obtain_afx)?.visibility = GONE
                        videoManager?.stop()
                        videoManager?.destory()
                    }
                })
            }
        }
    }

    /**
     * 数据填入时的动画效果
     */
    private fun setAnimator() {
        //对列表强制开启硬件加速
        findViewById<RecyclerView>(R.id.obtain_list).setLayerType(
            View.LAYER_TYPE_HARDWARE, null)
        // Both holders scale from 0 to full size, and the same pair is reused for all three
        // targets.
        val animX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1.0f)
        val animY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1.0f)
        val listAnim = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<RecyclerView>(R.id.obtain_list),
            animX, animY)
        val bgAnim = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<SimpleDraweeView>(R.id.obtain_bg),
            animX, animY)
        val titleAnim = ObjectAnimator.ofPropertyValuesHolder(
            findViewById<SimpleDraweeView>(R.id.obtain_title),
            animX, animY)
        // The 300 ms duration is set on the set, so it overrides the duration of each child
        // animator.
        animatorSet.duration = 300L
        // The spring settles at scale 1.0. A damping ratio of 0.2 is far below 1, so the list
        // oscillates visibly around full size before it stops.
        val springForce = SpringForce(1.0f).apply {
            dampingRatio = 0.2f
            stiffness = 600f
        }

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {

            }

            // After the scale-up, this plays the reveal sound, posts the removal of the list's
            // hardware layer, and springs the list from 1.2 back to 1.0 for a bounce.
            override fun onAnimationEnd(animation: Animator?) {
                animatorSet.removeAllListeners()
                SoundPlayer.get().play(AppRuntime.getAppContext(), R.raw.show_surprise)
                post {
                    //动画结束列表关掉硬件加速
                    findViewById<RecyclerView>(R.id.obtain_list).setLayerType(
                        View.LAYER_TYPE_NONE, null)
                }
                val scaleXBounce = SpringAnimation(findViewById<RecyclerView>(R.id.obtain_list),
                    SpringAnimation.SCALE_X).setSpring(springForce).setStartValue(1.2f)
                val scaleYBounce = SpringAnimation(findViewById<RecyclerView>(R.id.obtain_list),
                    SpringAnimation.SCALE_Y).setSpring(springForce).setStartValue(1.2f)
                scaleXBounce.start()
                scaleYBounce.start()
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationStart(animation: Animator?) {
            }
        })
        // The list, background and title all grow together from the same start point.
        animatorSet.playTogether(listAnim, bgAnim, titleAnim)

    }

    /**
     * 设置标题
     */
    fun setData() {
        // Runs only when titleResId is non-null, so the ?: 0 fallback below is never used.
        obtainConfig.titleResId?.run {
            findViewById<SimpleDraweeView>(R.id.obtain_title)?.setActualImageResource(
                obtainConfig.titleResId ?: 0)
        }

    }

    /**
     * Config values are in dp and are converted to px before they are written to the title, list
     * and top-button margins.
     */
    private fun adjustParam() {
        val titleParam = findViewById<SimpleDraweeView>(R.id.obtain_title)
            ?.layoutParams as? ViewGroup.MarginLayoutParams
        val recyclerParam = findViewById<RecyclerView>(R.id.obtain_list)
            ?.layoutParams as? ViewGroup.MarginLayoutParams
        val btnAboveParam = findViewById<TextView>(R.id.obtain_btn_above)
            ?.layoutParams as? ViewGroup.MarginLayoutParams
        titleParam?.topMargin = DisplayUtil.dip2px(context, obtainConfig.titleTopMargin)
        recyclerParam?.topMargin = DisplayUtil.dip2px(context,
            obtainConfig.pictureAreaTopMargin)
        btnAboveParam?.topMargin = DisplayUtil.dip2px(context, obtainConfig.btnTopMargin)

        findViewById<SimpleDraweeView>(R.id.obtain_title)?.layoutParams = titleParam
        findViewById<RecyclerView>(R.id.obtain_list)?.layoutParams = recyclerParam
        findViewById<TextView>(R.id.obtain_btn_above)?.layoutParams = btnAboveParam

        //如果数量少于3个，调整背景的底部边距
        if (obtainConfig.obtainList.size < 3) {
            val bgParam = findViewById<SimpleDraweeView>(R.id.obtain_bg)?.layoutParams as? ViewGroup.MarginLayoutParams
            bgParam?.bottomMargin =
                DisplayUtil.dip2px(context,
                    (obtainConfig.itemTextSize + obtainConfig.itemNameToImg) / 2)
            findViewById<SimpleDraweeView>(R.id.obtain_bg)?.layoutParams = bgParam
        }
        // The AFX view is made a square whose side equals the screen width.
        var afxParam: ViewGroup.LayoutParams? = findViewById<AlphaVideo>(R.id.obtain_afx)?.layoutParams
        afxParam?.height = DisplayUtil.getScreenWidth(context)
        afxParam?.width = DisplayUtil.getScreenWidth(context)
        findViewById<AlphaVideo>(R.id.obtain_afx)?.layoutParams = afxParam
        findViewById<AlphaVideo>(R.id.obtain_afx)?.requestLayout()


    }

    /**
     * A starParam from the config replaces the star's layout params; otherwise the star keeps its
     * existing params.
     */
    private fun adjustStarParam() {
        findViewById<SimpleDraweeView>(R.id.obtain_star)?.layoutParams =
            obtainConfig.starParam ?: (findViewById<SimpleDraweeView>(R.id.obtain_star)?.layoutParams)
        findViewById<SimpleDraweeView>(R.id.obtain_star)?.setActualImageResource(obtainConfig.starResId)

        if (obtainConfig.obtainList.size < 3) {
            // This is a non-null, unchecked cast, so it throws if the star view is missing or its
            // params are not MarginLayoutParams.
            val starParam = findViewById<SimpleDraweeView>(R.id.obtain_star).layoutParams as ViewGroup.MarginLayoutParams
            starParam.bottomMargin =
                DisplayUtil.dip2px(context, obtainConfig.itemTextSize + obtainConfig.itemNameToImg)
            findViewById<SimpleDraweeView>(R.id.obtain_star)?.layoutParams = starParam
        }
    }

    fun setCallback(dataCallback: ObtainBaseAdapter.DataParseCallback<T>) {
        val adapter = ObtainBaseAdapter(context, obtainConfig)
        adapter.setDataCallback(dataCallback)
        // Fewer than 5 items use a 2-column grid; 5 or more use 6 spans, so items can take 2 or 3
        // spans.
        val spanCount = if (obtainConfig.obtainList.size < 5) {
            2
        } else {
            6
        }
        val gridLayoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With 2 columns and an odd count, the first item spans the full row. For example,
                // 3 items lay out as rows of 1 and 2, 4 items as 2 and 2, and 1 item as a single
                // full row.
                if (spanCount == 2) {
                    //少于5个
                    if (position == 0 && obtainConfig.obtainList.size % 2 == 1) {
                        return 2
                    }
                    return 1
                } else {
                    // With 6 spans and exactly 5 items, the first two take 3 spans each and the
                    // rest take 2, giving rows of 2 and 3. Any other count puts three items per
                    // row, so 7 items give rows of 3, 3 and 1.
                    when {
                        obtainConfig.obtainList.size == 5 && position < 2 -> return 3
                        else -> return 2
                    }
                }
            }
        }

        commView.findViewById<RecyclerView>(R.id.obtain_list).adapter = adapter
        commView.findViewById<RecyclerView>(R.id.obtain_list).layoutManager = gridLayoutManager

        // The data is handed over after the adapter and layout manager are attached, and the full
        // notify redraws every cell.
        adapter.setMaterialData(obtainConfig.obtainList)
        adapter.notifyDataSetChanged()
    }

    fun getDataList() = obtainConfig.obtainList

    /**
     * Copies the list's drawing cache into a new Bitmap. It returns null when the cache is null,
     * and any exception is logged and null is returned.
     */
    fun getCacheBitmapFromView(): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            commView.findViewById<RecyclerView>(R.id.obtain_list).isDrawingCacheEnabled = true
            commView.findViewById<RecyclerView>(R.id.obtain_list).buildDrawingCache(true)
            val drawingCache = commView.findViewById<RecyclerView>(R.id.obtain_list).drawingCache
            if (drawingCache != null) {
                // The cache is turned off again only in this branch, after the copy has been made.
                bitmap = Bitmap.createBitmap(drawingCache)
                commView.findViewById<RecyclerView>(R.id.obtain_list).isDrawingCacheEnabled = false
            } else {
                bitmap = null
            }
        } catch (e: Exception) {
            AppLogger.e("ObtainBaseView is error,message is ${e.message}")
        }


        return bitmap
    }

    /**
     * Called once a button's scale effect has finished; only the three button ids are forwarded to
     * clickButton.
     */
    override fun onViewClickEffectEnd(view: View) {
        when (view.id) {
            R.id.obtain_btn_above, R.id.obtain_btn_middle, R.id.obtain_btn_below ->
                obtainConfig.callback?.clickButton(view.id, this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Resets the shared SoundPlayer when this view leaves the window.
        SoundPlayer.get().reset()
    }
}
