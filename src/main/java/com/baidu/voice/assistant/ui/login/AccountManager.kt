/*
 * Wraps one account service, fetched from ServiceManager and cast to BoxSapiAccountManager, and
 * the PassportSDK so the rest of the app has a single place for login, logout, WebView cookie
 * syncing and passport flows such as address, invoice, real-name and face checks. loginBaidu, the
 * mode-based logins and loginHutong build LoginParams and pass them to doLogin. doLogin calls
 * combineLogin with the not-guest flag, notifies the shared mLoginManagerCallback on success and
 * records a UBC login event either way. Logout first signs out through the service and then resets
 * app-side state. The passport methods turn SDK callback objects into optional Kotlin lambdas.
 */
package com.baidu.voice.assistant.ui.login

import android.app.Activity
import android.content.Context
import android.os.Build

import com.baidu.android.app.account.BoxSapiAccountManager
import com.baidu.pyramid.runtime.service.ServiceManager
import com.baidu.sapi2.PassportSDK
import com.baidu.sapi2.SapiAccountManager
import com.baidu.sapi2.callback.AccountRealNameCallback
import com.baidu.sapi2.callback.VerifyUserFaceIDCallback
import com.baidu.sapi2.dto.FaceIDVerifyDTO
import com.baidu.sapi2.dto.RealNameDTO
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback
import com.baidu.sapi2.ecommerce.callback.InvoiceBuildCallback
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO
import com.baidu.sapi2.ecommerce.dto.InvoiceBuildDTO
import com.baidu.sapi2.ecommerce.result.AddressManageResult
import com.baidu.sapi2.ecommerce.result.InvoiceBuildResult
import com.baidu.sapi2.result.AccountRealNameResult
import com.baidu.sapi2.result.SapiResult
import com.baidu.searchbox.account.BoxAccountManager
import com.baidu.searchbox.account.IGetBoxAccountListener
import com.baidu.searchbox.account.ILoginResultListener
import com.baidu.searchbox.account.IOneKeyLoginCallback
import com.baidu.searchbox.account.component.BoxAccountConstants
import com.baidu.searchbox.account.data.BoxAccount
import com.baidu.searchbox.account.data.UserAccountActionItem
import com.baidu.searchbox.account.data.UserAccountActionItem.UserAccountAction
import com.baidu.searchbox.account.data.UserAccountActionItem.UserAccountType
import com.baidu.searchbox.account.params.LoginParams
import com.baidu.searchbox.account.params.LogoutParams
import com.baidu.searchbox.account.result.BoxOneKeyLoginResult
import com.baidu.searchbox.account.result.BoxShareLoginResult
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.launch.LaunchManager
import com.baidu.voice.assistant.swan.SwanAccountAdapter
import com.baidu.voice.assistant.ui.guide.GuideManager
import com.baidu.voice.assistant.ui.settings.PreferenceManager
import com.baidu.voice.assistant.utils.UrlUtils
import com.baidu.voice.assistant.utils.UbcManager
import com.baidu.voice.assistant.utils.VoiceCookieManager
import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import com.baidu.webkit.sdk.CookieManager
import com.baidu.webkit.sdk.CookieSyncManager
import com.facebook.drawee.backends.pipeline.Fresco

import java.io.File

object AccountManager {
    private const val TAG = "AccountManager"

    private const val cookie = "Cookie"
    /**
     * Resolved once, when AccountManager is first touched. The cast throws ClassCastException if
     * the registered service is some other BoxAccountManager implementation.
     */
    private val manager   = ServiceManager.getService(BoxAccountManager.SERVICE_REFERENCE) as BoxSapiAccountManager
    /**
     * A single slot, so only the most recently assigned listener hears about a successful login.
     * While it is null, success goes unreported because of the safe calls.
     */
    var mLoginManagerCallback: LoginManagerCallback? = null

    /**
     * The leading dot scopes the cookie to the whole domain, not to a single host.
     */
    const val BAIDU_HOST = ".baidu.com";


