/*
 * Stand-in for the Titan hot-fix runtime: the types that the instrumented classes reference. No patch is
 * ever loaded, so every $ic stays null and the classes run their own code.
 */
package com.baidu.titan.sdk.runtime;

/** Holds the fields a patch adds to an instance; none is ever added. */
public class FieldHolder {
}
