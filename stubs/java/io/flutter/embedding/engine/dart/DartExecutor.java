/*
 * Stand-in for the Flutter embedding's DartExecutor, the engine's messenger. The native side (the app's plugins)
 * and the Dart side each set handlers per channel; what one side sends reaches the other side's handler on the
 * caller's thread, and a channel nobody handles answers notImplemented.
 *
 * Whatever plays the Dart side (a test, a page runner) talks through getDartSide():
 *   MethodChannel dart = new MethodChannel(engine.getDartExecutor().getDartSide(), "message_plugin");
 *   dart.invokeMethod("sendMessage", args, result);   // handled by the app's plugin on that channel
 *   dart.setMethodCallHandler(handler);               // receives what the app's plugin invokes
 */
package io.flutter.embedding.engine.dart;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, BinaryMessageHandler> nativeHandlers = new ConcurrentHashMap<>();
    private final Map<String, BinaryMessageHandler> dartHandlers = new ConcurrentHashMap<>();

    private final BinaryMessenger dartSide = new BinaryMessenger() {
        @Override
        public void send(String channel, Object message, BinaryReply callback) {
            deliver(nativeHandlers, channel, message, callback);
        }

        @Override
        public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            put(dartHandlers, channel, handler);
        }
    };

    /** The messenger of the Dart side of every channel of this engine. */
    public BinaryMessenger getDartSide() {
        return dartSide;
    }

    @Override
    public void send(String channel, Object message, BinaryReply callback) {
        deliver(dartHandlers, channel, message, callback);
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        put(nativeHandlers, channel, handler);
    }

    private static void put(Map<String, BinaryMessageHandler> handlers, String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    private static void deliver(Map<String, BinaryMessageHandler> handlers, String channel, Object message,
            BinaryReply callback) {
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            if (callback != null) {
                callback.reply(null);
            }
            return;
        }
        handler.onMessage(message, callback != null ? callback : new BinaryReply() {
            @Override
            public void reply(Object reply) {
            }
        });
    }
}
