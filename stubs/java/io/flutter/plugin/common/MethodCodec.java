/*
 * Stand-in for the Flutter embedding's MethodCodec: turns the arguments and results a MethodChannel sends
 * into the form the receiving side reads them in (no bytes are written in this stand-in).
 */
package io.flutter.plugin.common;

public interface MethodCodec {
    Object encode(Object value);
}
