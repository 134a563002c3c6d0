/*
 * Builds a floating message board and shows it over the top fragment's view as soon as the object
 * is constructed. The dialog's create callback fills the message list from msgList.msgboard and
 * forwards item clicks to whatever listener is stored at click time. The timer callbacks, given a
 * delay of 280, clear the container background on start and make the list visible on end.
 * Listeners can be added after construction, and dismissChatBoard drops the listener before
 * dismissing.
 */
package com.baidu.voice.assistant.ui.travel.widget

import android.graphics.Color
import android.view.Gravity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.ActivityStack
import com.baidu.voice.assistant.structure.dialog.FloatContainer
import com.baidu.voice.assistant.ui.travel.model.TravelMsgBoard
import com.baidu.voice.assistant.utils.DisplayUtil
import kotlinx.android.synthetic.main.float_during_travel_message.view.msg_list

class TravelDuringBoard(val context: Context, val msgList: TravelMsgBoard) {

    private var dialog: TravelDialogManage? = null
    private var listener: TravelLeaveMessageView.BoardListener? = null

    init {
        initPopup()
    }

    private fun initPopup() {
        // Assumes a top fragment whose view is a ViewGroup; the board sits bottom-centred, shifted
        // by minus 40 dp.
        dialog = TravelDialogManage.with(context)
                .setTag(TAG_DURING_TRAVEL_MESSAGE)
                .setLayout(R.layout.float_during_travel_message)
                .setTravelDialogLayoutId(R.id.msg_dialog)
                .setSoundResId(R.raw.travel_open_dialog)
                .setRootViewLayout(ActivityStack.getTopFragment().view as ViewGroup,
                    ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                )
                .setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, -DisplayUtil.dip2px(context, 40f))
                .setAutoDismiss(true, 0L)
                .setTravelDialogCreateListener(object : TravelDialogCreateListener {
                    override fun onCreate(floatContainer: FloatContainer) {
                        val msgDataList = mutableListOf<String>()
                        // A null msgboard leaves the list empty, and each entry's msgText must be
                        // non-null because of the !! assertion.
                        msgList.msgboard?.forEach { msgDataList.add(it.msgText!!) }
                        floatContainer.msg_list.setData(msgDataList)
                        floatContainer.msg_list.addBoardListener(object : TravelLeaveMessageView.BoardListener {
                            override fun clickMessage(pos: Int) {
                                // The field is read at click time, so a listener added after
                                // show() still gets clicks.
                                listener?.clickMessage(pos)
                            }
                        })
                    }
                })
                .setTimeDelay(object : TimerListener {
                    override fun onTimerStart(floatContainer: FloatContainer) {
                        floatContainer.setBackgroundColor(Color.TRANSPARENT)
                    }

                    override fun onTimerEnd(floatContainer: FloatContainer, timeDelay: Long) {
                        floatContainer.msg_list.visibility = View.VISIBLE
                    }
                }, 280L).build()
        dialog?.show()
    }

    fun dismissChatBoard() {
        // Clearing the listener first means no click is forwarded while the dialog is being
        // dismissed.
        this.listener = null
        dialog?.dismiss()
    }

    fun addBoardListener(listener: TravelLeaveMessageView.BoardListener) {
        this.listener = listener
    }

    companion object {
        const val TAG_DURING_TRAVEL_MESSAGE = "tag_during_travel_message"
    }

}
