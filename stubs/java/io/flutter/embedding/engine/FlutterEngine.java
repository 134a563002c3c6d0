/*
 * Stand-in for the Flutter embedding's FlutterEngine (the engine is a host that is not rebuilt: no Dart code runs
 * and nothing is drawn). It holds the plugins attached to it and the messenger that carries their method calls;
 * the Dart side of those calls is reached through getDartExecutor().getDartSide().
 */
package io.flutter.embedding.engine;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.PluginRegistry;

public class FlutterEngine {
    private final Context applicationContext;
    private final DartExecutor dartExecutor = new DartExecutor();
    private final Map<Class<? extends FlutterPlugin>, FlutterPlugin> attached = new LinkedHashMap<>();

    private final PluginRegistry plugins = new PluginRegistry() {
        @Override
        public void add(FlutterPlugin plugin) {
            if (attached.containsKey(plugin.getClass())) {
                return;
            }
            attached.put(plugin.getClass(), plugin);
            plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(applicationContext, FlutterEngine.this));
        }

        @Override
        public boolean has(Class<? extends FlutterPlugin> pluginClass) {
            return attached.containsKey(pluginClass);
        }

        @Override
        public void removeAll() {
            List<FlutterPlugin> all = new ArrayList<>(attached.values());
            attached.clear();
            for (FlutterPlugin plugin : all) {
                plugin.onDetachedFromEngine(
                        new FlutterPlugin.FlutterPluginBinding(applicationContext, FlutterEngine.this));
            }
        }
    };

    public FlutterEngine(Context context) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    /** Detaches every plugin; the engine is not used afterwards. */
    public void destroy() {
        plugins.removeAll();
    }
}
