/*
 * Forwards each observed AwardVo to the fragment's handleAward, passing only its coin count and
 * mask message bean.
 */
package com.baidu.voice.assistant.textmode.fragment

import androidx.lifecycle.Observer
import com.baidu.voice.assistant.textmode.viewmodel.AwardVo

class AwardObserver(private val fragment: TextModeFragment) : Observer<AwardVo> {
    override fun onChanged(vo: AwardVo) {
        fragment.handleAward(vo.userCoinNumber, vo.maskMsgBean)
    }
}
