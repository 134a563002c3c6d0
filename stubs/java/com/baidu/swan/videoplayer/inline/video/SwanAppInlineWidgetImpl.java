/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppInlineWidget, which does nothing.
 */
package com.baidu.swan.videoplayer.inline.video;

import com.baidu.swan.apps.adaptation.interfaces.ISwanAppInlineWidget;

public class SwanAppInlineWidgetImpl implements ISwanAppInlineWidget {
}
