/*
 * Carries events between pages through a single object: each event type has a setter that writes
 * into its own MutableLiveData, a getter that returns that holder, and the holder itself as a
 * public field. Components sharing one instance subscribe to a holder and receive the latest
 * value, including one set before they began observing. Every method first consults the static
 * interceptor; only when it is absent or returns null does the method run its own body. Star
 * number, directive and home action are written synchronously with setValue, while every other
 * setter posts its value for later delivery on the main thread.
 */
package com.baidu.voice.assistant.ui.home

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.titan.sdk.runtime.FieldHolder
import com.baidu.titan.sdk.runtime.Interceptable
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.textmode.viewmodel.FragmentActionEntity
import com.baidu.voice.assistant.ui.weather.WeatherManager
import com.baidu.voice.assistant.ui.weather.WeatherResult
import com.baidu.voice.assistant.utils.GsonUtils

/**
 * 页面之间数据交互
 */
class SharedViewModel : ViewModel() {

    /**
     * Static and shared by every instance; each method reads it on entry, and while it stays null
     * the methods behave as their own bodies describe.
     */
    companion object {
        @JvmField
        var `$ic`: Interceptable? = null
    }

    /**
     * 更新星星数量
     */
    fun changeStarNumber(starNumber: Int) {
        val interceptable = `$ic`
        // A non-null interceptor result skips the write; setValue requires the main thread and
        // notifies active observers before this method returns.
        if (interceptable == null || interceptable.invokeI(1048577, this, starNumber) == null) {
            observableStarNumber.value = starNumber
        }
    }

    /**
     * 更新星星数量
     */
    fun getObservableStarNumber(): MutableLiveData<Int> {
        val interceptable = `$ic`
        // When the interceptor answers, its objValue is cast unchecked to the holder type, so a
        // wrong type fails with a cast error at this call or later at the caller.
        val invokeV = interceptable?.invokeV(1048588, this)
        return if (invokeV == null) {
            observableStarNumber
        } else invokeV.objValue as MutableLiveData<Int>
    }

    /**
     * Exposed as a plain field for Java callers, so reading it directly does not go through the
     * getter or the interceptor.
     */
    @JvmField
    val observableStarNumber = MutableLiveData<Int>()

