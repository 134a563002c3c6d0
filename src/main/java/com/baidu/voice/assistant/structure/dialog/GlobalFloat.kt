package com.baidu.voice.assistant.structure.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.structure.dialog.callback.DispatchVisibleListener
import com.baidu.voice.assistant.structure.dialog.callback.LifecycleCreator
import com.baidu.voice.assistant.structure.dialog.callback.OnFloatCallbacks
import com.baidu.voice.assistant.structure.dialog.callback.OnInvokeView
import kotlin.jvm.JvmStatic

class GlobalFloat {

    /**
     * Every setter writes into the same config object and returns this for chaining; a later call
     * to a setter replaces the earlier value.
     */
    class Builder(private var context: Context) {
        private var config = FloatConfig()

        /**
         * Show Pattern
         */
        fun setShowPattern(showPattern: ShowPattern): Builder {
            config.apply {
                this.showPattern = showPattern
            }
            return this
        }

        /**
         * set the rootView [ViewGroup]
         *
         * @param rootView [FrameLayout]、[LinearLayout]、[RelativeLayout]or
         *                   others,  extends [ViewGroup]
         */
        @JvmOverloads
        fun setRootViewLayout(
            rootView: ViewGroup?,
            layoutParams: ViewGroup.LayoutParams? = null
        ): Builder {
            config.apply {
                this.rootView = rootView
                this.rootParams = layoutParams
            }
            return this
        }

        /**
         * Layout
         *
         * @param layoutId xml layout id
         */
        @JvmOverloads
        fun setLayout(
            layoutId: Int,
            invokeView: OnInvokeView? = null
        ): Builder {
            // Each setLayout overload also overwrites invokeView, so a later call without one
            // clears it.
            config.apply {
                this.layoutId = layoutId
                this.invokeView = invokeView
            }
            return this
        }

        /**
         * Layout
         *
         * @param layout layout view
         */
        @JvmOverloads
        fun setLayout(
            layout: View?,
            invokeView: OnInvokeView? = null
        ): Builder {
            config.apply {
                this.layoutView = layout
                this.invokeView = invokeView
            }
            return this
        }

        /**
         * Set the gravity of the Float View
         *
         * @param gravity Gravity
         * @param offsetX Float View offset X
         * @param offsetY Float View offset Y
         *
         */
        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder {
            config.apply {
                this.gravity = gravity
                // Both offsets are always stored together, so a later call without offsets resets
                // them to 0.
                offsetPair = Pair(offsetX, offsetY)
            }
            return this
        }

        /**
         * Set automatic dismissal
         *
         * @param isAuto whether to dismiss automatically, default true
         * @param timeDelay delay before the dismissal
         */
        @JvmOverloads
        fun setAutoDismiss(isAuto: Boolean = true, timeDelay: Long): Builder {
            config.apply {
                autoDismiss = isAuto
                dismissDelayTime = timeDelay
            }
            return this
        }

        /**
         * Set the background colour
         *
         * @param backgroundColor background color, default transparent
         */
        @JvmOverloads
        fun setBackgroundColor(backgroundColor: Int = Color.TRANSPARENT): Builder {
            config.apply {
                this.backgroundColor = backgroundColor
            }
            return this
        }

        /**
         * Whether to outside touch to dismiss the floating
         *
         * @param isDismiss default true
         */
        @JvmOverloads
        fun setTouchOutsideDismiss(isDismiss: Boolean = true): Builder {
            config.apply {
                touchOutDismiss = isDismiss
            }
            return this
        }

        /**
         * Set the view location
         *
         * @param x the location view x
         * @param y the location view y
         */
        fun setLocation(x: Int, y: Int): Builder {
            config.apply {
                locationPair = Pair(x, y)
            }
            return this
        }

        /**
         * Set the tag that identifies the float view.
         *
         * @param floatTag tag
         */
        fun setTag(floatTag: String?): Builder {
            config.apply {
                tag = floatTag
            }
            return this
        }

        /**
         * Setting callbacks
         *
         * @see OnFloatCallbacks
         */
        fun registerCallbacks(callbacks: OnFloatCallbacks): Builder {
            config.apply {
                this.callbacks = callbacks
            }
            return this
        }

        /**
         * Set Lifecycle Creator
         */
        fun registerLifecycleCreator(creator: LifecycleCreator): Builder {
            config.apply {
                lifecycleCreator = creator
            }
            return this
        }

        /**
         * Set dispatch visible listener.
         */
        fun registerDispatchVisibleListener(visibleListener: DispatchVisibleListener): Builder {
            config.apply {
                dispatchVisibleListener = visibleListener
            }
            return this
        }

        /**
         * Set the default layout param of FloatView.
         */
        @JvmOverloads
        fun setFloatViewParam(params: ViewGroup.LayoutParams? = null): Builder {
            config.apply {
                this.floatViewParams = params
            }
            return this
        }

        /**
         * Validates the config and then hands it to FloatManager; nothing is created when
         * validation fails.
         */
        fun build() {
            // A layout id of 0 with no view counts as no layout. Either source alone passes this
            // check.
            if (config.layoutId == 0 && config.layoutView == null) {
                callbackCreateFailed("No layout exception. You need to set up the layout file.")
                // Not reached for this message, since callbackCreateFailed throws for it; the
                // return only matters if that mapping changes.
                return
            }
            // The tag is the key for every companion lookup (show, hide, dismiss, getFloatConfig),
            // so a float without one could never be reached again.
            if (config.tag == null) {
                callbackCreateFailed("Tag exception. You need set GlobalFloat tag.")
                return
            }
            createAppFloat()
        }

        /**
         * Create App Floating
         */
        private fun createAppFloat() {
            FloatManager.create(context, config)
        }

        /**
         * Create failure callback
         *
         * @param errorMsg error message
         */
        private fun callbackCreateFailed(errorMsg: String) {
            // The failure callback and the log run before the exception is thrown, so a registered
            // callback still hears about the failure.
            config.callbacks?.onCreatedResult(false, errorMsg, null)
            AppLogger.e(TAG, errorMsg)

            // Only these two exact messages throw, so each string here must stay identical to the
            // one passed in build(); any other message is only reported and logged.
            when (errorMsg) {
                "No layout exception. You need to set up the layout file." -> {
                    throw RuntimeException(errorMsg)
                }
                "Tag exception. You need set GlobalFloat tag." -> {
                    throw RuntimeException(errorMsg)
                }
            }
        }
    }

    companion object {
        const val TAG = "GlobalFloat"

        /**
         * Creates a builder for a float view
         */
        @JvmStatic
        fun with(context: Context): Builder {
            return Builder(context)
        }

        @JvmStatic
        fun getFloatView(tag: String): View? {
            return FloatManager.getFloatView(tag)
        }

        @JvmStatic
        fun hide(tag: String) {
            // hide and show differ in both the first and the third argument, so keep the two calls
            // paired when changing either.
            FloatManager.visible(false, tag, false)
        }

        @JvmStatic
        fun show(tag: String) {
            FloatManager.visible(true, tag, true)
        }

        @JvmStatic
        fun dismiss(tag: String): Unit? {
            return FloatManager.dismiss(tag)
        }

        @JvmStatic
        fun isShow(tag: String): Boolean? {
            return FloatManager.isShow(tag)
        }

        @JvmStatic
        fun getFloatConfig(tag: String): FloatConfig? {
            return FloatManager.getFloatConfig(tag)
        }
    }
}
