/*
 * Picks the view holder class for each chat list item: user-sent items get the outward text
 * holder, and other items are matched by their content type.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingImageHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingPostcardHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSelectionsHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingSendItemHolder
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingTextHolder
import com.baidu.voice.assistant.ui.travel.viewholder.OutwardTextHolder

class IMPagingDispatcher : SugarAdapter.Dispatcher<TimeTravelContent>() {
    override fun dispatch(content: TimeTravelContent): Class<out SugarHolder<*>>? {
        val type = content.from
        // This check runs first, so an item with from equal to 1 or sent by the user gets the
        // outward holder even if its type is between 30 and 34.
        if (type == 1 || content.sendByUser == true) return OutwardTextHolder::class.java
        // Types 30 to 34 map to incoming holders, and any other type yields null.
        return when (content.type) {
            30 -> IncomingTextHolder::class.java
            31 -> IncomingImageHolder::class.java
            32 -> IncomingSelectionsHolder::class.java
            33 -> IncomingPostcardHolder::class.java
            34 -> IncomingSendItemHolder::class.java
            else -> null
        }
    }
}
