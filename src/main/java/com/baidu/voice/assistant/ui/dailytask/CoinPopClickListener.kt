/*
 * Handles a click on the coin pop-up: it removes the pop-up view, updates the task and coins 200
 * ms later, and logs the click with the reward count.
 */
package com.baidu.voice.assistant.ui.dailytask

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.dailytask.model.DailyTaskCoinModel
import com.baidu.voice.assistant.ui.dailytask.model.TaskModel
import com.baidu.voice.assistant.ui.widget.obtain.ObtainMaskManager
import com.baidu.voice.assistant.utils.UbcManager
import org.json.JSONObject

class CoinPopClickListener(private val fragment: DailyTaskFragment, private val data: TaskModel, private val dailyTaskCoinModel: DailyTaskCoinModel) : ObtainMaskManager.ClickListener {
    override fun clickButton(btnId: Int, view: View) {
        // Removal is posted without delay, so it runs before the delayed update.
        fragment.view?.post(CoinPopRemoveRunnable(fragment, view))
        // 延迟 200ms 更新任务状态、列表和金币
        fragment.view?.postDelayed({
            data.task_status = 3
            // Removing and then re-adding moves the task to the end of the list. If the task is
            // not in the list, it is just appended.
            fragment.taskList.remove(data)
            fragment.taskList.add(data)
            // A full refresh is used because the item's position changed.
            fragment.view?.findViewById<RecyclerView>(R.id.rv_task)?.adapter?.notifyDataSetChanged()

            fragment.updateCoinsLogic(dailyTaskCoinModel)
        }, 200L)

        val jsonObject = JSONObject()
        jsonObject.put(UbcManager.UBC_EXT_STAR_NUMBER, dailyTaskCoinModel.resNum.toString())
        UbcManager.ubcDailyTaskEvent(
            UbcManager.UBC_ID_DAILY_TASK_STAR,
            UbcManager.UBC_TYPE_CLICK,
            UbcManager.UBC_PAGE_DAILY_STAR,
            null,
            null,
            jsonObject
        )
    }

    /**
     * Clicks other than the button do nothing.
     */
    override fun clickOther(clickId: Int, view: View) {

    }

}
