/*
 * Binds the loading placeholder row, whose root background follows the mode string in the item's
 * tplinfo.changeMode, the field RecListAdapter.changeUIStyle writes.
 */
package com.baidu.voice.assistant.ui.recommend.list

import android.view.View
import android.widget.LinearLayout
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.BaseHolder
import com.baidu.voice.assistant.ui.recommend.next.model.RecVo

class RecListLoadingHolder(view: View) : BaseHolder<RecVo>(view) {

    override fun onBindData(data: RecVo) {
        super.onBindData(data)
        changeUIStyle(data.tplinfo.changeMode)
    }

    /**
     * Only REC_MODE and PLAY_MODE set a background; any other value leaves whatever the reused
     * view last had.
     */
    fun changeUIStyle(recMode: String) {
        when (recMode) {
            "REC_MODE" -> {
                itemView.findViewById<LinearLayout>(R.id.ll_loading_root).setBackgroundResource(R.drawable.bg_rec_holder)
            }
            "PLAY_MODE" -> {
                itemView.findViewById<LinearLayout>(R.id.ll_loading_root).setBackgroundResource(R.drawable.bg_rec_play_loading_holder)
            }
        }
    }

}
