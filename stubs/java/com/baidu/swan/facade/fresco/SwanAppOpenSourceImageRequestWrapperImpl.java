/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppImageRequestWrapper, which does nothing.
 */
package com.baidu.swan.facade.fresco;

import com.baidu.swan.apps.core.prefetch.image.fresco.ISwanAppImageRequestWrapper;

public class SwanAppOpenSourceImageRequestWrapperImpl implements ISwanAppImageRequestWrapper {
}
