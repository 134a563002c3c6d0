/*
 * Entry point for app-wide floats: static helpers forward tag-based show, hide, dismiss and
 * queries to FloatManager, and Builder fills a FloatConfig that it hands to FloatManager.create
 * once show() passes validation. with() keeps the application context, so the builder holds no
 * Activity reference.
 */
package com.baidu.voice.assistant.structure.float_

import android.content.Context
import android.view.View

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.float_.interface_.OnFloatCallbacks
import com.baidu.voice.assistant.structure.float_.interface_.OnInvokeView

class GlobalFloat {

    companion object {
        private const val TAG = "GlobalFloat"

        @JvmStatic
        fun with(context: Context): Builder {
            return Builder(context.applicationContext)
        }

        @JvmStatic
        fun getFloatView(tag: String): View? {
            return FloatManager.getFloatView(tag)
        }

        @JvmStatic
        fun hide(tag: String) {
            FloatManager.visible(false, tag, false)
        }

        @JvmStatic
        fun show(tag: String) {
            FloatManager.visible(true, tag, true)
        }

        @JvmStatic
        fun dismiss(tag: String) = FloatManager.dismiss(tag)

        @JvmStatic
        fun isShow(tag: String): Boolean? {
            return FloatManager.isShow(tag)
        }

        @JvmStatic
        fun getFloatConfig(tag: String): FloatConfig? {
            return FloatManager.getFloatConfig(tag)
        }
    }

    class Builder(private val context: Context) {
        private val config = FloatConfig()

        fun setShowPattern(showPattern: ShowPattern): Builder {
            config.showPattern = showPattern
            return this
        }

        @JvmOverloads
        fun setLayout(layoutId: Int, view: OnInvokeView? = null): Builder {
            config.layoutId = layoutId
            config.invokeView = view
            return this
        }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder {
            config.gravity = gravity
            config.offsetPair = Pair(offsetX, offsetY)
            return this
        }

        /**
         * A location of (0, 0) is treated as unset, so gravity placement applies instead.
         */
        fun setLocation(x: Int, y: Int): Builder {
            config.locationPair = Pair(x, y)
            return this
        }

        fun setTag(tag: String?): Builder {
            config.tag = tag
            return this
        }

        fun registerCallbacks(callbacks: OnFloatCallbacks): Builder {
            config.callbacks = callbacks
            return this
        }

        /**
         * Layout is checked before tag, so with both missing only the layout error is reported;
         * either failure notifies callbacks, logs and then throws RuntimeException, so creation
         * does not proceed.
         */
        fun show() {
            if (config.layoutId == null) {
                callbackCreateFailed("No layout exception. You need to set up the layout file.")
            } else if (config.tag == null) {
                callbackCreateFailed("Tag exception. You need set GlobalFloat tag.")
            } else {
                createAppFloat()
            }
        }

        private fun createAppFloat() {
            FloatManager.create(context, config)
        }

        /**
         * createdResult(false, msg, null) runs before the throw, so callbacks see the failure even
         * though the caller gets an exception.
         */
        private fun callbackCreateFailed(msg: String) {
            config.callbacks?.createdResult(false, msg, null)
            AppLogger.e(TAG, msg)
            if (msg == "No layout exception. You need to set up the layout file." || msg == "Tag exception. You need set GlobalFloat tag.") {
                throw RuntimeException(msg)
            }
        }
    }
}
