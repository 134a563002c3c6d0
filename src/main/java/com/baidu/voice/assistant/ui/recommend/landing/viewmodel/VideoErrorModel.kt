package com.baidu.voice.assistant.ui.recommend.landing.viewmodel

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

/**
 * 错误后重新加载短视频视图
 */
class VideoErrorModel(var errorMsg: String? = null, var retry: (() -> Unit)? = null) : DuAny()
