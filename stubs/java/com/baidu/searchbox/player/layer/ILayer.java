/*
 * Stand-in for the video player kernel's ILayer: one view layer stacked over the video.
 */
package com.baidu.searchbox.player.layer;

import android.view.View;

public interface ILayer {
    View getContentView();
}
