/*
 * Exposes weather-page actions to JavaScript through @JavascriptInterface methods and forwards
 * each one to WeatherJSInterfaceManagerCallback. Calls that touch the home fragment's views or TTS
 * are posted to MainActivity's UI thread, and the other calls invoke the callback directly on the
 * thread WebView uses for JavaScript calls. Color arguments arrive as hex strings and are
 * converted to ints before reaching the callback. getCurrentCityName answers asynchronously by
 * running a script in the city-selector WebView.
 */
package com.baidu.voice.assistant.ui

import android.content.Context
import android.webkit.JavascriptInterface
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.mutexview.BottomWebView
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction
import org.json.JSONObject

class WeatherJSInterfaceManager(context: Context, var weatherJSInterfaceManagerCallback: WeatherJSInterfaceManagerCallback) :
    BaseJSInterfaceAction(context), AssistantJSInterfaceManager.JSInterfaceImpl {

    var context: Context

    init {
        this.context = context
    }

    /**
     * The name this object reports through AssistantJSInterfaceManager.JSInterfaceImpl.
     */
    override var jsInterfaceImplName: String = "assistantjs"

    /**
     * Implemented by the host. getCurrentCityName takes a callback so the host can deliver the
     * name later instead of returning it.
     */
    interface WeatherJSInterfaceManagerCallback {
        fun openCitySelector(citySelectPageUrl: String?)
        fun closeCitySelector()

        fun closeWeatherPage()

        fun setCurrentCityName(CityName: String)

        fun getCurrentCityName(callback: ((String) -> Unit))

        fun changeWeatherBackground(
            resourceName: String?,
            type: String?,
            backGroundColors: IntArray?,
            widgetstyle: Int
        )

        fun changeBottomBar(
            bottombarColor: IntArray
        )
    }

    @JavascriptInterface
    fun openCitySelector(citySelectPageUrl: String) {
        weatherJSInterfaceManagerCallback.openCitySelector(citySelectPageUrl)
    }

    /**
     * callback is a dotted path to a JavaScript function, not a function. Once the host supplies
     * the name, the work hops to the UI thread because WebView methods must be called there. The
     * name is then passed to that function in the iv_cityselector view. Nothing is sent if
     * HomeFragment.homeFragment is null.
     */
    @JavascriptInterface
    fun getCurrentCityName(callback: String) {
        weatherJSInterfaceManagerCallback.getCurrentCityName {
            context?.let { context ->
                (context as MainActivity).runOnUiThread {
                    val fragment =
                        HomeFragment.homeFragment
                    if (fragment != null) {
                        val citySelectorView =
                            fragment.view!!.findViewById<BottomWebView>(R.id.iv_cityselector)
                        citySelectorView?.evaluateJavascript(callbackScript(callback, it), null);
                    }
                }
            }
        }
    }

    /**
     * Builds a script that walks the dotted path from window and calls the final member with the
     * value, using its parent as this. For example, "app.weather.cb" resolves window.app.weather,
     * then calls its cb. If any step is missing or the last member is not a function, nothing
     * runs. JSONObject.quote turns both strings into escaped string literals, so quotes in a city
     * name cannot end the literal.
     */
    private fun callbackScript(callback: String, value: String): String =
        "(function(p,v){var o=window;var k=p.split('.');" +
            "for(var i=0;i<k.length-1&&o;i++){o=o[k[i]];}" +
            "var f=o?o[k[k.length-1]]:undefined;" +
            "if(typeof f==='function'){f.call(o,v);}})" +
            "(${JSONObject.quote(callback)},${JSONObject.quote(value)})"

    /**
     * These three callbacks run in this order directly on the JavaScript bridge thread, without
     * being posted to the UI thread.
     */
    @JavascriptInterface
    fun selectedCityName(selectedCityName: String) {
        weatherJSInterfaceManagerCallback.closeWeatherPage()
        weatherJSInterfaceManagerCallback.setCurrentCityName(selectedCityName)
        weatherJSInterfaceManagerCallback.closeCitySelector()
    }

    @JavascriptInterface
    fun closeWebView() {
        weatherJSInterfaceManagerCallback.closeCitySelector()
    }


    /**
     * ttsContent must be a JSON object, and a missing "tag" or "modelcontrol" becomes an empty
     * string through optString. Invalid JSON is logged and dropped. handleTts receives empty text,
     * so only the tag and model control come from the page.
     */
    @JavascriptInterface
    fun playTTS(ttsContent: String) {
        context?.let { context ->
            (context as MainActivity).runOnUiThread {
                if (HomeFragment.homeFragment == null) {
                    return@runOnUiThread
                }
                try {
                    val jo = JSONObject(ttsContent)
                    val tag = jo.optString("tag")
                    val modelControl = jo.optString("modelcontrol")
                    HomeFragment.homeFragment?.handleTts("", modelControl, tag, true);
                } catch (e: Exception) {
                    AppLogger.e("exception: ", e)
                }
            }
        }
    }

    @JavascriptInterface
    fun changeBackground(
        resourceName: String,
        type: String,
        backGroundColors: Array<String>
    ) {
        // When both the resource name and the colors are empty, the background is reset with
        // nulls. Any other mix is forwarded as given, even an empty resourceName. widgetstyle is
        // always 0 from here.
        if (resourceName.isEmpty() && backGroundColors.isEmpty()) {
            weatherJSInterfaceManagerCallback.changeWeatherBackground(null, null, null, 0);
        } else {
            val intColor = HexColorToIntArray(backGroundColors)
            weatherJSInterfaceManagerCallback.changeWeatherBackground(
                resourceName,
                type,
                intColor,
                0
            )
        }
    }

    @JavascriptInterface
    fun changeBottomBar(
        backGroundColors: String
    ) {
        // Wraps the single color so the result is a one-element IntArray.
        val intColor = HexColorToIntArray(arrayOf(backGroundColors))
        weatherJSInterfaceManagerCallback.changeBottomBar(intColor )
    }

    /**
     * Strips every "0x" and parses the rest as base 16. The low 32 bits are kept, so ARGB values
     * with a high alpha become negative. For example, "0xFF336699" gives 4281558681 as a Long and
     * -13408615 as an Int. A "#" prefix or other non-hex text throws NumberFormatException, which
     * this method does not catch.
     */
    fun HexColorToIntArray(backGroundColors: Array<String>):IntArray{
        val intColor = IntArray(backGroundColors.size)
        for (i in backGroundColors.indices) {
            val unsignedLongVal =
                backGroundColors[i].replace("0x", "")
                    .toLong(16)
            intColor[i] = unsignedLongVal.toInt()
        }
        return intColor
    }


}
