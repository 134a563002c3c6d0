/*
 * Abstract base that keeps per-instance playback flags and static barrage switch state for a
 * player. The constructor takes the Context and resets the pause, stop and background flags. The
 * static fields are shared by every instance, so a change made through one controller is seen by
 * all the others.
 */
package com.baidu.voice.assistant.basic.video.controller;

import android.content.Context;

import java.util.HashMap;

public abstract class BarrageViewController {
    /**
     * Tri-state values: sBarrageSwitch starts at BARRAGE_NONE (-1), meaning unset until OFF (0) or
     * ON (1) is assigned.
     */
    public static final int BARRAGE_NONE = -1;
    public static final int BARRAGE_OFF = 0;
    public static final int BARRAGE_ON = 1;
    /**
     * sLastDanmakuSendStatus starts at DANMAKU_SEND_STATUS_INIT (-1), the same unset sentinel.
     */
    public static final int DANMAKU_SEND_STATUS_DISABLED = 0;
    public static final int DANMAKU_SEND_STATUS_ENABLED = 1;
    public static final int DANMAKU_SEND_STATUS_INIT = -1;
    public static final float FONT_SCALE_FACTOR = 1.0f;
    public static final int FONT_STROKE_SIZE = 1;
    public static final int MAX_COLS_SPACE = 2;
    public static final int MAX_ROWS_SPACE = 8;
    public static final int MAX_SCROLL_LINE = 3;
    public static final float SCROLL_SPEED_FACTOR = 1.1f;
    public static final float SCROLL_SPEED_LINE_FACTOR = 0.9f;
    public static int sBarrageSwitch = -1;
    public static boolean sBarrageSwitchBeforeDisabled = false;
    public static boolean sIsBarrageOn = true;
    public static boolean sIsSwanAppShowSwitch = false;
    public static int sLastDanmakuSendStatus = -1;
    public String mBarrageContent;
    public Context mContext;
    public boolean mIsBackground;
    public boolean mIsPause;
    /**
     * The constructor does not set mIsPlayerStop, so it starts at Java's default of false.
     */
    public boolean mIsPlayerStop;
    public boolean mIsStop;

    public BarrageViewController(Context context) {
        this.mIsPause = false;
        this.mIsStop = false;
        this.mIsBackground = false;
        this.mContext = context;
    }

    /**
     * Reads display metrics through mContext, so a controller built with a null Context throws
     * NullPointerException here.
     */
    public void initDanmakuConfig() {
        new HashMap();
        new HashMap();
        this.mContext.getResources().getDisplayMetrics();
    }

    public boolean isPlayerStop() {
        return this.mIsPlayerStop;
    }

    public void setIsBackground(boolean isBackground) {
        this.mIsBackground = isBackground;
    }
}
