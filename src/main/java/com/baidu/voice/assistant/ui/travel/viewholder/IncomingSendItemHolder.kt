/*
 * Fills the bar of up to two selection buttons under an incoming message and hides the bar when
 * there are no selections. The item's state drives the bar: 0 and -1 show both labels, and 1 swaps
 * a label for a spinner. The first button opens SuitcasePopupFragment through DuRouter. The second
 * sets state to 1, shows its spinner and reports onSendItems through mOnIMItemClickCallBack.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.ui.travel.model.Selection
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.widget.SuitcasePopupFragment
import com.baidu.voice.assistant.uikit.progress.CircularProgressView
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.addClickScaleEffect

class IncomingSendItemHolder(view: View) : BaseTimeTravelHolder<TimeTravelContent>(view) {
    /**
     * All resolved once in init, the button views from inside ll_selections, so if that layout is
     * absent every field stays null and binding changes nothing.
     */
    private var bottomLayout: LinearLayout?
    private var tvSelection1: TextView?
    private var tvSelection2: TextView?
    private var flSelection1: FrameLayout?
    private var flSelection2: FrameLayout?
    private var loading1: CircularProgressView?
    private var loading2: CircularProgressView?
    private var divider1: View?

    init {
        bottomLayout = findViewById(R.id.ll_selections)
        tvSelection1 = bottomLayout?.findViewById(R.id.tv_selection1)
        tvSelection2 = bottomLayout?.findViewById(R.id.tv_selection2)
        flSelection1 = bottomLayout?.findViewById(R.id.fl_selection_1)
        flSelection2 = bottomLayout?.findViewById(R.id.fl_selection_2)
        loading1 = bottomLayout?.findViewById(R.id.loading_1)
        loading2 = bottomLayout?.findViewById(R.id.loading_2)
        divider1 = bottomLayout?.findViewById(R.id.view_divider1)
    }

    override fun onBindData(data: TimeTravelContent) {
        super.onBindData(data)
        if (!data.selections.isNullOrEmpty()) {
            initBottomData(data)
            setBottomLayoutVisibility(View.VISIBLE)
        } else {//有热词数据显示Bottom，否则隐藏
            setBottomLayoutVisibility(View.GONE)
        }
    }

    private fun setBottomLayoutVisibility(visibility: Int) {
        bottomLayout?.visibility = visibility
    }

    private fun initBottomData(data: TimeTravelContent) {
        // Non-null here because onBindData calls this only after the isNullOrEmpty check.
        val selections = data.selections!!
        handleBottom2(selections)
    }

    /**
     * 处理热词数据部分
     */
    private fun handleBottom2(selections: List<Selection>) {
        flSelection1?.visibility = View.VISIBLE
        // With one selection the second button is GONE. With two or more, only indices 0 and 1 are
        // ever used.
        flSelection2?.visibility = if (selections.size > 1) View.VISIBLE else View.GONE
        // States other than 0, -1 and 1 match no branch and keep the visibilities from the
        // previous bind.
        when (data.state) {
            //正常状态或者交互结束状态
            0, -1 -> {
                tvSelection1?.visibility = View.VISIBLE
                loading1?.visibility = View.GONE
                tvSelection2?.visibility = View.VISIBLE
                loading2?.visibility = View.GONE
            }
            //收到item状态后短暂时间内处于loading状态，文本对应的会被gone掉。
            1 -> {
                // If isSendingItems is false in state 1, nothing is switched here, so the label
                // and loader keep their earlier visibility.
                if (data.isSendingItems) {
                    //发送item的按钮被点击loading动画的Bottom逻辑,只处理发送item按钮ui loading，打开满减列表不处理
                    tvSelection1?.visibility = View.GONE
                    loading1?.visibility = View.VISIBLE
                }
            }
        }
        divider1?.visibility = if (selections.size > 1) View.VISIBLE else View.GONE

        // With a single selection the second button stays hidden and gets no text.
        tvSelection1?.text = selections[0].iconText
        tvSelection2?.text = selections.getOrNull(1)?.iconText
        // Listeners are set again on each bind, and taps are ignored while the item is in state 1.
        tvSelection1?.addClickScaleEffect {
            if (data.state != 1) {
                UbcManager.ubcDuringTravelEvent("decision_options", "select_content", selections[0].iconText)
                val context = (ActivityStack.getMainActivity() as Context)
                // Needs a non-null data.id, otherwise the !! throws on tap.
                DuRouter.open(context, SuitcasePopupFragment.buildIntent(data.id!!, data.requireItem))
            }
        }
        tvSelection2?.addClickScaleEffect {
            if (data.state != 1) {
                UbcManager.ubcDuringTravelEvent("decision_options", "select_content", selections[1].iconText)
                // Set before the callback, so repeated taps are ignored until something resets the
                // state. The label-to-spinner swap is done here directly, without waiting for a
                // rebind.
                data.state = 1
                tvSelection2?.visibility = View.GONE
                loading2?.visibility = View.VISIBLE
                // adapterPosition is read at tap time and lets the receiver find this row.
                mOnIMItemClickCallBack?.onSendItems(false, adapterPosition, data)
            }
        }
    }
}
