/*
 * Shows message strings in a vertical RecyclerView and forwards item clicks to a BoardListener as
 * positions. Each created holder gets a click listener. When the guide preference is on, holder
 * item views are also collected. Once their count matches the list size, a delayed, chained guide
 * walks through the first views one at a time. setData appends to the shared showList that backs
 * the adapter, so holders are created only after data arrives.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.sugaradapter.OnItemClickListener
import com.baidu.voice.assistant.structure.sugaradapter.SugarAdapter
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.travel.utils.TravelChatGuideUtils
import com.baidu.voice.assistant.ui.travel.utils.TravelSpUtils
import com.baidu.voice.assistant.ui.travel.viewholder.LeaveMsgHolder

import kotlinx.android.synthetic.main.view_travel_leave_msg_layout.view.*

/**
 * @description:留言板
 */
class TravelLeaveMessageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) :
    RelativeLayout(context, attrs, defStyleAttr) {
    interface BoardListener {
        fun clickMessage(pos: Int)
    }

    // Set through addBoardListener; while it is null, clicks are ignored.
    var listener: BoardListener? = null
    var adapter: SugarAdapter? = null
    // Backing list handed to the adapter builder; it is changed in place so the adapter sees new
    // items after notifyDataSetChanged.
    val showList = ArrayList<Any>()
    // Item views in holder creation order, indexed by the guide steps.
    val mItemViewList: MutableList<View> = arrayListOf()

    init {
        // Inflation must come before initView, which reads msg_recycler from the inflated layout.
        LayoutInflater.from(context).inflate(R.layout.view_travel_leave_msg_layout, this);
        initView()
    }

    private fun initView() {
        msg_recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        msg_recycler.overScrollMode = View.OVER_SCROLL_NEVER
        adapter = SugarAdapter.Builder.with(showList).add(
            LeaveMsgHolder::class.java,
            null,
            object : SugarHolder.OnCreatedCallback<LeaveMsgHolder> {
                override fun onCreated(holder: LeaveMsgHolder) {
                    holder.setOnItemClickListener(object : OnItemClickListener<String> {
                        override fun onClick(t: String, position: Int) {
                            listener?.clickMessage(position)
                        }
                    })
                    // 聊天引导页
                    if (TravelSpUtils.isShowChatGuide) {
                        mItemViewList.add(holder.itemView)
                        // Starts the guide when the view count reaches the item count: three
                        // messages create three holders, and the third one triggers it. The 500 ms
                        // delay gives the list time to lay out first.
                        if (mItemViewList.size == showList.size) {
                            postDelayed({
                                showChatGuideIfNeeded(0)
                            }, 500)
                        }
                    }
                }
            }).build()
        msg_recycler.adapter = adapter
    }

    private fun showChatGuideIfNeeded(index: Int) {
        // Guide steps run for indices 0, 1 and 2, limited to the collected item views. After the
        // last step, the stored flag is cleared so the guide is not shown again.
        if (index > 2 || index >= mItemViewList.size) {
            TravelSpUtils.isTravelChatGuide = false // 引导结束
            return
        }
        // The guide is drawn into the root view of the top fragment, which this cast assumes is a
        // ViewGroup.
        val fragment = ActivityStack.getTopFragment()
        val container = fragment.view as ViewGroup //引道最外层的Container 没有背景
        val ivTarget = mItemViewList[index]
        TravelChatGuideUtils.showGuideStep2(
            container,
            ivTarget,
            index
        ) {
            // Each step's completion callback moves to the next index, so steps run strictly one
            // after another.
            showChatGuideIfNeeded(index + 1)
        }
    }

    fun setData(data: List<String>) {
        // Appends rather than replaces, so repeated calls keep earlier messages.
        showList.addAll(data)
        adapter?.notifyDataSetChanged()
    }

    fun addBoardListener(listener: BoardListener) {
        this.listener = listener
    }
}
