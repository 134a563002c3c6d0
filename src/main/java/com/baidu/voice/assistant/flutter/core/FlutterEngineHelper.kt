package com.baidu.voice.assistant.flutter.core

import android.content.Context
import com.baidu.voice.assistant.flutter.core.config.SystemConfig
import com.baidu.voice.assistant.flutter.plugins.PluginRegistrant
import io.flutter.embedding.engine.FlutterEngine

/**
 * Keeps the one Flutter engine of the app: made on first use, with every plugin of PluginRegistrant attached
 * and the native config synced, and tells its listeners when the plugins are there.
 */
object FlutterEngineHelper {

    enum class EngineState {
        NONE,
        CREATED,
        PLUGINS_REGISTERED
    }

    open class SimpleEngineLifecycleListener {
        open fun onPluginsRegistered() {
        }
    }

    private var engine: FlutterEngine? = null
    private var engineState = EngineState.NONE
    private val listeners = mutableListOf<SimpleEngineLifecycleListener>()

    fun getCurrentEngineState(): EngineState = engineState

    fun registerEngineLifecycleListener(listener: SimpleEngineLifecycleListener) {
        listeners.add(listener)
    }

    fun unregisterEngineLifecycleListener(listener: SimpleEngineLifecycleListener) {
        listeners.remove(listener)
    }

    fun getEngine(context: Context): FlutterEngine {
        engine?.let { return it }
        val created = FlutterEngine(context)
        engine = created
        engineState = EngineState.CREATED
        PluginRegistrant.registerWith(context, created)
        engineState = EngineState.PLUGINS_REGISTERED
        SystemConfig.sync()
        listeners.toList().forEach { it.onPluginsRegistered() }
        return created
    }

    fun destroyEngine() {
        engine?.destroy()
        engine = null
        engineState = EngineState.NONE
    }
}
