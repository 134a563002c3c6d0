package com.baidu.voice.assistant.ui

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.proxy.MediaPlayerProxy
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.level.IMManager
import com.baidu.voice.assistant.ui.level.LevelFragment
import com.baidu.voice.assistant.ui.level.LevelManager
import com.baidu.voice.assistant.ui.level.LevelMsg
import com.baidu.voice.assistant.ui.level.LevelUpgradeMaskView
import com.baidu.voice.assistant.ui.recommend.RecommendLayout
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.utils.AlphaVideoManager
import com.baidu.voice.assistant.utils.DeviceUtils
import com.baidu.voice.assistant.utils.UbcManager

class HomeFragment
{
    // These three runnables differ only in the window type and the last showLoading flag.
    // MultiDislikeRunnable is the only one that passes true for that flag.
    class RefreshRunnable(private val owner: InitView2) : Runnable {
        override fun run()
        {
            val recommendWindow = owner.rootView.findViewById<RecommendLayout>(R.id.recommend)
            recommendWindow.showLoading(owner.rootView, "window_multi",false,false)

        }
    }

    class MultiDislikeRunnable(private val owner: InitView2) : Runnable {
        override fun run()
        {
            val recommendWindow = owner.rootView.findViewById<RecommendLayout>(R.id.recommend)
            recommendWindow.showLoading(owner.rootView, "window_multi",false,true)

        }
    }

    class SingleDislikeRunnable(private val owner: InitView2) : Runnable {
        override fun run()
        {
            val recommendWindow = owner.rootView.findViewById<RecommendLayout>(R.id.recommend)
            recommendWindow.showLoading(owner.rootView, "window_single",false,false)

        }
    }


    class InitOther3(val fragment: HomeFragment, val rootView: View) : WeatherManager.WeatherManagerCallback
    {
        var alphaVideoManager: AlphaVideoManager

