/*
 * Renders a hiboard card that shows either an operation banner or a time-travel entry, using data
 * fetched through a view model scoped to the card. onCreate registers the result observer and
 * shows a placeholder. onRefresh then asks the view model for data, and each result swaps in
 * either the inflated content layout or a blank error view. initData branches on the item's type:
 * both branches paint the image and the gradient background and route clicks. The time-travel
 * branch also logs events and subscribes to an activity-scoped shared view model, so later trip
 * updates overwrite the text and the background image.
 */
package com.baidu.voice.assistant.hiboard.cards.travel

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.CardComponent
import com.baidu.voice.assistant.hiboard.cards.CardStatus
import com.baidu.voice.assistant.hiboard.cards.travel.vm.TravelAndOperationViewModel
import com.baidu.voice.assistant.hiboard.model.TravelOperation
import com.baidu.voice.assistant.hiboard.ubc.HiBroadUbcManager
import com.baidu.voice.assistant.hiboard.utils.DrawableUtil
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.router.data.RouterUrl
import com.baidu.voice.assistant.ui.travel.vm.TimeTravelSharedViewModel
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.facebook.drawee.view.SimpleDraweeView

class TravelAndOperationCard : CardComponent() {

    lateinit var mContext: Context
    /**
     * Scoped to this card as its own ViewModelStoreOwner, so the card gets its own instance rather
     * than sharing one through the fragment.
     */
    private val mViewModel by lazy {
        ViewModelProvider(this).get(TravelAndOperationViewModel::class.java)
    }

    private val mSharedViewModel by lazy {
        // Activity-scoped so other screens in the same activity see the same instance; being lazy,
        // requireActivity only runs on first use inside setTimeTravelData, when the fragment must
        // already be attached.
        ViewModelProvider(mHostFragment.requireActivity()).get(TimeTravelSharedViewModel::class.java)
    }

    /**
     * Default gradient colors. Server colors overwrite this field and are kept, so later data with
     * no skinColors reuses the last server colors, not these.
     */
    private var bgColorArray = intArrayOf(Color.parseColor("#FF8994FF"), Color.parseColor("#FF798AFF"))
    private var strokeColor = Color.parseColor("#FFE7EAFF")
    private var sdvBackground: SimpleDraweeView? = null
    private var sdvTitle: SimpleDraweeView? = null
    private var tvDesc: TextView? = null
    /**
     * Type of the most recent data; read by the long-lived shared observer to decide whether to
     * apply updates.
     */
    private var mType: String? = null
    /**
     * Owner the shared travelInfo observer was last registered with, used to avoid registering it
     * twice.
     */
    private var travelInfoOwner: LifecycleOwner? = null

    override fun onCreate(context: Context) {
        super.onCreate(context)
        mContext = context
        // Registered before the loading view is shown, so a result delivered by a later onRefresh
        // always has a listener.
        bindObserver()
        setContentView(CardStatus.LOADING, createLoadingView())
    }

    private fun bindObserver() {
        mViewModel.travelOperationLiveData.observe(mHostFragment.viewLifecycleOwner,
            Observer { result ->
                // state 0: loaded, -1: failed
                when (result.state) {
                    // Any state other than 0 or -1 matches no branch, leaving the current view,
                    // such as the loading placeholder, in place.
                    0 -> {
                        // A fresh layout is inflated on every successful load, so the view fields
                        // are looked up again before initData fills them.
                        setContentView(CardStatus.CONTENT, createContentView())
                        onContentViewCreated(mContentView)
                        initData(result.data)
                    }

                    -1 -> {
                        // The error view is an empty plain View, shown under the CONTENT status.
                        setContentView(CardStatus.CONTENT, createErrorView())
                        onErrorViewCreated(mContentView)
                    }
                }
            }
        )
    }

    private fun onContentViewCreated(mContentView: View) {
        sdvBackground = mContentView.findViewById(R.id.sdv_background)
        sdvTitle = mContentView.findViewById(R.id.sdv_title)
        tvDesc = mContentView.findViewById(R.id.tv_desc)
    }

    private fun onErrorViewCreated(mContentView: View) {
    }

    private fun createErrorView(): View {
        return View(mContext)
    }

