/*
 * Stand-in for the mini-program engine (no engine runs in this build): a IContentHelper, which
 * does nothing.
 */
package com.baidu.swan.facade.utils;

import com.baidu.swan.apps.adaptation.interfaces.IContentHelper;

public class ContentHelperImpl implements IContentHelper {
}
