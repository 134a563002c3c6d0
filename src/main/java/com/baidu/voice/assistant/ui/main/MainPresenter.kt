/*
 * Switches the main screen between login and home views and keeps it in step with the account's
 * session state. Local broadcasts about replaced, expired, user-ended or password-error sessions
 * reach one receiver, which routes them to logout or straight to the login view. A network
 * callback registered at construction re-checks the session on reconnect, using the suspending
 * bdussonly check and a repeat login call. An IM contact registration turns single-device-login
 * messages into the replaced broadcast, closing the loop back to that receiver. View calls go
 * through a WeakReference and are skipped when it yields null.
 */
package com.baidu.voice.assistant.ui.main

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.baidu.android.app.account.OnBdussCheckListener
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg
import com.baidu.searchbox.account.request.AccountStatusRequest
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.app.SystemServiceManager
import com.baidu.voice.assistant.cloud.withServerCatch
import com.baidu.voice.assistant.components.basic.CUIDInfoUtil
import com.baidu.voice.assistant.im.CONTACTS_SINGLE_DEVICE_LOGIN
import com.baidu.voice.assistant.im.IMManager
import com.baidu.voice.assistant.im.IMObserver
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.network.DuHttpManager
import com.baidu.voice.assistant.structure.ApplicationDelegate
import com.baidu.voice.assistant.structure.launch.LaunchManager
import com.baidu.voice.assistant.ui.login.AccountApi
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.login.KickOutMsg
import com.baidu.voice.assistant.utils.DuHostImpl
import com.baidu.voice.assistant.utils.GsonUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.ResMgr

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Reason codes passed to showLoginView; logout also switches on them, and only the user-logout and
 * password-error codes make a server logout call first.
 */
private const val LOGIN_REASON_LOGIN_REPLACED = 0
private const val LOGIN_REASON_TOKEN_VALIDATE_FAILED = 1
private const val LOGIN_REASON_NOT_LOGIN = 2
private const val LOGIN_REASON_USER_LOGOUT = 3
private const val LOGIN_REASON_LOGIN_REQ_FAILED = 4
private const val LOGIN_REASON_PASSWORD_ERROR = 5

/**
 * Returned instead of a real status when no network is connected; callers act only on status 1, so
 * this value never opens the login view.
 */
const val USERX_STATUS_CHECK_FAILED = -99

/**
 * Adapts the listener-based checkBdussOnly into a suspend call that resumes once with the status
 * code the listener reports.
 */
suspend fun AccountStatusRequest.checkBdussOnlyAsync() = suspendCoroutine<Int> { continuation ->
    if (!NetWorkUtils.isNetworkConnected(ApplicationDelegate.getApplication())) {
        continuation.resume(USERX_STATUS_CHECK_FAILED)
        // Without this return the continuation could also be resumed by the listener, and resuming
        // it twice throws IllegalStateException.
        return@suspendCoroutine
    }
    this.checkBdussOnly(OnBdussCheckListener { statusCode ->
        continuation.resume(statusCode)
    })
}

class MainPresenter(mainView: IMainView) {

    /**
     * Only the first message of each batch is parsed as a KickOutMsg; a first message whose
     * newCuid matches this device's CUID is neither broadcast nor deleted.
     */
    private fun registerIM() {
        IMManager.registerContacter(CONTACTS_SINGLE_DEVICE_LOGIN,
                object : IMObserver {
                    override fun onReceiveIM(data: List<ChatMsg>?) {
                        if (data == null) {
                            return
                        }
                        // For a batch of three messages, index 0 is parsed and checked, while
                        // indices 1 and 2 are deleted without being read.
                        data.forEachIndexed { index, content ->
                            if (index == 0) {
                                val kickOutContent = GsonUtils.fromJson(content.jsonContent, KickOutMsg::class.java)
                                // 仅当踢出消息来自其他设备（CUID不同）时才通知
                                if (kickOutContent != null && kickOutContent.newCuid != CUIDInfoUtil.getCUID(ApplicationDelegate.getApplication())) {
                                    // Received by mLoginEventsReceiver, provided
                                    // startListenLoginEvents has registered it, which then calls
                                    // logout with LOGIN_REASON_LOGIN_REPLACED and this msg.
                                    LocalBroadcastManager.getInstance(ApplicationDelegate.getApplication()).sendBroadcast(Intent("intent_filter_login_replaced").also {
                                        it.putExtra("msg", kickOutContent.msg)
                                    })
                                    IMManager.deleteMsgsByIds(longArrayOf(content.msgId))
                                }
                            } else {
                                IMManager.deleteMsgsByIds(longArrayOf(content.msgId))
                            }
                        }
                    }
                })
    }

