/*
 * Finds every TimeTravelContent in the travel view's paging list whose id equals uuid, sets its
 * state, and refreshes that position. It does nothing if the paging manager or its list is null.
 */
package com.baidu.voice.assistant.ui.travel.component

import com.baidu.voice.assistant.ui.travel.model.TimeTravelContent

class ChangeItemSendingStateRunnable(
    private val travelView: DuringTravelView,
    private val uuid: String,
    private val state: Int
) : Runnable {
    override fun run() {
        travelView.mPagingManager?.let { pagingManager ->
            pagingManager.mDataList?.let {
                // The loop does not stop at the first match, so items with duplicate ids all get
                // the new state.
                for ((index, data) in it.withIndex()) {
                    if (data !is TimeTravelContent) continue

                    if (data.id == uuid) {
                        data.state = state
                        travelView.mPagingManager?.notifyItemChanged(index, data)
                    }
                }
            }
        }
    }
}