    private fun initData(data: TravelOperation?) {
        // With null data the new layout stays unfilled, with no click listener, and mType keeps
        // its previous value.
        data ?: return
        mType = data.type
        // A type matching neither constant leaves the inflated layout at its defaults.
        when (data.type) {
            TYPE_ACTIVITY -> {
                sdvTitle?.visibility = View.GONE
                tvDesc?.visibility = View.GONE
                setOperationData(data)
            }
            TYPE_TIME_TRAVEL -> {
                sdvTitle?.visibility = View.VISIBLE
                tvDesc?.visibility = View.VISIBLE
                setTimeTravelData(data)
            }
        }
    }

    private fun setOperationData(data: TravelOperation) {
        sdvBackground?.setImageURI(data.skinImage)
        setBackgroundAndStroke(data)
        mContentView.setOnClickListener {
            switchToHome()
            DuRouter.open(mContext, RouterUrl(data.router))
        }
    }

    private fun setTimeTravelData(data: TravelOperation) {
        // A show event is logged each time time-travel data is bound, that is, on every successful
        // load of this type.
        handleUbc(UbcManager.UBC_TYPE_SHOW, mHostFragment.mSource)
        mSharedViewModel.registerIMData()
        sdvTitle?.setImageURI(data.titleImage)
        sdvBackground?.setImageURI(data.skinImage)
        tvDesc?.text = data.description
        setBackgroundAndStroke(data)
        mContentView.setOnClickListener {
            handleUbc(UbcManager.UBC_TYPE_CLICK, mHostFragment.mSource)
            switchToHome()
            DuRouter.open(mContext, RouterUrl(data.router))
        }
        // 观察新的数据，改变卡片展示内容
        val owner = mHostFragment.viewLifecycleOwner
        // On the first call travelInfoOwner is null, so the observer is added. A refresh under the
        // same view lifecycle owner skips this step, which keeps one observer per owner. Because
        // the observer reads the fields and not captured views, it still updates views re-inflated
        // later.
        if (travelInfoOwner !== owner) {
        travelInfoOwner = owner
        mSharedViewModel.travelInfoLiveData.observe(owner, Observer {
            if (it != null) {
                // 如果是运营行程卡片，则不处理
                if (mType == TYPE_ACTIVITY) return@Observer
                if (!TextUtils.isEmpty(it.cardText)) {
                    tvDesc?.text = it.cardText
                }
                if (!TextUtils.isEmpty(it.cardImage)) {
                    sdvBackground?.setImageURI(it.cardImage)
                }
            }
        })
        }
    }

    private fun setBackgroundAndStroke(data: TravelOperation) {
        if (!data.skinColors.isNullOrEmpty()) {
            // Color.parseColor throws IllegalArgumentException on a malformed string, so every
            // entry must be a valid color.
            bgColorArray = data.skinColors!!.map {
                Color.parseColor(it)
            }.toIntArray()
        }
        if (!data.strokeColors.isNullOrEmpty()) {
            strokeColor = Color.parseColor(data.strokeColors)
        }
        mContentView.background =
            DrawableUtil.createGradientDrawable(colors = bgColorArray,
                strokeWidth = DeviceUtils.getDimenDp2Px(R.dimen.dimen_2_3), strokeColor = strokeColor)
                .apply {
                    // The corner radius is set on the drawable after it is created.
                    this.cornerRadius = DeviceUtils
                        .getDimenDp2Px(R.dimen.dimen_20_7).toFloat()
                }
    }

    private fun createContentView(): View {
        // The container supplies the layout params, while attachToRoot false leaves attaching to
        // setContentView.
        return LayoutInflater.from(mContext).inflate(R.layout.layout_hi_board_card_travel_operation, mContainer, false)
    }

    override fun onRefresh() {
        super.onRefresh()
        // The result arrives later through travelOperationLiveData, which the observer from
        // bindObserver handles.
        mViewModel.getCardInfo()
    }

    private fun createLoadingView(): View {
        val loadingView = View(mContext)
        val marginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            DeviceUtils.getDimenDp2Px(R.dimen.dimen_93)
        )
        marginLayoutParams.marginEnd = DeviceUtils.getDimenDp2Px(R.dimen.hiboard_item_space_full)
        loadingView.layoutParams = marginLayoutParams
        loadingView.background = ContextCompat.getDrawable(mContext, R.drawable.hiboard_bg_common_item)
        return loadingView
    }

    private fun handleUbc(type: String, source: String?) {
        // A null source is logged as "tab".
        HiBroadUbcManager.ubcHiBoardEvent(type, source ?: "tab", "timetravel")
    }

    companion object {
        const val TYPE_TIME_TRAVEL = "timetravel"
        const val TYPE_ACTIVITY = "activity"
    }
}
