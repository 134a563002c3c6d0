/*
 * Stand-in for the Flutter embedding's v1 PluginRegistry: only the registrar's messenger is used.
 */
package io.flutter.plugin.common;

public interface PluginRegistry {

    interface Registrar {
        BinaryMessenger messenger();
    }
}
