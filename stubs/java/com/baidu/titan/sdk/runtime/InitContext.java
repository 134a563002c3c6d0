/*
 * Stand-in for the Titan hot-fix runtime: the types that the instrumented classes reference. No patch is
 * ever loaded, so every $ic stays null and the classes run their own code.
 */
package com.baidu.titan.sdk.runtime;

/** What an intercepted constructor hands to and takes back from the interceptor. */
public class InitContext {
    public int flag;
    public Object thisArg;
    public Object[] initArgs;
    public Object[] callArgs;
}
