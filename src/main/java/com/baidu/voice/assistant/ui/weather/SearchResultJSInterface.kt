/*
 * Page JavaScript calls these methods, and each call is forwarded to the
 * SearchResultJSInterfaceCallback supplied at construction; jsInterfaceImplName declares the name
 * "assistantjs". Text for speech and the city-selector URL pass through unchanged, while colour
 * strings are parsed from hex into Ints first.
 */
package com.baidu.voice.assistant.ui.weather

import android.content.Context
import android.webkit.JavascriptInterface
import com.baidu.voice.assistant.utils.javascriptInterface.AssistantJSInterfaceManager
import com.baidu.voice.assistant.utils.javascriptInterface.BaseJSInterfaceAction

/**
 * 搜索结果页JS交互类
 */
class SearchResultJSInterface(context: Context, searchResultJSInterfaceCallback: SearchResultJSInterfaceCallback) :
        BaseJSInterfaceAction(context), AssistantJSInterfaceManager.JSInterfaceImpl {

    override var jsInterfaceImplName = "assistantjs"
    var context = context
    var searchResultJSInterfaceCallback = searchResultJSInterfaceCallback


    /**
     * 语音播报接口
     * @param ttsContent TTS内容
     */
    @JavascriptInterface
    fun playTTS(ttsContent: String) {
        searchResultJSInterfaceCallback.playTTS(ttsContent)
    }

    /**
     * 切换背景
     * @param resourceName 资源名
     * @param type 资源类型
     * @param backGroundColors 背景色
     */
    @JavascriptInterface
    fun changeBackground(resourceName: String, type: String, backGroundColors: Array<String>) {
        var colors: IntArray? = null
        // Both inputs empty means restore, so the callback gets nulls and alpha 0; any other mix,
        // including a name with no colours, goes to the else branch.
        if (resourceName.isEmpty() && backGroundColors.isEmpty()) {
            // 还原
            searchResultJSInterfaceCallback.changeWeatherBackground(null, null, null, 0)

        } else {
            colors = IntArray(backGroundColors.size)
            for (i in 0 until backGroundColors.size) {
                // Strips "0x", parses base 16 as a Long, then truncates to Int, so "0xFF336699"
                // becomes -13408615 with the alpha in the top byte; non-hex text throws
                // NumberFormatException.
                colors[i] = backGroundColors[i].replace("0x", "").toLong(16).toInt()
            }
            searchResultJSInterfaceCallback.changeWeatherBackground(resourceName, type, colors, 0)
        }
    }


    /**
     * 切换底部浮层背景
     * @param backGroundColors 起始背景色
     */
    @JavascriptInterface
    fun changeBottomBar(backGroundColors: String) {
        val colors = IntArray(1)
        // Parsed like each changeBackground colour, then wrapped in a one-element array.
        colors[0] = backGroundColors.replace("0x", "").toLong(16).toInt()
        searchResultJSInterfaceCallback.changeBottomBar(colors)
    }


    /**
     * 城市选择接口
     * @param citySelectPageUrl 城市选择url
     */
    @JavascriptInterface
    fun openCitySelector(citySelectPageUrl: String) {
        searchResultJSInterfaceCallback.openCitySelector(citySelectPageUrl)
    }
}
