/*
 * Shows a non-focusable confirm/cancel popup whose title, message, button labels, visibility and
 * backgrounds are set through setters that look up the views by id on each call. Either button
 * dismisses the window first and then reports the choice to the optional callback, which is
 * skipped when left null. As a LifecycleObserver, it dismisses itself on ON_DESTROY of any
 * lifecycle it has been added to.
 */
package com.baidu.voice.assistant.ui.widget.popupwindow

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.baidu.voice.assistant.R

/**
 * describe: 弹出提示框
 */
class AlertPopupWindow constructor(context: Context) :BasePopupWindow(context) ,LifecycleObserver {

    override fun inflateLayout(): Int = R.layout.popwindow_alert


    override fun initView(context: Context) {
        // Not focusable, so key input such as the back key stays with the window beneath the
        // popup.
        isFocusable = false
        animationStyle = R.style.alert_popwindow
        contentView.findViewById<Button>(R.id.btn_cancel).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@AlertPopupWindow.dismiss()
                // Dismiss runs before the callback, so the handler sees the window already closed;
                // a null callback just skips the report.
                this@AlertPopupWindow.alertPopupWindowCallback?.negativeButtonClick()
            }

        })
        contentView.findViewById<Button>(R.id.btn_confirm).setOnClickListener (object : View.OnClickListener {
            override fun onClick(v: View?) {
                this@AlertPopupWindow.dismiss()
                this@AlertPopupWindow.alertPopupWindowCallback?.positiveButtonClick()
            }

        })
    }

    fun setTitleAndContent(title: String, content: String) {
        contentView.findViewById<TextView>(R.id.tv_alert_title).text = title
        contentView.findViewById<TextView>(R.id.tv_alert_content).text = content
    }

    fun setPositive(positive: String) {
        contentView.findViewById<Button>(R.id.btn_confirm).text = positive
    }

    fun setNegaitive(negative: String) {
        contentView.findViewById<Button>(R.id.btn_cancel).text = negative
    }

    fun setPositiveVisibility(visibility:Int){
        // Takes View visibility constants such as View.VISIBLE or View.GONE.
        contentView.findViewById<Button>(R.id.btn_confirm).visibility = visibility
    }

    fun setNegativeVisibility(visibility:Int){
        contentView.findViewById<Button>(R.id.btn_cancel).visibility = visibility
    }

    fun setPositiveBackgroundResource(resid:Int){
        contentView.findViewById<Button>(R.id.btn_confirm).setBackgroundResource(resid)
    }

    fun setNegativeBackgroundResource(resid:Int){
        contentView.findViewById<Button>(R.id.btn_cancel).setBackgroundResource(resid)
    }

    /**
     * Only fires if this object was passed to a Lifecycle's addObserver; then destroying the owner
     * closes the popup.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun dismiss() {
        super.dismiss()
    }

    interface AlertPopupWindowCallback {

        fun positiveButtonClick()

        fun negativeButtonClick()
    }

    var alertPopupWindowCallback: AlertPopupWindowCallback? = null

    /** The call form most callers use; the JVM name keeps clear of the property setter. */
    @JvmName("updateAlertPopupWindowCallback")
    fun setAlertPopupWindowCallback(callback: AlertPopupWindowCallback?) {
        alertPopupWindowCallback = callback
    }

}
