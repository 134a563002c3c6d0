/*
 * Shows a bottom-anchored, drag-dismissable suitcase popup for one message and offers suitcase
 * goods for sending while it is open. Message id, tab id and white list come from the fragment
 * arguments (or from saved state) and feed the SuitcaseAllView. The fragment observes
 * SuitcaseMsgManager between initView and onDestroyView. A type-2 response opens a single
 * TravelDuringSendSuitcase flow that either posts a GoodsSendEvent and closes the popup, or
 * republishes the data as type 3.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.baidu.searchbox.bdeventbus.BdEventBus
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.mall.MallFragment
import com.baidu.voice.assistant.ui.travel.data.SuitcaseMsgManager
import com.baidu.voice.assistant.ui.travel.event.GoodsSendEvent
import com.baidu.voice.assistant.ui.travel.model.ObserverResponseModel
import com.baidu.voice.assistant.ui.travel.model.RequireItem
import com.baidu.voice.assistant.ui.travel.model.SuitcaseGoodsModel
import com.baidu.voice.assistant.ui.travel.observer.SuitcaseMsgObserver
import com.baidu.voice.assistant.ui.widget.DragExitLayout
import com.baidu.voice.assistant.ui.widget.PopupFragment

class SuitcasePopupFragment : PopupFragment(), SuitcaseMsgObserver {

    private var mMsgKey: String? = null
    private var mItemTabId: String? = null
    private var mItemWhiteList: String? = null

    private var sendInstance: TravelDuringSendSuitcase? = null

    companion object {

        const val KEY_MESSAGE_ID = "key_message_id"
        const val KEY_ITEM_TAB_ID = "key_item_tab_id"
        const val KEY_ITEM_WHITE_LIST = "key_item_white_list"

        /**
         * A null item stores null tab id and white list. The intent passes false to both
         * setEnterAnim and setHidePrevious.
         */
        fun buildIntent(id: String, item: RequireItem?): DuIntent {
            val bundle = Bundle()
            bundle.putString(KEY_MESSAGE_ID, id)
            bundle.putString(KEY_ITEM_TAB_ID, item?.tabId)
            bundle.putString(KEY_ITEM_WHITE_LIST, item?.resWhiteList)
            val intent = DuIntent(SuitcasePopupFragment::class.java, bundle)
            intent.setEnterAnim(false)
            intent.setHidePrevious(false)
            return intent
        }
    }

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup): View {
        return inflater.inflate(R.layout.fragment_suitcase_pop_up, container, false)
    }

    override fun onContentViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments win whenever present, so the values written in onSaveInstanceState are read
        // back only when arguments are null.
        if (arguments != null) {
            mMsgKey = arguments?.getString(KEY_MESSAGE_ID)
            mItemTabId = arguments?.getString(KEY_ITEM_TAB_ID)
            mItemWhiteList = arguments?.getString(KEY_ITEM_WHITE_LIST)
        } else if (savedInstanceState != null) {
            mMsgKey = savedInstanceState.getString(KEY_MESSAGE_ID)
            mItemTabId = savedInstanceState.getString(KEY_ITEM_TAB_ID)
            mItemWhiteList = savedInstanceState.getString(KEY_ITEM_WHITE_LIST)
        }
        initView(view)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_MESSAGE_ID, mMsgKey)
        outState.putString(KEY_ITEM_TAB_ID, mItemTabId)
        outState.putString(KEY_ITEM_WHITE_LIST, mItemWhiteList)
    }

    private fun initView(contentView: View) {
        setGravity(Gravity.BOTTOM)
        // The 0.6f dim and the bottom gravity are applied before the enter animation is set.
        setDimAmount(0.6f)
        setCanceledOnTouchOutside(true)
        setEnterAnimation(
            AnimationUtils.loadAnimation(mContext, R.anim.dialog_daily_task_bottom_in))
        setExitAnimation(
            AnimationUtils.loadAnimation(mContext, R.anim.dialog_daily_task_bottom_out))
        // 设置可滑动退出
        if (contentView is DragExitLayout) {
            contentView.setIsIntercept(false)
            // Completing a drag in the configured mode dismisses the popup, like a tap outside.
            contentView.setDragMode(1)
            contentView.setCallback(object : DragExitLayout.SimpleCallback() {
                override fun onDragComplete() {
                    dismiss()
                }
            })
        }
        // Paired with unregisterObserver in onDestroyView, so onResponse and onIntercept arrive
        // only while the view exists.
        SuitcaseMsgManager.registerObserver(this)

        // the first parameter keeps its default value
        contentView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.apply {
            initView(isGuide = false, requireItem = RequireItem(mItemTabId, mItemWhiteList))
        }

        // 跳转商城
        contentView.findViewById<SuitcaseAllView>(R.id.ui_suitcase_all)?.setStartMailListener {
            // A null value from the listener becomes an empty string before it is passed to
            // MallFragment.
            startFragment(MallFragment.buildIntent("SOURCE_TRUNK", "buy", it ?: ""))
        }
    }

    override fun onResponse(responseModel: ObserverResponseModel) {
        // Only type 2 is handled here, and only when its data casts to SuitcaseGoodsModel. Any
        // other type or data is ignored.
        if (responseModel.type == 2) {
            (responseModel.data as? SuitcaseGoodsModel)?.let {
                // At most one send flow exists at a time. While one is open, later goods are
                // handed to it through sendOtherSuitcase instead of opening a second one.
                if (sendInstance == null) {
                    sendInstance = TravelDuringSendSuitcase(requireContext(), it)
                    sendInstance?.addSendSuitcaseListener(object :
                        TravelDuringSendSuitcase.SendSuitcaseListener {
                        override fun sendSuitcase() {
                            // Clearing the field first lets the next type-2 response start a fresh
                            // flow.
                            sendInstance = null
                            dismiss()
                            // The event carries the message key and the goods model that created
                            // this flow.
                            BdEventBus.default.post(GoodsSendEvent(mMsgKey, it))
                        }

                        override fun notSend() {
                            sendInstance = null
                            // Republishes the same data as type 3, which reaches every registered
                            // observer, including this one, where onResponse ignores it.
                            SuitcaseMsgManager.notifyObserverChanged(
                                ObserverResponseModel(3, responseModel.data)
                            )
                        }
                    })
                } else {
                    sendInstance?.sendOtherSuitcase(it)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SuitcaseMsgManager.unregisterObserver(this)
    }

    override fun onIntercept(responseModel: ObserverResponseModel): Boolean {
        if (responseModel.type == 2) {
            sendInstance?.let {
                // Returns true only for type 2 while an existing flow reports itself showing. A
                // null flow, or a non-true isShowing result, falls through to false.
                return it.isShowing() == true
            }
        }
        return false
    }
}
