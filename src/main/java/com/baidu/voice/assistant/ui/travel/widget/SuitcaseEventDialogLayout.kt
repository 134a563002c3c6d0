/*
 * Hosts the suitcase event dialog by handing a copy of the event list and a start position to the
 * SuitcaseEventContain pager. The previous and next buttons step that pager, and each selection it
 * reports re-evaluates their visibility against the stored list. The close button runs the
 * callback from setActionInvoker, and alphaContentAnim fades the content in on demand.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.travel.model.SuitcaseEventModel
import com.baidu.voice.assistant.utils.addClickScaleEffect
import com.facebook.drawee.view.SimpleDraweeView

class SuitcaseEventDialogLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Inflates the content straight into this layout, so every findViewById below resolves
        // among its own children.
        LayoutInflater.from(context).inflate(R.layout.ui_suitcase_event_container, this)
    }

    /**
     * This is the layout's own copy of the last list passed to setSuitcaseEventData, and selection
     * callbacks measure the next-button bound against it.
     */
    private var mSuitcaseEventList = ArrayList<SuitcaseEventModel>()

    private var cancelInvoker: (() -> Unit)? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<SimpleDraweeView>(R.id.v_close)?.let { v_close ->
            v_close.addClickScaleEffect(0.9f, 80) {
                // Nothing happens on close until setActionInvoker has supplied a callback.
                cancelInvoker?.invoke()
            }
        }

        findViewById<SuitcaseEventContain>(R.id.ui_suitcase_event_container)?.setSuitcaseEventSelectListener(object :
            SuitcaseEventContain.SuitcaseEventSelectListener {
            override fun onEventSelected(curSuitcaseEventModel: SuitcaseEventModel?, position: Int) {
                // The callback's model is ignored, and only the position and the stored list
                // decide which buttons show.
                notifySelectChanged(mSuitcaseEventList, position)
            }
        })
        findViewById<SimpleDraweeView>(R.id.v_pre)?.let { v_close ->
            v_close.addClickScaleEffect(0.9f, 80) {
                findViewById<SuitcaseEventContain>(R.id.ui_suitcase_event_container)?.preItem()
            }
        }
        findViewById<SimpleDraweeView>(R.id.v_next)?.let { v_close ->
            v_close.addClickScaleEffect(0.9f, 80) {
                findViewById<SuitcaseEventContain>(R.id.ui_suitcase_event_container)?.nextItem()
            }
        }
        // swallow clicks on the layout itself
        setOnClickListener {

        }
    }

    fun setSuitcaseEventData(suitcaseEventList: List<SuitcaseEventModel>, selectPosition: Int) {
        // Clearing before adding replaces rather than appends, and later additions or removals on
        // the caller's list do not reach this copy.
        mSuitcaseEventList.clear()
        mSuitcaseEventList.addAll(suitcaseEventList)
        findViewById<SuitcaseEventContain>(R.id.ui_suitcase_event_container)?.setSuitcaseEventData(
            mSuitcaseEventList, selectPosition
        )
    }

    fun setActionInvoker(cancelInvoker: (() -> Unit)? = null) {
        this.cancelInvoker = cancelInvoker
    }

    private fun notifySelectChanged(suitcaseEventList: List<SuitcaseEventModel>, selectPosition: Int) {
        notifyPreBtnVisibility(selectPosition)
        notifyNextBtnVisibility(suitcaseEventList, selectPosition)
    }

    private fun notifyPreBtnVisibility(currentSelectPosition: Int) {
        // Position 0 or below hides the previous button, so 0 gives GONE and 1 gives VISIBLE.
        if (currentSelectPosition <= 0) {
            findViewById<SimpleDraweeView>(R.id.v_pre)?.visibility = View.GONE
        } else {
            findViewById<SimpleDraweeView>(R.id.v_pre)?.visibility = View.VISIBLE
        }
    }

    /**
     * With three events lastIndex is 2, so positions 0 and 1 show the next button and 2 hides it.
     * An empty list has lastIndex -1, so the button stays hidden.
     */
    private fun notifyNextBtnVisibility(suitcaseEventList: List<SuitcaseEventModel>, selectPosition: Int) {
        // judge position at the last
        if (selectPosition < suitcaseEventList.lastIndex) {
            findViewById<SimpleDraweeView>(R.id.v_next)?.visibility = View.VISIBLE
        } else {
            findViewById<SimpleDraweeView>(R.id.v_next)?.visibility = View.GONE

        }
    }

    fun alphaContentAnim() {
        val animatorSet = AnimatorSet()
        val alphaAnim =
            ObjectAnimator.ofFloat(findViewById<ConstraintLayout>(R.id.root_view), "alpha", 0f, 1f)
        // The root view fades from transparent to opaque over 200 ms.
        animatorSet.duration = 200
        animatorSet.play(alphaAnim)
        animatorSet.start()
    }

}
