/*
 * Invoking it posts GetDecorateDataErrorRunnable to the layout, so the error view is updated on
 * the view's UI thread.
 */
package com.baidu.voice.assistant.ui.decoration.view

/**
 * 获取装扮数据失败回调
 */
class GetDecorateDataLambda(val layout: DecorationBaseLayout): () -> Unit{

    override fun invoke() {
        layout.post(GetDecorateDataErrorRunnable(this))
    }
}
