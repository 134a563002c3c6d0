/*
 * Keeps one shared sign-in state for the app and decides when to fetch, show and update it.
 * requestSignInData fetches sign-in info at most once per calendar day per account, unless showing
 * is forced, and passes the returned data object to CommandPrase. handleSignInData takes a JSON
 * string, fills signInInfo and awardsList, persists complete copies and opens SignInFragment on
 * the UI thread. signIn posts a clock-in with a callback, and signInDoneToday then advances the
 * in-memory counters. isMustShow is set by the latest request and read later by handleSignInData,
 * so that order matters.
 */
package com.baidu.voice.assistant.ui.signin.controler

import android.text.TextUtils
import android.view.View
import com.baidu.searchbox.config.QuickPersistConfig
import com.baidu.voice.assistant.host.HostFragment
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.utils.GsonUtils
import com.baidu.voice.assistant.ui.HomeFragment
import com.baidu.voice.assistant.ui.login.AccountManager
import com.baidu.voice.assistant.ui.signin.SignInFragment
import com.baidu.voice.assistant.ui.signin.bean.SignInAwardsBean
import com.baidu.voice.assistant.ui.signin.bean.SignInDataBean
import com.baidu.voice.assistant.upgrade.UpgradeFragment
import com.baidu.voice.assistant.request.CommandPrase
import com.baidu.voice.assistant.utils.AssistantEncryptUtils
import com.baidu.voice.assistant.utils.NetWorkUtils
import com.baidu.voice.assistant.utils.UrlUtils
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap

class SignInManager {

    /**
     * Keys for QuickPersistConfig entries; the request time and account uid stored under two of
     * them drive the daily check in isSignInByTime.
     */
    var TAG = "SignInManager"
    var SIGN_IN_REQUEST_TIME_SP = "sign_in_request_time"
    var SIGN_IN_DATA_VERSION_SP = "sign_in_data_version"
    var KEY_ACCOUNT_UID = "account_uid"
    var SIGN_IN_DATA_SP = "sign_in_data"

    /**
     * Written by requestSignInData and read by handleSignInData, so the most recent request
     * decides whether the sign-in page is forced open.
     */
    private var isMustShow: Boolean = false
    /**
     * Stays null until handleSignInData parses a response without throwing.
     */
    var signInInfo: SignInDataBean? = null
    var awardsList: List<SignInAwardsBean>? = null


    companion object {
        /**
         * Created on the first call to get() and then reused.
         */
        private var instance: SignInManager? = null

        private fun setInstance(target: SignInManager) {
            instance = target
        }

        private fun getInstance(): SignInManager {
            if (instance == null) {
                instance = SignInManager()
            }
            return instance!!
        }

        /**
         * Normal clock-in type; signIn sends it as "act", and signInDoneToday compares against the
         * supplementary type.
         */
        const val SIGN_TYPE_CLOCK_IN = "clockin"

        /**
         * 补签
         */
        const val SIGN_TYPE_SUP_CLOCK_IN = "sup_clockin"

        /**
         * 获取单例
         */
        fun get(): SignInManager {
            return getInstance()
        }
    }

    /**
     * 请求签到后台数据
     */
    fun requestSignInData(isMustShow: Boolean = false) {
        // Stored before the early return, so the flag reflects this call even when no request is
        // sent.
        this.isMustShow = isMustShow
        // A forced show always requests; otherwise the request goes out only for a new day or a
        // different account.
        if (!isMustShow && !isSignInByTime()) {
            return
        }

        AppLogger.i(TAG, "requestSignInData ")
        //现取version 用作判断
        val version = QuickPersistConfig.getInstance().getString(SIGN_IN_DATA_VERSION_SP, "0")

        val mResquestHeader = LinkedHashMap<String, String>()
        mResquestHeader["Content-Type"] = "application/json"

        val mRequestParams = LinkedHashMap<String, String>()
        mRequestParams["v"] = version

        val url = UrlUtils.generateUrl("/api/clockininfo?", mRequestParams)
        AppLogger.i(TAG, "url is $url")

        NetWorkUtils.getRequest(url, mResquestHeader,
            object : NetWorkUtils.HttpRequestCallBack {
                override fun onSuccess(response: String?, code: Int) {
                    AppLogger.d(TAG, " response: $response")

                    if (response != null) {
                        try {
                            val jsonObject = JSONObject(response)
                            val status = jsonObject.getInt("status")
                            // Only status 0 forwards data; other statuses are dropped silently,
                            // and a missing status or invalid JSON is logged by the catch below.
                            if (status == 0) {
                                val data = jsonObject.getJSONObject("data")
                                AppLogger.d("data : $data")
                                CommandPrase.parseCommand(null, data, null)
                            }
                        } catch (e: Exception) {
                            AppLogger.e("exception: ", e)
                        }
                    }
                }

                // No request time is recorded on failure, because only handleSignInData writes it,
                // so a later call on the same day will request again.
                override fun onFail(exception: Exception?) {
                    exception?.printStackTrace()
                }
            })
    }

