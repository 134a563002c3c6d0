/*
 * Binds a TaskModel to a daily-task row: the description, a "done/total" progress string, the coin
 * count and a status button. task_status decides how the row looks: 0 and 1 share a style and only
 * differ in label, 2 gets the receive style, and 3 gets the completed style. Only status 2 enables
 * the button. Fonts for the numeric views are set once at construction. Every other view is
 * rewritten on each bind because rows are reused.
 */
package com.baidu.voice.assistant.ui.dailytask.holder

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.structure.sugaradapter.SugarHolder
import com.baidu.voice.assistant.ui.dailytask.model.TaskModel
import com.baidu.voice.assistant.utils.TextFontUtil

class DailyTaskHolder(itemView: View) : SugarHolder<TaskModel>(itemView) {

    /**
     * init runs once per holder, so the font setup carries over to every later bind of the reused
     * row.
     */
    init {
        val tvProgress = itemView.findViewById<TextView>(R.id.tv_progress_text)
        TextFontUtil.setTextViewFontType(tvProgress, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
        val tvStarNum = itemView.findViewById<TextView>(R.id.tv_star_num)
        TextFontUtil.setTextViewFontType(tvStarNum, TextFontUtil.FontType.TYPE_DIN_ALTERNATE_BOLD)
    }


    override fun onBindData(data: TaskModel) {

        val tvContent = itemView.findViewById<TextView>(R.id.tv_content)
        tvContent.text = data.task_description

        // 任务进度富文本
        val builder = StringBuilder(data.complete_times.toString())
        // With complete_times 2 and task_times 5 this builds "2/5".
        builder.append("/").append(data.task_times.toString())
        val ssb = SpannableString(builder)
        // For statuses 0 and 1 only the done count before the slash is coloured; in "2/5" that is
        // the range [0, 1).
        if (data.task_status == 0 || data.task_status == 1) {
            val endIndex = builder.indexOf("/")
            val colorSpan = ForegroundColorSpan(ContextCompat.getColor(context,R.color.color_FF9A00))
            ssb.setSpan(colorSpan, 0, endIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        val tvProgressText = itemView.findViewById<TextView>(R.id.tv_progress_text)
        tvProgressText.text = ssb

        val tvStarNum = itemView.findViewById<TextView>(R.id.tv_star_num)
        tvStarNum.text = data.task_coins.toString()

        val tvTaskStatus = itemView.findViewById<TextView>(R.id.tv_task_status)

        updateTaskStatusView(tvTaskStatus)
        // The button is clickable only in state 2.
        tvTaskStatus.isEnabled = data.task_status == 2
    }

    /**
     * This reads the inherited data property rather than a parameter. A task_status outside 0–3
     * matches no branch, so the row keeps whatever background, colour and label it had from its
     * previous bind.
     */
    private fun updateTaskStatusView(tvTaskStatus: TextView) {
        when (data.task_status) {
            0, 1 -> {
                tvTaskStatus.setBackgroundResource(R.drawable.shape_daily_task_item_btn_begin)
                tvTaskStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FF9900
                    )
                )
                tvTaskStatus.text = when(data.task_status){
                    0 -> context.getText(R.string.daily_task_status_not_start)
                    else -> context.getText(R.string.daily_task_status_starting)
                }
            }
            2 -> {
                tvTaskStatus.setBackgroundResource(R.drawable.shape_daily_task_item_btn_receive)
                tvTaskStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_white
                    )
                )
                tvTaskStatus.text = context.getText(R.string.daily_task_status_receive)
            }
            3 -> {
                tvTaskStatus.setBackgroundResource(R.drawable.shape_daily_task_item_btn_complete)
                tvTaskStatus.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.color_909195
                    )
                )
                tvTaskStatus.text = context.getText(R.string.daily_task_status_complete)
            }
        }

    }


}
