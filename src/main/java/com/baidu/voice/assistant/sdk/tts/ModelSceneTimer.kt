/*
 * Drives timed model animations through TtsManager. One one-shot 5-second timer sends small-action
 * commands, and on every fourth firing a big-action command instead. Two one-shot 3-second timers
 * call changeModelSize(NEARTOMID) after a chat close-up. Each timer field is null when idle, set
 * when scheduled, and cleared when the timer fires or is cancelled, which is what lets the start
 * methods ignore duplicate calls. The small-action timer does not reschedule itself, so startTimer
 * must be called again for each further action. Timer tasks run on java.util.Timer's background
 * thread, not on the caller's thread.
 */
package com.baidu.voice.assistant.sdk.tts

import com.baidu.voice.assistant.log.AppLogger
import com.baidu.voice.assistant.ui.HomeFragment
import java.util.Timer
import java.util.TimerTask

/**
 * 此类代表模型场景的定时播放动画
 * 1、定时播放小动作
 * 2、定时播放大动作
 */
object ModelSceneTimer {
    /**
     * Null while no small-action firing is pending; startaSmallActionTimer returns early whenever
     * it is set.
     */
    private var actionTimer: Timer? = null

    private var chatTimer: Timer? = null
    private var picChatTimer: Timer? = null

    //小动作改变时间
    private val SMALLACTION_CHANGE_TIME = 5000
    //小动作累计次数超过该值后播放一次大动作
    private val BIGACTION_CHANGE_NUM = 3
    /**
     * Counts firings across successive timers and is not reset by cancelling: firings 1 to 3 play
     * small actions, then firing 4 resets it to 0 and plays a big action.
     */
    private var actionNum = 0

    private val CHAT_TIME = 3000 //聊天界面相机拉近后恢复的时间（此时间为文字聊天）
    private val PICCHAT_TIME = 3000 //聊天界面相机拉近后恢复的时间（此时间为图片聊天）

    private var timerCallBack : ModelSceneTimerCallBack? = null

    fun setTimerCallBack(callBack: ModelSceneTimerCallBack?) {
        timerCallBack = callBack
    }

    /**
     * 回调允许时启动小动作定时器
     */
    fun startTimer() {
        if (timerCallBack != null) {
            // The callback decides whether animation may start; with no callback set, nothing is
            // scheduled.
            if (timerCallBack!!.isStartModelScenceTimer()) {
                startaSmallActionTimer()
            }
        }
    }

    private fun startaSmallActionTimer() {
        if (actionTimer != null) {
            return
        }
        try {
            actionTimer = Timer()
            actionTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        if (actionTimer == null) {
                            return
                        }
                        // Clearing the field first lets the next startTimer call schedule a new
                        // timer; cancelling a Timer from inside its own task still lets the
                        // running task finish.
                        cancelSmallActionTimer()
                        actionNum++
                        if (actionNum > BIGACTION_CHANGE_NUM) {
                            actionNum = 0
                            changeBigAction()
                        } else {
                            changeSmallAction()
                        }
                    } catch (e: Exception) {
                        AppLogger.e("exception: ", e)
                    }
                }
            }, SMALLACTION_CHANGE_TIME.toLong())
        } catch (e: Exception) {
            AppLogger.e("exception: ", e)
        }
    }

    /**
     * CHAT uses chatTimer and every other state uses picChatTimer; a call while that timer is
     * still pending is ignored.
     */
    fun startChatTimer(state: HomeFragment.UiState) {
        if (state == HomeFragment.UiState.CHAT) {  //相机拉近
            if (chatTimer != null) {
                return
            }
            chatTimer = Timer()
            chatTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (chatTimer == null) {
                        return
                    }
                    TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                    // Cancel and clear so the next startChatTimer call for this state can schedule
                    // again.
                    chatTimer?.cancel()
                    chatTimer = null
                }
            }, CHAT_TIME.toLong())
        } else {
            if (picChatTimer != null) {
                return
            }
            picChatTimer = Timer()
            picChatTimer?.schedule(object : TimerTask() {
                override fun run() {
                    if (picChatTimer == null) {
                        return
                    }
                    TtsManager.getInstance().changeModelSize(TtsManager.SceneSwitching.NEARTOMID)
                    picChatTimer?.cancel()
                    picChatTimer = null
                }
            }, PICCHAT_TIME.toLong())
        }
    }

    /**
     * 停止小动作定时器
     */
    fun cancelTimer() {
        cancelSmallActionTimer()
    }

    fun cancelSmallActionTimer() {
        if (actionTimer == null) {
            return
        }
        actionTimer!!.cancel()
        actionTimer = null
    }

    /**
     * Only CHAT and PICCHAT cancel anything; any other state leaves both chat timers running.
     */
    fun cancelChatTimer(state: HomeFragment.UiState) {
        if (state == HomeFragment.UiState.CHAT) {
            if (chatTimer == null) {
                return
            }
            chatTimer!!.cancel()
            chatTimer = null
        } else if (state == HomeFragment.UiState.PICCHAT) {
            if (picChatTimer == null) {
                return
            }
            picChatTimer!!.cancel()
            picChatTimer = null
        }

    }

    private fun changeSmallAction() {
        TtsManager.getInstance().setModelData("changesmallaction")
    }

    private fun changeBigAction() {
        TtsManager.getInstance().setModelData("changebigaction")
    }

    interface ModelSceneTimerCallBack{
        fun isStartModelScenceTimer():Boolean
    }
}
