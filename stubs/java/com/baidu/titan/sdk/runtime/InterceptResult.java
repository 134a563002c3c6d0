/*
 * Stand-in for the Titan hot-fix runtime: the types that the instrumented classes reference. No patch is
 * ever loaded, so every $ic stays null and the classes run their own code.
 */
package com.baidu.titan.sdk.runtime;

/** An interceptor's answer in place of the method's own. */
public class InterceptResult {
    public int flags;
    public Object objValue;
    public boolean booleanValue;
    public int intValue;
    public long longValue;
    public float floatValue;
    public double doubleValue;
    public Interceptable interceptor;
}
