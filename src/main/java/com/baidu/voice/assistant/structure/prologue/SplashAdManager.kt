/*
 * Shows a launch splash ad through the prologue SDK and tells an ISplashAdListener when to move on
 * to the main page. init must run before showSplashAd, because the context, container and timer
 * are lateinit. showSplashAd starts loading the ad, records the show time and arms a timeout. SDK
 * callbacks cancel that timer, and the failure, finish, skip and play-error callbacks also
 * navigate.
 */
package com.baidu.voice.assistant.structure.prologue

import android.content.Context
import android.view.ViewGroup
import com.baidu.prologue.PrologueSdk
import com.baidu.prologue.business.ISplashListener
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.utils.AdSpUtils
import com.baidu.voice.assistant.utils.TimerManager
import com.baidu.voice.assistant.utils.UbcManager

class SplashAdManager {
    companion object {
        const val TAG = "SplashAdManager"
        const val MAX_OVER_TIME = 4000

        /**
         * 闪屏是否应该显示广告
         */
        @JvmStatic
        fun isShowSplashAd(): Boolean {
            // True while the stored count is below 3, e.g. at 0, 1 or 2; at 3 or more no ad is
            // shown.
            return AdSpUtils.times < 3
        }
    }

    private lateinit var mTimer: TimerManager
    private lateinit var mContext: Context
    private lateinit var mContainer: ViewGroup

    var mListener: ISplashAdListener? = null

    fun setOnSplashAdListener(listener: ISplashAdListener?) {
        mListener = listener
    }

    fun init(context: Context, container: ViewGroup) {
        mContext = context
        mContainer = container
        mTimer = TimerManager()
    }

    fun showSplashAd() {
        AppLogger.d(TAG, "loadSplashAd")

        PrologueSdk.getInstance().loadSplashAd(mContext, SplashListener())

        AdSpUtils.updateShowTime(System.currentTimeMillis())

        // Fallback after 4000 ms if no callback cancels it first; clearing the listener turns any
        // later mListener calls into no-ops, so this path cannot navigate twice.
        mTimer.schedule(MAX_OVER_TIME.toLong()) {
            mListener?.gotoMainPage()
            mListener = null
        }
    }

    interface ISplashAdListener {
        fun gotoMainPage()
    }

    inner class SplashListener: ISplashListener {
        override fun onAdLoadFailed() {
            mTimer.cancel()
            mListener?.gotoMainPage()
            AppLogger.d(TAG, "onAdLoadFailed")
        }

        override fun onAdFinish() {
            mTimer.cancel()
            mListener?.gotoMainPage()
            AppLogger.d(TAG, "onAdFinish")
        }

        /**
         * Showing or clicking the ad only cancels the timeout without navigating, so leaving the
         * splash then waits on onAdFinish, onSkip or an error callback.
         */
        override fun onAdShow() {
            mTimer.cancel()
            UbcManager.ubcOpenScreenShow("flash")
            AppLogger.d(TAG, "onAdShow")
        }

        override fun getAdViewHolder(): ViewGroup {
            return mContainer
        }

        override fun onAdClick() {
            mTimer.cancel()
            AppLogger.d(TAG, "onAdClick")
            UbcManager.ubcOpenScreenClick("jump")
        }

        override fun onSkip() {
            mTimer.cancel()
            mListener?.gotoMainPage()
            UbcManager.ubcOpenScreenClick("skip")

            AppLogger.d(TAG, "onSkip")
        }

        override fun onAdPlayError() {
            mTimer.cancel()
            mListener?.gotoMainPage()
            AppLogger.d(TAG, "onAdPlayError")
        }
    }
}
