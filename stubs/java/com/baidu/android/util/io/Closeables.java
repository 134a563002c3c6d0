/*
 * Stand-in for the common library's Closeables: closes and ignores the error.
 */
package com.baidu.android.util.io;

import java.io.Closeable;
import java.io.IOException;

public final class Closeables {
    private Closeables() {
    }

    public static void closeSafely(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing more to do with a stream that fails to close
            }
        }
    }
}
