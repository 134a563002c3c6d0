/*
 * Callbacks for touch tracking and progress changes on a BdThumbSeekBar, plus a separate
 * forward-progress notification; each tracking callback passes the bar itself.
 */
package com.baidu.voice.assistant.basic.video.interfaces;

import com.baidu.voice.assistant.basic.video.ui.full.BdThumbSeekBar;

public interface IVideoSeekBarListener {

    void onProgressForward();

    void onStartTrackingTouch(BdThumbSeekBar bdThumbSeekBar);

    void onProgressChanged(BdThumbSeekBar bdThumbSeekBar, int progress, boolean fromUser);

    void onStopTrackingTouch(BdThumbSeekBar bdThumbSeekBar);

}
