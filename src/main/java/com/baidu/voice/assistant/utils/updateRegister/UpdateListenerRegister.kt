/*
 * Registers a fixed list of update listeners with UpdateListenerInjector, each under a module
 * string and an action string, all in one call to registerUpdateListerers. The object holds no
 * state, and each call builds new listener instances and registers them in source order. Most
 * pairs come from the listener's own MODULE and ACTION constants, but some keys come from
 * elsewhere, so one module string can carry more than one action.
 */
package com.baidu.voice.assistant.utils.updateRegister

import com.baidu.voice.assistant.behavior.AssistantBasicModelUpdate
import com.baidu.voice.assistant.behavior.AssistantBehaviorUpdate
import com.baidu.voice.assistant.behavior.AssistantModelUpdate
import com.baidu.voice.assistant.behavior.AssistantPersonModelUpdate
import com.baidu.voice.assistant.behavior.AssistantTimetravelModelUpdate
import com.baidu.voice.assistant.utils.update.UpdateChatFeedBackListener
import com.baidu.voice.assistant.utils.update.UpdateConfigListener
import com.baidu.voice.assistant.utils.update.UpdateHouseDecorateListener
import com.baidu.voice.assistant.utils.update.UpdateHouseDepotListener
import com.baidu.voice.assistant.utils.update.UpdateHouseDressDepotListener
import com.baidu.voice.assistant.utils.update.UpdateHouseDressListener
import com.baidu.voice.assistant.utils.update.UpdateListenerInjector
import com.baidu.voice.assistant.utils.update.UpdateVoiceWakeupListener

object UpdateListenerRegister {
    /**
     * Calling this more than once constructs fresh listeners and registers them again under the
     * same keys; how repeats are handled is up to UpdateListenerInjector.
     */
    fun registerUpdateListerers() {
        UpdateListenerInjector.registerListener(
                AssistantBehaviorUpdate.MODULE,
                AssistantBehaviorUpdate.ACTION,
                AssistantBehaviorUpdate()
        )

        UpdateListenerInjector.registerListener(
                UpdateConfigListener.MODULE,
                UpdateConfigListener.ACTION,
                UpdateConfigListener()
        )

        UpdateListenerInjector.registerListener(
                AssistantBasicModelUpdate.MODULE,
                AssistantBasicModelUpdate.ACTION,
                AssistantBasicModelUpdate()
        )

        // The module key here is AssistantModelUpdate.MODULE rather than a constant of
        // AssistantPersonModelUpdate, so this listener shares its module with the time-travel one
        // below and only the action tells them apart.
        UpdateListenerInjector.registerListener(
                AssistantModelUpdate.MODULE,
                AssistantPersonModelUpdate.ACTION,
                AssistantPersonModelUpdate()
        )

        UpdateListenerInjector.registerListener(
                AssistantModelUpdate.MODULE,
                AssistantTimetravelModelUpdate.ACTION,
                AssistantTimetravelModelUpdate()
        )

        UpdateListenerInjector.registerListener(
                UpdateHouseDepotListener.MODULE,
                UpdateHouseDepotListener.ACTION,
                UpdateHouseDepotListener()
        )
        UpdateListenerInjector.registerListener(
                UpdateHouseDecorateListener.MODULE,
                UpdateHouseDecorateListener.ACTION,
                UpdateHouseDecorateListener()
        )

        UpdateListenerInjector.registerListener(
                UpdateHouseDressListener.MODULE,
                UpdateHouseDressListener.ACTION,
                UpdateHouseDressListener()
        )

        UpdateListenerInjector.registerListener(
            UpdateHouseDressDepotListener.MODULE,
            UpdateHouseDressDepotListener.ACTION,
            UpdateHouseDressDepotListener()

        )

        UpdateListenerInjector.registerListener(
                UpdateChatFeedBackListener.MODULE,
                UpdateChatFeedBackListener.ACTION,
                UpdateChatFeedBackListener()
        )



        // Unlike the others, this key is given as string literals rather than constants on the
        // listener, so renaming it means editing these strings directly.
        UpdateListenerInjector.registerListener(
                "wake",
                "libFile",
                UpdateVoiceWakeupListener()
        )
    }
}
