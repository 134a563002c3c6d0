package com.baidu.voice.assistant.ui.decoration.view

/**
 * 分解弹窗结果回调持有的布局
 */
class HandlerDecomposePullDateLambda(val layout: DecorationBaseLayout)
