/*
 * A login panel with one primary button plus an other-account link and three third-party provider
 * buttons. The primary button works in one of two modes: a phone-number mode or a mode backed by a
 * shared-account result. The caller picks the mode through initOneKeyLoginView or
 * initHutongLoginView. Each of these sets isOneKeyLogin and swaps which info block is visible, and
 * onClick reads that flag to choose the callback. Every tap first checks the network. When
 * offline, it logs an analytics event and shows a toast, and it calls no callback.
 */
package com.baidu.voice.assistant.ui.login

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.baidu.searchbox.account.result.BoxShareLoginResult
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.widget.toast.UniversalToast
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.facebook.drawee.view.SimpleDraweeView

class LoginOneKeyView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    var mLoginOneKeyCallback: LoginOneKeyCallback? = null
    /**
     * This starts as true. So if neither init method has run, the primary button calls
     * loginOneKey.
     */
    private var isOneKeyLogin = true

    init {
        LayoutInflater.from(context).inflate(R.layout.login_one_key_view, this, true)
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.tv_login_one_key).setOnClickListener(this)
        findViewById<View>(R.id.tv_login_other).setOnClickListener(this)
        findViewById<View>(R.id.iv_wx_login).setOnClickListener(this)
        findViewById<View>(R.id.iv_qq_login).setOnClickListener(this)
        findViewById<View>(R.id.iv_sina_login).setOnClickListener(this)
    }

    /**
     * The phone text is shown exactly as passed in. This method does no formatting or masking.
     */
    fun initOneKeyLoginView(phone: String) {
        isOneKeyLogin = true
        findViewById<TextView>(R.id.tv_login_encrypt_phone).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.rl_hutong_login_info).visibility = View.GONE
        findViewById<TextView>(R.id.tv_login_encrypt_phone).text = phone
    }

    /**
     * A later call to initOneKeyLoginView hides this block again and switches the primary button
     * back. The two init methods can be called in either order, and the last one wins.
     */
    fun initHutongLoginView(hutong: BoxShareLoginResult) {
        isOneKeyLogin = false
        findViewById<TextView>(R.id.tv_login_encrypt_phone).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_hutong_login_info).visibility = View.VISIBLE
        findViewById<SimpleDraweeView>(R.id.sdv_hutong_portrait).setImageURI(hutong.portraitUrl)
        findViewById<TextView>(R.id.tv_hutong_nickname).text = hutong.displayName
        // The source app name is joined to a fixed suffix. If fromApp is null, Kotlin string
        // concatenation puts the text "null" in front.
        findViewById<TextView>(R.id.tv_hutong_from).text = hutong.fromApp + "登录中，可一键登录"
    }

    override fun onClick(v: View?) {
        if (!NetWorkUtils.isNetworkConnected(context)) {
            UbcManager.ubcEvent(UbcManager.UBC_ID_HOME_ERROR, UbcManager.UBC_TYPE_CLICK, UbcManager.MODEL_ERRORPAGE, UbcManager.NETWORK_ERROR)
            UniversalToast.showToast(context, "网络不给力，请检查后再使用", 0)
            return
        }
        when (v) {
            // The same button serves both modes. The flag set by the most recent init call decides
            // which callback it fires.
            findViewById<View>(R.id.tv_login_one_key) -> if (isOneKeyLogin) {
                mLoginOneKeyCallback?.loginOneKey()
            } else {
                mLoginOneKeyCallback?.loginHutong()
            }
            findViewById<View>(R.id.tv_login_other) -> mLoginOneKeyCallback?.loginOtherAccount()
            findViewById<View>(R.id.iv_wx_login) -> mLoginOneKeyCallback?.loginWechat()
            findViewById<View>(R.id.iv_qq_login) -> mLoginOneKeyCallback?.loginQQ()
            findViewById<View>(R.id.iv_sina_login) -> mLoginOneKeyCallback?.loginWeibo()
        }
    }

    interface LoginOneKeyCallback {
        fun loginOneKey()
        fun loginHutong()
        fun loginOtherAccount()
        fun loginWechat()
        fun loginQQ()
        fun loginWeibo()
    }
}
