/*
 * Shows a popup for editing a reminder's text, time, advance notice and repeat type, keeping the
 * working values in mutable fields seeded from the constructor. The time, advance and repeat rows
 * each open a picker dialog whose callback overwrites the matching field and its label, while the
 * text stays in the EditText until confirm. Confirm hands all four values to the listener and
 * marks the dismissal as confirmed. Every dismiss notifies the listener; unless confirmed, it also
 * logs whether the cancel button or another dismissal closed the window. A text watcher trims
 * input past two lines.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import com.baidu.android.util.devices.KeyboardUtils
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.ui.reminder.ReminderConfirmView
import com.baidu.voice.assistant.ui.reminder.ReminderTimeUtils
import com.baidu.voice.assistant.ui.widget.dialog.ReminderAdvanceTimeDialog
import com.baidu.voice.assistant.ui.widget.dialog.ReminderTimePickerDialog
import com.baidu.voice.assistant.ui.widget.dialog.ReminderTypeDialog
import com.baidu.voice.assistant.utils.IInputMethodManager
import com.baidu.voice.assistant.utils.UbcManager
import kotlinx.android.synthetic.main.popwindow_reminder_edit.view.*

/**
 * @description: 编辑提醒的弹窗
 */
class ReminderEditPopupWindow(context: Context, rootView: View, time: Long, content: String, type: String,
                              advanceTime: Long, onReminderInfoChangeListener: ReminderConfirmView.OnReminderInfoChangeListener?)
    : BasePopupWindow(context) {

    val context = context
    val rootView = rootView
    // Holds edits until confirm; the time, advance and repeat pickers overwrite these fields and
    // confirm reads them.
    var time = time
    // Keeps the original text; it is not reassigned here, so confirm can compare the edited text
    // against it.
    var content = content
    var type = type
    var advanceTime = advanceTime
    var onReminderInfoChangeListener = onReminderInfoChangeListener

    // Starts true so any dismissal that did not come from confirm logs a cancel or blank event;
    // confirm clears it before calling dismiss().
    var needDeliveryCancelClick = true
    // Only the cancel button sets this, and nothing resets it, so it tells dismiss() which event
    // to log.
    var isCancelBtnClick = false

    init {
        contentView.et_content.setText(content)
        // Places the cursor after the preset text instead of at its start.
        Selection.setSelection(contentView.et_content.text, contentView.et_content.text.length)
        (contentView.et_content.parent as ViewGroup).isFocusable = true
        (contentView.et_content.parent as ViewGroup).isFocusableInTouchMode = true
        // Labels are filled from the constructor values, which match the fields at this point.
        contentView.tv_time.text = ReminderTimeUtils.getDateString(time, false)
        contentView.tv_reminder.text = ReminderTimeUtils.getAdvanceString(advanceTime)
        contentView.tv_repeat.text = ReminderTimeUtils.getTypeShowStringFromTypeString(type)
        // Logs a show event once for each window built.
        UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_SHOW, "edit_page")
    }

    override fun inflateLayout(): Int {
        return R.layout.popwindow_reminder_edit
    }

    override fun initView(context: Context) {
        animationStyle = R.style.reminder_popwindow
        isOutsideTouchable = true

        // 确认
        contentView.tv_confirm.setOnClickListener {
            // Logs a modify event only when the text changed, e.g. "meet" edited to "meeting".
            if (content != contentView.et_content.text.toString()) {
                UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, UbcManager.UBC_PAGE_REMIND_EDIT_PAGE_EVENT, UbcManager.UBC_VALUE_REMIND_EDIT_EVENT_MODIFY)
            }

            // Sends the live EditText text, not the stored content field, together with the picked
            // values.
            onReminderInfoChangeListener?.onInfoChange(time, contentView.et_content.text.toString(), type, advanceTime)
            // Must run before dismiss(), which reads this flag to decide whether to log cancel or
            // blank.
            needDeliveryCancelClick = false

            //发送点击统计
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, "edit_page", UbcManager.UBC_VALUE_REMIND_EDIT_COMPLETE)
            dismiss()
        }

        // 取消
        contentView.tv_cancle.setOnClickListener {
            // Both flags are set before dismiss() so that it logs a cancel event rather than a
            // blank-area event.
            needDeliveryCancelClick = true
            isCancelBtnClick = true
            dismiss()
        }

        // 时间
        contentView.rl_time.setOnClickListener {
            // The picker starts from the current field, so reopening it shows the last selection.
            val dialog = ReminderTimePickerDialog(context, time)

            dialog.onTimeSelectListener = object : ReminderTimePickerDialog.OnTimeSelectedListener {
                override fun onTimeSelect(select: Long) {
                    time = select
                    contentView.tv_time.text = ReminderTimeUtils.getDateString(time, false)
                }
            }
            dialog.show()

            //发送统计
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, "edit_page", UbcManager.UBC_VALUE_REMIND_EDIT_TIME)
        }

        // 提前提醒
        contentView.rl_reminder.setOnClickListener {
            val dialog = ReminderAdvanceTimeDialog(context, advanceTime)
            dialog.onAdvanceTimeSelectListener = object : ReminderAdvanceTimeDialog.OnAdvanceTimeSelectListener {
                override fun onAdvanceTimeSelect(select: Long) {
                    advanceTime = select
                    contentView.tv_reminder.text = ReminderTimeUtils.getAdvanceString(select)
                }
            }
            dialog.show()

            //发送统计
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, "edit_page", UbcManager.UBC_VALUE_REMIND_EDIT_ADVANCE)
        }

        // 重复
        contentView.rl_repeat.setOnClickListener {
            val dialog = ReminderTypeDialog(context, type)
            dialog.onTypeSelectListener = object : ReminderTypeDialog.OnTypeSelectListener {
                override fun onTypeSelect(select: String, showSelect: String) {
                    type = select
                    // Shows the dialog's display string rather than recomputing one from the type
                    // key.
                    contentView.tv_repeat.text = showSelect
                }
            }
            dialog.show()

            //发送统计
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, "edit_page", UbcManager.UBC_VALUE_REMIND_EDIT_REPEAT)
        }

        // Lets the popup take keyboard input and resizes its content when the keyboard opens.
        inputMethodMode = PopupWindow.INPUT_METHOD_FROM_FOCUSABLE
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // 触发点击弹出键盘
        contentView.et_content.setOnClickListener {
            IInputMethodManager(context).showInputMethod(contentView.et_content)
        }

        // 按回车收起键盘并且取消焦点，不换行
        contentView.et_content.setOnEditorActionListener { _, _, event ->
            if (event != null) {
                // Only the key-down of Enter is handled, and returning true consumes it so no
                // newline is inserted; a null event falls through to false.
                if (KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN) {
                    KeyboardUtils.forceToggleSoftInput(context, false)
                    contentView.et_content.clearFocus()
                    return@setOnEditorActionListener true
                }
            }
            return@setOnEditorActionListener false
        }


        contentView.et_content.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // When text exceeds two lines, one character is removed; the setText inside
                // deleteExtra fires this watcher again.
                if (contentView.et_content.lineCount > 2) {
                    deleteExtra()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

    }

    /**
     * 去除两行以外的文字
     */
    private fun deleteExtra() {
        var content = contentView.et_content.text.toString()
        // Drops the last character of the whole text wherever the cursor was, e.g. "abcd" becomes
        // "abc".
        content = content.substring(0, content.length - 1)
        contentView.et_content.setText(content)
        // setText moves the cursor, so it is put back at the end.
        contentView.et_content.setSelection(contentView.et_content.text.length)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
    }


    override fun dismiss() {
        // Runs on every dismissal, including after confirm, where it follows onInfoChange.
        onReminderInfoChangeListener?.onWindowDismiss()

        // 未点确认时统计是点击取消还是点击空白
        if (needDeliveryCancelClick) {
            // Picks the cancel event when the cancel button was pressed, otherwise the blank-area
            // event.
            UbcManager.ubcRedminderEdit(UbcManager.UBC_TYPE_CLICK, "edit_page", if (isCancelBtnClick) UbcManager.UBC_VALUE_REMIND_EDIT_CANCEL else UbcManager.UBC_VALUE_REMIND_EDIT_BLANK)
        }

        // Closes the window only after the listener call and the logging.
        super.dismiss()

    }


}
