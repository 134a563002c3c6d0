/*
 * Stand-in for the mini-program engine (no engine runs in this build): how a mini-program was
 * launched.
 */
package com.baidu.swan.apps.launch.model;

public class SwanAppLaunchInfo<T> {
    public String appId;
    public T extra;
}
