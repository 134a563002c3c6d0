/*
 * Builds the reminders card's rows once, at construction, from the RemindModel it is given, and
 * sends a tap to a reminder's link.
 */
package com.baidu.voice.assistant.hiboard.cards.smartcard.widget

import android.content.Context
import android.text.format.DateFormat
import android.widget.LinearLayout
import android.widget.TextView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.hiboard.cards.smartcard.model.RemindModel
import com.baidu.voice.assistant.structure.DuRouter
import com.baidu.voice.assistant.structure.router.data.RouterUrl

/**
 * The reminders card: the coming reminders (time and content, at most three), or a hint when
 * there is none. A tap opens the page the first reminder links to (the reminder list).
 */
internal class RemindSmartCard(context: Context, val data: RemindModel) : BaseSmartCard(context) {

    private val maxShown = 3

    init {
        val list = findViewById<LinearLayout>(R.id.ll_remind_list)
        // Only the first three reminders get rows, and the empty hint shows only when the list has
        // none at all.
        val reminders = data.remindList.take(maxShown)
        findViewById<TextView>(R.id.tv_remind_empty).visibility = if (reminders.isEmpty()) VISIBLE else GONE
        for (remind in reminders) {
            val line = TextView(context)
            // timing is in seconds; it is turned into milliseconds for DateFormat and shown in the
            // device time zone. A reminder without timing shows no time.
            val time = remind.timing?.let { DateFormat.format("MM-dd HH:mm", it * 1000L).toString() } ?: ""
            line.text = context.getString(R.string.hi_board_remind_line, time, remind.content ?: "")
            line.setTextColor(resources.getColor(R.color.screens_text_primary, null))
            line.maxLines = 1
            list.addView(line)
        }
    }

    override fun getCardType(): String = "bulletin_remind"

    override fun cloneCard(): BaseSmartCard = RemindSmartCard(context, data)

    override fun onClickCard() {
        // Searches every reminder, not only the three shown, for the first non-empty link. When
        // none has one, the tap does nothing.
        val url = data.remindList.firstOrNull { !it.url.isNullOrEmpty() }?.url ?: return
        DuRouter.open(context, RouterUrl(url))
    }

    override fun obtainLayout(): Int = R.layout.view_remind_smart_card
}
