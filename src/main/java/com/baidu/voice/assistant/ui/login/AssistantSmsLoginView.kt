/*
 * Extends the SMS login view to tell a callback when the phone field is already filled and to
 * manage the soft keyboard for that field. The full constructor finds the phone EditText and calls
 * hasHistory once if its trimmed text is non-empty. It then shows the keyboard 100 ms later, and
 * close hides it again.
 */
package com.baidu.voice.assistant.ui.login

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.widget.EditText

import com.baidu.sapi2.views.SmsLoginView
import com.baidu.voice.assistant.R
import com.baidu.voice.assistant.utils.IInputMethodManager

 class AssistantSmsLoginView : SmsLoginView {
     constructor(context: Context, callback: SmsLoginHistoryCallback) : this(context, null, callback)
     constructor(context: Context, attrs: AttributeSet?, callback: SmsLoginHistoryCallback) : this(context, attrs, 0, callback)
     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, mCallback: SmsLoginHistoryCallback) : super(context, attrs, defStyleAttr) {

         et = findViewById(R.id.phone)
         if (et.text.toString().trim().isNotEmpty()) {
             mCallback.hasHistory()
         }
         iInputMethodManager = IInputMethodManager(context)
         // Handler() binds to the constructing thread's looper, so this view must be built on a
         // looper thread such as the main thread.
         Handler().postDelayed({
             iInputMethodManager.showInputMethod(et)
         }, 100)

     }

    private lateinit var et: EditText
    private lateinit var iInputMethodManager: IInputMethodManager

    override fun close() {
        super.close()
        iInputMethodManager.hideInputMethod(et)
    }

    interface SmsLoginHistoryCallback {
        fun hasHistory()
    }
 }
