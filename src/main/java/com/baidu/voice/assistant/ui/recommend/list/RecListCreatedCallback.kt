/*
 * Wires each newly created RecListHolder to three handlers that share this callback and so reach
 * the same RecItemFragment: item clicks, dislike popup results and the holder's read and dislike
 * actions.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder

class RecListCreatedCallback<SH : SugarHolder<*>>(val fragment: RecItemFragment) : SugarHolder.OnCreatedCallback<RecListHolder> {

    override fun onCreated(holder: RecListHolder) {
        // The click and dislike handlers also keep the holder itself, for its position and data.
        holder.setOnItemClickListener(RecListItemClickListener(this, holder))
        holder.dislikeCallback = RecListDislikeCallback(this, holder)
        holder.recListHolderCallback = RecListHolderActions(this)
    }

}
