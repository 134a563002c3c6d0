/*
 * Supplies the event bus's configuration hook, reporting its switch as always off.
 */
package com.baidu.voice.assistant.ui.share

import com.baidu.searchbox.bdeventbus.IBdEventBusIoc

class BdEventBusImpl : IBdEventBusIoc {

    public override fun isBdEventBusSwitchEnable(): Boolean {
        return false
    }
}
