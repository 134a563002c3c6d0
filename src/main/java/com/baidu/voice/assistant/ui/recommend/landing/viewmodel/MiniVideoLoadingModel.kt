/*
 * An empty DuAny subclass that carries no fields or data.
 */
package com.baidu.voice.assistant.ui.recommend.landing.viewmodel

import com.baidu.voice.assistant.structure.sugaradapter.model.DuAny

class MiniVideoLoadingModel : DuAny()