    /**
     * 处理签到数据
     */
    fun handleSignInData(data: String) {
        AppLogger.i(TAG, "handleSignInData data :$data")

        try {
            signInInfo = GsonUtils.fromJson(data, SignInDataBean::class.java)
            AppLogger.i(TAG, "depotData is ${signInInfo?.version}  ${signInInfo?.isCanSignIn()}")
            awardsList = signInInfo?.awards

            //存储签到数据
            if (awardsList != null && awardsList?.isNotEmpty()!!) {
                QuickPersistConfig.getInstance().putString(
                    SIGN_IN_DATA_VERSION_SP,
                    signInInfo?.version
                )
                QuickPersistConfig.getInstance().putString(SIGN_IN_DATA_SP, data)
            }

            // The page is shown when it is forced or when the server allows signing in; missing
            // awards are filled from the stored copy first.
            if (isMustShow || signInInfo?.isCanSignIn() == true) {
                if (awardsList.isNullOrEmpty()) {
                    awardsList = getLocalData()
                    signInInfo?.awards = awardsList
                }
                // Must run after the fallback, so that stored awards also get day numbers and
                // signed flags.
                handleAwardsListInfo()

                ActivityStack.getTopHostActivity().runOnUiThread {
                    val assistantView = HomeFragment.getHomeFragment()
                    val topFragment = ActivityStack.getTopFragment()

                    // Hides the assistant view whenever the top fragment is not a HostFragment,
                    // before the upgrade check below.
                    if (topFragment !is HostFragment && assistantView != null) {
                        assistantView.assistantView?.visibility = View.INVISIBLE
                    }

                    // No sign-in page is opened while the upgrade page is on top.
                    if (topFragment is UpgradeFragment) {
                        return@runOnUiThread
                    }

                    DuRouter.open(
                        ActivityStack.getTopHostActivity(),
                        SignInFragment.buildIntent(isMustShow)
                    )
                }
            }

            // Recorded after every parse that did not throw, whether or not the page was shown;
            // isSignInByTime compares against these two values.
            QuickPersistConfig.getInstance().putLong(
                SIGN_IN_REQUEST_TIME_SP,
                System.currentTimeMillis()
            )
            QuickPersistConfig.getInstance().putString(KEY_ACCOUNT_UID, AccountManager.getAccount()?.uid)

        } catch (e: Exception) {
            AppLogger.e(e.message)
        }
    }

    /**
     * 操作签名数组,标记是否已签到，打上天数标记,未签到显示
     */
    private fun handleAwardsListInfo() {
        // Example: with sum 2 and five awards, dayNum becomes 1 to 5 and the first two are marked
        // signed; later entries keep whatever hasSignIn value they had.
        val sum: Int = signInInfo?.sum ?: 0
        for (i in 0 until (awardsList?.size ?: 0)) {
            awardsList!![i].dayNum = i + 1
            if (i < sum) {
                awardsList!![i].hasSignIn = true
            }
        }
    }

    /**
     * 签到完成数据修改
     */
    fun signInDoneToday(signType: String) {
        // Today's entry is looked up at index sum before sum is incremented. Example: with sum 3,
        // entry 3 is marked signed and sum becomes 4. Reversing the order would mark the wrong
        // day.
        val awardsToday: SignInAwardsBean? = getCurrDaySignInInfo()
        awardsToday?.hasSignIn = true
        val signInDataBean = getSignInData()

        if (signInDataBean != null) {
            signInDataBean.sum = signInDataBean.sum + 1
            signInDataBean.clockInStatus = 0

            // A supplementary sign-in uses up one reissue count.
            if (signType == SIGN_TYPE_SUP_CLOCK_IN) {
                signInDataBean.reissueNum = signInDataBean.reissueNum - 1
            }
        }
    }