    /**
     * 更新首页天气背景
     */
    fun changeHomeWeatherBackground(weatherData: WeatherData) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048576, this, weatherData) == null) {
            // postValue may be called from any thread; delivery happens later on the main thread,
            // and if two values are posted before delivery, for example A then B, observers see
            // only B.
            observableWeatherData.postValue(weatherData)
        }
    }

    /**
     * 更新首页天气背景
     */
    fun getObservableWeatherData(): MutableLiveData<WeatherData> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048592, this)
        return if (invokeV == null) {
            observableWeatherData
        } else invokeV.objValue as MutableLiveData<WeatherData>
    }

    @JvmField
    val observableWeatherData = MutableLiveData<WeatherData>()

    /**
     * 分发指令数据
     */
    fun handleDirective(directiveData: DirectiveData) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048594, this, directiveData) == null) {
            // Written synchronously, so two directives sent one after another on the main thread
            // each reach observers, unlike posted holders, where the first value can be dropped.
            observableDirectiveData.value = directiveData
        }
    }

    /**
     * 分发指令数据
     */
    fun getObservableDirectiveData(): MutableLiveData<DirectiveData> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048584, this)
        return if (invokeV == null) {
            observableDirectiveData
        } else invokeV.objValue as MutableLiveData<DirectiveData>
    }

    @JvmField
    val observableDirectiveData = MutableLiveData<DirectiveData>()

    /**
     * 设置天气当前城市名称
     */
    fun setCurrentCityName(weatherCityName: WeatherCityName) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048601, this, weatherCityName) == null) {
            // The value carries its source alongside the city, so observers can tell which caller
            // set it.
            observableCityName.postValue(weatherCityName)
        }
    }

    /**
     * 设置天气当前城市名称
     */
    fun getObservableCityName(): MutableLiveData<WeatherCityName> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048582, this)
        return if (invokeV == null) {
            observableCityName
        } else invokeV.objValue as MutableLiveData<WeatherCityName>
    }

    @JvmField
    val observableCityName = MutableLiveData<WeatherCityName>()

    /**
     * 关闭天气页面
     */
    fun closeWeatherPage(openSource: String) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048578, this, openSource) == null) {
            // Observers receive the open-source string passed by the caller, not a boolean flag.
            observableCloseWeatherPage.postValue(openSource)
        }
    }

    fun getObservableCloseWeatherPage(): MutableLiveData<String> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048583, this)
        return if (invokeV == null) {
            observableCloseWeatherPage
        } else invokeV.objValue as MutableLiveData<String>
    }

    @JvmField
    val observableCloseWeatherPage = MutableLiveData<String>()

    /**
     * 自动定位城市名称
     */
    fun setLocationCityName(weatherCityName: String?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048603, this, weatherCityName) == null) {
            // The parameter is nullable, so observers of this holder can receive null.
            observableAutoCityName.postValue(weatherCityName)
        }
    }

    /**
     * 自动定位城市名称
     */
    fun getObservableAutoCityName(): MutableLiveData<String> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048581, this)
        return if (invokeV == null) {
            observableAutoCityName
        } else invokeV.objValue as MutableLiveData<String>
    }

    @JvmField
    val observableAutoCityName = MutableLiveData<String>()

    /**
     * 定位结果回调
     */
    fun onGetLocationResult(succeed: Boolean) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeZ(1048598, this, succeed) == null) {
            // Posted, so two quick results, for example false then true, may reach observers only
            // as true.
            observableSucceed.postValue(succeed)
        }
    }

    /**
     * 定位结果回调
     */
    fun getObservableSucceed(): MutableLiveData<Boolean> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048589, this)
        return if (invokeV == null) {
            observableSucceed
        } else invokeV.objValue as MutableLiveData<Boolean>
    }

    @JvmField
    val observableSucceed = MutableLiveData<Boolean>()

    /**
     * 天气结果回调
     */
    fun onWeatherResult(cityName: String?, weatherResult: WeatherManager.WeatherResult?) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeLL(1048599, this, cityName, weatherResult) == null) {
            // The parameter type is the class nested in WeatherManager, while the posted value is
            // the imported WeatherResult wrapping it with the city; both parts may be null.
            observableWeatherResult.postValue(WeatherResult(cityName, weatherResult))
        }
    }

    /**
     * 天气结果回调
     */
    fun getObservableWeatherResult(): MutableLiveData<WeatherResult> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048593, this)
        return if (invokeV == null) {
            observableWeatherResult
        } else invokeV.objValue as MutableLiveData<WeatherResult>
    }

    @JvmField
    val observableWeatherResult = MutableLiveData<WeatherResult>()

    /**
     * 播放tts
     */
    fun playTTS(ttsContent: String) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048600, this, ttsContent) == null) {
            observablePlayTts.postValue(ttsContent)
        }
    }

    /**
     * 播放tts
     */
    fun getObservablePlayTts(): MutableLiveData<String> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048587, this)
        return if (invokeV == null) {
            observablePlayTts
        } else invokeV.objValue as MutableLiveData<String>
    }

    @JvmField
    val observablePlayTts = MutableLiveData<String>()

    /**
     * 首页落地页返回
     */
    fun notifyLandingStatusChanged(landingBackModel: LandingBackModel) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048596, this, landingBackModel) == null) {
            // Records the model as JSON and the current call stack, taken from an exception that
            // is created but never thrown, before posting.
            AppLogger.d("stacktrace, landingBackModel =  " + GsonUtils.toJson(landingBackModel))
            AppLogger.e("stacktrace", Log.getStackTraceString(RuntimeException()))
            observableLandingBack.postValue(landingBackModel)
        }
    }

    /**
     * 首页落地页返回
     */
    fun getObservableLandingBack(): MutableLiveData<LandingBackModel> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048586, this)
        return if (invokeV == null) {
            observableLandingBack
        } else invokeV.objValue as MutableLiveData<LandingBackModel>
    }

    @JvmField
    val observableLandingBack = MutableLiveData<LandingBackModel>()

    /**
     * 发送落地页动画状态
     */
    fun notifyLandingAnimStatusChanged(landingAnimStatus: LandingAnimStatus) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048595, this, landingAnimStatus) == null) {
            // Observers of this holder receive every status passed in, not only end-of-animation
            // values.
            observableLandingAnimEnd.postValue(landingAnimStatus)
        }
    }

    /**
     * 发送落地页动画状态
     */
    fun getObservableLandingAnimEnd(): MutableLiveData<LandingAnimStatus> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048585, this)
        return if (invokeV == null) {
            observableLandingAnimEnd
        } else invokeV.objValue as MutableLiveData<LandingAnimStatus>
    }

    @JvmField
    val observableLandingAnimEnd = MutableLiveData<LandingAnimStatus>()

    /**
     * 打字模式View动作
     */
    fun doTextModeAction(fragmentActionEntity: FragmentActionEntity) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048579, this, fragmentActionEntity) == null) {
            // Carries the text-mode action entity unchanged to observers of the text-mode holder.
            observableTextMode.postValue(fragmentActionEntity)
        }
    }

    /**
     * 打字模式View动作
     */
    fun getObservableTextMode(): MutableLiveData<FragmentActionEntity> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048590, this)
        return if (invokeV == null) {
            observableTextMode
        } else invokeV.objValue as MutableLiveData<FragmentActionEntity>
    }

    @JvmField
    val observableTextMode = MutableLiveData<FragmentActionEntity>()

    /**
     * 通知语音显示隐藏
     */
    fun notifyVoiceVisible(visible: VoiceVisibleModel) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeL(1048597, this, visible) == null) {
            // The whole model is posted, so observers read the visible flag from its field.
            observableVoice.postValue(visible)
        }
    }

    /**
     * 通知语音显示隐藏
     */
    fun getObservableVoice(): MutableLiveData<VoiceVisibleModel> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048591, this)
        return if (invokeV == null) {
            observableVoice
        } else invokeV.objValue as MutableLiveData<VoiceVisibleModel>
    }

    @JvmField
    val observableVoice = MutableLiveData<VoiceVisibleModel>()

    /**
     * 设置首页动作
     */
    fun setHomeAction(action: Int) {
        val interceptable = `$ic`
        if (interceptable == null || interceptable.invokeI(1048602, this, action) == null) {
            // setValue notifies observers even when the same action number is set twice in a row.
            observableAction.value = action
        }
    }

    /**
     * 设置首页动作
     */
    fun getObservableAction(): MutableLiveData<Int> {
        val interceptable = `$ic`
        val invokeV = interceptable?.invokeV(1048580, this)
        return if (invokeV == null) {
            observableAction
        } else invokeV.objValue as MutableLiveData<Int>
    }

    @JvmField
    val observableAction = MutableLiveData<Int>()

    /**
     * Per-instance and marked transient, so Java serialization leaves it out; no method here reads
     * it.
     */
    @Transient
    @JvmField
    var `$fh`: FieldHolder? = null
}
