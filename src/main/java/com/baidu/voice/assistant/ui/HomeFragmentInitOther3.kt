/*
 * Binds weather callbacks to the home screen: the weather icon, the city and temperature texts, an
 * alpha-video background, a color mask and the bottom voice bar. The constructor sets up the
 * AlphaVideo player and its end listener, then wraps the same view in an AlphaVideoManager. That
 * manager must exist before any background change arrives. Most callbacks post their view work
 * through the activity's runOnUiThread, but changeBottomBar changes views directly. Null or empty
 * weather data falls back to placeholder texts and icons.
 */
package com.baidu.voice.assistant.ui

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.baidu.searchbox.afx.AlphaVideo
import com.baidu.searchbox.afx.callback.OnVideoEndedListener
import com.baidu.searchbox.afx.proxy.MediaPlayerProxy
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.ui.webview.HalfWebViewLayout
import com.baidu.voice.assistant.utils.AlphaVideoManager

//初始化天气，webview ，tts展示层等等天气View
class HomeFragmentInitOther3(fragment : HomeFragment,rootView: View): WeatherManager.WeatherManagerCallback{


    /**
     * Created in init around the av_weatherbackground view; changeWeatherBackground drives it
     * through createAlphaVideoFromDownload, play and stop.
     */
    var alphaVideoManager:AlphaVideoManager
    private var fragment:HomeFragment = fragment
    private var rootView:View = rootView

    /**
     * The player and the ended listener are set on the view before the manager is built around
     * that same view.
     */
    init {
        (rootView.findViewById(R.id.av_weatherbackground) as AlphaVideo).setPlayer(MediaPlayerProxy())
        (rootView.findViewById(R.id.av_weatherbackground) as AlphaVideo).setOnVideoEndedListener(object : OnVideoEndedListener {
            override fun onVideoEnded() {
                // A finished clip hides the video view, so changeWeatherBackground has to set it
                // visible again each time it plays.
                rootView.findViewById<AlphaVideo>(R.id.av_weatherbackground).visibility = View.GONE
            }
        })
        alphaVideoManager = AlphaVideoManager(rootView.findViewById(R.id.av_weatherbackground) as AlphaVideo)
    }

    /**
     * Shows the no-location icon and the placeholder city and weather texts; isAccept is not read,
     * so every call shows the same placeholders.
     */
    override fun onPermissionResult(isAccept: Boolean) {
        fragment.mainActivity.runOnUiThread(Runnable {
            (rootView.findViewById(R.id.iv_weather) as ImageView).setImageResource(R.mipmap.weather_no_location)
            (rootView.findViewById(R.id.iv_citytext) as TextView).setText("设置城市")
            (rootView.findViewById(R.id.iv_weathertext) as TextView).setText("展示天气")
        })
    }

    override fun onWeatherResult(cityName: String?, weatherResult: WeatherManager.WeatherResult?) {
        fragment.mainActivity.runOnUiThread(Runnable {
            // The temperature and its unit are shown or hidden together; a null result or an empty
            // temperature string hides both.
            if (weatherResult != null && !TextUtils.isEmpty(weatherResult.temperature)) {
                (rootView.findViewById(R.id.iv_temperature) as TextView).setText(weatherResult.temperature)
                (rootView.findViewById(R.id.iv_temperature) as TextView).setVisibility(View.VISIBLE)
                (rootView.findViewById(R.id.iv_temperatureunit) as TextView).setVisibility(View.VISIBLE)
            } else {
                (rootView.findViewById(R.id.iv_temperature) as TextView).setVisibility(View.GONE)
                (rootView.findViewById(R.id.iv_temperatureunit) as TextView).setVisibility(View.GONE)
            }
            // TextUtils.isEmpty treats null and an empty string alike, so both fall back to the
            // "设置城市" prompt.
            if (!TextUtils.isEmpty(cityName)) {
                (rootView.findViewById(R.id.iv_citytext) as TextView).setText(cityName)
            } else {
                (rootView.findViewById(R.id.iv_citytext) as TextView).setText("设置城市")
            }
            // The weather text and the icon come from the same result, so weatherImage is used
            // only when the weather text is non-empty; otherwise the no-weather icon is shown.
            if (weatherResult != null && !TextUtils.isEmpty(weatherResult.weather)) {
                (rootView.findViewById(R.id.iv_weathertext) as TextView).setText(weatherResult.weather)
                (rootView.findViewById(R.id.iv_weather) as ImageView).setImageResource(weatherResult.weatherImage)
            } else {
                (rootView.findViewById(R.id.iv_weathertext) as TextView).setText("展示天气")
                (rootView.findViewById(R.id.iv_weather) as ImageView).setImageResource(R.mipmap.weather_no_weather)
            }
        })
    }

