/*
 * A home-screen card that shows a weekday and date, background and title images, and a circular
 * daily-task progress gauge, all fed by a view model. On create it registers an observer on the
 * view model's LiveData and shows a placeholder box. Each resume or refresh asks the view model to
 * fetch again. The first successful result with data swaps the placeholder for the inflated layout
 * and binds its views, then fills them; a failure or missing data shows an error toast instead.
 * Background and stroke colors live in fields, so colors from one result carry into later results
 * that omit them.
 */
package com.baidu.voice.assistant.hiboard.cards.calendar

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.CardComponent
import com.baidu.voice.assistant.hiboard.cards.CardStatus
import com.baidu.voice.assistant.hiboard.cards.calendar.model.CalendarVo
import com.baidu.voice.assistant.hiboard.cards.calendar.vm.CalendarViewModel
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.hiboard.utils.DateUtil
import com.baidu.voice.assistant.hiboard.utils.DrawableUtil
import com.baidu.voice.assistant.structure.mvvm.Result
import com.baidu.voice.assistant.structure.router.DuScheme
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.uikit.progress.CircularProgressViewAdapter
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.facebook.drawee.view.SimpleDraweeView

class CalendarCard : CardComponent() {

    /**
     * Scoped to this card as its ViewModelStoreOwner and created lazily on first access, which is
     * bindObserver during onCreate.
     */
    private val mViewModel: CalendarViewModel by lazy {
        ViewModelProvider(this).get(CalendarViewModel::class.java)
    }

    /**
     * Assigned in onCreate; every view-building method reads it, so none of them may run before
     * onCreate.
     */
    lateinit var mContext: Context

    private var sdvBackground: SimpleDraweeView? = null
    private var sdvTitle: SimpleDraweeView? = null
    private var tvWeek: TextView? = null
    private var tvDate: TextView? = null
    private var pvDailyProgress: CircularProgressView? = null
    private var progressContainer: ViewGroup? = null
    private var tvProgress: TextView? = null
    private var tvPercent:TextView? = null
    /**
     * Default gradient stops for the card background. A result with a non-empty skin color list
     * replaces them, and the new colors persist for later renders.
     */
    private var bgColorArray: IntArray = intArrayOf(Color.parseColor("#FF00E1DC"), Color.parseColor("#FF00E7E9"))
    private var strokeColor: Int = Color.parseColor("#FFD2FFFF")

    /**
     * bindObserver reads mHostFragment.viewLifecycleOwner, so the host fragment's view must
     * already exist when this runs.
     */
    override fun onCreate(context: Context) {
        super.onCreate(context)
        mContext = context
        bindObserver()
        setContentView(CardStatus.LOADING, createLoadingView())
    }

    override fun onResume() {
        super.onResume()
        // A fetch is requested on every resume, so returning to the screen re-renders the card
        // with fresh data.
        mViewModel.getCardInfo()
    }

    override fun onRefresh() {
        super.onRefresh()
        mViewModel.getCardInfo()
    }

