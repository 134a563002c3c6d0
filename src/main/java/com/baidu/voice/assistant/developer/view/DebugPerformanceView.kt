/*
 * A debug panel view that inflates its layout, registers itself as click listener for three
 * buttons, and routes each click to DebugModeUtils.temperatureShow, a server request that
 * supplements goods data, or deleting all messages for four IM contacts. Each network request
 * builds a DebugService from DuHttpManager, runs on an IO coroutine and shows a toast when a
 * result comes back. A tap counter keeps timestamps in mHits and sends a new-user request after
 * five taps within two seconds.
 */
package com.baidu.voice.assistant.developer.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.Toast
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.developer.utils.DebugModeUtils
import com.baidu.voice.assistant.im.CONTACTER_ACTIVITY
import com.baidu.voice.assistant.im.CONTACTER_COMPENSATE
import com.baidu.voice.assistant.im.CONTACTER_MARKET
import com.baidu.voice.assistant.im.CONTACTER_UPDATE
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.ui.settings.service.DebugService
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.DuHostImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebugPerformanceView(context: Context) : RelativeLayout(context), View.OnClickListener {

    /**
     * Timestamps of recent taps for onDisplaySettingButton; the first entry marks the start of the
     * current two-second window.
     */
    private var mHits: MutableList<Long> = mutableListOf()

    init {
        // Inflating with this view as root attaches the layout's children here, so the buttons
        // exist before initClick looks them up.
        LayoutInflater.from(context).inflate(R.layout.view_debug_performance, this)
        initClick()
    }

    private fun initClick() {
        // The view is not yet attached during init, so rootView is this view itself and the
        // lookups search the children just inflated.
        val temperatureBtn: Button = rootView.findViewById(R.id.temperature_btn)
        temperatureBtn.setOnClickListener(this)
        val goodsBtn: Button = rootView.findViewById(R.id.add_goods_offline)
        goodsBtn.setOnClickListener(this)
        val deleteAllMessage: Button = rootView.findViewById(R.id.delete_all_message)
        deleteAllMessage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            R.id.temperature_btn -> {
                DebugModeUtils.temperatureShow()
            }
            R.id.add_goods_offline -> {
                getGoodsDataAsync()
            }
            R.id.delete_all_message -> {
                deleteAllMessage()
            }
        }
    }

    /**
     * 删除所有消息
     */
    private fun deleteAllMessage() {
        // Each call clears the messages of one contact, and the four contacts are cleared in turn.
        IMManager.deleteAllMsg(CONTACTER_UPDATE)
        IMManager.deleteAllMsg(CONTACTER_ACTIVITY)
        IMManager.deleteAllMsg(CONTACTER_MARKET)
        IMManager.deleteAllMsg(CONTACTER_COMPENSATE)
    }

    /**
     * 补充商品数据
     */
    private fun getGoodsDataAsync() {
        val debugService =
            DuHttpManager.createAPIService(
                DuHostImpl.DebugObtain,
                DebugService::class.java
            )
        // A fresh scope is created on each click, so the request runs off the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val result = debugService.supplementAsync().withServerCatch {
                AppLogger.e("Debug is error, message is ", it.msg)
            }
            // A null result shows no toast; status 0 counts as success and any other status as
            // failure.
            if (result != null) {
                if (result.status == 0) {
                    UniversalToast.showToast(context, "补充成功！", Toast.LENGTH_SHORT)
                } else {
                    UniversalToast.showToast(context, "补充失败！", Toast.LENGTH_SHORT)
                }
            }
        }
    }
    /**
     * 变成新用户
     */
    private fun becomeUserAsync(act: String) {
        val debugService =
            DuHttpManager.createAPIService(
                DuHostImpl.DuXiaoXiao,
                DebugService::class.java
            )
        CoroutineScope(Dispatchers.IO).launch {
            // act is passed on unchanged, and this request goes to the DuXiaoXiao host rather than
            // DebugObtain.
            val result = debugService.becomeNewUserAsync(act).withServerCatch {
                AppLogger.e("Debug is error, message is ", it.msg)
            }
            if (result != null) {
                if (result.status == 0) {
                    UniversalToast.showToast(context, "成功！", Toast.LENGTH_SHORT)
                } else {
                    UniversalToast.showToast(context, "失败！", Toast.LENGTH_SHORT)
                }
            }
        }
    }
    /**
     * 2 秒内点击满 5 次时变成新用户
     */
    private fun onDisplaySettingButton(act: String) {
        mHits.add(System.currentTimeMillis())
        // Example: taps at 0, 400, 800, 1200 and 1600 ms each stay within 2000 ms of the first, so
        // the fifth tap fires. A fifth tap at 2100 ms instead clears the whole list, including
        // that tap, and counting starts again from the next one.
        if (mHits[mHits.lastIndex] - mHits[0] <= 2000) {
            if (mHits.size >= 5) {
                // The list is cleared before the request, so another trigger needs five new taps.
                mHits.clear()
                becomeUserAsync(act)
            }
        } else {
            mHits.clear()
        }
    }
}
