/*
 * Builds the launch story's asset paths from the download store directory (root, per-scene
 * folders, then image, video and music files) and holds the video effect size figures.
 */
package com.baidu.voice.assistant.ui.launchstory

import com.baidu.voice.assistant.utils.downloader.AssistantDownloadManager
import java.io.File

object LaunchStoryConstant {

    /**
     * Every path below derives from this one when the object is first accessed; reassigning it
     * later leaves them unchanged.
     */
    var UNZIP_PATH = AssistantDownloadManager.getStoreDir(AssistantDownloadManager.DownloadType.LaunchStory) + File.pathSeparator + "launchStory"

    var ROOT_PATH = "$UNZIP_PATH/launch_story"

    var SC2_PATH = "$ROOT_PATH/sc2"
    var SC3_PATH = "$ROOT_PATH/sc3"
    var SC4_PATH = "$ROOT_PATH/sc4"
    var SC5_PATH = "$ROOT_PATH/sc5"
    var MUSIC_PATH = "$ROOT_PATH/music"
    var SC2_BG = "$SC2_PATH/sc2_bg.png"
    var SC2_BG_AFX = "$SC2_PATH/sc2_bg_afx.mp4"
    var SC3_BG = "$SC3_PATH/sc3_bg.png"
    var SC4_BG = "$SC4_PATH/sc4_bg.png"
    var SC4_BG_AFX = "$SC4_PATH/sc4_bg_afx.mp4"
    var SC4_INPUT_BTN = "$SC4_PATH/sc4_input_btn.png"
    var SC4_PANEL = "$SC4_PATH/sc4_panel.png"
    var SC4_LOAD = "$SC4_PATH/sc4_load.png"
    var SC4_TIP = "$SC4_PATH/sc4_tip.png"
    var SC4_WARNING = "$SC4_PATH/sc4_warning.png"
    var SC5_BG = "$SC5_PATH/sc5_bg.png"
    var SC5_BG_AFX = "$SC5_PATH/sc5_bg_afx.mp4"
    var BGM1 = "$MUSIC_PATH/bgm1.mp3"
    var BGM2 = "$MUSIC_PATH/bgm2.mp3"

    var LAUNCH_STORY_AFX_WIDTH: Double = 1500.0
    var LAUNCH_STORY_AFX_HEIGHT: Double = 1624.0
    /**
     * Half the width over the height: 750 / 1624 ≈ 0.462, computed once, so later width or height
     * changes don't update it.
     */
    var LAUNCH_STORY_AFX_RADIO = (LAUNCH_STORY_AFX_WIDTH / 2) / LAUNCH_STORY_AFX_HEIGHT
}
