package com.baidu.share.common.util;

/**
 * Argument checks.
 */
public final class Validator {

    private Validator() {
    }

    /**
     * Throws IllegalArgumentException naming the argument when it is null.
     */
    public static void notNull(Object arg, String name) {
        if (arg == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
