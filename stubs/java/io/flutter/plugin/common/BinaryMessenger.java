/*
 * Stand-in for the Flutter embedding's BinaryMessenger (the Flutter engine is a host that is not rebuilt):
 * carries channel messages inside the process. Messages are the decoded objects a MethodChannel sends
 * (a MethodCall one way, its reply the other) instead of encoded bytes.
 */
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Answers one message; a null reply means that no handler took it. */
    interface BinaryReply {
        void reply(Object reply);
    }

    /** Takes the messages sent on one channel. */
    interface BinaryMessageHandler {
        void onMessage(Object message, BinaryReply reply);
    }

    /** Sends a message to the other side's handler of the channel; callback may be null. */
    void send(String channel, Object message, BinaryReply callback);

    /** Sets (or with null removes) this side's handler of the channel. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);
}
