/*
 * Renders a row of up to three tappable choice buttons under a time-travel message and reports the
 * picked choice through the item click callback. Binding reads the content's selections: a null or
 * empty list hides the row, and a size of 1, 2 or 3 shows that many button frames plus the
 * dividers between them. A tap sets the content's state to 1, swaps that button's text for a
 * spinner and forwards the index, and further taps are ignored while the state stays 1. When the
 * bubble animation ends, a guide overlay appears if the content carries guide data, and dismissing
 * it clears that data so it does not show again for the same content.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.travel.guide.TravelGuide
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideHintComponent
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideLightRingComponent
import com.baidu.voice.assistant.ui.travel.model.Selection
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect

class IncomingSelectionsHolder(view: View) : BaseTimeTravelHolder<TimeTravelContent>(view) {

    /**
     * Every view is looked up once in init inside ll_selections; any id missing from the layout
     * leaves its field null, and all later uses are null-safe.
     */
    private var bottomLayout: LinearLayout? = null
    private var tvSelection1: TextView? = null
    private var tvSelection2: TextView? = null
    private var tvSelection3: TextView? = null
    private var flSelection1: FrameLayout? = null
    private var flSelection2: FrameLayout? = null
    private var flSelection3: FrameLayout? = null
    private var loading1: CircularProgressView? = null
    private var loading2: CircularProgressView? = null
    private var loading3: CircularProgressView? = null
    private var divider1: View? = null
    private var divider2: View? = null

    init {
        bottomLayout = findViewById(R.id.ll_selections)
        tvSelection1 = bottomLayout?.findViewById(R.id.tv_selection1)
        tvSelection2 = bottomLayout?.findViewById(R.id.tv_selection2)
        tvSelection3 = bottomLayout?.findViewById(R.id.tv_selection3)
        flSelection1 = bottomLayout?.findViewById(R.id.fl_selection_1)
        flSelection2 = bottomLayout?.findViewById(R.id.fl_selection_2)
        flSelection3 = bottomLayout?.findViewById(R.id.fl_selection_3)
        loading1 = bottomLayout?.findViewById(R.id.loading_1)
        loading2 = bottomLayout?.findViewById(R.id.loading_2)
        loading3 = bottomLayout?.findViewById(R.id.loading_3)
        divider1 = bottomLayout?.findViewById(R.id.view_divider1)
        divider2 = bottomLayout?.findViewById(R.id.view_divider2)
    }

    override fun onBindData(data: TimeTravelContent) {
        super.onBindData(data)
        //底部布局
        val bottomInfo = data.selections
        // A null or empty list hides the row and skips click wiring, so the row stays hidden until
        // a later bind brings choices.
        if (bottomInfo.isNullOrEmpty()) {
            setBottomLayoutVisibility(View.GONE)
            return
        }
        // The buttons are filled and wired before the row becomes visible.
        initBottomData(data)
        setBottomLayoutVisibility(View.VISIBLE)
    }

    override fun onBubbleAnimEnd() {
        super.onBubbleAnimEnd()
        //触发引导展示
        showGuideDialogIfNeed(data)
    }

    private fun showGuideDialogIfNeed(data: TimeTravelContent) {
        // Without guide data or a fragment root there is nothing to place the overlay on, so no
        // guide is shown.
        if (data.guide == null || mFragmentRootView == null) {
            return
        }
        // The guide is a mutable property, so it cannot be smart-cast after the check and needs
        // the non-null assertion.
        showGuide(data.guide!!.index)
    }

    private fun showGuide(index: Int) {
        // The show event is logged at once, before the overlay is actually built on the posted
        // callback.
        UbcManager.ubcTravelGuideEvent(
            UbcManager.UBC_TYPE_SHOW,
            "decision_options"
        )

        // Deferred to the view's message queue, so the overlay is built after the current bind has
        // finished and itemView can serve as its anchor.
        itemView.post {
            TravelGuide.with(
                ActivityStack.getMainActivity(),
                mFragmentRootView!!,
                itemView
            ).setGuideTopView(true)
                .setGuideBottomView(true)
                .addComponent(
                    TravelGuideHintComponent(
                        R.string.travel_guide_im_select,
                        arrowType = 4,
                        offsetY = -DeviceUtils.getDimenDp2Px(R.dimen.dimen_18)
                    )
                )
                .addComponent(
                    TravelGuideLightRingComponent(
                        DeviceUtils.getDimenDp2Px(R.dimen.dimen_68),
                        DeviceUtils.getDimenDp2Px(R.dimen.dimen_43_7)
                    )
                )
                .setDismissListener {
                    UbcManager.ubcTravelGuideEvent(
                        UbcManager.UBC_TYPE_CLICK,
                        "decision_options"
                    )
                    // The guide index is passed one-based, so a guide index of 0 reaches the
                    // callback as 1.
                    mOnIMItemClickCallBack?.onGuideDismiss(index + 1, data)
                    // Clearing the guide makes showGuideDialogIfNeed return early on later
                    // animation ends for this content.
                    data.guide = null
                }
                .build()
                .show()
        }
    }

    private fun setBottomLayoutVisibility(visibility: Int) {
        bottomLayout?.visibility = visibility
    }

    private fun initBottomData(data: TimeTravelContent) {
        // The assertion holds because onBindData returned early on a null list. Sizes above 3
        // match no branch, so the buttons keep their previous setup while the row is still made
        // visible.
        when (data.selections!!.size) {
            1 -> {
                handleBottom1(data.selections!!)
            }

            2 -> {
                handleBottom2(data.selections!!)
            }

            3 -> {
                handleBottom3(data.selections!!)
            }
        }
    }

    private fun handleBottom1(selections: List<Selection>) {
        flSelection1?.visibility = View.VISIBLE
        // Only state 0 or -1 resets the button to show text. Any other state, such as 1 after a
        // tap, leaves the text and spinner visibility as the view already had it.
        if (data.state == 0 || data.state == -1) {
            tvSelection1?.visibility = View.VISIBLE
            loading1?.visibility = View.GONE
        }
        flSelection2?.visibility = View.GONE
        flSelection3?.visibility = View.GONE

        divider1?.visibility = View.GONE
        divider2?.visibility = View.GONE

        tvSelection1?.text = selections[0].iconText
        // The click action is set again on every bind. It reads the state when the tap happens, so
        // taps do nothing while the state is 1.
        tvSelection1?.addClickScaleEffect {
            if (data.state != 1) {
                handleSelectedItemsClick(0)
            }
        }
    }

    private fun handleBottom2(selections: List<Selection>) {
        flSelection1?.visibility = View.VISIBLE
        flSelection2?.visibility = View.VISIBLE
        if (data.state == 0 || data.state == -1) {
            tvSelection1?.visibility = View.VISIBLE
            loading1?.visibility = View.GONE
            tvSelection2?.visibility = View.VISIBLE
            loading2?.visibility = View.GONE
        }
        flSelection3?.visibility = View.GONE

        // With two buttons only the first divider is needed, between them.
        divider1?.visibility = View.VISIBLE
        divider2?.visibility = View.GONE

        tvSelection1?.text = selections[0].iconText
        tvSelection2?.text = selections[1].iconText

        tvSelection1?.addClickScaleEffect {
            if (data.state != 1) {
                handleSelectedItemsClick(0)
            }
        }
        tvSelection2?.addClickScaleEffect {
            if (data.state != 1) {
                handleSelectedItemsClick(1)
            }
        }
    }

    private fun handleBottom3(selections: List<Selection>) {
        flSelection1?.visibility = View.VISIBLE
        flSelection2?.visibility = View.VISIBLE
        flSelection3?.visibility = View.VISIBLE
        // Same reset rule as with one button, applied to all three.
        if (data.state == 0 || data.state == -1) {
            tvSelection1?.visibility = View.VISIBLE
            loading1?.visibility = View.GONE
            tvSelection2?.visibility = View.VISIBLE
            loading2?.visibility = View.GONE
            tvSelection3?.visibility = View.VISIBLE
            loading3?.visibility = View.GONE
        }

        divider1?.visibility = View.VISIBLE
        divider2?.visibility = View.VISIBLE

        // Choices map to buttons by list position; the first entry goes to the leftmost button.
        tvSelection1?.text = selections[0].iconText
        tvSelection2?.text = selections[1].iconText
        tvSelection3?.text = selections[2].iconText

        tvSelection1?.addClickScaleEffect {
            if (data.state != 1) {
                handleSelectedItemsClick(0)
            }
        }
        tvSelection2?.addClickScaleEffect {
            if (data.state != 1) {
                handleSelectedItemsClick(1)
            }
        }
        tvSelection3?.addClickScaleEffect {
            if (data.state != 1) {
                handleSelectedItemsClick(2)
            }
        }
    }

    private fun handleSelectedItemsClick(index: Int) {
        // The state is set before the callback, so every button in this row ignores taps until the
        // state is changed elsewhere.
        data.state = 1
        // For example, tapping the second button gives index 1, which hides tvSelection2 and shows
        // loading2 in its place.
        when (index) {
            0 -> {
                tvSelection1?.visibility = View.GONE
                loading1?.visibility = View.VISIBLE
            }

            1 -> {
                tvSelection2?.visibility = View.GONE
                loading2?.visibility = View.VISIBLE
            }

            2 -> {
                tvSelection3?.visibility = View.GONE
                loading3?.visibility = View.VISIBLE
            }
        }
        // The adapter position goes with the index so the receiver can tell which row the choice
        // came from.
        mOnIMItemClickCallBack?.onChooseSelected(index, adapterPosition, data)
    }
}
