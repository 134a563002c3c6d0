/*
 * Stand-in for the video player kernel's PlayerStatus: the states the stand-in player
 * (UniversalPlayer over android.media.MediaPlayer) moves through.
 */
package com.baidu.searchbox.player.constants;

public enum PlayerStatus {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSE, COMPLETE, ERROR, STOP
}
