/*
 * Gives the ad prologue library the host app's device, identity, branding and routing details.
 * init wraps the given Context in an AppContext and stores it in IAppContext.REF. AppContext
 * answers each query from the system (Build, package name), from app or library helpers (CUID,
 * user agent, android id, stored id), or with fixed constants. openH5 turns a link request into a
 * router call that opens a web page under the ad request code.
 */
package com.baidu.voice.assistant.structure.prologue

import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import com.baidu.prologue.basic.runtime.IAppContext
import com.baidu.prologue.basic.utils.DeviceInfo
import com.baidu.prologue.business.ClickInfoProvider
import com.baidu.prologue.router.H5CallBack
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.components.basic.CUIDInfoUtil
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.activity.WebViewActivity
import com.baidu.voice.assistant.structure.router.data.RouterUrl
import com.baidu.voice.assistant.structure.utils.AdSpUtils
import com.baidu.voice.assistant.utils.NetWorkUserAgentProvider

/**
 * Ad prologue init
 */
class AssistantPrologueInit {
    companion object {
        /**
         * The stored AppContext keeps a strong reference to the passed Context for as long as REF
         * holds it.
         */
        @JvmStatic fun init(context: Context) {
            IAppContext.REF.set(AppContext(context))
        }
    }

    class AppContext(context: Context) : IAppContext {
        /**
         * Used by cuid, imei, packageName, androidId and openH5, so this Context lives as long as
         * the AppContext.
         */
        private val mContext: Context = context

        override fun appContext(): Context {
            return mContext
        }

        /**
         * @return Android系统版本号
         */
        override fun osVersion(): String {
            return Build.VERSION.RELEASE
        }

        /**
         * @return 百度设备CUID
         */
        override fun cuid(): String {
            return CUIDInfoUtil.getCUID(mContext)
        }

        /**
         * @return H5 UA
         */
        override fun userAgent(): String {
            return NetWorkUserAgentProvider.getUA()
        }

        /**
         * @return 手机型号
         */
        override fun model(): String {
            return Build.MODEL
        }

        /**
         * Returns the same CUID value as cuid(), not a hardware identifier.
         */
        override fun imei(): String {
            return CUIDInfoUtil.getCUID(mContext)
        }

        override fun packageName(): String {
            return mContext.packageName
        }

        override fun androidId(): String {
            return DeviceInfo.androidId(mContext)
        }

        override fun baiduId(): String {
            return AdSpUtils.baiduId
        }

        override fun prettyUA(): String {
            val instance = ClickInfoProvider.getInstance()
            val screenPixels = instance.screenPixels
            val ua = arrayOf(screenPixels[0].toString(), screenPixels[1].toString(), "android", clientVersion(), screenPixels[2].toString())
            return TextUtils.join("_", ua)
        }

        /**
         * Always reports "0" and "0", so no real position is passed on.
         */
        override fun location(): Array<String> {
            return arrayOf("0", "0")
        }

        /**
         * Builds a RouterUrl with both the raw string and its parsed Uri, tags it with
         * WebViewActivity.REQUEST_CODE_AD, and returns whatever DuRouter.open reports.
         */
        override fun openH5(url: String?, callBack: H5CallBack?): Boolean {
            val routerUrl = RouterUrl()
            routerUrl.url = url
            routerUrl.uri = Uri.parse(url)
            routerUrl.requestCode = WebViewActivity.REQUEST_CODE_AD
            return DuRouter.open(mContext, routerUrl)
        }

        /**
         * The three logo methods return drawable ids from this app's resources.
         */
        override fun buleLogoId(): Int {
            return R.drawable.ic_splash_logo_black
        }

        override fun buttomLogoId(): Int {
            return R.drawable.ic_splash_half_bg
        }

        /**
         * Returns the same constant as from().
         */
        override fun cFrom(): String {
            return "1099a"
        }

        /**
         * Also embedded in prettyUA, so changing it changes that string too.
         */
        override fun clientVersion(): String {
            return "2.5.0.1"
        }

        /**
         * coordinateType, debugHost, eid and oaid all return null, while debug and
         * isScreenLandscape are fixed at false.
         */
        override fun coordinateType(): String? {
            return null
        }

        override fun debug(): Boolean {
            return false
        }

        override fun debugHost(): String? {
            return null
        }

        override fun eid(): String? {
            return null
        }

        override fun from(): String {
            return "1099a"
        }

        override fun isScreenLandscape(): Boolean {
            return false
        }

        /**
         * Returns 4000, written as 4 * 1000.
         */
        override fun netConnectTimeOut(): Int {
            return 4 * 1000
        }

        override fun oaid(): String? {
            return null
        }

        override fun pid(): String {
            return "1601201481416"
        }

        override fun productID(): String {
            return "50"
        }

        override fun uid(): String {
            return ""
        }

        override fun whiteLogoId(): Int {
            return R.drawable.ic_splash_logo_white
        }
    }


}
