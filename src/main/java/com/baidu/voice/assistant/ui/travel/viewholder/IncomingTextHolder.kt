/*
 * Binds an incoming time-travel message's status text, holding it back while a bubble animation
 * plays. When bubbleAnim is set, the status view is hidden at bind time. onBubbleAnimEnd then
 * shows the text. If the item carries a guide and the fragment root view is set, it also opens a
 * guide overlay anchored on this item. Dismissing the guide reports index + 1 with the data to the
 * click callback. It then clears data.guide, so a later animation end does not show the guide
 * again.
 */
package com.baidu.voice.assistant.ui.travel.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.ui.travel.guide.TravelGuide
import com.baidu.voice.assistant.ui.travel.guide.TravelGuideHintComponent
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.utils.DeviceUtils

class IncomingTextHolder(view: View) : BaseTimeTravelHolder<TimeTravelContent>(view) {

    private val tvTravelStatus: TextView? = findViewById(R.id.tv_travel_status)

    override fun onBindData(data: TimeTravelContent) {
        if (data.bubbleAnim) {
            if (!TextUtils.isEmpty(data.travelStatus)) {
                // INVISIBLE keeps the text's space in the layout, so nothing shifts when the text
                // appears after the animation; with no text, GONE frees the space.
                tvTravelStatus?.visibility = View.INVISIBLE
            } else {
                tvTravelStatus?.visibility = View.GONE
            }
        } else {
            setStatusTips(data)
        }
        super.onBindData(data)
    }

    private fun setStatusTips(data: TimeTravelContent) {
        if (!TextUtils.isEmpty(data.travelStatus)) {
            tvTravelStatus?.visibility = View.VISIBLE
            tvTravelStatus?.text = data.travelStatus
        } else {
            tvTravelStatus?.visibility = View.GONE
        }
    }

    override fun onBubbleAnimEnd() {
        super.onBubbleAnimEnd()
        // 文字在气泡动画结束后在显示
        setStatusTips(data)
        // 气泡动画执行结束，检测是否需要显示引导
        showGuideDialogIfNeed(data)
    }

    private fun showGuideDialogIfNeed(data: TimeTravelContent) {
        data.guide?.let { guideSeq ->
            if (null != mFragmentRootView) {
                showGuide(guideSeq.index)
            }
        }
    }

    private fun showGuide(index: Int) {
        // Posting defers building the guide until the current animation-end callback has returned.
        itemView.post {
            TravelGuide.with(
                ActivityStack.getMainActivity(),
                mFragmentRootView!!,
                itemView
            ).setGuideTopView(true).setGuideBottomView(true).addComponent(
                TravelGuideHintComponent(
                    R.string.travel_guide_im_end, 0,
                    0, 0,
                    DeviceUtils.getDimenDp2Px(R.dimen.dimen_30)
                )
            ).setDismissListener {
                mOnIMItemClickCallBack?.onGuideDismiss(index + 1, data)
                data.guide = null
            }.setAutoDismiss(true)
                .build().show()
        }
    }
}
