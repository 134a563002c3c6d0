/*
 * Keeps a registry of floating windows keyed by tag. create rejects a tag already in the map,
 * picks a global or local float from the show pattern, attaches the root view, builds the float
 * and only then stores it. Other calls look the float up by tag and forward to it; an unknown tag
 * is logged and yields null, so the call does nothing. remove drops just the map entry without
 * calling dismiss, and a tag is free again only once removed.
 */
package com.baidu.voice.assistant.structure.dialog

import android.content.Context
import android.view.View
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.dialog.callback.IAppFloat
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks

object FloatManager {

    const val TAG = "FloatManager"

    @JvmField
    val floatMap: MutableMap<String, IAppFloat> = mutableMapOf()

    fun create(context: Context, config: FloatConfig) {
        if (checkTagUnique(config)) {
            dispatchTypeFloatCreate(context, config)
        } else {
            // A duplicate tag creates nothing; the caller learns of it through onCreatedResult
            // with false and a null third argument.
            config.callbacks?.onCreatedResult(false,
                    "Tag exception. You need to set different GlobalFloat tag.",
                    null)
            AppLogger.e(TAG, "Tag exception. You need to set different GlobalFloat tag.")
        }

    }

    private fun dispatchTypeFloatCreate(context: Context, config: FloatConfig) {
        val appFloat = when (config.showPattern) {
            ShowPattern.FOREGROUND, ShowPattern.BACKGROUND, ShowPattern.ALL_TIME -> createGlobalFloat(context, config)
            ShowPattern.CURRENT_ACTIVITY, ShowPattern.CURRENT_FRAGMENT -> createLocalFloat(context, config)
        }
        appFloat.attachRootView(config.rootView, config.rootParams)
        appFloat.createFloat()
        floatMap[config.tag!!] = appFloat
    }

    private fun createLocalFloat(context: Context, config: FloatConfig): IAppFloat {
        return LocalAppFloat(context, config)
    }

    private fun createGlobalFloat(context: Context, config: FloatConfig): IAppFloat {
        return GlobalAppFloat(context, config)
    }

    private fun checkTagUnique(config: FloatConfig) = !floatMap.containsKey(config.tag)

    private fun getAppFloatByTag(tag: String?): IAppFloat? {
        if (!checkTagExist(tag)) {
            AppLogger.e(TAG, "tag is not exist")
        }
        return floatMap[tag]
    }

    private fun checkTagExist(tag: String?) = floatMap.containsKey(tag)


    fun getFloatView(tag: String): View? {
        return getAppFloatByTag(tag)?.getFloatView()
    }

    fun visible(isShow: Boolean, tag: String? = null, needShow: Boolean) {
        // true maps to VISIBLE and false to GONE, so a hidden float takes no layout space;
        // needShow is passed through unchanged.
        getAppFloatByTag(tag)?.setVisible(if (isShow) View.VISIBLE else View.GONE, needShow)
    }

    fun dismiss(tag: String) = getAppFloatByTag(tag)?.dismiss()

    fun remove(tag: String?) = floatMap.remove(tag)

    fun isShow(tag: String) = getAppFloatByTag(tag)?.isShow()

    fun getFloatConfig(tag: String): FloatConfig? = getAppFloatByTag(tag)?.getFloatConfig()

}
