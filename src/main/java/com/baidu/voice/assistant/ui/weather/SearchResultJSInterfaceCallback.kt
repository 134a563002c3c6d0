package com.baidu.voice.assistant.ui.weather

/**
 * changeBottomBar has an empty default body, so implementers may skip it. SearchResultJSInterface
 * always passes alpha 0.
 */
interface SearchResultJSInterfaceCallback {

    /**
     * 语音播报接口
     * @param ttsContent 播报内容
     */
    fun playTTS(ttsContent: String)

    /**
     * 切换背景接口
     * @param mediaName 资源名
     * @param mediaType 资源类型
     * @param backGroundColors 起始色值
     * @param alpha 透明度
     */
    fun changeWeatherBackground(
            mediaName: String?,
            mediaType: String?,
            backGroundColors: IntArray?,
            alpha: Int
    )

    /**
     * 切换底部浮层背景接口
     * @param backGroundColors 起始色值
     */
    fun changeBottomBar(backGroundColors: IntArray?) {
    }


    /**
     * 城市选择接口
     * @param citySelectorUrl 城市选择url
     */
    fun openCitySelector(citySelectorUrl: String)

}
