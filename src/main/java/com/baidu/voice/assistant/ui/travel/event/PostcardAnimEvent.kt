/*
 * Event holding one optional, reassignable during-travel guide.
 */
package com.baidu.voice.assistant.ui.travel.event

import com.baidu.voice.assistant.ui.travel.model.DuringTravelGuide

class PostcardAnimEvent(var guide: DuringTravelGuide? = null)
