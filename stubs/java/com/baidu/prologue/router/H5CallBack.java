/*
 * Stand-in for the splash-ad SDK's callback for pages it asks the app to open.
 */
package com.baidu.prologue.router;

public interface H5CallBack {
}
