package com.baidu.searchbox.bdeventbus

/** The host's switch for the event bus, supplied by the app. */
interface IBdEventBusIoc {
    fun isBdEventBusSwitchEnable(): Boolean
}
