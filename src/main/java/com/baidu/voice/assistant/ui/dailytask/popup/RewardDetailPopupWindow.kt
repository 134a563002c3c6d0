/*
 * Shows a horizontal list of reward items in a popup that drops below an anchor view, centered on
 * it, and closes after two seconds. show binds a new adapter, then measures the content so the
 * indicator arrow can be placed and the drop-down offset computed, then schedules the
 * auto-dismiss.
 */
package com.baidu.voice.assistant.ui.dailytask.popup

import android.content.Context
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.widget.PopupWindowCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.ui.dailytask.holder.RewardDetailHolder
import com.baidu.voice.assistant.ui.dailytask.model.RewardItemModel
import com.baidu.voice.assistant.ui.widget.decoration.LinearItemDecoration
import com.baidu.voice.assistant.utils.DisplayUtil

/**
 * Description: 每日任务-奖励详情面板
 *
 */
class RewardDetailPopupWindow(context: Context) : PopupWindow(context) {

    /**
     * One shared instance, so a later show can cancel the pending dismiss with removeCallbacks.
     */
    private val dismissRunnable = Runnable { dismiss() }
    /**
     * The view the pending dismiss was posted on; removal must go through that same view.
     */
    private var dismissAnchor: View? = null

    init {
        val layoutView = LayoutInflater.from(context).inflate(R.layout.popup_reward_detail, null)
        contentView = layoutView
        setBackgroundDrawable(null)
        isOutsideTouchable = true
        isAttachedInDecor = true
        isFocusable = true
        initView()
    }

    private fun initView() {
        val rootView = contentView
        val context = rootView.context
        val list = rootView.findViewById<RecyclerView>(R.id.rv_rewards)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.layoutManager = layoutManager
        val dividerDrawable = ContextCompat.getColor(context, android.R.color.transparent)
        // Transparent spacing of 3.3 dp, converted to pixels, between horizontal items.
        list.addItemDecoration(LinearItemDecoration(layoutManager.orientation, dividerDrawable, DisplayUtil.dip2px(context, 3.3f), 430))
    }

    private fun setAdapter(rewardItemList: List<RewardItemModel>) {
        val rootView = contentView
        val list = rootView.findViewById<RecyclerView>(R.id.rv_rewards)
        // Each call builds a new adapter over the given list, binding every item with
        // RewardDetailHolder, and replaces the previous adapter.
        val adapter = SugarAdapter.Builder.with(rewardItemList)
                .add(RewardDetailHolder::class.java)
                .build()
        list.adapter = adapter
        adapter.notifyDataSetChanged()

    }

    /**
     * 更新指示器位置
     * @param anchor 锚点 View
     */
    private fun updateIndicatorPosition(anchor: View) {
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)
        val rootView = contentView
        // 锚点中心点距离右侧位置
        val rightSpace = DisplayUtil.getScreenWidth(rootView.context) - location[0] - anchor.width / 2
        // 商品详情列表向左展开
        val expansion2Left = rightSpace >= rootView.measuredWidth / 2

        // Example: on a 1080 px screen, an anchor at x 900 that is 100 px wide gives rightSpace =
        // 130; a 400 px popup needs 200, so the indicator moves to the end.
        val indicatorView = rootView.findViewById<ImageView>(R.id.iv_indicator)
        val indicatorLp = indicatorView.layoutParams

        if (indicatorLp is LinearLayout.LayoutParams) {
            if (expansion2Left) {
                indicatorLp.gravity = Gravity.CENTER_HORIZONTAL
                indicatorLp.marginEnd = 0
            } else {
                indicatorLp.gravity = Gravity.END
                // With a 40 px indicator, marginEnd = 130 - 20 = 110, so the indicator's center
                // sits 130 px from the popup's end edge.
                var rightMargin = rightSpace - indicatorView.measuredWidth / 2
                indicatorLp.marginEnd = rightMargin
            }
        }
    }

    public fun show(anchor: View, rewardItemList: List<RewardItemModel>) {
        bindData(rewardItemList)
        showPopup(anchor)
        // Each show posts a 2000 ms dismiss and cancels any earlier pending one.
        dismissAnchor?.removeCallbacks(dismissRunnable)
        dismissAnchor = anchor
        anchor.postDelayed(dismissRunnable, 2000)
    }

    private fun bindData(rewardItemList: List<RewardItemModel>) {
        setAdapter(rewardItemList)
    }

    private fun showPopup(anchor: View) {
        val rootView = contentView
        // The unbounded measure sets the measured widths that updateIndicatorPosition and the
        // offset below read, so it must come first.
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val popupWidth = rootView.measuredWidth
        val anchorWidth = anchor.measuredWidth
        updateIndicatorPosition(anchor)
        // Below API 23 the height is forced to WRAP_CONTENT; newer versions keep the current
        // height.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // A negative x offset of half the width difference centers the popup under the anchor: a
        // 400 px popup and a 100 px anchor give -150.
        PopupWindowCompat.showAsDropDown(this, anchor, -(popupWidth - anchorWidth) / 2, 0, Gravity.NO_GRAVITY)
    }
}
