/*
 * Error-page button handler that exits time travel on the left button and forces a model update on
 * the right.
 */
package com.baidu.voice.assistant.ui.travel.loading

/**
 * 错误页按钮回调：左键退出，右键强制更新模型
 */
class ErrorViewCallBackOne : TimeTravelErrorLayout.ClickButtonCb {

    override fun onClickLeft() {
        TimeTravelStartManager.exitTimeTraval()
    }

    override fun onClickRight() {
        TimeTravelStartManager.updataModelForce()
    }
}
