/*
 * Stand-in for the Flutter embedding's StandardMethodCodec: values arrive as the Java types the standard codec
 * decodes to (maps as HashMap, lists as ArrayList, byte arrays and scalars as they are), copied so that the
 * receiver never shares the sender's collections.
 */
package io.flutter.plugin.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StandardMethodCodec implements MethodCodec {
    public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

    private StandardMethodCodec() {
    }

    @Override
    public Object encode(Object value) {
        if (value instanceof Map) {
            HashMap<Object, Object> map = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                map.put(encode(e.getKey()), encode(e.getValue()));
            }
            return map;
        }
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object o : (List<?>) value) {
                list.add(encode(o));
            }
            return list;
        }
        return value;
    }
}