    /**
     * Placeholder shown while in LOADING status: a plain View with a fixed height, a start margin
     * and the common card background.
     */
    private fun createLoadingView(): View {
        val view = View(mContext)
        val dimenDp2Px = DeviceUtils.getDimenDp2Px(R.dimen.dimen_93)
        val params = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dimenDp2Px)
        params.marginStart = DeviceUtils.getDimenDp2Px(R.dimen.hiboard_item_space_full)
        view.layoutParams = params
        view.background = ContextCompat.getDrawable(mContext, R.drawable.hiboard_bg_common_item)
        return view
    }

    private fun createContentView(): View {
        // attachToRoot is false, so mContainer only supplies layout params; setContentView is what
        // places the view.
        return LayoutInflater.from(mContext).inflate(
            R.layout.layout_hi_board_card_calendar,
            mContainer, false
        )
    }

    /**
     * Caches the children of the freshly inflated content. The progress container and gauge stay
     * hidden until setData makes them visible.
     */
    private fun onContentViewCreated(mContentView: View) {
        sdvBackground = mContentView.findViewById(R.id.sdv_background)
        sdvTitle = mContentView.findViewById(R.id.sdv_title)
        tvWeek = mContentView.findViewById(R.id.tv_week)
        tvDate = mContentView.findViewById(R.id.tv_date)
        progressContainer = mContentView.findViewById(R.id.progress_container)
        progressContainer?.setVisibility(View.GONE)
        tvProgress = mContentView.findViewById<TextView?>(R.id.tv_progress)
        tvProgress?.setText("0")
        tvPercent = mContentView.findViewById(R.id.tv_percent)
        pvDailyProgress = mContentView.findViewById(R.id.pv_daily_progress)

        pvDailyProgress?.apply {
            this.setStrokeCap(Paint.Cap.ROUND)
            setMaxProgress(100f)
            setAlpha(0f)
            // Mirrors the gauge's current value into the number label as a truncated integer, e.g.
            // 42.7 is shown as "42".
            this.addListener(object : CircularProgressViewAdapter() {
                override fun onProgressUpdate(currentProgress: Float) {
                    tvProgress?.setText(currentProgress.toInt().toString())
                }
            })
        }

    }

    private fun bindObserver() {
        mViewModel.calendarLiveData.observe(mHostFragment.viewLifecycleOwner,
            Observer<Result<CalendarVo>> {
                // state 0: data loaded, -1: request failed
                when (it.state) {
                    0 -> {
                        // Once the status is CONTENT, later results skip inflation and reuse the
                        // views bound here.
                        if (it.data != null && mCardStatus != CardStatus.CONTENT) {
                            setContentView(CardStatus.CONTENT, createContentView())
                            onContentViewCreated(mContentView)
                        }
                        initData(it.data)
                    }
                    -1 -> {
                        initData(null)
                    }

                }
            }
        )
    }

    /**
     * A null value is treated as failure: only a toast is shown, and the views keep whatever they
     * displayed before. Each successful render logs a show event.
     */
    private fun initData(data: CalendarVo?) {
        if (data == null) {
            UniversalToast.showToast(
                mContext, mContext.resources.getString(R.string.hiboard_server_error)
            )
        } else {
            handleUbc(UbcManager.UBC_TYPE_SHOW, mHostFragment.mSource)
            setData(data)
        }
    }

    private fun setData(data: CalendarVo) {
        // An empty or null skin image falls back to the bundled background drawable; otherwise the
        // given URI is loaded. The title image follows the same rule.
        if (TextUtils.isEmpty(data.skinImage)) {
            sdvBackground?.setImageURI("")
            sdvBackground?.setActualImageResource(R.drawable.ic_hi_broad_calendar_bg)
        } else {
            sdvBackground?.setImageURI(data.skinImage)
        }
        if (TextUtils.isEmpty(data.titleImage)) {
            sdvTitle?.setImageURI("")
            sdvTitle?.setActualImageResource(R.drawable.ic_hi_broad_daily_title)
        } else {
            sdvTitle?.setImageURI(data.titleImage)
        }
        // Only a null week or day falls back to DateUtil's current value; an empty string from the
        // server is shown as is.
        tvWeek?.setText(
            data.week ?: DateUtil.getCurrentWeekTime()
        )

        tvDate?.setText(
            data.day ?: DateUtil.getCurrentDayTime()
        )
        val skinColors = data.skinColors
        // Each entry must be a string that Color.parseColor accepts, otherwise it throws
        // IllegalArgumentException.
        if (skinColors?.isNotEmpty() == true) {
            bgColorArray = skinColors.map {
                Color.parseColor(it)
            }.toIntArray()
        }
        if (TextUtils.isEmpty(data.strokeColors).not()) {
            strokeColor = Color.parseColor(data.strokeColors)
        }

        // The background is rebuilt on every render from the current color fields, with a fixed
        // stroke width and corner radius.
        mContentView.background =
            DrawableUtil.createGradientDrawable(
                colors = bgColorArray,
                strokeWidth = DeviceUtils.getDimenDp2Px(R.dimen.dimen_2_3).toFloat(), strokeColor = strokeColor
            )
                .apply {
                    cornerRadius =
                        DeviceUtils.getDimenDp2Px(R.dimen.dimen_20_7).toFloat()
                }
        progressContainer?.setVisibility(View.VISIBLE)
        // set daily progress color
        data.dailyProgressColors?.also {
            if (it.size >= 2) {
                pvDailyProgress?.setColors(Color.parseColor(it[0]), Color.parseColor(it[1]))
                tvProgress?.setTextColor(Color.parseColor(it[0]))
                tvPercent?.setTextColor(Color.parseColor(it[0]))
            } else if (it.size == 1) {
                pvDailyProgress?.setColors(Color.parseColor(it[0]), 0)
                tvProgress?.setTextColor(Color.parseColor(it[0]))
                tvPercent?.setTextColor(Color.parseColor(it[0]))
            }
        }

        // Max progress is 100, so the value reads as a percent; for example, 35 fills about a
        // third of the ring. A null progress becomes 0.
        pvDailyProgress?.setAlpha(1f)
        pvDailyProgress?.setProgress(
            (data.dailyTaskProgress
                ?: 0f).toFloat()
        )
        // Logs a click event, then dispatches this result's router, or the fixed daily-task scheme
        // when the router is null. Every render replaces the listener, so a click always uses the
        // latest data.
        mContentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                handleUbc(UbcManager.UBC_TYPE_CLICK, mHostFragment.mSource)
                val router = data.router
                DuScheme.dispatchScheme(router ?: "duxiaoxiaoapp://router/dailytask")
            }
        })
    }

    /**
     * Resets the card to the bundled images and the current date. It hides the gauge and points
     * clicks at the fixed daily-task scheme, while keeping whatever colors the fields currently
     * hold.
     */
    private fun setDefData() {
        sdvBackground?.setActualImageResource(R.drawable.ic_hi_broad_calendar_bg)
        sdvTitle?.setActualImageResource(R.drawable.ic_hi_broad_daily_title)
        tvWeek?.setText(DateUtil.getCurrentWeekTime())
        tvDate?.setText(DateUtil.getCurrentDayTime())
        progressContainer?.setVisibility(View.GONE)
        pvDailyProgress?.setAlpha(0f)
        mContentView.background = DrawableUtil.createGradientDrawable(
            colors = bgColorArray,
            strokeWidth = DeviceUtils.getDimenDp2Px(R.dimen.dimen_2_3).toFloat(), strokeColor = strokeColor
        )
            .apply {
                cornerRadius =
                    DeviceUtils.getDimenDp2Px(R.dimen.dimen_20_7).toFloat()
            }
        mContentView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                handleUbc(UbcManager.UBC_TYPE_CLICK, mHostFragment.mSource)
                DuScheme.dispatchScheme("duxiaoxiaoapp://router/dailytask")
            }
        })
    }

    /**
     * A null source is reported as "tab", and every event is tagged "mission".
     */
    private fun handleUbc(type: String, source: String?) {
        HiBroadUbcManager.ubcHiBoardEvent(type, source ?: "tab", "mission")
    }

}
