/*
 * Stand-in for the web kernel's VideoPlayerFactory: makes the player for a page's video (see
 * VideoPlayer).
 */
package com.baidu.webkit.sdk;

import android.content.Context;

public abstract class VideoPlayerFactory {
    public abstract VideoPlayer create(Context context);
}