    override fun changeWeatherBackground(resource: String?, levelName: String, colors: IntArray?, bgAlpha: Int) {
        // Video is chosen only when levelName contains "MP4" (case-sensitive) and resource is
        // non-empty; for example "SUNNY_MP4" with a path gives true, while "sunny_mp4" gives
        // false.
        val toAlphaVideo = levelName.contains("MP4") && !resource.isNullOrEmpty()
        if (toAlphaVideo) {
            // Creation from the download runs on the caller's thread before the UI post, so it is
            // issued ahead of play().
            resource?.let { alphaVideoManager.createAlphaVideoFromDownload(it) }
        }
        fragment.mainActivity.runOnUiThread(Runnable {
            // The background alpha is passed to TtsManager on every call, whichever branch runs
            // below.
            TtsManager.getInstance().setModelBgAlpha(bgAlpha)
            //根据天气更改背景蒙版(视频等)
            if (toAlphaVideo) {
                alphaVideoManager.play()
                (rootView.findViewById(R.id.av_weatherbackground) as AlphaVideo).visibility = View.VISIBLE
            } else {
                alphaVideoManager.stop()
            }
            //根据天气动态更改主背景的颜色
            if (colors == null || colors.isEmpty()) {
                (rootView.findViewById(R.id.av_backgroundcolor) as View).visibility = View.GONE
            } else {
                // Colors go to the view found through fragment.view rather than rootView, so
                // fragment.view must be non-null here or the !! throws.
                setBackgroundColorToView(colors, fragment.view!!.findViewById(R.id.av_backgroundcolor))
                (rootView.findViewById(R.id.av_backgroundcolor) as View).visibility = View.VISIBLE
            }
        })
    }


    /**
     * Unlike the other callbacks, this does not post to the UI thread, yet it changes view
     * backgrounds, so it has to be called on the main thread. Null or empty colors restore an
     * opaque white ColorDrawable on voice_mask.
     */
    override  fun changeBottomBar(colors: IntArray?) {

        //根据天气更改底部栏背景
        if (colors == null || colors.isEmpty()) {//还原默认加载的颜色
            (rootView.findViewById(R.id.iv_webview) as HalfWebViewLayout).findViewById<View>(R.id.voice_mask).background =
                ColorDrawable(0xFFFFFFFF.toInt())
        } else {
            // One color gives a flat fill and several give a vertical gradient, as shown in
            // setBackgroundColorToView.
            setBackgroundColorToView(
                colors, (rootView.findViewById(R.id.iv_webview) as HalfWebViewLayout).findViewById(R.id.voice_mask)
            )
        }
    }

    /**
     * Shows the no-network popup on the UI thread, anchored to the fragment's own rootView.
     */
    override fun showNoWifiPopupWindow() {
        fragment.mainActivity.runOnUiThread(Runnable { fragment.getNoWifiPopupWindow().show(fragment.rootView) })
    }

    /**
     * One entry gives a solid ColorDrawable and two or more give a TOP_BOTTOM GradientDrawable; an
     * empty array leaves the current background as it is. For example, [red, blue] fades from red
     * at the top to blue at the bottom.
     */
    fun setBackgroundColorToView(colors: IntArray, aView: View) {
        if (colors.size == 1) {
            aView.background = ColorDrawable(colors[0])
            return
        }
        // Because of the early return above, only sizes of two or more reach this branch.
        if (colors.size > 1) {
            aView.background =
                GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        }
    }



}
