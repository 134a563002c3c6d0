/*
 * Stand-in for the Flutter embedding's JSONMethodCodec: values arrive as org.json types (maps as JSONObject,
 * collections and arrays as JSONArray), the way the JSON codec decodes them.
 */
package io.flutter.plugin.common;

import org.json.JSONObject;

public final class JSONMethodCodec implements MethodCodec {
    public static final JSONMethodCodec INSTANCE = new JSONMethodCodec();

    private JSONMethodCodec() {
    }

    @Override
    public Object encode(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return JSONObject.wrap(value);
    }
}