    /**
     * 获取今日奖励SignInAwardsBean
     */
    fun getCurrDaySignInInfo(): SignInAwardsBean? {
        var awardsToday: SignInAwardsBean? = null
        // sum is the index of the next unsigned day; the result is null when there is no list or
        // every day is already signed (sum >= size).
        val sum: Int = signInInfo?.sum ?: 0

        awardsList?.let { list ->
            if (sum < list.size) {
                awardsToday = list[sum]
            }
        }

        return awardsToday
    }

    /**
     * 获取特殊奖励的数据集合
     */
    fun getSpecialList(): List<SignInAwardsBean> {
        // Returns a new list on each call, which is empty when there are no awards or none is
        // special.
        var list = mutableListOf<SignInAwardsBean>()

        if (!awardsList.isNullOrEmpty()) {

            awardsList!!.forEach {
                if (it.isSpecialAward()) {
                    list.add(it)
                }
            }
        }

        return list
    }

    /**
     * 获取签到数据
     */
    fun getSignInData(): SignInDataBean? {
        return signInInfo
    }

    /**
     * 获取本地数据
     */
    fun getLocalData(): List<SignInAwardsBean>? {
        val data = QuickPersistConfig.getInstance().getString(SIGN_IN_DATA_SP, "")
        // Parse failures are caught and reported as null, the same as having no stored awards.
        try {
            return GsonUtils.fromJson(data, SignInDataBean::class.java)?.awards
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * 签到请求
     */
    fun signIn(type: String, callback: (code: Int) -> Unit) {

        val mResquestHeader = LinkedHashMap<String, String>()
        mResquestHeader["Content-Type"] = "application/json"

        // 签名与时间戳使用同一秒数
        val timestamp = System.currentTimeMillis() / 1000
        val mResquestParams = LinkedHashMap<String, String>()
        mResquestParams["t"] = "$timestamp"
        // "t" and "sign" go into the URL query, while the type goes into the POST body through
        // mResquestTypes.
        mResquestParams["sign"] =
            AssistantEncryptUtils.encryptSHA256("$timestamp")

        val mResquestTypes = LinkedHashMap<String, String>()
        mResquestTypes["act"] = type

        val url = UrlUtils.generateUrl("/api/clockin?", mResquestParams)

        NetWorkUtils.postRequest(
            url,
            mResquestHeader,
            mResquestTypes,
            object : NetWorkUtils.HttpRequestCallBack {
                // -2 is reported both for network failures and for parse exceptions, so callers
                // can tell these apart from a server status.
                override fun onFail(exception: Exception?) {
                    exception?.printStackTrace()
                    callback(-2)
                }

                override fun onSuccess(response: String?, code: Int) {
                    AppLogger.i(TAG, "signIn response is $response")

                    if (response != null) {
                        try {
                            val jsonObject = JSONObject(response)
                            val status: Int = jsonObject.getInt("status")

                            // "data" is optional, but when it is present a missing "actions" array
                            // throws. That case reports -2 even when the server status was fine.
                            val data = jsonObject.optJSONObject("data")
                            data?.let {
                                // user_coin is read from the first action's data object and, when
                                // found, pushed to the home page star count.
                                val user_coins = it.getJSONArray("actions").get(0).let { json ->
                                    if (json is JSONObject) json.getJSONObject("data")?.optInt("user_coin") else null
                                }
                                user_coins?.let {
                                    HomeFragment.getHomeFragment()?.setStarNumber(it)
                                }
                            }

                            // The server status reaches the caller whether or not a coin value was
                            // found.
                            callback(status)
                        } catch (e: Exception) {
                            AppLogger.e("exception: ", e)
                            callback(-2)
                        }
                    }
                }
            })
    }

    /**
     *  算时间差  判断老的系统签到，可能没时间戳，直接向服务器请求数据
     */
    private fun isSignInByTime(): Boolean {
        // Both values come from what handleSignInData stored, with an empty string and zero as
        // defaults.
        val account_uid = QuickPersistConfig.getInstance().getString(KEY_ACCOUNT_UID, "")
        val oldTime = QuickPersistConfig.getInstance().getLong(
            SIGN_IN_REQUEST_TIME_SP,
            0
        )


        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // SimpleDateFormat uses the default time zone, so days turn over at local midnight. A
        // stored time of 0 formats as the epoch day and so always counts as a new day.
        val oldDateTime = sdf.format(Date(oldTime))
        val currDateTime = sdf.format(Date(System.currentTimeMillis()))

        // Returns true when the stored uid differs from the current account's uid or the day has
        // changed; either condition alone triggers a request.
        return !TextUtils.equals(account_uid, AccountManager.getAccount()?.uid) || currDateTime != oldDateTime
    }

}
