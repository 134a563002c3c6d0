/*
 * Attaches a hot-list click listener to each newly created RecHotListHolder, handing it this
 * callback so clicks can reach the owning RecItemFragment.
 */
package com.baidu.voice.assistant.ui.recommend.list

import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder

class RecHotListCreatedCallback<SH : SugarHolder<*>>(val fragment: RecItemFragment) : SugarHolder.OnCreatedCallback<RecHotListHolder> {
    override fun onCreated(holder: RecHotListHolder) {
        holder.setOnItemClickListener(RecHotListItemClickListener(this))
    }
}
