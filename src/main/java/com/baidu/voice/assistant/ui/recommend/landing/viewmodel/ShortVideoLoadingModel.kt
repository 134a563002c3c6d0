/*
 * A DuAny item with a mutable Int type that defaults to ViewType.LOADING (0).
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewmodel

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

class ShortVideoLoadingModel(var type: Int = ViewType.LOADING) : DuAny()
