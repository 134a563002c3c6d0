/*
 * Stand-in for the Flutter embedding's engine PluginRegistry: the plugins attached to one engine.
 */
package io.flutter.embedding.engine.plugins;

public interface PluginRegistry {

    /** Attaches the plugin to the engine; a plugin of a class already attached is ignored. */
    void add(FlutterPlugin plugin);

    boolean has(Class<? extends FlutterPlugin> pluginClass);

    /** Detaches every plugin. */
    void removeAll();
}
