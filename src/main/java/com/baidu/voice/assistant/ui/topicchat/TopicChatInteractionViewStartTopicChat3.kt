/*
 * Listens to TTS events to run a two-step first-entry guide, branching on the current model scene
 * tag. Finishing the firstentry1 speech swaps bubble one for bubble two, moves the view to
 * listening, and loads the firstentry2 scene. Finishing firstentry2 speech ends guiding and starts
 * topic chat with the stored mode, anim and server.
 */
package com.baidu.voice.assistant.ui.topicchat

import com.baidu.voice.assistant.sdk.tts.ModelSceneManager
import com.baidu.voice.assistant.sdk.tts.TtsManager
import com.baidu.voice.assistant.structure.router.data.CallServer

class TopicChatInteractionViewStartTopicChat3(private val view: TopicChatInteractionView,
                                              private val mode: String,
                                              private val anim: String?,
                                              private val server: CallServer?) : TtsManager.TtsSubListener {

    override fun onSpeechFinish(text : String?) {
        // Any other scene tag falls through both branches, so speech ending outside the guide
        // changes nothing.
        if (ModelSceneManager.getCurSceneTag() == "longvoice_firstentry1") {
            view.topicChatGuideBubble1?.dismiss()
            view.topicChatGuideBubble2?.show(view.rootView)
            view.castToListenState()
            // Loading the next scene makes its speech end trigger the second branch below.
            TtsManager.getInstance().setModelData("longvoice_firstentry2")
        } else if (ModelSceneManager.getCurSceneTag() == "longvoice_firstentry2") {
            view.castToTtsState()
            view.topicChatGuideBubble2?.dismiss()
            view.isTopicChatGuiding = false
            view.topicChatManager.startTopicChat(mode, anim, server)
            // Unregisters the listener held by the view so later speech no longer drives the
            // guide.
            TtsManager.getInstance().removeTtsSubListener(view.topicChatTtsSubListener)
        }
    }

    override fun onSpeechStart(text : String?) {

    }

    override fun onSpeechInterrupt(text : String?) {
        // Only an interrupt in normal_stand detaches the listener; interrupts during guide scenes
        // keep it registered.
        if (ModelSceneManager.getCurSceneTag() == "normal_stand") {
            TtsManager.getInstance().removeTtsSubListener(view.topicChatTtsSubListener)
        }
    }


}
