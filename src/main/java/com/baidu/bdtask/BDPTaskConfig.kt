/*
 * Holds what BDPTask.init reads: the application context, the debug flag, and the services and
 * plugins it passes on. A config is made only through Builder, whose setters fill its fields;
 * build() copies them into read-only properties. Toast and dialog plugins fall back to defaults
 * when unset, while the scheme, image and HTTP services stay null.
 */
package com.baidu.bdtask

import android.content.Context
import com.baidu.bdtask.framework.service.http.HttpService
import com.baidu.bdtask.framework.service.image.ImageService
import com.baidu.bdtask.framework.service.router.SchemeService
import com.baidu.bdtask.framework.service.ui.DialogPlugin
import com.baidu.bdtask.framework.service.ui.ToastPlugin
import com.baidu.bdtask.ui.components.common.UIPluginFactory

/** What the host gives the task SDK at init. */
class BDPTaskConfig private constructor(builder: Builder) {
    val appContext: Context = builder.appContext
    val debugAble: Boolean = builder.debugAble
    /**
     * The default plugin is fetched when build() runs, and only when the builder's value is null.
     */
    val toastPlugin: ToastPlugin = builder.toastPlugin ?: UIPluginFactory.getDefaultToastPlugin()
    val dialogPlugin: DialogPlugin = builder.dialogPlugin ?: UIPluginFactory.getDefaultDialogPlugin()
    /**
     * Left null when the host sets no service; BDPTask passes it to ServiceManager as it is.
     */
    val schemeService: SchemeService? = builder.schemeService
    val imageService: ImageService? = builder.imageService
    val httpService: HttpService? = builder.httpService

    class Builder(context: Context) {
        /**
         * The application context is kept when there is one, else the given context.
         */
        internal val appContext: Context = context.applicationContext ?: context
        internal var debugAble = false
        internal var toastPlugin: ToastPlugin? = null
        internal var dialogPlugin: DialogPlugin? = null
        internal var schemeService: SchemeService? = null
        internal var imageService: ImageService? = null
        internal var httpService: HttpService? = null

        /**
         * Each setter returns the builder through apply, for chaining; calling it again overwrites
         * the earlier value.
         */
        fun setDebugAble(debugAble: Boolean) = apply { this.debugAble = debugAble }

        fun setToastUIPlugin(plugin: ToastPlugin) = apply { toastPlugin = plugin }

        fun setDialogPlugin(plugin: DialogPlugin) = apply { dialogPlugin = plugin }

        fun setSchemeService(service: SchemeService) = apply { schemeService = service }

        fun setImageService(service: ImageService) = apply { imageService = service }

        fun setHttpService(service: HttpService) = apply { httpService = service }

        fun build() = BDPTaskConfig(this)
    }
}
