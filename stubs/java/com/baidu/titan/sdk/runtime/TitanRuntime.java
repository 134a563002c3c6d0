/*
 * Stand-in for the Titan hot-fix runtime: the types that the instrumented classes reference. No patch is
 * ever loaded, so every $ic stays null and the classes run their own code.
 */
package com.baidu.titan.sdk.runtime;

public final class TitanRuntime {
    private TitanRuntime() {
    }

    public static InitContext newInitContext() {
        return new InitContext();
    }
}
