/*
 * Stand-in for the alpha-video library's MediaPlayerProxy: the player an AlphaVideo decodes with. No
 * video is decoded (see AlphaVideo), so it carries nothing.
 */
package com.baidu.searchbox.afx.proxy;

public class MediaPlayerProxy {
}