        init
        {
            // The video view gets its player and its end listener before AlphaVideoManager wraps
            // it.
            rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).setPlayer(MediaPlayerProxy())
            rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).setOnVideoEndedListener(object : OnVideoEndedListener {
                    override fun onVideoEnded()
                    {
                        rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.GONE
                    }

                })
            alphaVideoManager = AlphaVideoManager(rootView.findViewById(R.id.av_weatherbackground))

        }
        override fun changeWeatherBackground(downloadUrl: String?, format: String, colors: IntArray?, alpha:Int) {
            val hasMp4 = (format.contains("MP4") && !downloadUrl.isNullOrEmpty())
            if (hasMp4)
            {
                // The download starts on the calling thread, before anything is posted to the UI
                // thread. The `!!` cannot fail here because hasMp4 already requires a non-empty
                // URL. The "MP4" match is case-sensitive.
                alphaVideoManager.createAlphaVideoFromDownload(downloadUrl!!)
            }
            // Every view change and the TTS alpha update run on the UI thread, because this
            // callback may arrive on another thread.
            fragment.mainActivity.runOnUiThread {
                TtsManager.getInstance().setModelBgAlpha(alpha)
                if(hasMp4)
                {
                    alphaVideoManager.play()
                    rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.VISIBLE
                }else{
                    alphaVideoManager.stop()
                }

                if (colors != null && colors.isNotEmpty())
                {
                    setBackgroundColorToView(colors, fragment.view!!.findViewById(R.id.av_backgroundcolor))
                    rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.VISIBLE
                }else {
                    rootView.findViewById<View>(R.id.av_backgroundcolor).visibility = View.GONE
                }
            }
        }

        override fun changeBottomBar(backgroundColors: IntArray?)
        {
            if (backgroundColors != null && backgroundColors.isNotEmpty())
            {
                setBackgroundColorToView(backgroundColors,rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById(R.id.voice_mask))
            }else{
                // With no colors supplied, the bottom mask falls back to opaque white.
                rootView.findViewById<HalfWebViewLayout>(R.id.iv_webview).findViewById<View>(R.id.voice_mask).background = ColorDrawable(0xFFFFFFFF.toInt())
            }
        }

        /** 弹出无网络弹窗 */
        override fun showNoWifiPopupWindow()
        {
            fragment.mainActivity.runOnUiThread(ShowNoWifiPopupWindowRunnable(this))
        }

        override fun onWeatherResult(cityName: String?, weatherResult: WeatherManager.WeatherResult?) {

            fragment.mainActivity.runOnUiThread{
                // The value and the unit are hidden together, so the unit never appears alone.
                if (weatherResult?.temperature.isNullOrEmpty())
                {
                    rootView.findViewById<TextView>(R.id.iv_temperature).visibility = View.GONE
                    rootView.findViewById<TextView>(R.id.iv_temperatureunit).visibility = View.GONE
                }else
                {
                    rootView.findViewById<TextView>(R.id.iv_temperature).text = weatherResult?.temperature
                    rootView.findViewById<TextView>(R.id.iv_temperature).visibility = View.VISIBLE
                    rootView.findViewById<TextView>(R.id.iv_temperatureunit).visibility = View.VISIBLE
                }
                if (cityName.isNullOrEmpty())
                {
                    rootView.findViewById<TextView>(R.id.iv_citytext).text = "设置城市"
                } else
                {
                    rootView.findViewById<TextView>(R.id.iv_citytext).text = cityName
                }
                if (weatherResult?.weather.isNullOrEmpty())
                {
                    rootView.findViewById<TextView>(R.id.iv_weathertext).text = "展示天气"
                    rootView.findViewById<ImageView>(R.id.iv_weather).setImageResource(R.mipmap.weather_no_weather)
                } else
                {
                    rootView.findViewById<TextView>(R.id.iv_weathertext).text = weatherResult?.weather
                    // The `!!` holds because a non-empty weather string means weatherResult is
                    // non-null.
                    rootView.findViewById<ImageView>(R.id.iv_weather).setImageResource(weatherResult!!.weatherImage)
                }
            }

        }

        override fun onGetLocationResult(isSuccess: Boolean) {
            // Only a failure is handled here. On success the views are left for onWeatherResult to
            // fill in.
            if (!isSuccess)
            {
                fragment.mainActivity.runOnUiThread {
                    rootView.findViewById<ImageView>(R.id.iv_weather).setImageResource(R.mipmap.weather_no_location)
                    rootView.findViewById<TextView>(R.id.iv_citytext).text = "设置城市"
                    rootView.findViewById<TextView>(R.id.iv_weathertext).text = "展示天气"
                }
            }

        }


        /** 通过返回的color设置背景 **/
        fun setBackgroundColorToView(backGroundColors: IntArray, aView: View) {
            // One color gives a solid fill. Several colors give a top-to-bottom gradient, for
            // example [white, black] runs from white at the top to black at the bottom. An empty
            // array leaves the existing background untouched.
            if (backGroundColors.size == 1) {
                aView.background = ColorDrawable(backGroundColors[0])
            } else if ( backGroundColors.size > 1) {
                aView.background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, backGroundColors)
            }
        }

    }

    class InitOther4(val fragment: HomeFragment, val rootView : View) : IMManager.IMManagerCallback
    {
        override fun showRewards(levelMsg: LevelMsg) {
            fragment.mainActivity.runOnUiThread {

                // The bottom toast is offset by 90dp, converted to pixels for this device.
                // Clicking it clears the upgrade mask, bubbles and popups, then opens
                // LevelFragment and logs the click.
                fragment.toastManager.showToastBottom(fragment.mainActivity as Activity,
                    levelMsg.task_img,
                    levelMsg.status,
                    levelMsg.task_des,
                    3,
                    DeviceUtils.dip2px(fragment.sContext, 90),
                    clickAction = {
                        //隐藏升级蒙层
                        rootView.findViewById<LevelUpgradeMaskView>(R.id.level_upgrade_mask).visibility = View.GONE
                        //清空气泡动效
                        fragment.cancelSurpriseDialog()

                        rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
                        fragment.menuPopupWindow.dismiss()
                        fragment.startFragment(LevelFragment.buildIntent())
                        UbcManager.ubcLevel(
                            UbcManager.UBC_ID_LEVEL_REWARDS_PAGE,
                            UbcManager.UBC_PAGE_LEVEL_REWARD,
                            UbcManager.UBC_TYPE_CLICK,
                            levelMsg.level,
                            "",
                            value = UbcManager.UBC_VALUE_LEVEL_ACHIVEEMENT_ALL
                        )

                    }
                )
                // Each time the toast is shown, two show events are logged: one for the level page
                // and one for the rewards page.
                UbcManager.ubcLevel(
                    UbcManager.UBC_ID_LEVEL_PAGE,
                    UbcManager.UBC_PAGE_LEVEL,
                    UbcManager.UBC_TYPE_SHOW,
                    levelMsg.level,
                    UbcManager.UBC_SOURCE_TAOAST_ACHIEVEMENT
                )
                UbcManager.ubcLevel(
                    UbcManager.UBC_ID_LEVEL_REWARDS_PAGE,
                    UbcManager.UBC_PAGE_LEVEL_REWARD,
                    UbcManager.UBC_TYPE_SHOW,
                    levelMsg.level
                )

            }
        }

        // Any recommend window, menu, toast, surprise bubble and speech are closed before the
        // level screen is shown, so none of them overlap it. These calls run on the calling
        // thread, and only ShowLevelRunnable is posted to the UI thread.
        override fun showLevel(levelMsg: LevelMsg)
        {
            rootView.findViewById<RecommendLayout>(R.id.recommend).dismiss()
            fragment.menuPopupWindow.dismiss()
            fragment.toastManager.cancel()
            fragment.cancelSurpriseDialog()
            TtsManager.getInstance().stop()

            // The level sync is requested before the level view is queued.
            LevelManager.requestLevelSyncInfo(fragment.mainActivity as Activity)
            fragment.mainActivity.runOnUiThread(ShowLevelRunnable(this, levelMsg))
            UbcManager.ubcLevel(
                UbcManager.UBC_ID_LEVEL_PAGE,
                UbcManager.UBC_PAGE_LEVEL,
                UbcManager.UBC_TYPE_SHOW,
                levelMsg.level,
                source = UbcManager.UBC_SOURCE_PAGE_UPGRADE
            )
            UbcManager.ubcLevel(
                UbcManager.UBC_ID_LEVEL_UPGRAGE_PAGE,
                UbcManager.UBC_PAGE_LEVEL_UPGRADE,
                UbcManager.UBC_TYPE_SHOW,
                levelMsg.level
            )
        }

    }


}
