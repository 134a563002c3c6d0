/*
 * Stand-in for the Flutter embedding's MethodChannel: method calls between the native plugins and the Dart side
 * over a BinaryMessenger. The handler set here answers calls from the other side through Result; invokeMethod
 * sends a call to the other side and reports its answer (notImplemented when nothing there handles the channel).
 */
package io.flutter.plugin.common;

/**
 * Carries each call as a MethodCall whose arguments have already passed through the codec, and
 * each answer as an Envelope (or null for notImplemented), so both sides see decoded objects
 * rather than encoded bytes.
 */
public class MethodChannel {

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }

    /** The answer to one call as it crosses the messenger. */
    private static final class Envelope {
        final boolean success;
        final Object value;
        final String code;
        final String message;

        Envelope(boolean success, Object value, String code, String message) {
            this.success = success;
            this.value = value;
            this.code = code;
            this.message = message;
        }
    }

    private final BinaryMessenger messenger;
    private final String name;
    private final MethodCodec codec;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this(messenger, name, StandardMethodCodec.INSTANCE);
    }

    public MethodChannel(BinaryMessenger messenger, String name, MethodCodec codec) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, final Result callback) {
        messenger.send(name, new MethodCall(method, codec.encode(arguments)), callback == null ? null
                : new BinaryMessenger.BinaryReply() {
                    @Override
                    public void reply(Object reply) {
                        if (!(reply instanceof Envelope)) {
                            callback.notImplemented();
                        } else if (((Envelope) reply).success) {
                            callback.success(((Envelope) reply).value);
                        } else {
                            Envelope e = (Envelope) reply;
                            callback.error(e.code, e.message, e.value);
                        }
                    }
                });
    }

    public void setMethodCallHandler(final MethodCallHandler handler) {
        messenger.setMessageHandler(name, handler == null ? null : new BinaryMessenger.BinaryMessageHandler() {
            @Override
            public void onMessage(Object message, final BinaryMessenger.BinaryReply reply) {
                // An exception thrown by the handler is not caught here and reaches the sender,
                // unlike Flutter's MethodChannel, which answers it as an error result.
                handler.onMethodCall((MethodCall) message, new Result() {
                    @Override
                    public void success(Object result) {
                        reply.reply(new Envelope(true, codec.encode(result), null, null));
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        reply.reply(new Envelope(false, codec.encode(errorDetails), errorCode, errorMessage));
                    }

                    @Override
                    public void notImplemented() {
                        reply.reply(null);
                    }
                });
            }
        });
    }
}
