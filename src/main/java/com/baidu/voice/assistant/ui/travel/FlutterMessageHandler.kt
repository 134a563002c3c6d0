/*
 * Receives messages from Flutter and, when the argument map names one of two known pages, replays
 * the fragment's enter animation without alpha and picks a TTS animator type from the source
 * value.
 */
package com.baidu.voice.assistant.ui.travel

import com.baidu.voice.assistant.flutter.core.message.MessagePlugin
import com.baidu.voice.assistant.ui.tts.Unitityview

import io.flutter.plugin.common.MethodChannel

class FlutterMessageHandler(private val fragment: TimeTravelFragment) : MessagePlugin.MessageHandler{
    override fun handleMessage(name: String, arguments: Any?, result: MethodChannel.Result) {
        var pageId : String? = null
        var params : String? = null
        // Non-map arguments leave both values null, so no page branch matches and only the reply
        // is sent.
        if (arguments is HashMap<*, *>) {
            pageId = arguments["page_id"] as String?
            params = arguments["arguments"] as String?
        }
        when (pageId){
            "journey_photo_home_page"->{
                fragment.startEnterAnimal(fragment.rootView, withAlpha = false)
                // Any other source value, including null, plays only the enter animation.
                when (params) {
                    "source_travel_during"->{
                        // Only the during-travel source also restarts this view's enter animation,
                        // and the call is skipped when the view is null.
                        fragment.mDuringTravelView?.enterAnim()
                        fragment.startTtsAction(Unitityview.AnimatorTypeEnum.AT_PHOTO_TO_CHATE)
                    }
                    "source_travel_before"->{
                        fragment.startTtsAction(Unitityview.AnimatorTypeEnum.AT_PHOTO_TOTRAVEL)
                    }
                }
            }
            "achievement_category_page"->{
                fragment.startEnterAnimal(fragment.rootView, withAlpha = false)
                when (params) {
                    "source_travel_during"->{
                        fragment.mDuringTravelView?.enterAnim()
                        fragment.startTtsAction(Unitityview.AnimatorTypeEnum.AT_ACHIEVEMENT_TO_CHATE)
                    }
                    "source_travel_before"->{
                        fragment.startTtsAction(Unitityview.AnimatorTypeEnum.AT_ACHIEVEMENT_TO_TRAVEL)
                    }
                }
            }
        }
        // Sent after every branch, so the Flutter caller always gets a reply, even for unknown
        // page ids.
        result.success(null)
    }
}