    /**
     * Both scopes run on the main thread under a SupervisorJob, so one failing child leaves its
     * siblings running; destroy cancels each of them.
     */
    private val mJob by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    private val mJobForLogout by lazy { CoroutineScope(SupervisorJob() + Dispatchers.Main) }
    private var mConnectivityManager: ConnectivityManager? = null

    private val mNetworkCallback = object : ConnectivityManager.NetworkCallback() {

        // The callback arrives off the main thread, so the work is launched in mJob, which runs on
        // the main dispatcher, before the view is touched.
        override fun onAvailable(network: android.net.Network) {
            AppLogger.d(MainPresenter::class.java, "on network available")
            mJob.launch { reRegisterLoginOnNetConnected() }
        }
    }

    private val mLoginEventsReceiver = object : BroadcastReceiver() {

        // Each action is tested on its own; the expired action only shows the login view and
        // leaves the account and IM state in place, unlike the other three. A missing msg extra
        // becomes an empty string.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                if ("intent_filter_login_replaced" == it.action) {
                    logout(LOGIN_REASON_LOGIN_REPLACED, it.getStringExtra("msg") ?: "")
                }
                if ("intent_filter_login_expired" == it.action) {
                    mainViewRef.get()?.showLoginView(LOGIN_REASON_TOKEN_VALIDATE_FAILED, it.getStringExtra("msg") ?: "")
                }
                if ("intent_filter_user_logout" == it.action) {
                    logout(LOGIN_REASON_USER_LOGOUT)
                }
                if ("intent_filter_login_passerror" == it.action) {
                    logout(LOGIN_REASON_PASSWORD_ERROR, it.getStringExtra("msg") ?: "")
                }
            }
        }
    }

    init {
        @Suppress("IMPLICIT_CAST_TO_ANY")
        mConnectivityManager = SystemServiceManager
                .getService<Any?>(Context.CONNECTIVITY_SERVICE)
                as? ConnectivityManager
        // If the service is missing or not a ConnectivityManager, the field stays null, so no
        // callback is registered and destroy skips the unregister.
        mConnectivityManager?.registerNetworkCallback(NetworkRequest.Builder().build(), mNetworkCallback)
    }

    private var mainView: IMainView = mainView
    private var mainViewRef = WeakReference(mainView)
    /**
     * Shared by login and reRegisterLoginOnNetConnected; logout creates its own instance instead.
     */
    private var accountApi: AccountApi = DuHttpManager.createAPIService(
            DuHostImpl.DuXiaoXiao, AccountApi::class.java)


    /**
     * Pair with stopListenLoginEvents using the same context. The token check runs only when
     * already logged in, and only status 1 shows the login view.
     */
    fun startListenLoginEvents(context: Context) {
        LocalBroadcastManager.getInstance(context)
            .registerReceiver(
                mLoginEventsReceiver,
                IntentFilter().also {
                                    it.addAction("intent_filter_login_replaced")
                                    it.addAction("intent_filter_login_expired")
                                    it.addAction("intent_filter_user_logout")
                                    it.addAction("intent_filter_login_passerror")
                }
            )
        if (!AccountManager.isLogin()) {
            return
        }
        mJob.launch {
            AccountStatusRequest().checkBdussOnlyAsync().let {
                if (it == 1) {
                    mainViewRef.get()?.showLoginView(
                            LOGIN_REASON_TOKEN_VALIDATE_FAILED, ResMgr.getString(R.string.account_login_token_invalid))
                }
            }
        }
    }

    fun stopListenLoginEvents(context: Context) {
        LocalBroadcastManager.getInstance(context)
                .unregisterReceiver(mLoginEventsReceiver)
    }

    /**
     * Registering the IM contact here enables kick-out detection for an existing session; new
     * users get the loading view followed by the home view.
     */
    fun checkLogin() {
        if (!AccountManager.isLogin()) {
            mainViewRef.get()?.showLoginView(LOGIN_REASON_NOT_LOGIN)
            AppLogger.d(MainPresenter::class.java, "未登录，展示登录界面")
        } else {
            registerIM()
            if (LaunchManager.isNewUser) {
                mainViewRef.get()?.showLoadingView()
            }
            mainViewRef.get()?.showHomeView()
            AppLogger.d(MainPresenter::class.java, "已登录，展示Home界面")
        }
    }

    fun login() {
        mJob.launch {
            mainViewRef.get()?.showLoadingView()
            // The trailing block handles the failed request; only a non-null response with status
            // 0 reaches the success branch.
            accountApi.login().withServerCatch {
                mainViewRef.get()?.hideLoadingView()
                mainViewRef.get()?.showLoginView(
                    LOGIN_REASON_LOGIN_REQ_FAILED, ResMgr.getString(R.string.account_login_failed))
                MainUbcManager.clickLoginFailed()
                AppLogger.d(MainPresenter::class.java, "调用登录接口失败，展示登录界面")
            }?.let {
                if (it.status == 0) {
                    registerIM()
                    mainViewRef.get()?.showHomeView()
                    AppLogger.d(MainPresenter::class.java, "调用登录接口成功，展示Home界面")
                }
            }
        }
    }

    /**
     * The comparison with false means a view that has been collected does not stop the check. Any
     * status other than 1, including USERX_STATUS_CHECK_FAILED, goes on to the login call, which
     * re-registers IM on success but does not change the view.
     */
    suspend fun reRegisterLoginOnNetConnected() {
        if (mainViewRef.get()?.isHomeDisplayed() == false) {
            AppLogger.d(MainPresenter::class.java, "网络恢复，没有处于Home界面，不进行登录状态检测")
            return
        }
        AccountStatusRequest().checkBdussOnlyAsync().let {
            if (it == 1) {
                mainViewRef.get()?.showLoginView(
                    LOGIN_REASON_TOKEN_VALIDATE_FAILED, ResMgr.getString(R.string.account_login_token_invalid))
                AppLogger.d(MainPresenter::class.java, "网络恢复，登录过期，展示重新登录界面")
                return
            }
        }
        accountApi.login().withServerCatch()?.let {
            if (it.status == 0) {
                registerIM()
                AppLogger.d(MainPresenter::class.java, "网络恢复，重新登录成功")
            }
        }
    }

    private fun logout(showLoginReason: Int, msg: String = "") {
        when (showLoginReason) {
            // For these two reasons the server logout runs first. Local account and IM state is
            // cleared afterwards, whatever that call yields.
            LOGIN_REASON_USER_LOGOUT, LOGIN_REASON_PASSWORD_ERROR -> {
                // A fresh AccountApi is built for each logout, and the work is launched in
                // mJobForLogout, so cancelling mJob does not stop it.
                DuHttpManager.createAPIService(
                    DuHostImpl.DuXiaoXiao, AccountApi::class.java
                ).let {
                    mJobForLogout.launch {
                        it.logout().withServerCatch()
                        AccountManager.logout()
                        IMManager.unregisterContacter(CONTACTS_SINGLE_DEVICE_LOGIN)
                        mainViewRef.get()?.showLoginView(showLoginReason, msg)
                    }
                }
            }
            else -> {
                // Other reasons clear state at once on the caller's thread, with no server call.
                AccountManager.logout()
                IMManager.unregisterContacter(CONTACTS_SINGLE_DEVICE_LOGIN)
                mainViewRef.get()?.showLoginView(showLoginReason, msg)
            }
        }
    }

    /**
     * The broadcast receiver and IM contact are not released here; stopListenLoginEvents and
     * logout handle those.
     */
    fun destroy() {
        mJob.cancel()
        mJobForLogout.cancel()
        mConnectivityManager?.unregisterNetworkCallback(mNetworkCallback)
    }
}
