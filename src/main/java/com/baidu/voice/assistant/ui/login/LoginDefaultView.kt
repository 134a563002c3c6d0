/*
 * A login panel with four provider buttons that passes each tap to an optional host callback. The
 * init block inflates the layout into this view and wires every button to the shared onClick.
 * onClick first checks connectivity. With no network it logs an analytics event and shows a toast,
 * and it calls no callback. With a network it matches the tapped view against the buttons and
 * calls the matching callback method. If the callback is null, taps do nothing.
 */
package com.baidu.voice.assistant.ui.login

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager

class LoginDefaultView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * The host assigns this. While it is null, taps that pass the network check are dropped
     * silently.
     */
    var mLoginDefaultCallback: LoginDefaultCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.login_default_view, this, true)
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tv_baidu_login).setOnClickListener(this)
        findViewById<View>(R.id.iv_wx_login).setOnClickListener(this)
        findViewById<View>(R.id.iv_qq_login).setOnClickListener(this)
        findViewById<View>(R.id.iv_sina_login).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (!NetWorkUtils.isNetworkConnected(context)) {
            UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_ERROR, UbcManager.UBC_TYPE_CLICK, UbcManager.MODEL_ERRORPAGE, UbcManager.NETWORK_ERROR)
            UniversalToast.showToast(context, "网络不给力，请检查后再使用", 0)
            return
        }
        // The tapped view is compared with each button, looked up again by id on every click. A
        // view that is none of the four falls through with no effect.
        when (v) {
            findViewById<View>(R.id.tv_baidu_login) -> mLoginDefaultCallback?.loginBaidu()
            findViewById<View>(R.id.iv_wx_login) -> mLoginDefaultCallback?.loginWechat()
            findViewById<View>(R.id.iv_qq_login) -> mLoginDefaultCallback?.loginQQ()
            findViewById<View>(R.id.iv_sina_login) -> mLoginDefaultCallback?.loginWeibo()
        }
    }

    interface LoginDefaultCallback {
        fun loginBaidu()
        fun loginWechat()
        fun loginQQ()
        fun loginWeibo()
    }
}
