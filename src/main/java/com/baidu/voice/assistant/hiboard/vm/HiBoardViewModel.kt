/*
 * Declares an empty view model that inherits everything from BaseViewModel.
 */
package com.baidu.voice.assistant.hiboard.vm

import com.baidu.voice.assistant.structure.mvvm.BaseViewModel

class HiBoardViewModel : BaseViewModel()
