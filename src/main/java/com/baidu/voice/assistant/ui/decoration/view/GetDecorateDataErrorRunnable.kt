/*
 * Shows the layout's error view, then switches the error layout, if it is found, to its data-error
 * state.
 */
package com.baidu.voice.assistant.ui.decoration.view

import com.baidu.voice.assistant.R

/**
 * 获取装扮数据失败时显示错误页
 */
class GetDecorateDataErrorRunnable(
    private val lambda: GetDecorateDataLambda
): Runnable{

    override fun run() {
        lambda.layout.showErrorView()
        lambda.layout.findViewById<DecorationErrorLayout>(R.id.decoration_list_error_view)?.showDataError()
    }
}
