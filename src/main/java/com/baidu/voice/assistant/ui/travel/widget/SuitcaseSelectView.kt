/*
 * A selector with three suitcase category tabs. It keeps exactly one tab highlighted and stays in
 * step with other screens through the shared message manager. initView fills the tabs and picks
 * the first selection, and every selection change goes through handleOnClick. A real tap
 * broadcasts a type 4 message; an incoming type 1 message switches the tab without broadcasting,
 * and a type 2 message passes goods data to the selected tab. onIntercept can block type 2
 * messages while the selected tab cannot accept more, and shows a toast explaining why.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.travel.data.SuitcaseGoodsManager
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import kotlinx.android.synthetic.main.view_suitcase_select_view.view.*

class SuitcaseSelectView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener,
        SuitcaseMsgObserver {

    // Position i in this list is paired with entry i of the goods manager's type list, so the
    // order here fixes which category each tab shows.
    var itemViewList: List<SuitcaseSelectItemView>? = null
    private var curSelectView: SuitcaseSelectItemView? = null
        set(value) {
            field = value
            // Every assignment is logged together with the current stack trace, so any change of
            // selection can be traced to its caller.
            AppLogger.i("2830", TAG, "curSelectView $value \n ${Log.getStackTraceString(Throwable())}")
        }

    private var TAG = "SuitcaseSelectView"

    init {
        LayoutInflater.from(context).inflate(R.layout.view_suitcase_select_view, this, true)
        itemViewList = listOf(v_suitcase_power, v_suitcase_prop, v_suitcase_decoration)
    }
    
    // The type list needs at least three entries, or indexing it throws. selectIndex must be 0 to
    // 2, because get throws instead of returning null. A tab whose type model is missing keeps its
    // old content, but it still gets its tag and the click listener.
    fun initView(level: Int, selectIndex: Int) {
        val suitcaseTypeList = SuitcaseGoodsManager.getSuitcaseGoodsType()

        itemViewList?.apply {
            forEachIndexed { index, view ->
                val suitcaseTypeModel = SuitcaseGoodsManager.getSuitcaseTypeModelByType(suitcaseTypeList[index])
                suitcaseTypeModel?.apply {
                    view.initView(SuitcaseGoodsManager.getSuitcaseLevel(level, suitcaseTypeList[index]), suitcaseTypeModel)
                }
                // The tag carries the category type. onResponse matches type 1 messages against
                // it, and it is sent as the data of type 4 messages.
                view.tag = suitcaseTypeList[index]
                view.isSelected = false
                view.setOnClickListener(this@SuitcaseSelectView)
            }
        }

        //选中指定的一项
        itemViewList?.get(selectIndex)?.apply {
            isSelected = true
            curSelectView = this
        }
    }

    // Every tab is cleared, then the remembered selection is highlighted again, so the selection
    // survives a reset.
    fun reset() {
        itemViewList?.apply {
            forEach {
                it.isSelected = false
                it.reset()
            }
        }

        // 恢复当前选中项
        curSelectView?.apply {
            isSelected = true
        }
    }

    override fun onClick(v: View?) {
        handleOnClick(v, true)
    }

    private fun handleOnClick(v: View?, isClick: Boolean) {
        // Tapping the tab that is already selected does nothing and broadcasts nothing.
        if (curSelectView == v) {
            return
        }

        if (v is SuitcaseSelectItemView) {
            curSelectView?.isSelected = false
            curSelectView = v
            curSelectView?.isSelected = true

            // Selections made from onResponse pass false here, so a type 1 message never sets off
            // a type 4 broadcast back to observers.
            if (isClick) {
                SuitcaseMsgManager.notifyObserverChanged(ObserverResponseModel(4, v.tag))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SuitcaseMsgManager.registerObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SuitcaseMsgManager.unregisterObserver(this)
    }

    override fun onResponse(responseModel: ObserverResponseModel) {
        if (responseModel.type == 1) {
            itemViewList?.apply {
                forEach {
                    if (it.tag == responseModel.data) {
                        handleOnClick(it, false)
                        // This non-local return leaves onResponse at the first tab whose tag
                        // matches. If no tag matches, nothing changes.
                        return
                    }
                }
            }
        } else if (responseModel.type == 2) {
            val suitcaseGoodsModel = responseModel.data
            if (suitcaseGoodsModel is SuitcaseGoodsModel) {
                curSelectView?.setSuitSelectData(suitcaseGoodsModel)
            }
        }
    }

    override fun onIntercept(responseModel: ObserverResponseModel): Boolean {
        if (responseModel.type == 2) {
            AppLogger.i("2830", TAG, "onIntercept add $curSelectView")
            // A true result blocks the message. It is true when no tab is selected, or when the
            // selected tab's enableAddData returns false.
            var enableAdd = curSelectView == null
            curSelectView?.apply {
                enableAdd = !this.enableAddData()
            }

            if (enableAdd) {
                showTipToast()
            }

            return enableAdd
        }
        return false
    }

    private fun showTipToast() {
        val listTmp = itemViewList ?: return

        // The toast is picked in this order: every tab full, then only the current tab full (its
        // title is filled into the text), and otherwise the level message.
        var isMaxAll = true
        listTmp.forEach {
            if (!it.isMaxFull) {
                isMaxAll = false
            }
        }

        if (isMaxAll) {
            UniversalToast.showToast(context, context.getString(R.string.travel_suitcase_select_max))
        } else if (curSelectView?.isMaxFull == true) {
            getCurrentTabTitle()?.apply {
                UniversalToast.showToast(context, String.format(context.getString(R.string.travel_suitcase_select_cur_max), this))
            }
        } else {
            UniversalToast.showToast(context, context.getString(R.string.travel_suitcase_select_level))
        }
    }

    private fun getCurrentTabTitle(): String? {
        // Returns null when nothing is selected or the tab has no model, and then no toast is
        // shown for a full current tab.
        return curSelectView?.getSuitcaseTypeViewModel()?.nameResId?.let {
            context.getString(it)
        }
    }
}
