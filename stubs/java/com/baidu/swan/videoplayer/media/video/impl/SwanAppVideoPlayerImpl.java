/*
 * Stand-in for the mini-program engine (no engine runs in this build): a default
 * ISwanAppVideoPlayer, which does nothing.
 */
package com.baidu.swan.videoplayer.media.video.impl;

import com.baidu.swan.apps.ioc.interfaces.ISwanAppVideoPlayer;

public class SwanAppVideoPlayerImpl implements ISwanAppVideoPlayer {
}
