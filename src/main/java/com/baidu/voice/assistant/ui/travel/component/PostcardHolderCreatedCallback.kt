/*
 * Connects each postcard holder to the view when the holder is created. Postcard events go to the
 * view's handler, and a centring request smoothly scrolls the paging list to that index. The
 * holder also gets the fragment root view.
 */
package com.baidu.voice.assistant.ui.travel.component

import android.view.ViewGroup
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent
import com.baidu.voice.assistant.ui.travel.viewholder.IncomingPostcardHolder
import com.baidu.voice.assistant.ui.travel.viewholder.callback.SimpleIMItemClickCallBack

/**
 *  明信片点击回调
 */
internal class PostcardHolderCreatedCallback constructor(val view: DuringTravelView)
    : SugarHolder.OnCreatedCallback<IncomingPostcardHolder> {
    override fun onCreated(holder: IncomingPostcardHolder) {
        holder.setOnIMItemClickCallBack(object : SimpleIMItemClickCallBack() {

            override fun onPostcardEvent(position: Int, data: TimeTravelContent) {
                view.handlePostcard(position, data)
            }

            override fun onScrollPositionCenter(index: Int, data: TimeTravelContent) {
                // Runs the base callback's handling first, then scrolls.
                super.onScrollPositionCenter(index, data)
                // Does nothing if the paging manager or its RecyclerView is null.
                view.mPagingManager?.mRecyclerView?.smoothScrollToPosition(index)
            }
        })
        // The cast throws if mRootView is null or is not a ViewGroup.
        holder.setFragmentRootView(view.mRootView as ViewGroup)
    }
}