    fun getOneKeyLogin(oneKeyLoginCallback: IOneKeyLoginCallback) {
        manager.getOneKeyLoginInfo(oneKeyLoginCallback)
    }

    /**
     * Returns null when no shared login is available. A non-null result is what loginHutong
     * expects.
     */
    fun getHuTongLogin(): BoxShareLoginResult? {
        return manager.shareLoginInfo;
    }

    fun isLogin(): Boolean {
        return manager.isLogin
    }

    /**
     * Returns null whenever isLogin() is false, even if the service still holds an account object.
     */
    fun getAccount(): BoxAccount? {
        var account: BoxAccount? = null
        if (isLogin()) {
            account = manager.boxAccount
        }
        return account
    }

    /**
     * 设置cookie
     */
    fun setCookie(context: Context, url: String) {
        // URLs that UrlUtils does not accept as Baidu domains are silently ignored. For accepted
        // ones, the same cookie string is written to the URL, SSAssistantUrlHost and BAIDU_HOST.
        if (UrlUtils.isBaiDuDomain(url)) {
            try {
                val cookieManager = CookieManager.getInstance()
                cookieManager.setAcceptCookie(true)
                cookieManager.setCookie(url, VoiceCookieManager.instance.cookie)
                cookieManager.setCookie(UrlUtils.SSAssistantUrlHost, VoiceCookieManager.instance.cookie)
                cookieManager.setCookie(BAIDU_HOST, VoiceCookieManager.instance.cookie)
                // From API 21 on, flush() persists the cookies. Older versions sync through
                // CookieSyncManager, and createInstance comes before getInstance so the singleton
                // exists.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cookieManager.flush()
                } else {
                    CookieSyncManager.createInstance(context)
                    CookieSyncManager.getInstance().sync()
                }
            } catch (e: Exception) {
                // Failures are only logged, so the caller cannot tell whether the cookies were
                // set.
                AppLogger.e("exception: ", e)
            }
        }
    }

    fun getAccountInfoFromServer(listener: IGetBoxAccountListener) {
        manager.getAccountInfoFromServer(listener)
    }


    fun loginBaidu(context: Context) {
        val params = LoginParams.Builder()
                .setLoginSrc(UserAccountActionItem(UserAccountAction.LOGIN, UserAccountType.NATIVE, "personal_headerphone"))
                .setLoginAnim(10)
                .setThirdLogin(false)
                .setNeedUserSettingForLogin(false)
                .setVoiceLogin(false)
                .build()

        // Passes 0 as the mode for UBC reporting only. The params keep the builder's default login
        // mode, since none is set.
        doLogin(context, params, 0)
    }

    fun loginWechat(context: Context) {
        loginInMode(context, BoxAccountConstants.MODE_WEIXIN_LOGIN)
    }

    fun loginWeibo(context: Context) {
        loginInMode(context, BoxAccountConstants.MODE_SINA_LOGIN)
    }

    fun loginQQ(context: Context) {
        loginInMode(context, BoxAccountConstants.MODE_QQ_LOGIN)
    }

    fun loginOneKey(context: Context, oneKeyLoginResult: BoxOneKeyLoginResult?) {
        // A null result gives a null mode, so the builder's default mode is used and the UBC event
        // is logged with null.
        loginInMode(context, if (oneKeyLoginResult == null) null else oneKeyLoginResult.loginMode)
    }

    fun loginHutong(context: Context, hutongResult: BoxShareLoginResult) {
        val params = LoginParams.Builder().setLoginSrc(getUserAccountActionItem())
                .setLoginMode(BoxAccountManager.SHARE_LOGIN)
                .setShareLoginApp(hutongResult.getFromApp())
                .setShareLoginDisplayname(hutongResult.getDisplayName())
                .build()
        // SHARE_LOGIN serves both as the service login mode and as the mode reported to UBC.
        doLogin(context, params, BoxAccountManager.SHARE_LOGIN)
    }

    /**
     * 通过指定 URL 自动登录
     */
    fun autoLoginForQA(context: Context, autoLoginUrl: String) {
        val params = LoginParams.Builder().build()
        // The mode and URL are set on the built params directly rather than through the builder.
        params.mLoginMode = 21
        params.mAutoLoginUrl = autoLoginUrl
        manager.combineLogin(context, params, BoxAccountManager.LOGIN_FLAG_NOT_GUEST, ILoginResultListener { resultCode ->
            if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                mLoginManagerCallback?.loginSuccess()
            } else {
                // A failed auto login is only logged. Neither path here records a UBC event.
                AppLogger.d("auto login failed: result code = $resultCode ")
            }
        })
    }

    /**
     * A null loginMode leaves the builder's default login mode in place.
     * loginOneKey passes null when its result is null.
     */
    private fun loginInMode(context: Context?, loginMode: Int?) {
        val builder = LoginParams.Builder()
                .setLoginSrc(getUserAccountActionItem())
        if (loginMode != null) {
            builder.setLoginMode(loginMode)
        }
        val params = builder.build()
        doLogin(context, params, loginMode)
    }

    private fun getUserAccountActionItem(): UserAccountActionItem {
        return UserAccountActionItem(UserAccountAction.LOGIN, UserAccountType.NATIVE, "personal_headerphone")
    }

    /**
     * loginMode is used only for the UBC event; the mode the service acts on travels inside
     * params. On success, the listener is notified before the event is recorded.
     */
    private fun doLogin(context: Context?, params: LoginParams, loginMode: Int?) {
        manager.combineLogin(context, params, BoxAccountManager.LOGIN_FLAG_NOT_GUEST, ILoginResultListener { resultCode ->
            if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                mLoginManagerCallback?.loginSuccess()
                UbcManager.loginEvent(loginMode, true)
            } else {
                UbcManager.loginEvent(loginMode, false)
            }
        })
    }

    /**
     * Runs in a fixed order: service logout, then Swan is told the user is logged out, guide
     * status and the new-user flag are reset, image caches are cleared and preferences are wiped.
     * mLoginManagerCallback is not told about logouts.
     */
    fun logout() {
        manager.logout(LogoutParams.Builder().setLogoutSrc(UserAccountActionItem(UserAccountAction.LOGOUT, UserAccountType.NATIVE, "settings")).build())
        SwanAccountAdapter.loginChangeListener?.onLoginStatusChanged(false)
        GuideManager.guideStatus = false
        LaunchManager.isNewUser = true

        // Clears Fresco's memory and disk caches so images cached for the previous user are not
        // reused.
        Fresco.getImagePipeline().clearCaches()

        val preferenceManager =
                PreferenceManager(AppRuntime.getAppContext())
        preferenceManager.resetData()

    }

    /**
     * A null result or any non-success code yields (false, null). On success, addrId comes from
     * the result map and can still be null if the key is missing.
     */
    fun chooseAddress(context: Context?, type: String, callback: ((success: Boolean, addrId: String?) -> Unit)?) {
        val addressManageDTO = AddressManageDTO()
        addressManageDTO.type = type
        addressManageDTO.sweepLightLoading = true
        PassportSDK.getInstance().loadAddressManage(context, addressManageDTO, object : AddressManageCallback() {
            override fun onFinish(result: AddressManageResult?) {
                if (result == null || result.resultCode != SapiResult.RESULT_CODE_SUCCESS) {
                    callback?.invoke(false, null)
                } else {
                    val addrId = result.map["addrId"]
                    callback?.invoke(true, addrId)
                }
            }
        })
    }

    /**
     * Reads bduss from the SapiAccountManager session at call time. The result goes to the
     * callback unfiltered, so the caller must check its result code.
     */
    fun getRealNameCertify(activity: Activity, businessSence: String, callback: (AccountRealNameResult) -> Unit) {
        val realNameDTO = RealNameDTO()
        val accountManager = SapiAccountManager.getInstance()
        realNameDTO.bduss = accountManager.session.bduss
        realNameDTO.scene = businessSence
        realNameDTO.needCbKey = true
        PassportSDK.getInstance().loadAccountRealName(activity, object : AccountRealNameCallback() {
            override fun onFinish(result: AccountRealNameResult) {
                // The base implementation runs before the lambda gets the result.
                super.onFinish(result)
                callback.invoke(result)
            }
        }, realNameDTO)
    }

    /**
     * Follows the same rules as chooseAddress, but reads the id under the "invoice_id" key.
     */
    fun chooseInvoice(context: Context?, type: String, callback: ((success: Boolean, invoiceId: String?) -> Unit)?) {
        val invoiceBuildDTO = InvoiceBuildDTO()
        invoiceBuildDTO.TYPE = type
        PassportSDK.getInstance().loadInvoiceBuild(context, invoiceBuildDTO, object : InvoiceBuildCallback() {
            override fun onFinish(result: InvoiceBuildResult?) {
                if (result == null || result.resultCode != SapiResult.RESULT_CODE_SUCCESS) {
                    callback?.invoke(false, null)
                } else {
                    val invoiceId = result.map["invoice_id"]
                    callback?.invoke(true, invoiceId)
                }
            }
        })
    }

    fun verifyFace(activity: Activity, businessSence: String, callback: ((success: Boolean, sapiResult: SapiResult) -> Unit)?) {
        val dto = FaceIDVerifyDTO()
        dto.businessSence = businessSence
        // This is null when the user is logged out, because getAccount returns null then.
        dto.bduss = getAccount()?.bduss
        // Success and failure go to the same lambda, with the boolean telling them apart. A null
        // callback drops both.
        PassportSDK.getInstance().verifyUserFaceId(activity, object : VerifyUserFaceIDCallback<SapiResult>() {
            override fun onSuccess(result: SapiResult) {
                callback?.invoke(true, result)
            }

            override fun onFailure(result: SapiResult) {
                callback?.invoke(false, result)
            }
        }, dto)
    }


    /**
     * Every parameter has a default, so this can be called with no arguments and a null context.
     * It neither notifies mLoginManagerCallback nor records a UBC event. Success calls
     * localStateCallback(true); any other code, including cancel, calls loginFailOrCancelCallback,
     * so localStateCallback never gets false from here.
     */
    fun login(localStateCallback: ((success: Boolean) -> Unit)? = null, loginFailOrCancelCallback: (() -> Unit)? = null, context: Context? = null) {
        val params = LoginParams.Builder()
                .setLoginSrc(UserAccountActionItem(UserAccountAction.LOGIN, UserAccountType.NATIVE, "personal_headerphone"))
                .setLoginAnim(10)
                .setThirdLogin(false)
                .setNeedUserSettingForLogin(false)
                .setVoiceLogin(false)
                .build()

        manager.combineLogin(context, params, BoxAccountManager.LOGIN_FLAG_NOT_GUEST, ILoginResultListener { resultCode ->
            if (resultCode == BoxAccountManager.ERROR_LOGIN_SUCCESS) {
                localStateCallback?.invoke(true)
            } else {
                loginFailOrCancelCallback?.invoke()
            }
        })
    }

    /**
     * Receives only success notices from doLogin and autoLoginForQA, through
     * mLoginManagerCallback.
     */
    interface LoginManagerCallback {
        fun loginSuccess()
    }

    var PORTRAIT_CACHE_FILE_NAME = "user_portrait.png"
    /**
     * Built once at object init from the file name held at that moment. Changing
     * PORTRAIT_CACHE_FILE_NAME later does not update this path, and getStoreDir runs on first
     * access to AccountManager.
     */
    var PORTRAIT_CACHE_FILE_PATH = AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.Cache) + File.separator + PORTRAIT_CACHE_FILE_NAME
}
