/*
 * Dialog activities get their TaskUIData from the launching intent, where BaseDialogView.show
 * stores it as JSON text under EXTRA_DIALOG_DATA. onCreate sets the subclass's layout, then calls
 * initView, which fills the message; subclasses can override initView and fill each button with
 * bindButton.
 */
package com.baidu.bdtask.ui.components.dialog

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.baidu.bdtask.BDPTask
import com.baidu.bdtask.framework.service.image.ImageLoadCallback
import com.baidu.bdtask.model.ui.TaskUIData
import com.baidu.bdtask.ui.R
import org.json.JSONException
import org.json.JSONObject

/** A task dialog, shown as a dialog-styled activity: the message and the buttons of its data. */
abstract class BaseTaskDialog : Activity() {

    /**
     * The layout must hold a TextView with id dialog_message, since initView looks it up.
     */
    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Runs after setContentView so that the view lookups find the layout's views.
        initView()
    }

    open fun initView() {
        findViewById<TextView>(R.id.dialog_message).text = getDialogData()?.message ?: ""
    }

    /**
     * Null when the extra is missing or is not a JSON object; the extra is parsed anew on each
     * call.
     */
    fun getDialogData(): TaskUIData? = try {
        intent.getStringExtra(EXTRA_DIALOG_DATA)?.let { TaskUIData.fromJson(JSONObject(it)) }
    } catch (e: JSONException) {
        null
    }

    fun dismiss() {
        finish()
    }

    /** Sets a button's text, text colour and background image, and what a click does. */
    fun TextView.bindButton(image: ImageView, text: String, textColor: String, bgUrl: String, onClick: () -> Unit) {
        this.text = text
        if (textColor.isNotEmpty()) {
            try {
                setTextColor(Color.parseColor(textColor))
            } catch (e: IllegalArgumentException) {
                // An unreadable colour keeps the layout's.
            }
        }
        val imageService = BDPTask.serviceManager?.imageService
        if (bgUrl.isNotEmpty() && imageService != null) {
            imageService.loadImageWithURL(bgUrl, object : ImageLoadCallback {
                override fun onSucceed(bitmap: Bitmap) {
                    // post sets the bitmap on the main thread, whatever thread the callback runs
                    // on.
                    image.post { image.setImageBitmap(bitmap) }
                }

                // A failed load leaves the image the layout gave.
                override fun onError() {
                }
            })
        }
        // A click runs only onClick; closing the dialog, for example with dismiss, is left to it.
        setOnClickListener { onClick() }
    }

    companion object {
        const val EXTRA_DIALOG_DATA = "task_dialog_data"
    }
}
