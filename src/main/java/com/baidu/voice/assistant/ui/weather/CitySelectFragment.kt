/*
 * Hosts a web-based city selector in a fragment and connects the page's JavaScript callbacks to
 * the app's view models. buildIntent packs the page URL and open source into arguments, and
 * initView reads them back, loads the URL into the CitySelectLayout and registers both a JS
 * callback object and a drag-to-exit callback. City-name changes and weather-page closes go to the
 * activity-scoped SharedViewModel tagged with source. Location lookups go through the
 * fragment-scoped WeatherViewModel, whose LiveData results are relayed to the shared model or
 * evaluated back into the page. Back press, drag completion and the page's close request all end
 * in popSelfWithNoAnim.
 */
package com.baidu.voice.assistant.ui.weather

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.BackPressedConcerned
import com.baidu.voice.assistant.structure.DuIntent
import com.baidu.voice.assistant.ui.BaseFragment
import com.baidu.voice.assistant.ui.home.SharedViewModel
import com.baidu.voice.assistant.ui.home.WeatherCityName
import com.baidu.voice.assistant.ui.widget.DragExitLayout
import org.json.JSONObject

class CitySelectFragment : BaseFragment(), BackPressedConcerned {

    private lateinit var rootView: View

    var url: String? = null

    /**
     * Tags every WeatherCityName and closeWeatherPage event sent to the shared model, and falls
     * back to this value when the arguments carry no source.
     */
    var source = "SOURCE_HOME"

    private val mSharedViewModel: SharedViewModel by activityViewModels()

    /**
     * Scoped to this fragment rather than the activity, so its location and weather LiveData are
     * observed only while this view lifecycle exists.
     */
    private val weatherViewModel: WeatherViewModel by lazy {
        ViewModelProvider(
            this,
        ).get(WeatherViewModel::class.java)
    }


    companion object {
        const val KEY_URL = "url"
        const val KEY_SOURCE = "source"

        fun buildIntent(url: String, openSource: String = "SOURCE_HOME"): DuIntent {
            val weatherBundle = Bundle()
            weatherBundle.putString(KEY_URL, url)
            weatherBundle.putString(KEY_SOURCE, openSource)
            // No previous-page hiding and no enter animation, which matches the transparent root
            // set in onCreateView.
            return DuIntent(CitySelectFragment::class.java, weatherBundle).apply {
                setHidePrevious(false)
                setEnterAnim(false)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_city_select, container, false)
        if (mImmersionEnabled) {
            // The cast requires initImmersion to hand back a FrameLayout wrapper, which then
            // replaces the inflated view as rootView.
            rootView = initImmersion(rootView) as FrameLayout
        }
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }


    private fun initView() {

        // With a null url nothing is loaded, but the JS interface, drag callback and observers are
        // still set up.
        url = arguments?.getString(KEY_URL)
        source = arguments?.getString(KEY_SOURCE) ?: "SOURCE_HOME"

        url?.let {
                    rootView.findViewById<CitySelectLayout>(R.id.cityselector).loadUrl(it)
        }

        rootView.findViewById<CitySelectLayout>(R.id.cityselector)
            .addWeatherJsInterface(object : CitySelectorJSInterfaceCallback {
                override fun isScrollToTop(isScrollTop: Boolean) {
                    // Posted through safetyHandler so the intercept flag is changed on the
                    // handler's thread rather than on whatever thread the page's call arrives on.
                    safetyHandler.post {
                        rootView.findViewById<CitySelectLayout>(R.id.cityselector)
                            .setIsIntercept(isScrollTop)
                    }
                }

                override fun setCurrentCityName(cityName: String) {
                    mSharedViewModel.setCurrentCityName(
                        WeatherCityName(
                            source,
                            cityName
                        )
                    )
                }

                // The callback string is the name of a page-side function; the answer comes back
                // later through observableLocationCallback.
                override fun getCurrentCityName(callback: String) {
                    weatherViewModel.getLocation(callback)
                }

                override fun closeCitySelector() {
                    safetyHandler.post {
                        onBackPressedCompat()
                    }
                }

                override fun closeWeatherPage() {
                    mSharedViewModel.closeWeatherPage(source)
                }

            })
        rootView.findViewById<CitySelectLayout>(R.id.cityselector)
            .setCallback(object :
                DragExitLayout.SimpleCallback() {
                // Finishing a drag closes the fragment exactly as a back press does.
                override fun onDragComplete() {
                    onBackPressedCompat()
                }
            })

        weatherViewModel.observableLocationResult.observe(viewLifecycleOwner) {
            mSharedViewModel.onGetLocationResult(it)
        }

        weatherViewModel.observableWeatherResult.observe(viewLifecycleOwner) {
            mSharedViewModel.onWeatherResult(it.cityName, it.weatherResult)
        }

        // Hands the located city name back to the page's JS callback
        weatherViewModel.observableLocationCallback.observe(viewLifecycleOwner) {
            // A null city becomes an empty string, and JSONObject.quote escapes and wraps it, so
            // callback cb with city Foo runs cb("Foo").
            val name = it.cityName ?: ""
            val callback = it.callback
            val webView = rootView.findViewById<CitySelectLayout>(R.id.cityselector).getWebView()
            webView?.evaluateJavascript("$callback(${JSONObject.quote(name)})", null)
        }
    }


    override fun onBackPressedCompat(): Boolean {
        // Always returns true, so the back press is consumed here after the fragment pops itself.
        popSelfWithNoAnim()
        return true
    }

    override fun applyImmersion() {
        mImmersionHelper?.setImmersion(Color.TRANSPARENT, Color.WHITE, true, true)
    }
}
