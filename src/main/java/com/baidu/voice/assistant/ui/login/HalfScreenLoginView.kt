/*
 * Shows a full-width bottom dialog that hosts an SMS login view and runs PassportSDK's SMS login.
 * onCreateView styles the window, then addSmsLoginView starts the login and ties its callbacks to
 * the other-login row's visibility. An SMS success is synced through BoxAccountSync and confirmed
 * by a server account fetch, and only that fetch's success dismisses the dialog and notifies the
 * listener. Dismissals here go through the override that closes the SMS view first.
 */
package com.baidu.voice.assistant.ui.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.baidu.android.app.account.BoxAccountSync
import com.baidu.android.app.account.BoxSapiAccountSync
import com.baidu.sapi2.PassportSDK
import com.baidu.sapi2.callback.SmsViewLoginCallback
import com.baidu.sapi2.shell.result.WebAuthResult
import com.baidu.searchbox.account.IGetBoxAccountListener
import com.baidu.searchbox.account.data.BoxAccount
import com.baidu.searchbox.account.data.UserAccountActionItem
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.utils.UbcManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import org.json.JSONException
import org.json.JSONObject

/**
 * 常规登录页
 */
class HalfScreenLoginView(val listener: HalfScreenLoginListener? = null) : DialogFragment(),
    View.OnClickListener {
    /**
     * Assigned in onCreateView before addSmsLoginView, whose callbacks look up views in it.
     */
    private lateinit var contentView: View

    /**
     * Stays null if onCreateView returned early; the SMS success path then skips the sync call but
     * still fetches the account.
     */
    private var accountSync: BoxAccountSync? = null
    private var smsLoginView: AssistantSmsLoginView? = null

    private var TAG = "AssistantSmsLoginView"

    /**
     * Returns null without starting the login when the dialog has no window, because that early
     * return comes before addSmsLoginView.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        contentView = inflater.inflate(R.layout.view_half_screen_login, container, false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = dialog?.window ?: return null
        window.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_half_screen_login))
        // Clearing the decor padding lets the MATCH_PARENT width below reach the screen edges.
        window.decorView.setPadding(0, 0, 0, 0);
        window.attributes.gravity = Gravity.BOTTOM
        window.attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT

        accountSync = BoxSapiAccountSync.getInstance(AppRuntime.getAppContext())

        addSmsLoginView()

        contentView.findViewById<ImageView>(R.id.iv_half_screen_login_close).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_half_screen_login_other).setOnClickListener(this)
        return contentView
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_half_screen_login_close -> {
                dismissAllowingStateLoss()
            }

            R.id.tv_half_screen_login_other -> {
                dismissAllowingStateLoss()
                context?.let {
                    AccountManager.loginBaidu(it);
                }
            }
        }
    }

    private fun addSmsLoginView() {
        context?.let {
            // A login history reported by the SMS view hides the other-login row.
            smsLoginView = AssistantSmsLoginView(it, callback = object : AssistantSmsLoginView.SmsLoginHistoryCallback {
                override fun hasHistory() {
                    contentView.findViewById<RelativeLayout>(R.id.ll_half_screen_login_other).visibility = View.GONE
                }
            })
        }

        // The check-code callbacks toggle the same row, so its visibility follows whichever of
        // these callbacks fired last.
        PassportSDK.getInstance().startSmsViewLogin(object : SmsViewLoginCallback() {
            override fun onCheckCodeViewHide() {
                contentView.findViewById<RelativeLayout>(R.id.ll_half_screen_login_other).visibility = View.VISIBLE
            }

            override fun onCheckCodeViewShow() {
                contentView.findViewById<RelativeLayout>(R.id.ll_half_screen_login_other).visibility = View.GONE
            }

            // Records a native login tagged "personal_headerphone", then fetches the account; the
            // dialog stays open until that fetch succeeds.
            override fun onSuccess(result: WebAuthResult?) {
                accountSync?.boxLoginSync(
                    UserAccountActionItem(
                        UserAccountActionItem.UserAccountAction.LOGIN,
                        UserAccountActionItem.UserAccountType.NATIVE,
                        "personal_headerphone"
                    )
                )
                getAccountInfo()
            }

            // No handling, so the dialog stays open after a failed SMS login.
            override fun onFailure(result: WebAuthResult?) {
            }

            // Dismisses, then forwards the result code, or -1 when no result is given.
            override fun onNeedBack(result: WebAuthResult?) {
                dismissAllowingStateLoss()
                listener?.onNeedBack(result?.resultCode ?: -1)
            }
        }, getLoginSrcToPass())


        contentView.findViewById<FrameLayout>(R.id.fl_sms_login).addView(smsLoginView)
    }

    /**
     * Builds {"sms_login":"native"} and URL-encodes it to %7B%22sms_login%22%3A%22native%22%7D; on
     * a caught exception it logs and returns null.
     */
    private fun getLoginSrcToPass(): String? {
        var loginJson: JSONObject
        try {
            loginJson = JSONObject()
            loginJson.put("sms_login", "native")
            return URLEncoder.encode(loginJson.toString(), "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            AppLogger.e("exception: ", e)
        } catch (e: JSONException) {
            AppLogger.e("exception: ", e)
        }
        return null
    }

    /**
     * On success dismisses, records a successful login event and calls listener.onSuccess; on
     * failure only logs and records a failed event.
     */
    private fun getAccountInfo() {
        AccountManager.getAccountInfoFromServer(object : IGetBoxAccountListener {
            override fun onSuccess(account: BoxAccount?) {
                dismissAllowingStateLoss()
                UbcManager.loginEvent(1, true)
                listener?.onSuccess()
            }

            override fun onFailed(errorCode: Int) {
                AppLogger.d(
                    TAG, """
                    账号中台获取信息失败
                    errorCode：$errorCode
                """.trimIndent()
                )
                UbcManager.loginEvent(1, false)
            }
        })
    }

    /**
     * Closes the SMS view before dismissing; both buttons, onNeedBack and the account fetch
     * success all end here.
     */
    override fun dismissAllowingStateLoss() {
        smsLoginView?.close()
        super.dismissAllowingStateLoss()
    }

    /**
     * onSuccess fires only after the server account fetch succeeds; onNeedBack gets the passport
     * result code or -1.
     */
    interface HalfScreenLoginListener {
        fun onNeedBack(resultCode: Int)
        fun onSuccess()
    }
}
