/*
 * Error-page button handler whose two buttons behave the same. Each one logs the press, resets the
 * shared load state to INIT and exits time travel.
 */
package com.baidu.voice.assistant.ui.travel.loading

import com.baidu.voice.assistant.log.AppLogger

/**
 * 错误页按钮回调：两个按钮都重置状态并退出
 */
class ErrorViewCallBackThree : TimeTravelErrorLayout.ClickButtonCb {

    override fun onClickLeft() {
        AppLogger.d(TimeTravelStartManager.TAG, "onClickLeft")
        // The state is reset before exiting, so the load state is already INIT when exitTimeTraval
        // runs.
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.INIT
        TimeTravelStartManager.exitTimeTraval()
    }

    override fun onClickRight() {
        AppLogger.d(TimeTravelStartManager.TAG, "onClickRight")
        TimeTravelStartManager.loadModelState = TimeTravelStartManager.ModelState.INIT
        TimeTravelStartManager.exitTimeTraval()
    }
}
