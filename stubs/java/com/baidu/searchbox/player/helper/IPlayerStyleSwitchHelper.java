/*
 * Stand-in for the video player kernel's IPlayerStyleSwitchHelper: lets the host take over the
 * switch between full-screen and normal style.
 */
package com.baidu.searchbox.player.helper;

public interface IPlayerStyleSwitchHelper {
    void switchToFullStyle();

    void switchToNormalStyle();
}
